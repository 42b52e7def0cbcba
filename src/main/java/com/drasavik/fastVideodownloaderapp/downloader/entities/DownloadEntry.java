package com.drasavik.fastVideodownloaderapp.downloader.entities;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import com.j256.ormlite.table.DatabaseTable;

/**
 * One download: where it comes from, the file it is saved to, and how far it has got.
 */
@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable {

    /**
     * isRunning counts downloading and waiting; getAllEntries leaves out only completed.
     */
    public enum DownloadStatus {
        idle, waiting, downloading, paused, cancelled, completed, error
    }

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String url;

    @DatabaseField
    public String path;

    @DatabaseField
    public String name;

    @DatabaseField
    public String type;

    /**
     * New entries start idle.
     */
    @DatabaseField
    public DownloadStatus status = DownloadStatus.idle;

    /**
     * These are int, so a length above Integer.MAX_VALUE bytes, about 2 GiB, does not fit.
     */
    @DatabaseField
    public int currentLength;

    @DatabaseField
    public int totalLength;

    @DatabaseField
    public boolean isChecked;

    public DownloadEntry() {
    }

    /**
     * flag is not stored; id must be non-null, as isEmpty is called on it.
     */
    public DownloadEntry(String id, String url, String path, String name, boolean isChecked, boolean flag, String type) {
        // An empty id asks for one: the file path, which is unique because file names are.
        this.id = id.isEmpty() ? path : id;
        this.url = url;
        this.path = path;
        this.name = name;
        this.isChecked = isChecked;
        this.type = type;
    }
}
