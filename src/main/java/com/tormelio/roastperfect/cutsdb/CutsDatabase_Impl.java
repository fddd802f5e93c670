/*
 * Implements CutsDatabase on Room's runtime. It declares the single cuts table, checks an existing
 * file against the expected layout when opened, and hands out one shared CutDao. createOpenHelper
 * wraps a RoomOpenHelper delegate in the SQLite helper made by the configuration's factory. The
 * delegate creates the table on a new file, drops it when tables are rebuilt, and validates it on
 * every open. The invalidation tracker watches cuts so observers learn of writes, and
 * clearAllTables empties the table from a background thread.
 */
package com.tormelio.roastperfect.cutsdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.cuts.CutAccess;
import app.cuts.CutDao;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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
public final class CutsDatabase_Impl extends CutsDatabase {
  /**
   * Volatile so the unlocked read in getCutsDao sees a DAO fully built by another thread's locked
   * write.
   */
  public volatile CutAccess _cutsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version that a stored file's version is compared against on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primitive fields become NOT NULL columns and key is the primary key; any change here
        // must match the columns listed in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cuts` (`key` INTEGER NOT NULL, `isImageUpdate` INTEGER NOT NULL, `imgPath` TEXT, `subPrimalKey` INTEGER NOT NULL, `costRank` INTEGER NOT NULL, `servingSizePounds` INTEGER NOT NULL, `servingSizeLbs` INTEGER NOT NULL, `cookingYieldLoss` REAL NOT NULL, `servingSizeOunces` REAL NOT NULL, `url` BLOB, `description` TEXT, `name` TEXT, `hash` TEXT, `alternativeNamesCsv` TEXT, `cookingMethodKeys` TEXT, `subPrimalDescription` TEXT, PRIMARY KEY(`key`))");
        // Repeats the primary key's uniqueness, yet validation expects index_cuts_key, so removing
        // it makes existing files fail to open.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cuts_key` ON `cuts` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity string written here must equal the first string passed after the delegate;
        // Room compares the two on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91986f56e66bc545b060091cfed89dbb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only cuts; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `cuts`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = CutsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Throws NullPointerException on a null entry; no callback method is called.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CutsDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first because the tracker is set up on this same connection right
        // after.
        CutsDatabase_Impl.this.mDatabase = _db;
        CutsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = CutsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CutsDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; this schema declares no such
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is given by name, type, not-null, primary-key position, default and origin.
        // For example, key is INTEGER, not null and position 1, the first primary-key column,
        // while every other column has position 0.
        final HashMap<String, TableInfo.Column> _columnsCuts = new HashMap<String, TableInfo.Column>(16);
        _columnsCuts.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsCuts.put("isImageUpdate", new TableInfo.Column("isImageUpdate", "INTEGER", true, 0, null, 1));
        _columnsCuts.put("imgPath", new TableInfo.Column("imgPath", "TEXT", false, 0, null, 1));
        _columnsCuts.put("subPrimalKey", new TableInfo.Column("subPrimalKey", "INTEGER", true, 0, null, 1));
        _columnsCuts.put("costRank", new TableInfo.Column("costRank", "INTEGER", true, 0, null, 1));
        _columnsCuts.put("servingSizePounds", new TableInfo.Column("servingSizePounds", "INTEGER", true, 0, null, 1));
        _columnsCuts.put("servingSizeLbs", new TableInfo.Column("servingSizeLbs", "INTEGER", true, 0, null, 1));
        _columnsCuts.put("cookingYieldLoss", new TableInfo.Column("cookingYieldLoss", "REAL", true, 0, null, 1));
        _columnsCuts.put("servingSizeOunces", new TableInfo.Column("servingSizeOunces", "REAL", true, 0, null, 1));
        _columnsCuts.put("url", new TableInfo.Column("url", "BLOB", false, 0, null, 1));
        _columnsCuts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCuts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCuts.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
        _columnsCuts.put("alternativeNamesCsv", new TableInfo.Column("alternativeNamesCsv", "TEXT", false, 0, null, 1));
        _columnsCuts.put("cookingMethodKeys", new TableInfo.Column("cookingMethodKeys", "TEXT", false, 0, null, 1));
        _columnsCuts.put("subPrimalDescription", new TableInfo.Column("subPrimalDescription", "TEXT", false, 0, null, 1));
        // No foreign keys are declared, so the file's table must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCuts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCuts = new HashSet<TableInfo.Index>(1);
        _indicesCuts.add(new TableInfo.Index("index_cuts_key", true, Arrays.asList("key")));
        final TableInfo _infoCuts = new TableInfo("cuts", _columnsCuts, _foreignKeysCuts, _indicesCuts);
        // Reads the layout the file actually has, for comparison with the one built above.
        final TableInfo _existingCuts = TableInfo.read(_db, "cuts");
        // Compares whole layouts, so an extra column, a different type or a missing index all
        // fail.
        if (! _infoCuts.equals(_existingCuts)) {
          // Room then refuses to open the database, reporting both layouts in this message.
          return new RoomOpenHelper.ValidationResult(false, "cuts(com.tormelio.roastperfect.cutsdb.CutsDbModel).\n"
                  + " Expected:\n" + _infoCuts + "\n"
                  + " Found:\n" + _existingCuts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "91986f56e66bc545b060091cfed89dbb", "3de4ab06b8324b5dff2f4fbddbcfb5b2");
    final Context _context = config.context;
    // Checked before any helper is built, so a missing context fails here.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because this schema has no full-text-search shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cuts");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since this database does not allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is committed only if setTransactionSuccessful is reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cuts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint moves the deletion from the write-ahead log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CutAccess getCutsDao() {
    // Fast path without the lock once the DAO exists.
    if (_cutsDao != null) {
      return _cutsDao;
    } else {
      // Double-checked under the lock, so only one CutDao is ever built per database instance.
      synchronized(this) {
        if(_cutsDao == null) {
          _cutsDao = new CutDao(this);
        }
        return _cutsDao;
      }
    }
  }
}
