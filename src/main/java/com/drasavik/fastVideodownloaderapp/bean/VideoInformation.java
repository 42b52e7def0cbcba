/*
 * Holds one video's name, the website it came from and a list of UrlInformation entries, with
 * plain getters and setters, no checks, and null fields until set.
 */
package com.drasavik.fastVideodownloaderapp.bean;

import java.util.List;

public class VideoInformation {
    private List<UrlInformation> urlInfos;
    private String videoname;
    private String website;

    public List<UrlInformation> getUrlInfos() {
        return this.urlInfos;
    }

    public String getVideoname() {
        return this.videoname;
    }

    public String getWebsite() {
        return this.website;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getUrlInfos.
     */
    public void setUrlInfos(List<UrlInformation> urlInfos) {
        this.urlInfos = urlInfos;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
