/*
 * Concrete HomeMainSlidesDatabase that maps the single `homeMainSlider` table onto SQLite through
 * Room. When the file is opened, RoomOpenHelper uses the delegate in createOpenHelper. It creates
 * the table on a new file, or checks an existing file against the expected layout, then stores the
 * handle and starts change tracking in onOpen. clearAllTables empties the table and compacts the
 * file. getHomeMainSlidesDao hands out one SliderDaoImpl, built over this database on first
 * request and shared afterwards.
 */
package com.tormelio.roastperfect.homemainslidesroomdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.home.SliderDao;
import app.home.SliderDaoImpl;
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
public final class HomeMainSlidesDatabase_Impl extends HomeMainSlidesDatabase {
  /**
   * Assigned only inside the synchronized block of getHomeMainSlidesDao. volatile makes the
   * assignment visible to the unlocked fast-path check.
   */
  public volatile SliderDao _homeMainSlidesDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) fixes schema version 1. The first hash string after the delegate must stay equal
    // to the value inserted into room_master_table below. On open, RoomOpenHelper compares the
    // stored value with these strings and refuses a file that matches neither.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // key is the primary key, and sortOrder and isImageUpdate are the only NOT NULL columns
        // besides it. url is declared BLOB, while the remaining columns are nullable TEXT. Any
        // change here must be copied into onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `homeMainSlider` (`key` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `url` BLOB, `imgPath` TEXT, `isImageUpdate` INTEGER NOT NULL, `link` TEXT, `title` TEXT, `name` TEXT, `hash` TEXT, `startDate` TEXT, `endDate` TEXT, PRIMARY KEY(`key`))");
        // The unique index on key is part of the validated layout, so removing it here without
        // removing it from the index set below breaks opening.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_homeMainSlider_key` ON `homeMainSlider` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '840526121912b49053a32218aa37eaf1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `homeMainSlider`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = HomeMainSlidesDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(HomeMainSlidesDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is kept and the invalidation tracker initialised on every open, so observers
        // of `homeMainSlider` are notified only after the database has been opened.
        HomeMainSlidesDatabase_Impl.this.mDatabase = _db;
        HomeMainSlidesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = HomeMainSlidesDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(HomeMainSlidesDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step. With version 1 and no migrations supplied to the
        // builder, this path is reached only if the version number changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHomeMainSlider = new HashMap<String, TableInfo.Column>(11);
        // The arguments are the name, the declared type, NOT NULL and the position in the primary
        // key. key is the only column at position 1, matching PRIMARY KEY(`key`).
        _columnsHomeMainSlider.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsHomeMainSlider.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        // url must stay BLOB here to match the CREATE statement. A TEXT declaration in either
        // place alone fails validation.
        _columnsHomeMainSlider.put("url", new TableInfo.Column("url", "BLOB", false, 0, null, 1));
        _columnsHomeMainSlider.put("imgPath", new TableInfo.Column("imgPath", "TEXT", false, 0, null, 1));
        _columnsHomeMainSlider.put("isImageUpdate", new TableInfo.Column("isImageUpdate", "INTEGER", true, 0, null, 1));
        _columnsHomeMainSlider.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsHomeMainSlider.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsHomeMainSlider.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsHomeMainSlider.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
        _columnsHomeMainSlider.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsHomeMainSlider.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeMainSlider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeMainSlider = new HashSet<TableInfo.Index>(1);
        _indicesHomeMainSlider.add(new TableInfo.Index("index_homeMainSlider_key", true, Arrays.asList("key")));
        final TableInfo _infoHomeMainSlider = new TableInfo("homeMainSlider", _columnsHomeMainSlider, _foreignKeysHomeMainSlider, _indicesHomeMainSlider);
        // The actual layout is read from the file and compared as a whole. Columns, types,
        // nullability, key positions and indices all have to match, or the open fails with both
        // layouts listed in the message.
        final TableInfo _existingHomeMainSlider = TableInfo.read(_db, "homeMainSlider");
        if (! _infoHomeMainSlider.equals(_existingHomeMainSlider)) {
          return new RoomOpenHelper.ValidationResult(false, "homeMainSlider(com.tormelio.roastperfect.homemainslidesroomdb.HomeMainSlidesDbModel).\n"
                  + " Expected:\n" + _infoHomeMainSlider + "\n"
                  + " Found:\n" + _existingHomeMainSlider);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "840526121912b49053a32218aa37eaf1", "bc3e8e16cc00b79cea6237b100148e4f");
    final Context _context = config.context;
    // A configuration without a context cannot open a file, so it fails at once with
    // IllegalArgumentException.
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
    // Tracks only `homeMainSlider`, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "homeMainSlider");
  }

  @Override
  public void clearAllTables() {
    // Blocking disk work below, so a call from the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `homeMainSlider`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete has committed, a full WAL checkpoint copies it into the main file, and
      // VACUUM reclaims the freed pages. VACUUM is illegal inside a transaction, so it is skipped
      // when an outer transaction is still active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SliderDao getHomeMainSlidesDao() {
    // The fast path returns the cached DAO without locking. Under the lock the null check is
    // repeated, so two threads racing on first use still end up sharing one SliderDaoImpl.
    if (_homeMainSlidesDao != null) {
      return _homeMainSlidesDao;
    } else {
      synchronized(this) {
        if(_homeMainSlidesDao == null) {
          _homeMainSlidesDao = new SliderDaoImpl(this);
        }
        return _homeMainSlidesDao;
      }
    }
  }
}
