package com.drasavik.fastVideodownloaderapp.fragment.bookmark;

import org.litepal.crud.LitePalSupport;

import java.util.Date;

/**
 * A saved bookmark, stored by LitePal in the bookmark_model table (columns id, title, url,
 * createdat).
 */
public class Bookmark_model extends LitePalSupport {
    /**
     * Only a getter: LitePal sets id when the row is saved, and it stays 0 before that.
     */
    private long id;
    private String title;
    private String url;
    private Date createdAt;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
