/*
 * Concrete HashMapDataBase that ties Room to SQLite for the single `hashmap` table.
 * createOpenHelper gives RoomOpenHelper a delegate. RoomOpenHelper calls createAllTables on a new
 * file and onValidateSchema on an existing one, then calls onOpen, which stores the SQLite handle
 * and starts the invalidation tracker. clearAllTables empties the table and compacts the file.
 * getHashMapDao creates, on first use, the one HashMapDao_Impl that all callers share.
 */
package com.tormelio.roastperfect.hashmapdb;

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
public final class HashMapDataBase_Impl extends HashMapDataBase {
  /**
   * Written only under the lock in getHashMapDao. volatile lets the unlocked first check see a
   * fully built DAO.
   */
  public volatile HashMapDao _hashMapDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) sets schema version 1. The first hash string after the delegate must equal the
    // value written into room_master_table in createAllTables, because RoomOpenHelper checks the
    // stored value on open and rejects a file that doesn't match.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hashmap` (`name` TEXT NOT NULL, `hash` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`name`))");
        // The unique index must also be listed in the index set built in onValidateSchema, because
        // validation compares indices as well as columns.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hashmap_name` ON `hashmap` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a1a8e670b814cdc70c74e299dccc07b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `hashmap`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = HashMapDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(HashMapDataBase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored and the invalidation tracker set up here, so change
        // notifications for `hashmap` work only after the first open.
        HashMapDataBase_Impl.this.mDatabase = _db;
        HashMapDataBase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = HashMapDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(HashMapDataBase_Impl.this.mCallbacks.get(_i));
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

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHashmap = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are the name, the declared type, the NOT NULL flag and the position
        // in the primary key. name is position 1 and the other columns 0, matching PRIMARY
        // KEY(`name`).
        _columnsHashmap.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsHashmap.put("hash", new TableInfo.Column("hash", "INTEGER", true, 0, null, 1));
        _columnsHashmap.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHashmap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHashmap = new HashSet<TableInfo.Index>(1);
        _indicesHashmap.add(new TableInfo.Index("index_hashmap_name", true, Arrays.asList("name")));
        final TableInfo _infoHashmap = new TableInfo("hashmap", _columnsHashmap, _foreignKeysHashmap, _indicesHashmap);
        // TableInfo.read takes the real layout from the file. Any difference in columns, types,
        // nullability, keys or indices fails the equals check, and the open is rejected with both
        // layouts in the message.
        final TableInfo _existingHashmap = TableInfo.read(_db, "hashmap");
        if (! _infoHashmap.equals(_existingHashmap)) {
          return new RoomOpenHelper.ValidationResult(false, "hashmap(com.tormelio.roastperfect.hashmapdb.HashMapDbModel).\n"
                  + " Expected:\n" + _infoHashmap + "\n"
                  + " Found:\n" + _existingHashmap);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8a1a8e670b814cdc70c74e299dccc07b", "4e3a1d0f0d3ed9ed01ab52145cc52d29");
    final Context _context = config.context;
    // The SQLite helper needs a context to locate the file, so a configuration without one fails
    // here before any file is touched.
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
    // Only `hashmap` is observed. There are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "hashmap");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and VACUUM below do blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `hashmap`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the committed delete into the
      // main file, and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it is
      // skipped while the caller still has one open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HashMapDao getHashMapDao() {
    // Double-checked creation. The unlocked check avoids the lock once the DAO exists. The second
    // check inside the lock stops two threads that both saw null from building two instances.
    if (_hashMapDao != null) {
      return _hashMapDao;
    } else {
      synchronized(this) {
        if(_hashMapDao == null) {
          _hashMapDao = new HashMapDao_Impl(this);
        }
        return _hashMapDao;
      }
    }
  }
}
