/*
 * Backs CookingMethodsDatabase with a Room implementation holding one `cookingmethods` table,
 * which has an auto-assigned integer key and a nullable name. createOpenHelper hands a
 * RoomOpenHelper delegate to the SQLite helper factory, so the delegate's create, open, migration
 * and validation hooks run as the file is created, opened or upgraded. onOpen stores the
 * connection in mDatabase and starts the tracker from createInvalidationTracker, which watches
 * only this table. clearAllTables empties and compacts the file, and cookingMethodsDao lazily
 * builds one CookingMethodsDao_Impl that callers share.
 */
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
public final class CookingMethodsDatabase_Impl extends CookingMethodsDatabase {
  /**
   * Set only inside the lock in cookingMethodsDao(); it is volatile so the unlocked first read
   * there sees a DAO that another thread has fully built.
   */
  public volatile CookingMethodsDao _cookingMethodsDao;

  // Builds the open helper that creates and validates the schema
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash string after this callback is the one createAllTables() stores in
    // room_master_table, so the two must always change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates the table, its index and the master table with the identity hash
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets repeat runs skip an existing table; AUTOINCREMENT has SQLite assign
        // key values that never reuse those of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cookingmethods` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cookingmethods_key` ON `cookingmethods` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row at id 42, overwriting an earlier hash
        // instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0f47762280a6290f765f90bd44ca037')");
      }

      // Drops only the data table; room_master_table survives, and a later createAllTables
      // overwrites its hash row rather than adding a second one.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cookingmethods`");
      }

      // The registered callbacks only have to be non-null here
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = CookingMethodsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CookingMethodsDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Keeps the opened database and starts invalidation tracking
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Both steps come before the callback check below, so a null callback entry still leaves
        // the connection stored and tracked.
        CookingMethodsDatabase_Impl.this.mDatabase = _db;
        CookingMethodsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = CookingMethodsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CookingMethodsDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layout with the one found on disk
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 2 fits the two columns. In each Column, true means NOT NULL and the fourth
        // argument is the primary-key position, 0 for none: key is 1 and name is 0.
        final HashMap<String, TableInfo.Column> _columnsCookingmethods = new HashMap<String, TableInfo.Column>(2);
        _columnsCookingmethods.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsCookingmethods.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCookingmethods = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCookingmethods = new HashSet<TableInfo.Index>(1);
        // Listed because createAllTables() creates this unique index; leaving it out here makes
        // the comparison fail on every existing file.
        _indicesCookingmethods.add(new TableInfo.Index("index_cookingmethods_key", true, Arrays.asList("key")));
        final TableInfo _infoCookingmethods = new TableInfo("cookingmethods", _columnsCookingmethods, _foreignKeysCookingmethods, _indicesCookingmethods);
        // Reads the columns, foreign keys and indices actually on disk; a missing table yields no
        // columns, so the equals check below fails.
        final TableInfo _existingCookingmethods = TableInfo.read(_db, "cookingmethods");
        if (! _infoCookingmethods.equals(_existingCookingmethods)) {
          return new RoomOpenHelper.ValidationResult(false, "cookingmethods(com.tormelio.roastperfect.cookingmethodsdb.CookingMethodsDbModel).\n"
                  + " Expected:\n" + _infoCookingmethods + "\n"
                  + " Found:\n" + _existingCookingmethods);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b0f47762280a6290f765f90bd44ca037", "0d94ae441d5d61a9bee9b57daa8dfbb0");
    final Context _context = config.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // When built through getDatabase, config.name is cookingmethodsdb.db; installing the
    // RoomOpenHelper as callback lets its hooks drive creation, opening and migration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and observers are notified only
    // for writes to cookingmethods.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cookingmethods");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls it
      // back; the checkpoint below still runs because it sits in finally.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cookingmethods`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction
      // opened by the caller is still active after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CookingMethodsDao cookingMethodsDao() {
    // This is the lock-free path once the DAO exists; the repeated null check inside the lock
    // stops two racing threads from each creating a CookingMethodsDao_Impl.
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
