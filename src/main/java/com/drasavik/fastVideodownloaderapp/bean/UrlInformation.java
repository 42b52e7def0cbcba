package com.drasavik.fastVideodownloaderapp.bean;

/**
 * One downloadable link of a video: its format label (such as "720p") and its URL.
 */
public class UrlInformation {
    /**
     * Both fields stay null until set.
     */
    private String format;
    private String url;

    public String getFormat() {
        return this.format;
    }

    public String getUrl() {
        return this.url;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
