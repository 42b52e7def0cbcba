/*
 * Room database declaring a single abstract accessor for the video DAO.
 */
package com.drasavik.fastVideodownloaderapp.Database_video;

import app.dao.DmVideoDao;

import androidx.room.RoomDatabase;

public abstract class DmVideoDB extends RoomDatabase {
    public abstract DmVideoDao getDmVideoDao();
}
