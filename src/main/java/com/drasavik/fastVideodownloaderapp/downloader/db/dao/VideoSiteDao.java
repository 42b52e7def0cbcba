/*
 * Persists and looks up saved video sites through the ORMLite DAO held by the DBController
 * singleton. Each method fetches that DAO again with the stored context and catches and logs
 * SQLException itself, so no database error reaches the caller. Instead, each method returns a
 * fixed fallback value when its query fails.
 */
package com.drasavik.fastVideodownloaderapp.downloader.db.dao;

import android.content.Context;
import android.util.Log;

import com.drasavik.fastVideodownloaderapp.downloader.entities.VideoSiteEntry;
import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;

import java.sql.SQLException;
import java.util.List;

public class VideoSiteDao {
    private Context context;

    public VideoSiteDao(Context context) {
        this.context = context;
    }

    /**
     * Because this uses createOrUpdate, adding an entry whose id is already stored replaces that
     * row rather than adding a second one.
     */
    public void add(VideoSiteEntry videoSiteEntry) {
        Log.e("TAG", "DBController.....add.......");
        try {
            DBController.getInstance(this.context).getVideoSiteDao().createOrUpdate(videoSiteEntry);
        } catch (SQLException e) {
            Log.e("TAG", "DBController.....add.......e :: " + e);
            e.printStackTrace();
        }
    }

    public void delete(VideoSiteEntry videoSiteEntry) {
        try {
            DBController.getInstance(this.context).getVideoSiteDao().delete(videoSiteEntry);
        } catch (SQLException e) {
            Log.e("TAG", "DBController.....delete.......e :: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Matches the url column exactly and returns false only when the query succeeds with no rows.
     * If the query throws, the flag keeps its initial true, so a failed lookup reads as "exists".
     */
    public boolean isSiteUrlExist(String url) {
        boolean exist = true;
        try {
            List<VideoSiteEntry> videoSiteEntryList = DBController.getInstance(this.context).getVideoSiteDao().queryForEq("url", url);
            if (videoSiteEntryList == null || videoSiteEntryList.size() == 0) {
                return false;
            }
        } catch (SQLException e) {
            Log.e("TAG", "DBController.....isSiteUrlExist.......e :: " + e);
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * Follows the same pattern as the url check, on the name column: a null or empty result gives
     * false, while any match or a SQLException gives true.
     */
    public boolean isnameExist(String name) {
        Log.e("TAG", "isnameExist: str :::" + name);
        boolean exist = true;
        try {
            List<VideoSiteEntry> videoSiteEntryList = DBController.getInstance(this.context).getVideoSiteDao().queryForEq("name", name);
            if (videoSiteEntryList == null || videoSiteEntryList.size() == 0) {
                Log.e("TAG", "..VSD...isnameExist......queryForEq :::" + videoSiteEntryList);
                return false;
            }
        } catch (SQLException e) {
            Log.e("TAG", "..VSD...isnameExist......catch :::" + e);
            e.printStackTrace();
        }
        Log.e("TAG", "..VSD...isnameExist...........");
        return exist;
    }

    /**
     * Returns every stored site, or null when the query throws.
     */
    public List<VideoSiteEntry> queryAll() {
        try {
            return DBController.getInstance(this.context).getVideoSiteDao().queryForAll();
        } catch (SQLException e) {
            Log.e("TAG", ".....queryAll.......22....e :: " + e.getMessage());
            return null;
        }
    }

    /**
     * Looks the id up as an ordinary column match rather than by primary key and returns the first
     * row found. A null result means either no match or a failed query.
     */
    public VideoSiteEntry queryById(String id) {
        try {
            List<VideoSiteEntry> videoSiteEntryList = DBController.getInstance(this.context).getVideoSiteDao().queryForEq("id", id);
            if (videoSiteEntryList == null || videoSiteEntryList.size() == 0) {
                return null;
            }
            return videoSiteEntryList.get(0);
        } catch (SQLException e) {
            Log.e("TAG", "DBController.....queryById.......e :: " + e);
            e.printStackTrace();
            return null;
        }
    }
}
