/*
 * Keeps the Room database it is given; it declares no queries, like the empty DmVideoDao.
 */
package app.dao;

import androidx.room.RoomDatabase;

/**
 * Hand-written Room implementation of DmVideoDao.
 */
public final class DmVideoDao_Impl implements DmVideoDao {
    private final RoomDatabase __db;

    public DmVideoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
