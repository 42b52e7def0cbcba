/*
 * Thin wrapper over the ORMLite DAO for status download rows, fetched from the DBController
 * singleton with the stored context on every call. Saving uses createOrUpdate keyed on the entry
 * id. Both read methods return null instead of throwing when the database reports a SQLException.
 */
package com.drasavik.fastVideodownloaderapp.downloader.db.dao;

import com.j256.ormlite.dao.Dao;

import android.content.Context;

import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;
import com.drasavik.fastVideodownloaderapp.downloader.db.entry.StatusDownloadEntry;

import java.sql.SQLException;
import java.util.ArrayList;

public class StatusDownloadDao {
    private Context context;

    public StatusDownloadDao(Context context) {
        this.context = context;
    }

    public void deleteById(String id) {
        try {
            DBController.getInstance(this.context).getStatusDownloadDao().deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the row, or overwrites the stored row when one with the same id already exists.
     */
    public synchronized void newOrUpdate(StatusDownloadEntry entry) {
        try {
            DBController.getInstance(this.context).getStatusDownloadDao().createOrUpdate(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The query builder has no filter, so every row is returned. A SQLException is swallowed and
     * null comes back, so callers must handle null as well as an empty list.
     */
    public synchronized ArrayList<StatusDownloadEntry> queryAll() {
        ArrayList<StatusDownloadEntry> entries = null;
        synchronized (this) {
            try {
                Dao<StatusDownloadEntry, String> dao = DBController.getInstance(this.context).getStatusDownloadDao();
                entries = (ArrayList) dao.query(dao.queryBuilder().prepare());
            } catch (SQLException e) {
            }
        }
        return entries;
    }

    public synchronized StatusDownloadEntry queryById(String id) {
        StatusDownloadEntry entry = null;
        synchronized (this) {
            try {
                entry = DBController.getInstance(this.context).getStatusDownloadDao().queryForId(id);
            } catch (SQLException e) {
            }
        }
        return entry;
    }
}
