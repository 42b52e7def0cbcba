/*
 * Maps a site to the videositeentry table, keyed by its URL, with a name that must be unique
 * across rows.
 */
package com.drasavik.fastVideodownloaderapp.downloader.entities;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "videositeentry")
public class VideoSiteEntry implements Serializable, Cloneable {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField(unique = true)
    public String name;

    @DatabaseField
    public String url;

    public VideoSiteEntry() {
    }

    /**
     * The url serves as both id and url, so two sites with the same address share one row.
     */
    public VideoSiteEntry(String name, String url) {
        this.id = url;
        this.url = url;
        this.name = name;
    }

    /**
     * super.clone gives a shallow copy of the fields; the catch cannot fire because the class
     * implements Cloneable.
     */
    @Override
    public Object clone() {

        Object ret = null;

        try {
            ret = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Equality compares id hash codes, that is the hashes of the URL strings, so o and both ids
     * must be non-null.
     */
    @Override
    public boolean equals(Object o) {

        if (o.hashCode() == this.hashCode()) {
            return true;
        }

        return false;

    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

}
