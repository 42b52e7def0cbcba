/*
 * Room database implementation holding two tables, FinishedModel and TabModel, at schema version
 * 1. createOpenHelper wires a RoomOpenHelper delegate that creates or drops the tables, runs the
 * registered callbacks, and checks the live schema against the expected one after a migration.
 * clearAllTables empties both tables, and tabDao lazily creates a single DAO instance.
 */
package com.drasavik.fastVideodownloaderapp.tab;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tabs.TabDao;
import app.tabs.TabDaoImpl;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AppDatabase_Impl extends AppDatabase {
    public volatile TabDao _tabDao;

    @Override
    @SuppressLint("RestrictedApi")
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        Context context = configuration.context;
        String name = configuration.name;
        // Delegate(1) declares schema version 1. The first string after the delegate is the
        // identity hash that Room compares with the one stored in room_master_table on open. It
        // must stay identical to the value inserted in createAllTables, or opening fails.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` TEXT, `url` TEXT, `thumbnail` TEXT, `website` TEXT, `savepath` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT ,`icon` BLOB)");
                // room_master_table keeps one row with id 42, so INSERT OR REPLACE overwrites the
                // stored hash instead of adding rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34b78d14ce4602e9949a2ffa710acf4\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this for a destructive migration; only the two data tables are
                // dropped.
                _db.execSQL("DROP TABLE IF EXISTS `FinishedModel`");
                _db.execSQL("DROP TABLE IF EXISTS `TabModel`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Room calls this after createAllTables on a fresh database, and each registered
                // RoomDatabase.Callback then receives the new database.
                List<RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the invalidation tracker is initialised and before
                // user callbacks run, since both use the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // The Column arguments are name, affinity, not-null flag and primary-key position,
                // so only id is not null, and it is key column 1. Any difference from what
                // TableInfo.read finds, including an extra or missing column, fails with
                // IllegalStateException.
                final HashMap<String, TableInfo.Column> _columnsFinishedModel = new HashMap<>(7);
                _columnsFinishedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFinishedModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsFinishedModel.put("size", new TableInfo.Column("size", "TEXT", false, 0));
                _columnsFinishedModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsFinishedModel.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
                _columnsFinishedModel.put("website", new TableInfo.Column("website", "TEXT", false, 0));
                _columnsFinishedModel.put("savepath", new TableInfo.Column("savepath", "TEXT", false, 0));
                final TableInfo _infoFinishedModel = new TableInfo("FinishedModel", _columnsFinishedModel, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingFinishedModel = TableInfo.read(_db, "FinishedModel");
                if (!_infoFinishedModel.equals(_existingFinishedModel)) {
                    throw new IllegalStateException("Migration didn't properly handle FinishedModel(com.pasificapp.video.Models.UserPrefModels.FinishedModel).\n"
                            + " Expected:\n" + _infoFinishedModel + "\n" + " Found:\n" + _existingFinishedModel);
                }
                final HashMap<String, TableInfo.Column> _columnsTabModel = new HashMap<>(3);
                _columnsTabModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTabModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsTabModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsTabModel.put("icon", new TableInfo.Column("icon", "BLOB", false, 0));
                final TableInfo _infoTabModel = new TableInfo("TabModel", _columnsTabModel, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingTabModel = TableInfo.read(_db, "TabModel");
                if (!_infoTabModel.equals(_existingTabModel)) {
                    throw new IllegalStateException("Migration didn't properly handle TabModel(com.pasificapp.video.Models.UserPrefModels.TabModel).\n"
                            + " Expected:\n" + _infoTabModel + "\n" + " Found:\n" + _existingTabModel);
                }
            }
        }, "a34b78d14ce4602e9949a2ffa710acf4", "e9f44256c9a6012eb3ff29c5b2aa764e");
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configuration's open helper factory creates the actual SQLite helper, and the
        // callback above drives table creation, opening and validation.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
    }

    @Override
    @SuppressLint("RestrictedApi")
    public InvalidationTracker createInvalidationTracker() {
        // Observers are notified of changes to these two tables only.
        return new InvalidationTracker(this, "FinishedModel", "TabModel");
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FinishedModel`");
            _db.execSQL("DELETE FROM `TabModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the changes into the main
            // database file. VACUUM then runs only when no outer transaction is still open, since
            // SQLite cannot vacuum inside one.
            _db.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TabDao tabDao() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second null check inside the lock stops two threads from each building a TabDaoImpl.
        if (_tabDao != null) {
            return _tabDao;
        } else {
            synchronized (this) {
                if (_tabDao == null) {
                    _tabDao = new TabDaoImpl(this);
                }
                return _tabDao;
            }
        }
    }
}
