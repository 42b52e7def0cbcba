/*
 * Maps one saved search to the searchhistoryentry table, with the text in str and the same text as
 * the primary key, so repeating a search updates its row instead of adding one.
 */
package com.drasavik.fastVideodownloaderapp.downloader.entities;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "searchhistoryentry")
public class SearchHistoryEntry implements Serializable, Cloneable {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String str;

    public SearchHistoryEntry() {
    }

    /**
     * Only url is stored, as both id and str.
     */
    public SearchHistoryEntry(String title, String url) {
        this.id = url;
        this.str = url;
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
     * Equality is decided by matching id hash codes, so o and both ids must be non-null.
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

    @Override
    public String toString() {
        return str + " is " + str;
    }

}
