/*
 * Maps a folder to the videofolderentry table. The database assigns the integer id, the folder
 * name must be unique, and downloadEntries holds the DownloadEntry rows that point at this folder.
 * Because the collection is eager, ORMLite fills it whenever a folder is read.
 */
package com.drasavik.fastVideodownloaderapp.downloader.entities;

import com.j256.ormlite.dao.ForeignCollection;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "videofolderentry")
public class VideoFolderEntry implements Serializable, Cloneable {

    /**
     * Stays null until the entry is created through the DAO, so hashCode and equals need a saved
     * entry.
     */
    @DatabaseField(generatedId = true)
    public Integer id;

    /**
     * Inserting a second folder with an existing name fails with an SQLException from the unique
     * constraint.
     */
    @DatabaseField(unique = true)
    public String folder_name;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<DownloadEntry> downloadEntries;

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
     * Two folders are equal when their id hash codes match, which for Integer ids means the same
     * id value.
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
