package com.drasavik.fastVideodownloaderapp.Database_video;

import android.content.Context;

import app.dao.DmVideoDao;
import app.dao.DmVideoDao_Impl;

import c1.f_2;
import c1.g_2;
import c1.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Concrete database holding the single DmVideo table; the data access object is created lazily and
 * shared.
 */
public final class DmVideoDB_Impl extends DmVideoDB {
  public volatile DmVideoDao dmVideoDao;

  @Override
  public g1.c_2 f(c1.a config) {
    final Context context = config.b;
    final String name = config.c;
    // The callback carries the schema version 1 and two identity hashes; the first must match the
    // hash written into room_master_table at creation.
    final h_2 _openCallback = new h_2(config, new h_2.a(1) {
      @Override
      public void a(g1.b _db) {
        ((h1.a) _db).c.execSQL("CREATE TABLE IF NOT EXISTS `DmVideo` (`id` TEXT NOT NULL, `thumbnail480` TEXT, `title` TEXT, `favorite` INTEGER NOT NULL, `watchLater` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        ((h1.a) _db).c.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((h1.a) _db).c.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"565e6bff26a63debbd34e9b7299e4854\")");
      }

      @Override
      public void b(g1.b _db) {
        ((h1.a) _db).c.execSQL("DROP TABLE IF EXISTS `DmVideo`");
      }

      @Override
      public void c(g1.b _db) {
        // Registered callbacks are only null-checked here; none of them is invoked on create.
        final List<? extends g_2.b> _callbacks = DmVideoDB_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void d(g1.b _db) {
        // The opened handle is stored before i(_db) runs, so later work in i sees the live
        // database.
        DmVideoDB_Impl.this.a_4 = _db;
        DmVideoDB_Impl.this.i(_db);
        final List<? extends g_2.b> _callbacks = DmVideoDB_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void e(g1.b _db) {
        // Expected schema for DmVideo: id is the one-column primary key (position 1), and favorite
        // and watchLater are NOT NULL.
        final HashMap<String, e1.b.a> _columnsDmVideo = new HashMap<String, e1.b.a>(5);
        _columnsDmVideo.put("id", new e1.b.a("id", "TEXT", true, 1));
        _columnsDmVideo.put("thumbnail480", new e1.b.a("thumbnail480", "TEXT", false, 0));
        _columnsDmVideo.put("title", new e1.b.a("title", "TEXT", false, 0));
        _columnsDmVideo.put("favorite", new e1.b.a("favorite", "INTEGER", true, 0));
        _columnsDmVideo.put("watchLater", new e1.b.a("watchLater", "INTEGER", true, 0));
        final e1.b _infoDmVideo = new e1.b("DmVideo", _columnsDmVideo, new HashSet<>(0), new HashSet<>(0));
        final e1.b _existingDmVideo = e1.b.a(_db, "DmVideo");
        // Any difference from the table found on disk, such as a missing column or a changed
        // nullability, stops startup with both layouts in the message.
        if (! _infoDmVideo.equals(_existingDmVideo)) {
          throw new IllegalStateException("Migration didn't properly handle DmVideo(com.example.dhara.dailymotion_vimeodownloader.model.dailymotion.DmVideo).\n"
                  + " Expected:\n" + _infoDmVideo + "\n"
                  + " Found:\n" + _existingDmVideo);
        }
      }
    }, "565e6bff26a63debbd34e9b7299e4854", "317f1575476de7e1feb5e59bc98aab5b");
    // The null context is only rejected after the callback has been built, so nothing is opened in
    // that case.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new h1.b(context, name, _openCallback);
  }

  @Override
  public f_2 e() {
    return new f_2(this, "DmVideo");
  }

  /**
   * Deletes every DmVideo row inside one transaction, then checkpoints and compacts the file even
   * if the delete failed.
   */
  @Override
  public void d() {
    super.a();
    final g1.b _db = super.c.b();
    try {
      super.c();
      ((h1.a) _db).c.execSQL("DELETE FROM `DmVideo`");
      super.k();
    } finally {
      super.g();
      ((h1.a) _db).c(new g1.a("PRAGMA wal_checkpoint(FULL)")).close();
      // VACUUM is skipped when b() reports true, since it cannot run while that state holds.
      if (!((h1.a) _db).b()) {
        ((h1.a) _db).c.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DmVideoDao getDmVideoDao() {
    // Double-checked lazy init: the volatile field lets the unsynchronized read see a fully built
    // DAO, and the lock ensures only one instance is created.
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
