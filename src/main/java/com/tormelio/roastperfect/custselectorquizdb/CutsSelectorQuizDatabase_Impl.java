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
import t0.e_2;
import t0.g_2;
import t0.h_2;

/**
 * Every change to the SQL in a() must be mirrored in the expected layout built in f(), or opening
 * an existing file fails validation.
 */
public final class CutsSelectorQuizDatabase_Impl extends CutsSelectorQuizDatabase {
  public volatile CutsQuizDao _cutsSelectorQuizDao;

  // Builds the open helper that creates and validates the schema
  @Override
  public w0.c_2 e(t0.a_2 config) {
    // The first hash string after this callback is the one a() stores in room_master_table, so the
    // two must always change together.
    final h_2 _openCallback = new h_2(config, new h_2.a_2(1) {
      // Creates the table, its index and the master table with the identity hash
      @Override
      public void a(w0.b_2 _db) {
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `cutsSelectorQuiz` (`key` INTEGER NOT NULL, `url` BLOB, `hash` TEXT, `sortOrder` INTEGER NOT NULL, `title` TEXT, `isImageUpdate` INTEGER NOT NULL, `description` TEXT, `answers` TEXT, `imagequiz` TEXT, PRIMARY KEY(`key`))");
        ((x0.a_2) _db).j.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cutsSelectorQuiz_key` ON `cutsSelectorQuiz` (`key`)");
        ((x0.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((x0.a_2) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0c48dc9197415246cfdc46420ba5397')");
      }

      // The registered callbacks only have to be non-null here
      @Override
      public void b(w0.b_2 _db) {
        final List<g_2.b_2> _callbacks = CutsSelectorQuizDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CutsSelectorQuizDatabase_Impl.this.h.get(_i));
          }
        }
      }

      // Keeps the opened database and starts invalidation tracking
      @Override
      public void c(w0.b_2 _db) {
        CutsSelectorQuizDatabase_Impl.this.a = _db;
        CutsSelectorQuizDatabase_Impl.this.h(_db);
        final List<g_2.b_2> _callbacks = CutsSelectorQuizDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CutsSelectorQuizDatabase_Impl.this.h.get(_i));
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
        final HashMap<String, v0.c_2.a_2> _columnsCutsSelectorQuiz = new HashMap<String, v0.c_2.a_2>(9);
        // key is the only primary-key column, at position 1. key, sortOrder and isImageUpdate are
        // the NOT NULL columns, with true flags; all others may be null.
        _columnsCutsSelectorQuiz.put("key", new v0.c_2.a_2("key", "INTEGER", true, 1, null, 1));
        // The expected type must match the declared BLOB exactly, even though the other text-like
        // columns are TEXT.
        _columnsCutsSelectorQuiz.put("url", new v0.c_2.a_2("url", "BLOB", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("hash", new v0.c_2.a_2("hash", "TEXT", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("sortOrder", new v0.c_2.a_2("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsCutsSelectorQuiz.put("title", new v0.c_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("isImageUpdate", new v0.c_2.a_2("isImageUpdate", "INTEGER", true, 0, null, 1));
        _columnsCutsSelectorQuiz.put("description", new v0.c_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("answers", new v0.c_2.a_2("answers", "TEXT", false, 0, null, 1));
        _columnsCutsSelectorQuiz.put("imagequiz", new v0.c_2.a_2("imagequiz", "TEXT", false, 0, null, 1));
        final HashSet<v0.c_2.b_2> _foreignKeysCutsSelectorQuiz = new HashSet<v0.c_2.b_2>(0);
        final HashSet<v0.c_2.d> _indicesCutsSelectorQuiz = new HashSet<v0.c_2.d>(1);
        // Listed because a() creates this unique index; leaving it out here makes the comparison
        // fail on every existing file.
        _indicesCutsSelectorQuiz.add(new v0.c_2.d("index_cutsSelectorQuiz_key", true, Arrays.asList("key")));
        final v0.c_2 _infoCutsSelectorQuiz = new v0.c_2("cutsSelectorQuiz", _columnsCutsSelectorQuiz, _foreignKeysCutsSelectorQuiz, _indicesCutsSelectorQuiz);
        final v0.c_2 _existingCutsSelectorQuiz = v0.c_2.a(_db, "cutsSelectorQuiz");
        // A mismatch is not repaired here: it is reported as invalid, with both layouts in the
        // message.
        if (! _infoCutsSelectorQuiz.equals(_existingCutsSelectorQuiz)) {
          return new h_2.b_2(false, "cutsSelectorQuiz(com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDbModel).\n"
                  + " Expected:\n" + _infoCutsSelectorQuiz + "\n"
                  + " Found:\n" + _existingCutsSelectorQuiz);
        }
        return new h_2.b_2(true, null);
      }
    }, "d0c48dc9197415246cfdc46420ba5397", "793c10bd274c44140eae93f90130146f");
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
    // Only cutsSelectorQuiz is tracked; there are no shadow tables or views, so both maps stay
    // empty.
    return new e_2(this, _shadowTablesMap, _viewTables, "cutsSelectorQuiz");
  }

  @Override
  public CutsQuizDao cutsSelectorQuizDao() {
    // The volatile field lets later calls skip the lock, and the recheck inside it stops two
    // threads from each building a DAO.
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
