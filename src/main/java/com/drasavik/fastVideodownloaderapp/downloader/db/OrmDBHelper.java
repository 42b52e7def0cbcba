/*
 * Creates and opens the app's SQLite database through ORMLite's open helper and makes the tables
 * for download, search history, video site and download status entries. The framework calls
 * onCreate on a fresh install and onUpgrade when the stored version is lower than DB_VERSION. Both
 * paths run the same table creation.
 */
package com.drasavik.fastVideodownloaderapp.downloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.SearchHistoryEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.VideoSiteEntry;
import com.drasavik.fastVideodownloaderapp.downloader.db.entry.StatusDownloadEntry;

import common.Logger;

import java.sql.SQLException;

import com.j256.ormlite.support.ConnectionSource;

import com.j256.ormlite.table.TableUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME = "DB_NAME";
    /**
     * Raising this number makes existing installs go through onUpgrade the next time the database
     * opens.
     */
    public static final int DB_VERSION = 2;
    private Context context;

    public OrmDBHelper(Context context) {

        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;

    }

    public OrmDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, DB_NAME, factory, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {

            // The tables are made in this order inside one try. If one creation throws, the rest
            // are skipped and the error is only logged, so the database can open with tables
            // missing.
            TableUtils.createTableIfNotExists(connectionSource, DownloadEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoSiteEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, StatusDownloadEntry.class);


        } catch (SQLException ex) {
            Logger.log("SQLException===" + ex.getMessage());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Re-running onCreate keeps the existing tables and their rows, and creates only the
        // tables that the older version lacked.
        onCreate(database, connectionSource);
    }

}
