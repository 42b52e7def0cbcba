/*
 * ORMLite-mapped row for a status download, stored in the StatusDownloadEntry table with id as
 * primary key. Equality, hashing and DAO upserts all key on id.
 */
package com.drasavik.fastVideodownloaderapp.downloader.db.entry;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "StatusDownloadEntry")
public class StatusDownloadEntry implements Serializable, Cloneable {
    @DatabaseField
    public String path;

    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String type;

    /**
     * ORMLite builds rows reflectively through a no-argument constructor, so this one has to stay.
     */
    public StatusDownloadEntry() {
    }

    /**
     * name starts out equal to id.
     */
    public StatusDownloadEntry(String path, String id, String type) {
        this.path = path;
        this.id = id;
        this.name = id;
        this.type = type;
    }

    /**
     * Shallow field-for-field copy. The class implements Cloneable, so super.clone does not throw
     * here.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares ids; anything that is not an entry, null included, is not equal.
     */
    public boolean equals(Object obj) {
        return obj instanceof StatusDownloadEntry && this.id.equals(((StatusDownloadEntry) obj).id);
    }

    /**
     * Hashes only id, matching equals, so entries behave as keys in hash sets and maps.
     */
    public int hashCode() {
        return this.id.hashCode();
    }

    public String toString() {
        return name + " is " + name;
    }
}
