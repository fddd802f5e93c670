/*
 * Backs CookTimesDatabase with a Room implementation holding one `cooktimes` table keyed by an
 * integer, with a NOT NULL cutKey and nullable minutes, pounds and doneness columns.
 * createOpenHelper passes a RoomOpenHelper delegate to the SQLite helper factory. The delegate's
 * hooks create the schema on a new file, validate it after migrations and attach invalidation
 * tracking on open. The tracker from createInvalidationTracker watches only cooktimes.
 * clearAllTables deletes every row and compacts the file, and cookTimesDao lazily creates one
 * CookTimeDaoImpl that callers share.
 */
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
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Every change to the SQL in createAllTables() must be mirrored in the layout built in
 * onValidateSchema(), or opening an existing file fails validation.
 */
public final class CookTimesDatabase_Impl extends CookTimesDatabase {
  /**
   * Written only under the lock in cookTimesDao(); volatile lets the unlocked read there see an
   * instance completed on another thread.
   */
  public volatile CookTimeDao _cookTimesDao;

  // Builds the open helper that creates and validates the schema
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash string after this callback is the one createAllTables() stores in
    // room_master_table, so the two must always change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates the table, its index and the master table with the identity hash
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // key is the primary key without AUTOINCREMENT, and cutKey is also NOT NULL; the REAL
        // columns and degreeOfDoneness accept nulls.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cooktimes` (`key` INTEGER NOT NULL, `cookTimeInMinutes` REAL, `weightInPounds` REAL, `cutKey` INTEGER NOT NULL, `degreeOfDoneness` INTEGER, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cooktimes_key` ON `cooktimes` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE leaves exactly one master row at id 42, so re-creating after
        // dropAllTables overwrites the hash instead of violating the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '98a7c7f4e25a1d16114fbf0466dea45e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped; createAllTables handles that through IF NOT EXISTS and
        // the replacing insert.
        _db.execSQL("DROP TABLE IF EXISTS `cooktimes`");
      }

      // The registered callbacks only have to be non-null here
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = CookTimesDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CookTimesDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Keeps the opened database and starts invalidation tracking
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and tracking started before the callback null checks, so a null
        // entry throws only after both are done.
        CookTimesDatabase_Impl.this.mDatabase = _db;
        CookTimesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = CookTimesDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CookTimesDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps and removes any of Room's full-text-search sync triggers
        // from the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layout with the one found on disk
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // There are five entries, one per column. true marks NOT NULL and the fourth argument is
        // the primary-key position: key has 1, while cutKey is NOT NULL but has 0, so it is
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsCooktimes = new HashMap<String, TableInfo.Column>(5);
        _columnsCooktimes.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsCooktimes.put("cookTimeInMinutes", new TableInfo.Column("cookTimeInMinutes", "REAL", false, 0, null, 1));
        _columnsCooktimes.put("weightInPounds", new TableInfo.Column("weightInPounds", "REAL", false, 0, null, 1));
        _columnsCooktimes.put("cutKey", new TableInfo.Column("cutKey", "INTEGER", true, 0, null, 1));
        _columnsCooktimes.put("degreeOfDoneness", new TableInfo.Column("degreeOfDoneness", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCooktimes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCooktimes = new HashSet<TableInfo.Index>(1);
        // Listed because createAllTables() creates this unique index; leaving it out here makes
        // the comparison fail on every existing file.
        _indicesCooktimes.add(new TableInfo.Index("index_cooktimes_key", true, Arrays.asList("key")));
        final TableInfo _infoCooktimes = new TableInfo("cooktimes", _columnsCooktimes, _foreignKeysCooktimes, _indicesCooktimes);
        // equals compares columns, foreign keys and indices, so an extra column or a changed
        // nullability on disk produces the failure result below.
        final TableInfo _existingCooktimes = TableInfo.read(_db, "cooktimes");
        if (! _infoCooktimes.equals(_existingCooktimes)) {
          return new RoomOpenHelper.ValidationResult(false, "cooktimes(com.tormelio.roastperfect.cooktimesdb.CookTimesDbModel).\n"
                  + " Expected:\n" + _infoCooktimes + "\n"
                  + " Found:\n" + _existingCooktimes);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "98a7c7f4e25a1d16114fbf0466dea45e", "ecf19ce9bf28ac9e5b754c8e0d1a9bba");
    final Context _context = config.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // config.name comes from Room.databaseBuilder and is cooktimesdb.db when built through
    // getDatabase; the factory picks the concrete helper that getOpenHelper() later returns.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With empty shadow-table and view maps, only direct writes to cooktimes notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cooktimes");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cooktimes`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete; a FULL checkpoint copies write-ahead-log
      // content into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CookTimeDao cookTimesDao() {
    // This is the unlocked fast path once the DAO is created; the second check inside synchronized
    // keeps racing threads from each building a CookTimeDaoImpl.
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
