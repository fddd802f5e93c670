package com.tormelio.roastperfect.cookingmethodsdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import cookingmethodsdao.CookingMethodsDao;
import cookingmethodsdao.CookingMethodsDao_Impl;
import t0.e_2;
import t0.g_2;
import t0.h_2;

/**
 * Every change to the SQL in a() must be mirrored in the expected layout built in f(), or opening
 * an existing file fails validation.
 */
public final class CookingMethodsDatabase_Impl extends CookingMethodsDatabase {
  public volatile CookingMethodsDao _cookingMethodsDao;

  // Builds the open helper that creates and validates the schema
  @Override
  public w0.c_2 e(t0.a_2 config) {
    // The first hash string after this callback is the one a() stores in room_master_table, so the
    // two must always change together.
    final h_2 _openCallback = new h_2(config, new h_2.a_2(1) {
      // Creates the table, its index and the master table with the identity hash
      @Override
      public void a(w0.b_2 _db) {
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `cookingmethods` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        ((x0.a_2) _db).j.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cookingmethods_key` ON `cookingmethods` (`key`)");
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((x0.a_2) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0f47762280a6290f765f90bd44ca037')");
      }

      // The registered callbacks only have to be non-null here
      @Override
      public void b(w0.b_2 _db) {
        final List<g_2.b_2> _callbacks = CookingMethodsDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CookingMethodsDatabase_Impl.this.h.get(_i));
          }
        }
      }

      // Keeps the opened database and starts invalidation tracking
      @Override
      public void c(w0.b_2 _db) {
        CookingMethodsDatabase_Impl.this.a = _db;
        CookingMethodsDatabase_Impl.this.h(_db);
        final List<g_2.b_2> _callbacks = CookingMethodsDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CookingMethodsDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void d(w0.b_2 _db) {
      }

      @Override
      public void e(w0.b_2 _db) {
        v0.b_2.a(_db);
      }

      // Compares the expected table layout with the one found on disk
      @Override
      public h_2.b_2 f(w0.b_2 _db) {
        final HashMap<String, v0.c_2.a_2> _columnsCookingmethods = new HashMap<String, v0.c_2.a_2>(2);
        // true and 1 match the NOT NULL primary key on key; name gets false and 0 because it is
        // nullable and outside the key.
        _columnsCookingmethods.put("key", new v0.c_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsCookingmethods.put("name", new v0.c_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet<v0.c_2.b_2> _foreignKeysCookingmethods = new HashSet<v0.c_2.b_2>(0);
        final HashSet<v0.c_2.d> _indicesCookingmethods = new HashSet<v0.c_2.d>(1);
        // Listed because a() creates this unique index; leaving it out here makes the comparison
        // fail on every existing file.
        _indicesCookingmethods.add(new v0.c_2.d("index_cookingmethods_key", true, Arrays.asList("key")));
        final v0.c_2 _infoCookingmethods = new v0.c_2("cookingmethods", _columnsCookingmethods, _foreignKeysCookingmethods, _indicesCookingmethods);
        final v0.c_2 _existingCookingmethods = v0.c_2.a(_db, "cookingmethods");
        // A mismatch is not repaired here: it is reported as invalid, with both layouts in the
        // message.
        if (! _infoCookingmethods.equals(_existingCookingmethods)) {
          return new h_2.b_2(false, "cookingmethods(com.tormelio.roastperfect.cookingmethodsdb.CookingMethodsDbModel).\n"
                  + " Expected:\n" + _infoCookingmethods + "\n"
                  + " Found:\n" + _existingCookingmethods);
        }
        return new h_2.b_2(true, null);
      }
    }, "b0f47762280a6290f765f90bd44ca037", "0d94ae441d5d61a9bee9b57daa8dfbb0");
    final Context _context = config.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final w0.c_2.b_2 _sqliteConfig = new w0.c_2.b_2(_context, config.c, _openCallback);
    final w0.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public e_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only cookingmethods is tracked; there are no shadow tables or views, so both maps stay
    // empty.
    return new e_2(this, _shadowTablesMap, _viewTables, "cookingmethods");
  }

  @Override
  public CookingMethodsDao cookingMethodsDao() {
    // The volatile field lets later calls skip the lock, and the recheck inside it stops two
    // threads from each building a DAO.
    if (_cookingMethodsDao != null) {
      return _cookingMethodsDao;
    } else {
      synchronized(this) {
        if(_cookingMethodsDao == null) {
          _cookingMethodsDao = new CookingMethodsDao_Impl(this);
        }
        return _cookingMethodsDao;
      }
    }
  }
}
