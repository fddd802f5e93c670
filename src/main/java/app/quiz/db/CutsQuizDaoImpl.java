package app.quiz.db;

import android.database.Cursor;

import f3.d;

import java.util.concurrent.atomic.AtomicBoolean;

import t0.g_2;
import t0.i_2;
import t0.l_2;

import x0.f_2;

/**
 * Binds CutsSelectorQuiz fields to the cutsSelectorQuiz table. Every bind index must match the
 * position of its placeholder in the SQL text.
 */
public final class CutsQuizDaoImpl implements CutsQuizDao {
  public final g_2 __db;

  public final t0.b_2 __insertAdapterOfCutsSelectorQuiz;

  public final l_2 __updateAdapterOfCutsSelectorQuiz;

  public final l_2 __updateAdapterOfCutsSelectorQuiz_1;

  public CutsQuizDaoImpl(g_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfCutsSelectorQuiz = new t0.b_2(__db) {
      @Override
      public String c() {
        // With OR IGNORE, inserting a key that already exists leaves the stored row unchanged
        // instead of replacing it or failing.
        return "INSERT OR IGNORE INTO `cutsSelectorQuiz` (`key`,`url`,`hash`,`sortOrder`,`title`,`isImageUpdate`,`description`,`answers`,`imagequiz`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(f_2 statement, Object value) {
        final CutsSelectorQuiz entity = (CutsSelectorQuiz) value;
        statement.j.bindLong(1, entity.key);
        if (entity.url == null) {
          statement.j.bindNull(2);
        } else {
          statement.j.bindBlob(2, entity.url);
        }
        if (entity.hash == null) {
          statement.j.bindNull(3);
        } else {
          statement.j.bindString(3, entity.hash);
        }
        statement.j.bindLong(4, entity.sortOrder);
        if (entity.title == null) {
          statement.j.bindNull(5);
        } else {
          statement.j.bindString(5, entity.title);
        }
        // The boolean is stored as 1 or 0. findByKey reads any non-zero value back as true.
        final int _tmp = entity.isImageUpdate ? 1 : 0;
        statement.j.bindLong(6, _tmp);
        if (entity.description == null) {
          statement.j.bindNull(7);
        } else {
          statement.j.bindString(7, entity.description);
        }
        if (entity.answers == null) {
          statement.j.bindNull(8);
        } else {
          statement.j.bindString(8, entity.answers);
        }
        if (entity.imagequiz == null) {
          statement.j.bindNull(9);
        } else {
          statement.j.bindString(9, entity.imagequiz);
        }
      }
    };
    new AtomicBoolean(false);
    this.__updateAdapterOfCutsSelectorQuiz = new l_2(__db) {
      @Override
      public String c() {
        // Placeholders 1 to 7 follow the SET order, so imagequiz is 2 and url is 3. The key is the
        // last placeholder, 8. isImageUpdate is never written here.
        final String _query = "UPDATE cutsSelectorQuiz SET hash =(?), imagequiz =(?), url =(?), title =(?), description =(?), sortOrder =(?), answers =(?) WHERE `key`=?";
        return _query;
      }
    };
    this.__updateAdapterOfCutsSelectorQuiz_1 = new l_2(__db) {
      @Override
      public String c() {
        // Same statement without imagequiz, so there are only six SET values and the key moves to
        // placeholder 7.
        final String _query = "UPDATE cutsSelectorQuiz SET hash =(?), url =(?), title =(?), description =(?), sortOrder =(?), answers =(?) WHERE `key`=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }

  public CutsSelectorQuiz findByKey(final long key) {
    // Only the first matching row is read. With no row the method returns null.
    final String _sql = "SELECT * FROM  cutsSelectorQuiz where `key` IN (?)";
    final i_2 _stmt = i_2.l(_sql, 1);
    int _argIndex = 1;
    _stmt.n(_argIndex, key);
    __db.b();
    final Cursor _cursor = v0.b_2.b(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfKey = d.j(_cursor, "key");
      final int _cursorIndexOfUrl = d.j(_cursor, "url");
      final int _cursorIndexOfHash = d.j(_cursor, "hash");
      final int _cursorIndexOfSortOrder = d.j(_cursor, "sortOrder");
      final int _cursorIndexOfTitle = d.j(_cursor, "title");
      final int _cursorIndexOfIsImageUpdate = d.j(_cursor, "isImageUpdate");
      final int _cursorIndexOfDescription = d.j(_cursor, "description");
      final int _cursorIndexOfAnswers = d.j(_cursor, "answers");
      final int _cursorIndexOfImagequiz = d.j(_cursor, "imagequiz");
      final CutsSelectorQuiz _result;
      if (_cursor.moveToFirst()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final byte[] _tmpUrl;
        _tmpUrl = _cursor.getBlob(_cursorIndexOfUrl);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpAnswers;
        _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
        final String _tmpImagequiz;
        _tmpImagequiz = _cursor.getString(_cursorIndexOfImagequiz);
        // The constructor takes url and imagequiz before hash, unlike the column order, and has no
        // isImageUpdate argument, so that flag is set right after.
        _result = new CutsSelectorQuiz(_tmpKey,_tmpUrl,_tmpImagequiz,_tmpHash,_tmpSortOrder,_tmpTitle,_tmpDescription,_tmpAnswers);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsImageUpdate);
        _result.isImageUpdate = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a read throws, so the cursor is not left open.
      _cursor.close();
      _stmt.q();
    }
  }

  /**
   * Overwrites every column except key and isImageUpdate in the row with the given key. Null
   * arguments store NULL, and a key with no row changes nothing.
   */
  public void updateQuiz(final String hash, final long key, final String imagequiz, final byte[] url,
      final String title, final String description, final long sortOrder, final String answers) {
    __db.b();
    final f_2 _stmt = __updateAdapterOfCutsSelectorQuiz.a();
    int _argIndex = 1;
    if (hash == null) {
      _stmt.j.bindNull(_argIndex);
    } else {
      _stmt.j.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (imagequiz == null) {
      _stmt.j.bindNull(_argIndex);
    } else {
      _stmt.j.bindString(_argIndex, imagequiz);
    }
    _argIndex = 3;
    if (url == null) {
      _stmt.j.bindNull(_argIndex);
    } else {
      _stmt.j.bindBlob(_argIndex, url);
    }
    _argIndex = 4;
    if (title == null) {
      _stmt.j.bindNull(_argIndex);
    } else {
      _stmt.j.bindString(_argIndex, title);
    }
    _argIndex = 5;
    if (description == null) {
      _stmt.j.bindNull(_argIndex);
    } else {
      _stmt.j.bindString(_argIndex, description);
    }
    _argIndex = 6;
    _stmt.j.bindLong(_argIndex, sortOrder);
    _argIndex = 7;
    if (answers == null) {
      _stmt.j.bindNull(_argIndex);
    } else {
      _stmt.j.bindString(_argIndex, answers);
    }
    _argIndex = 8;
    _stmt.j.bindLong(_argIndex, key);
    __db.c();
    try {
      _stmt.d();
      __db.k();
    } finally {
      __db.f();
      // the shared statement becomes free for reuse
      final l_2 _adapter = __updateAdapterOfCutsSelectorQuiz;
      if (_stmt == _adapter.c) {
        _adapter.a.set(false);
      }
    }
  }
}
