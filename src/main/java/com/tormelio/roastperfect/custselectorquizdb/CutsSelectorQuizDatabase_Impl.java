/*
 * Backs CutsSelectorQuizDatabase with a Room implementation holding one `cutsSelectorQuiz` table
 * of nine columns keyed by an integer. createOpenHelper wraps a RoomOpenHelper delegate in the
 * SQLite helper produced by the configured factory. That delegate creates the schema, validates it
 * after migrations and hooks up invalidation tracking when the file opens. onOpen keeps the
 * connection in mDatabase for the base class. clearAllTables empties the table and compacts the
 * file, and cutsSelectorQuizDao lazily builds a single CutsQuizDaoImpl that callers share.
 */
package com.tormelio.roastperfect.custselectorquizdb;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.quiz.db.CutsQuizDao;
import app.quiz.db.CutsQuizDaoImpl;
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
public final class CutsSelectorQuizDatabase_Impl extends CutsSelectorQuizDatabase {
  /**
   * Assigned only under the lock in cutsSelectorQuizDao(); volatile so the unlocked read there
   * sees an instance completed by another thread.
   */
  public volatile CutsQuizDao _cutsSelectorQuizDao;

  // Builds the open helper that creates and validates the schema
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash string after this callback is the one createAllTables() stores in
    // room_master_table, so the two must always change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates the table, its index and the master table with the identity hash
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // key, sortOrder and isImageUpdate are NOT NULL; url is stored as BLOB and the remaining
        // TEXT columns accept nulls. key is the primary key without AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cutsSelectorQuiz` (`key` INTEGER NOT NULL, `url` BLOB, `hash` TEXT, `sortOrder` INTEGER NOT NULL, `title` TEXT, `isImageUpdate` INTEGER NOT NULL, `description` TEXT, `answers` TEXT, `imagequiz` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cutsSelectorQuiz_key` ON `cutsSelectorQuiz` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one master row at id 42, overwriting the stored hash when the
        // tables are created again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0c48dc9197415246cfdc46420ba5397')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The master table is left in place; createAllTables copes with it through IF NOT EXISTS
        // and its replacing insert.
        _db.execSQL("DROP TABLE IF EXISTS `cutsSelectorQuiz`");
      }

      // The registered callbacks only have to be non-null here
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = CutsSelectorQuizDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CutsSelectorQuizDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Keeps the opened database and starts invalidation tracking
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection and starting tracking both come before the null checks, so a null
        // callback throws only after both are done.
        CutsSelectorQuizDatabase_Impl.this.mDatabase = _db;
        CutsSelectorQuizDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = CutsSelectorQuizDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CutsSelectorQuizDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and strips Room's full-text-search sync triggers from the
        // file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layout with the one found on disk
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // There are nine entries, one per column. true marks NOT NULL and the fourth argument is
        // the primary-key position: key is 1, while sortOrder and isImageUpdate are NOT NULL with
        // 0.
        final HashMap<String, TableInfo.Column> _columnsCutsSelectorQuiz = new HashMap<String, TableInfo.Column>(9);
        _columnsCutsSelectorQuiz.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsCutsSelectorQuiz.put("url", new TableInfo.Column("url", "BLOB", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsCutsSelectorQuiz.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("isImageUpdate", new TableInfo.Column("isImageUpdate", "INTEGER", true, 0, null, 1));
        _columnsCutsSelectorQuiz.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("answers", new TableInfo.Column("answers", "TEXT", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("imagequiz", new TableInfo.Column("imagequiz", "TEXT", false, 0, null, 1));
        // The expected foreign keys are empty, so any foreign key on the table on disk makes the
        // comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCutsSelectorQuiz = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCutsSelectorQuiz = new HashSet<TableInfo.Index>(1);
        // Listed because createAllTables() creates this unique index; leaving it out here makes
        // the comparison fail on every existing file.
        _indicesCutsSelectorQuiz.add(new TableInfo.Index("index_cutsSelectorQuiz_key", true, Arrays.asList("key")));
        final TableInfo _infoCutsSelectorQuiz = new TableInfo("cutsSelectorQuiz", _columnsCutsSelectorQuiz, _foreignKeysCutsSelectorQuiz, _indicesCutsSelectorQuiz);
        // Reads the live layout from the file; a table missing from it yields no columns and fails
        // the equals check below.
        final TableInfo _existingCutsSelectorQuiz = TableInfo.read(_db, "cutsSelectorQuiz");
        if (! _infoCutsSelectorQuiz.equals(_existingCutsSelectorQuiz)) {
          // The failure message names the table and its model class, then prints the expected and
          // found layouts.
          return new RoomOpenHelper.ValidationResult(false, "cutsSelectorQuiz(com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDbModel).\n"
                  + " Expected:\n" + _infoCutsSelectorQuiz + "\n"
                  + " Found:\n" + _existingCutsSelectorQuiz);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d0c48dc9197415246cfdc46420ba5397", "793c10bd274c44140eae93f90130146f");
    final Context _context = config.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // config.name comes from Room.databaseBuilder and is cutsSelectorQuiz.db when built through
    // getDatabase; installing the RoomOpenHelper as callback lets it run creation, opening and
    // migration.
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
    // There are no shadow tables or views, so observers hear only about direct writes to
    // cutsSelectorQuiz.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cutsSelectorQuiz");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the DELETE
    // and VACUUM below can take time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // A throwing delete skips setTransactionSuccessful, so endTransaction in finally rolls it
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cutsSelectorQuiz`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Still runs after a failed delete; a FULL checkpoint moves write-ahead-log content into the
      // main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CutsQuizDao cutsSelectorQuizDao() {
    // This is the unlocked fast path after creation; re-checking inside synchronized stops racing
    // threads from each making a CutsQuizDaoImpl.
    if (_cutsSelectorQuizDao != null) {
      return _cutsSelectorQuizDao;
    } else {
      synchronized(this) {
        if(_cutsSelectorQuizDao == null) {
          _cutsSelectorQuizDao = new CutsQuizDaoImpl(this);
        }
        return _cutsSelectorQuizDao;
      }
    }
  }
}
