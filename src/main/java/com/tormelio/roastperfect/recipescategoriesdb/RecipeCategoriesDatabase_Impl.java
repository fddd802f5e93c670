/*
 * Implements the recipe-categories Room database over a single table, recipecategories, whose
 * integer key is assigned with AUTOINCREMENT and whose only other column is an optional name. The
 * RoomOpenHelper built in createOpenHelper creates and validates that table and passes each opened
 * handle to onOpen, which starts the invalidation tracker from createInvalidationTracker.
 * clearAllTables empties the table and compacts the file. No DAO is built here, in line with the
 * base class, which declares no DAO accessor.
 */
package com.tormelio.roastperfect.recipescategoriesdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RecipeCategoriesDatabase_Impl extends RecipeCategoriesDatabase {
  /**
   * Delegate(1) fixes the schema version at 1, and the hash after the delegate is Room's legacy
   * identity hash.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string must equal the value inserted into room_master_table in createAllTables(), so the two
    // must change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing keys of deleted rows when it assigns new ones;
        // name is the only column that accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipecategories` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        // The unique index repeats the primary key's uniqueness, but onValidateSchema() expects it
        // by this exact name, so both places must change together.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recipecategories_key` ON `recipecategories` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row id with INSERT OR REPLACE keeps exactly one hash row, overwritten on each
        // run.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27fab09dc49327ad7b383024ce6ad005')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table remains.
        _db.execSQL("DROP TABLE IF EXISTS `recipecategories`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The callbacks do no work here; each one must still be non-null.
        if (RecipeCategoriesDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecipeCategoriesDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(RecipeCategoriesDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored in mDatabase before internalInitInvalidationTracker(_db) runs,
        // then each callback must be non-null.
        RecipeCategoriesDatabase_Impl.this.mDatabase = _db;
        RecipeCategoriesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (RecipeCategoriesDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecipeCategoriesDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(RecipeCategoriesDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so Room's FTS sync triggers are removed while the tables
        // change.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The two entries must match the CREATE TABLE in createAllTables() by name, type, NOT NULL flag and
        // primary-key position. Key is position 1.
        final HashMap<String, TableInfo.Column> _columnsRecipecategories = new HashMap<String, TableInfo.Column>(2);
        _columnsRecipecategories.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsRecipecategories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipecategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipecategories = new HashSet<TableInfo.Index>(1);
        // Compared against the index from createAllTables() by name, uniqueness and column list.
        _indicesRecipecategories.add(new TableInfo.Index("index_recipecategories_key", true, Arrays.asList("key")));
        final TableInfo _infoRecipecategories = new TableInfo("recipecategories", _columnsRecipecategories, _foreignKeysRecipecategories, _indicesRecipecategories);
        // read() describes the table as it exists in the file; any difference in columns,
        // nullability, key position or index makes equals false, and the result then reports both
        // forms.
        final TableInfo _existingRecipecategories = TableInfo.read(_db, "recipecategories");
        if (! _infoRecipecategories.equals(_existingRecipecategories)) {
          return new RoomOpenHelper.ValidationResult(false, "recipecategories(com.tormelio.roastperfect.recipescategoriesdb.RecipeCategoriesDbModel).\n"
                  + " Expected:\n" + _infoRecipecategories + "\n"
                  + " Found:\n" + _existingRecipecategories);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27fab09dc49327ad7b383024ce6ad005", "a310165095dce08646c45742b2842e84");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context fails here, before the SQLite configuration builder is reached.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper above is the callback, so SQLite's create, open and migrate events reach
    // the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps are empty and only
    // recipecategories is watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recipecategories");
  }

  /**
   * Must not run on the main thread. A failed DELETE is rolled back by endTransaction(), because
   * setTransactionSuccessful() was skipped, but the checkpoint and VACUUM still run in finally
   * before the exception propagates.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recipecategories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint moves the write-ahead log's contents into the main file; the returned
      // cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it only runs when no caller's outer
      // transaction remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
