package com.tormelio.roastperfect.cooktimesdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import cooktimesdao.CookTimeDao;
import cooktimesdao.CookTimeDaoImpl;
import t0.e_2;
import t0.g_2;
import t0.h_2;

/**
 * Every change to the SQL in a() must be mirrored in the expected layout built in f(), or opening
 * an existing file fails validation.
 */
public final class CookTimesDatabase_Impl extends CookTimesDatabase {
  public volatile CookTimeDao _cookTimesDao;

  // Builds the open helper that creates and validates the schema
  @Override
  public w0.c_2 e(t0.a_2 config) {
    // The first hash string after this callback is the one a() stores in room_master_table, so the
    // two must always change together.
    final h_2 _openCallback = new h_2(config, new h_2.a_2(1) {
      // Creates the table, its index and the master table with the identity hash
      @Override
      public void a(w0.b_2 _db) {
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `cooktimes` (`key` INTEGER NOT NULL, `cookTimeInMinutes` REAL, `weightInPounds` REAL, `cutKey` INTEGER NOT NULL, `degreeOfDoneness` INTEGER, PRIMARY KEY(`key`))");
        ((x0.a_2) _db).j.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cooktimes_key` ON `cooktimes` (`key`)");
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((x0.a_2) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '98a7c7f4e25a1d16114fbf0466dea45e')");
      }

      // The registered callbacks only have to be non-null here
      @Override
      public void b(w0.b_2 _db) {
        final List<g_2.b_2> _callbacks = CookTimesDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CookTimesDatabase_Impl.this.h.get(_i));
          }
        }
      }

      // Keeps the opened database and starts invalidation tracking
      @Override
      public void c(w0.b_2 _db) {
        CookTimesDatabase_Impl.this.a = _db;
        CookTimesDatabase_Impl.this.h(_db);
        final List<g_2.b_2> _callbacks = CookTimesDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CookTimesDatabase_Impl.this.h.get(_i));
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
        final HashMap<String, v0.c_2.a_2> _columnsCooktimes = new HashMap<String, v0.c_2.a_2>(5);
        // key is primary-key position 1. Only key and cutKey are NOT NULL, matching their true
        // flags; the two REAL columns and degreeOfDoneness may be null.
        _columnsCooktimes.put("key", new v0.c_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsCooktimes.put("cookTimeInMinutes", new v0.c_2.a_2("cookTimeInMinutes", "REAL", false, 0, null, 1));
        _columnsCooktimes.put("weightInPounds", new v0.c_2.a_2("weightInPounds", "REAL", false, 0, null, 1));
        _columnsCooktimes.put("cutKey", new v0.c_2.a_2("cutKey", "INTEGER", true, 0, null, 1));
        _columnsCooktimes.put("degreeOfDoneness", new v0.c_2.a_2("degreeOfDoneness", "INTEGER", false, 0, null, 1));
        final HashSet<v0.c_2.b_2> _foreignKeysCooktimes = new HashSet<v0.c_2.b_2>(0);
        final HashSet<v0.c_2.d> _indicesCooktimes = new HashSet<v0.c_2.d>(1);
        // Listed because a() creates this unique index; leaving it out here makes the comparison
        // fail on every existing file.
        _indicesCooktimes.add(new v0.c_2.d("index_cooktimes_key", true, Arrays.asList("key")));
        final v0.c_2 _infoCooktimes = new v0.c_2("cooktimes", _columnsCooktimes, _foreignKeysCooktimes, _indicesCooktimes);
        final v0.c_2 _existingCooktimes = v0.c_2.a(_db, "cooktimes");
        // A mismatch is not repaired here: it is reported as invalid, with both layouts in the
        // message.
        if (! _infoCooktimes.equals(_existingCooktimes)) {
          return new h_2.b_2(false, "cooktimes(com.tormelio.roastperfect.cooktimesdb.CookTimesDbModel).\n"
                  + " Expected:\n" + _infoCooktimes + "\n"
                  + " Found:\n" + _existingCooktimes);
        }
        return new h_2.b_2(true, null);
      }
    }, "98a7c7f4e25a1d16114fbf0466dea45e", "ecf19ce9bf28ac9e5b754c8e0d1a9bba");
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
    // Only cooktimes is tracked; there are no shadow tables or views, so both maps stay empty.
    return new e_2(this, _shadowTablesMap, _viewTables, "cooktimes");
  }

  @Override
  public CookTimeDao cookTimesDao() {
    // The volatile field lets later calls skip the lock, and the recheck inside it stops two
    // threads from each building a DAO.
    if (_cookTimesDao != null) {
      return _cookTimesDao;
    } else {
      synchronized(this) {
        if(_cookTimesDao == null) {
          _cookTimesDao = new CookTimeDaoImpl(this);
        }
        return _cookTimesDao;
      }
    }
  }
}
