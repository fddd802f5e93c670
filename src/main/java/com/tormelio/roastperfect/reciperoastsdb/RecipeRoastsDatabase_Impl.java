/*
 * Implements the recipe-roasts Room database over a single table, reciperoasts. createOpenHelper
 * wraps a delegate in a RoomOpenHelper, which creates the table and index for a new file, compares
 * the live schema with the expected one, and hands each opened handle back through onOpen, where
 * the invalidation tracker from createInvalidationTracker is started. clearAllTables empties the
 * table and compacts the file. recipeRoastsDao lazily builds one RecipeRoastDao bound to this
 * database and returns the same one afterwards.
 */
package com.tormelio.roastperfect.reciperoastsdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.recipe.RecipeRoastDao;
import app.recipe.RecipeRoastsDao;
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RecipeRoastsDatabase_Impl extends RecipeRoastsDatabase {
  /**
   * Set once, under the lock in recipeRoastsDao(); volatile so the unlocked first read sees either
   * null or a fully built DAO, never a partly built one.
   */
  public volatile RecipeRoastsDao _recipeRoastsDao;

  /**
   * Delegate(1) fixes the schema version at 1, and the second hash passed after the delegate is
   * Room's legacy identity hash, given alongside the current one.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string must equal the value inserted into room_master_table in createAllTables(); any schema
    // change has to update both together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column here needs a matching entry in onValidateSchema(). Eight columns carry NOT
        // NULL (key, the two peopleServed bounds, durationRank, recommendedCutKey, costRank and
        // both flags), and all the others accept NULL; IF NOT EXISTS makes a rerun harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reciperoasts` (`key` INTEGER NOT NULL, `peopleServedMin` INTEGER NOT NULL, `peopleServedMax` INTEGER NOT NULL, `durationRank` INTEGER NOT NULL, `name` TEXT, `hash` TEXT, `startDate` TEXT, `endDate` TEXT, `prepTime` TEXT, `cookTime` TEXT, `ingredients` TEXT, `instructions` TEXT, `imagerecipe` TEXT, `updatedDateTime` INTEGER, `websiteUrl` TEXT, `recommendedCutKey` INTEGER NOT NULL, `costRank` INTEGER NOT NULL, `url` BLOB, `description` TEXT, `categoryKeys` TEXT, `cookingMethodKeys` TEXT, `isFavourite` INTEGER NOT NULL, `isImageUpdate` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // This unique index repeats the primary key's uniqueness, but onValidateSchema() expects
        // it by this exact name, so it cannot be removed in one place alone.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reciperoasts_key` ON `reciperoasts` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id together with INSERT OR REPLACE keeps exactly one hash row, overwritten
        // on each run instead of piling up.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87278d5f660f2504f62f694f6b03a1dc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `reciperoasts`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The callbacks do no work here; each one must still be non-null.
        if (RecipeRoastsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecipeRoastsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(RecipeRoastsDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored in mDatabase before internalInitInvalidationTracker(_db) runs.
        // Then each callback is checked, and a null entry throws NullPointerException.
        RecipeRoastsDatabase_Impl.this.mDatabase = _db;
        RecipeRoastsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (RecipeRoastsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecipeRoastsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(RecipeRoastsDatabase_Impl.this.mCallbacks.get(_i));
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
        // This map must match the CREATE TABLE in createAllTables() column for column, with the same type and
        // NOT NULL flag. 23 is that column count, and key alone carries primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsReciperoasts = new HashMap<String, TableInfo.Column>(23);
        // Arguments are name, SQL type, NOT NULL flag, primary-key position (0 for every column
        // outside the key) and default value, which is none for all 23.
        _columnsReciperoasts.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsReciperoasts.put("peopleServedMin", new TableInfo.Column("peopleServedMin", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("peopleServedMax", new TableInfo.Column("peopleServedMax", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("durationRank", new TableInfo.Column("durationRank", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("prepTime", new TableInfo.Column("prepTime", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("cookTime", new TableInfo.Column("cookTime", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("instructions", new TableInfo.Column("instructions", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("imagerecipe", new TableInfo.Column("imagerecipe", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("updatedDateTime", new TableInfo.Column("updatedDateTime", "INTEGER", false, 0, null, 1));
        _columnsReciperoasts.put("websiteUrl", new TableInfo.Column("websiteUrl", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("recommendedCutKey", new TableInfo.Column("recommendedCutKey", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("costRank", new TableInfo.Column("costRank", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("url", new TableInfo.Column("url", "BLOB", false, 0, null, 1));
        _columnsReciperoasts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("categoryKeys", new TableInfo.Column("categoryKeys", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("cookingMethodKeys", new TableInfo.Column("cookingMethodKeys", "TEXT", false, 0, null, 1));
        _columnsReciperoasts.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, 1));
        _columnsReciperoasts.put("isImageUpdate", new TableInfo.Column("isImageUpdate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReciperoasts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReciperoasts = new HashSet<TableInfo.Index>(1);
        // This must match the unique index created in createAllTables(), by name, by uniqueness and by its
        // single column.
        _indicesReciperoasts.add(new TableInfo.Index("index_reciperoasts_key", true, Arrays.asList("key")));
        final TableInfo _infoReciperoasts = new TableInfo("reciperoasts", _columnsReciperoasts, _foreignKeysReciperoasts, _indicesReciperoasts);
        // read() describes the table as it exists in the file, so equals fails on any added,
        // dropped or retyped column, changed nullability, differing key position or differing
        // index.
        final TableInfo _existingReciperoasts = TableInfo.read(_db, "reciperoasts");
        if (! _infoReciperoasts.equals(_existingReciperoasts)) {
          // The failure message prints the expected and found descriptions one after the other, so
          // the difference can be read off directly.
          return new RoomOpenHelper.ValidationResult(false, "reciperoasts(com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDbModel).\n"
                  + " Expected:\n" + _infoReciperoasts + "\n"
                  + " Found:\n" + _existingReciperoasts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "87278d5f660f2504f62f694f6b03a1dc", "4e62b41ecc72e94aac6b622a02659174");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Checked before the helper is built, so a missing context fails here and not later inside
    // SupportSQLiteOpenHelper.Configuration.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper built above is the callback, so SQLite's create, open and migrate events
    // reach the delegate methods.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openCallback)
        .build();
    // The factory carried by the configuration picks the concrete helper class; this method only
    // builds its configuration and returns what the factory makes.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps are empty and the tracker
    // watches reciperoasts alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "reciperoasts");
  }

  /**
   * Must run off the main thread, since assertNotMainThread() throws there. If the DELETE fails,
   * setTransactionSuccessful() is skipped and endTransaction() rolls the delete back, yet the
   * checkpoint and VACUUM in finally still run before the exception propagates.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `reciperoasts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open after endTransaction().
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the fast path returns the cached DAO with no lock, and the second null
   * check inside the lock stops two threads that both saw null from each building a DAO.
   */
  @Override
  public RecipeRoastsDao recipeRoastsDao() {
    if (_recipeRoastsDao != null) {
      return _recipeRoastsDao;
    } else {
      synchronized(this) {
        if(_recipeRoastsDao == null) {
          _recipeRoastsDao = new RecipeRoastDao(this);
        }
        return _recipeRoastsDao;
      }
    }
  }
}
