/*
 * Keeps one process-wide gateway to the app's SQLite database through ORMLite. The constructor
 * builds an OrmDBHelper and opens the writable database, and each method then fetches from that
 * helper the DAO for the entity it handles. Download rows are saved, looked up by id, deleted and
 * listed, and the completed-download lists also check the file on disk through DownloadStorage.
 * Search history rows are saved, deleted and listed either whole or cut to five. SQLException is
 * caught inside the methods that use a DAO, so callers get null, an empty list or no change
 * instead of an exception.
 */
package com.drasavik.fastVideodownloaderapp.downloader.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.SearchHistoryEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.VideoFolderEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.VideoSiteEntry;
import com.drasavik.fastVideodownloaderapp.downloader.db.entry.StatusDownloadEntry;

import common.Logger;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import storage.DownloadStorage;

public class DBController {

    /**
     * The single controller, created on the first getInstance call and reused after that.
     */
    private static DBController instance;
    private OrmDBHelper mDBhelper;
    private SQLiteDatabase mDB;

    private Dao<StatusDownloadEntry, String> statusDownloadDao;
    private Dao<VideoFolderEntry, Integer> videoFolderDao;
    private Dao<VideoSiteEntry, Integer> videoSiteDao;

    private DBController(Context context) {

        mDBhelper = new OrmDBHelper(context);
        // Opening the writable database here makes the helper create or upgrade the schema up
        // front, through OrmDBHelper.onCreate or onUpgrade, before any DAO is used.
        mDB = mDBhelper.getWritableDatabase();

    }

    /**
     * Only the context from the first call is used; later calls return the existing controller and
     * ignore their argument.
     */
    public static DBController getInstance(Context context) {
        if (instance == null) {
            instance = new DBController(context);
        }

        return instance;
    }


    /**
     * Deletes the search history row whose id matches the entry; on SQLException the stack trace
     * is printed and the row stays.
     */
    public void deleteByEntry(SearchHistoryEntry entry) {
        try {
            Dao<SearchHistoryEntry, String> dao = mDBhelper.getDao(SearchHistoryEntry.class);
            dao.delete(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the download row with this primary key; an id that no row has deletes nothing.
     */
    public void deleteById(String id) {
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the DAO once and caches it in the field; if the lookup throws, null is returned and
     * the next call tries again. The folder and site getters below work the same way.
     */
    public Dao<StatusDownloadEntry, String> getStatusDownloadDao() {
        if (statusDownloadDao == null) {
            try {
                statusDownloadDao = mDBhelper.getDao(StatusDownloadEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return statusDownloadDao;
    }

    public Dao<VideoFolderEntry, Integer> getVideoFolderDao() {
        if (videoFolderDao == null) {
            try {
                videoFolderDao = mDBhelper.getDao(VideoFolderEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return videoFolderDao;
    }

    public Dao<VideoSiteEntry, Integer> getVideoSiteDao() {
        if (videoSiteDao == null) {
            try {
                videoSiteDao = mDBhelper.getDao(VideoSiteEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return videoSiteDao;
    }

    /**
     * createOrUpdate inserts the entry when no row has its id and otherwise overwrites that row,
     * so repeated calls keep a single row per id. Being synchronized, it never runs at the same
     * time as the other synchronized reads and writes on this controller.
     */
    public synchronized void newOrUpdate(DownloadEntry entry) {
        Log.e("TAG", "newOrUpdate............");
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            dao.createOrUpdate(entry);
        } catch (SQLException e) {
            Log.e("TAG", "newOrUpdate............e :::: " + e);
            e.printStackTrace();
        }
    }

    public synchronized void newOrUpdate(SearchHistoryEntry entry) {
        try {
            Dao<SearchHistoryEntry, String> dao = mDBhelper.getDao(SearchHistoryEntry.class);
            dao.createOrUpdate(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every download row with an unfiltered query and returns null when the query throws,
     * which is why the callers below check for null before looping.
     */
    public synchronized ArrayList<DownloadEntry> queryAll() {
        ArrayList<DownloadEntry> response = null;
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            QueryBuilder<DownloadEntry, String> qBuilder = dao.queryBuilder();
            PreparedQuery<DownloadEntry> preparedQuery = qBuilder.prepare();
            List<DownloadEntry> results = dao.query(preparedQuery);
            if (results != null) {
                response = (ArrayList<DownloadEntry>) results;
            }
        } catch (SQLException ex) {
            ex.getMessage();
        }

        return response;
    }

    /**
     * Keeps only completed entries whose file, resolved by name through DownloadStorage, still
     * exists; entries whose file is gone are logged and left in the database.
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntries() {
        ArrayList<DownloadEntry> downloadsList = new ArrayList<>();
        ArrayList<DownloadEntry> all = queryAll();
        if (all != null && all.size() > 0) {
            for (DownloadEntry entry : all) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    File file = DownloadStorage.getInstance().getFile(entry.name);
                    if (file.exists()) {
                        downloadsList.add(entry);
                    } else {
                        Logger.log("Not  exists");
                        Logger.log("entry.name====" + entry.name);
                    }
                }
            }
        }
        return downloadsList;
    }

    /**
     * Uses the same filter as queryAllCompletedEntries, and the type must also be exactly "music";
     * a null or empty type drops the entry.
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntriesByMusic() {
        ArrayList<DownloadEntry> musicList = new ArrayList<>();
        ArrayList<DownloadEntry> all = queryAll();
        if (all != null && all.size() > 0) {
            for (DownloadEntry entry : all) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    File file = DownloadStorage.getInstance().getFile(entry.name);
                    if (file.exists()) {
                        if (!TextUtils.isEmpty(entry.type)) {
                            if (entry.type.equals("music")) {
                                musicList.add(entry);
                            }
                        }
                    } else {
                        Logger.log("Not  exists");
                        Logger.log("entry.name====" + entry.name);
                    }
                }
            }
        }
        return musicList;
    }

    /**
     * Returns the same set as queryAllCompletedEntries: completed entries whose file exists, with
     * no check on type.
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntriesByVideo() {
        ArrayList<DownloadEntry> videoList = new ArrayList<>();
        ArrayList<DownloadEntry> all = queryAll();
        if (all != null && all.size() > 0) {
            for (DownloadEntry entry : all) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    File file = DownloadStorage.getInstance().getFile(entry.name);
                    if (file.exists()) {
                        videoList.add(entry);
                    } else {
                        Logger.log("Not  exists");
                        Logger.log("entry.name====" + entry.name);
                    }
                }
            }
        }
        return videoList;
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public synchronized DownloadEntry queryById(String downloadEntryId) {
        DownloadEntry response = null;

        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            response = dao.queryForId(downloadEntryId);
        } catch (SQLException ex) {
            ex.getMessage();
        }
        return response;
    }

    /**
     * Returns null if the query throws.
     */
    public synchronized ArrayList<SearchHistoryEntry> querySearchHistoryAll() {
        ArrayList<SearchHistoryEntry> response = null;
        try {
            Dao<SearchHistoryEntry, String> dao = mDBhelper.getDao(SearchHistoryEntry.class);
            QueryBuilder<SearchHistoryEntry, String> qBuilder = dao.queryBuilder();
            PreparedQuery<SearchHistoryEntry> preparedQuery = qBuilder.prepare();
            List<SearchHistoryEntry> results = dao.query(preparedQuery);


            // For example, 7 rows come back as indices 6, 5, 4, 3, 2, 1, 0, while 3 rows come back
            // as 0, 1, 2.
            if (results.size() >= 5) {
                ArrayList<SearchHistoryEntry> customList = new ArrayList<>();

                // With five or more rows all of them come back, latest first; fewer rows come
                // back unchanged in query order.
                for (int i = results.size() - 1; i >= 0; i--) {
                    customList.add(results.get(i));
                }
                return customList;
            }
            response = (ArrayList<SearchHistoryEntry>) results;
        } catch (SQLException ex) {
            ex.getMessage();
        }

        return response;
    }

    /**
     * Caps the history at five entries. With fewer than five rows all of them come back in query
     * order, and null is returned if the query throws.
     */
    public synchronized ArrayList<SearchHistoryEntry> querySearchHistoryAllByFive() {
        ArrayList<SearchHistoryEntry> response = null;
        try {
            Dao<SearchHistoryEntry, String> dao = mDBhelper.getDao(SearchHistoryEntry.class);
            QueryBuilder<SearchHistoryEntry, String> qBuilder = dao.queryBuilder();
            PreparedQuery<SearchHistoryEntry> preparedQuery = qBuilder.prepare();
            List<SearchHistoryEntry> results = dao.query(preparedQuery);


            // With 7 rows the loop runs from i = 6 down to i = 2, giving indices 6, 5, 4, 3, 2;
            // with exactly 5 rows it gives 4 down to 0.
            if (results.size() >= 5) {
                ArrayList<SearchHistoryEntry> customList = new ArrayList<>();

                // newest five entries, latest first
                for (int i = results.size() - 1; i >= results.size() - 5; i--) {
                    customList.add(results.get(i));
                }
                return customList;
            }
            response = (ArrayList<SearchHistoryEntry>) results;
        } catch (SQLException ex) {
            ex.getMessage();
        }

        return response;
    }


}
