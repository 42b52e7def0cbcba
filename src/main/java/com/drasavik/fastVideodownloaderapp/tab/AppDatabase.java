/*
 * Room database base class; the concrete subclass supplies the tab DAO.
 */
package com.drasavik.fastVideodownloaderapp.tab;

import androidx.room.RoomDatabase;

import app.tabs.TabDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract TabDao tabDao();

}
