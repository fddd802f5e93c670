/*
 * Concrete HomeRecipeSlidesDatabase that binds Room to SQLite for the single `homeRecipeSlider`
 * table. The delegate passed to RoomOpenHelper creates the table and its index on a new file, or
 * checks an existing file against the expected four-column layout. After either, onOpen keeps the
 * handle and starts the invalidation tracker. clearAllTables deletes all rows and compacts the
 * file. getHomeRecipeSlidesDao returns one lazily created HomeRecipeSlidesDao_Impl shared by all
 * callers.
 */
package com.tormelio.roastperfect.homerecipeslidersdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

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
public final class HomeRecipeSlidesDatabase_Impl extends HomeRecipeSlidesDatabase {
  /**
   * Set only inside the lock in getHomeRecipeSlidesDao. volatile lets readers on the unlocked path
   * see the finished object.
   */
  public volatile HomeRecipeSlidesDao _homeRecipeSlidesDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) is schema version 1. The first hash after the delegate has to match the value
    // inserted into room_master_table below, because RoomOpenHelper checks the stored value
    // against these strings on every open of an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // featuredRecipeKeys and categoryKeysJson are plain TEXT columns. The DAO converts
        // featuredRecipeKeys itself, so the column type stays TEXT, and onValidateSchema expects
        // exactly that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `homeRecipeSlider` (`key` INTEGER NOT NULL, `title` TEXT, `featuredRecipeKeys` TEXT, `categoryKeysJson` TEXT, PRIMARY KEY(`key`))");
        // The unique index on key is checked during validation, so it must also appear in the
        // index set built below.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_homeRecipeSlider_key` ON `homeRecipeSlider` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '539312c01db1f77a865f65c52e61359f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `homeRecipeSlider`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = HomeRecipeSlidesDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(HomeRecipeSlidesDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the tracker initialised on each open, so change notifications
        // for `homeRecipeSlider` start only once the file is open.
        HomeRecipeSlidesDatabase_Impl.this.mDatabase = _db;
        HomeRecipeSlidesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = HomeRecipeSlidesDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(HomeRecipeSlidesDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Called before any migration step runs. With version 1 and no migrations given to the
        // builder, it runs only if the version number changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHomeRecipeSlider = new HashMap<String, TableInfo.Column>(4);
        // The arguments are the name, the declared type, NOT NULL and the position in the primary
        // key. key is position 1 and NOT NULL, and the other three columns are nullable at
        // position 0.
        _columnsHomeRecipeSlider.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsHomeRecipeSlider.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsHomeRecipeSlider.put("featuredRecipeKeys", new TableInfo.Column("featuredRecipeKeys", "TEXT", false, 0, null, 1));
        _columnsHomeRecipeSlider.put("categoryKeysJson", new TableInfo.Column("categoryKeysJson", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeRecipeSlider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeRecipeSlider = new HashSet<TableInfo.Index>(1);
        _indicesHomeRecipeSlider.add(new TableInfo.Index("index_homeRecipeSlider_key", true, Arrays.asList("key")));
        final TableInfo _infoHomeRecipeSlider = new TableInfo("homeRecipeSlider", _columnsHomeRecipeSlider, _foreignKeysHomeRecipeSlider, _indicesHomeRecipeSlider);
        // The file's real layout is read and compared with the expected one in a single equals.
        // Any mismatch in columns, types, nullability, keys or indices rejects the open, and the
        // message shows the expected layout next to the found one.
        final TableInfo _existingHomeRecipeSlider = TableInfo.read(_db, "homeRecipeSlider");
        if (! _infoHomeRecipeSlider.equals(_existingHomeRecipeSlider)) {
          return new RoomOpenHelper.ValidationResult(false, "homeRecipeSlider(com.tormelio.roastperfect.homerecipeslidersdb.HomeRecipeSlidesDbModel).\n"
                  + " Expected:\n" + _infoHomeRecipeSlider + "\n"
                  + " Found:\n" + _existingHomeRecipeSlider);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "539312c01db1f77a865f65c52e61359f", "04099e5cec7f41b02b817a21a4dd4347");
    final Context _context = config.context;
    // The helper cannot locate the file without a context, so a configuration lacking one stops
    // here with IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observes only `homeRecipeSlider`, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "homeRecipeSlider");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete, checkpoint and VACUUM all block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `homeRecipeSlider`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint after commit moves the delete into the main file, and VACUUM then
      // shrinks the file. VACUUM cannot run inside a transaction, so it is skipped when the
      // caller's own transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HomeRecipeSlidesDao getHomeRecipeSlidesDao() {
    // Double-checked creation. Once the DAO exists no lock is taken. The repeated null check under
    // the lock keeps two threads that both saw null from building separate DAOs.
    if (_homeRecipeSlidesDao != null) {
      return _homeRecipeSlidesDao;
    } else {
      synchronized(this) {
        if(_homeRecipeSlidesDao == null) {
          _homeRecipeSlidesDao = new HomeRecipeSlidesDao_Impl(this);
        }
        return _homeRecipeSlidesDao;
      }
    }
  }
}
