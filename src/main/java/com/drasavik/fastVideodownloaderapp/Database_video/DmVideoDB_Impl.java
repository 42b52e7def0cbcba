/*
 * Room database with one table, DmVideo, at schema version 1, plus a concrete DAO accessor.
 * createOpenHelper wraps a delegate in a RoomOpenHelper, and Room calls that delegate to create
 * the tables, drop them, and check the live schema after a migration. onOpen stores the live
 * database and starts the invalidation tracker, which watches only DmVideo. clearAllTables empties
 * the table inside a transaction and then compacts the file. getDmVideoDao creates one DAO per
 * database instance with double-checked locking on the volatile field.
 */
package com.drasavik.fastVideodownloaderapp.Database_video;

import android.content.Context;

import app.dao.DmVideoDao;
import app.dao.DmVideoDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class DmVideoDB_Impl extends DmVideoDB {
  /**
   * Volatile, so the unsynchronized first read in getDmVideoDao sees a fully built DAO once
   * another thread has published it.
   */
  public volatile DmVideoDao dmVideoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final Context context = config.context;
    final String name = config.name;
    // The 1 is the schema version; of the two hash strings passed after the delegate, the first
    // must equal the one written into room_master_table by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the non-null TEXT primary key; favorite and watchLater are NOT NULL INTEGER
        // columns, and the two text columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DmVideo` (`id` TEXT NOT NULL, `thumbnail480` TEXT, `title` TEXT, `favorite` INTEGER NOT NULL, `watchLater` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single master row holding the schema identity hash that Room compares on
        // later opens; INSERT OR REPLACE keeps it to one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"565e6bff26a63debbd34e9b7299e4854\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only DmVideo is dropped; room_master_table stays and is rewritten by createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `DmVideo`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = DmVideoDB_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened handle is stored before internalInitInvalidationTracker(_db) runs, so later work in it sees the live
        // database.
        DmVideoDB_Impl.this.mDatabase = _db;
        DmVideoDB_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = DmVideoDB_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected columns use TableInfo.Column(name, type, notNull, primaryKeyPosition): id is
        // key position 1, the rest 0, and the capacity of 5 matches the five columns.
        final HashMap<String, TableInfo.Column> _columnsDmVideo = new HashMap<String, TableInfo.Column>(5);
        _columnsDmVideo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDmVideo.put("thumbnail480", new TableInfo.Column("thumbnail480", "TEXT", false, 0));
        _columnsDmVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDmVideo.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        _columnsDmVideo.put("watchLater", new TableInfo.Column("watchLater", "INTEGER", true, 0));
        // The two empty sets mean no foreign keys and no indices are expected on the table.
        final TableInfo _infoDmVideo = new TableInfo("DmVideo", _columnsDmVideo, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existingDmVideo = TableInfo.read(_db, "DmVideo");
        // Any difference in column names, types, nullability or key position aborts the open with
        // both shapes in the message, rather than running DAO queries on a table of another shape.
        if (! _infoDmVideo.equals(_existingDmVideo)) {
          throw new IllegalStateException("Migration didn't properly handle DmVideo(com.example.dhara.dailymotion_vimeodownloader.model.dailymotion.DmVideo).\n"
                  + " Expected:\n" + _infoDmVideo + "\n"
                  + " Found:\n" + _existingDmVideo);
        }
      }
    }, "565e6bff26a63debbd34e9b7299e4854", "317f1575476de7e1feb5e59bc98aab5b");
    // The context check comes after the callback is built but before any helper is created, so
    // nothing is opened without a context.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper comes from whatever factory the configuration carries, named after the configured
    // database name, with the RoomOpenHelper as its callback.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only DmVideo is registered, so observers are told about writes to that table alone.
    return new InvalidationTracker(this, "DmVideo");
  }

  @Override
  public void clearAllTables() {
    // Room refuses to run this on the main thread, since the delete, checkpoint and VACUUM all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a Room transaction, so it commits as a single unit or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DmVideo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, whether or not the delete committed, so
      // write-ahead log contents reach the main file before VACUUM.
      _db.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
      // VACUUM is skipped while a transaction is still open, since it cannot run inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DmVideoDao getDmVideoDao() {
    // Fast path without locking; the second null check inside the lock stops two racing threads
    // from each building a DAO.
    if (dmVideoDao != null) {
      return dmVideoDao;
    } else {
      synchronized(this) {
        if(dmVideoDao == null) {
          dmVideoDao = new DmVideoDao_Impl(this);
        }
        return dmVideoDao;
      }
    }
  }
}
