/*
 * Stores and reads quiz rows in the cutsSelectorQuiz table of a Room database. Inserts bind all
 * nine columns of a CutsSelectorQuiz and skip a row whose key already exists, so changing a stored
 * row needs one of the two UPDATE statements, each compiled once and shared between calls.
 * findByKey reads at most one row back into an object. Each write first checks that it is not
 * inside a suspending transaction, then runs in its own transaction.
 */
package app.quiz.db;

import android.database.Cursor;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CutsQuizDaoImpl implements CutsQuizDao {
  public final RoomDatabase __db;

  /**
   * Binds in the column order of the INSERT list; the placeholder indices in bind must stay in
   * step with that list.
   */
  public final EntityInsertionAdapter __insertAdapterOfCutsSelectorQuiz;

  public final SharedSQLiteStatement __preparedStmtOfUpdateQuiz;

  public final SharedSQLiteStatement __preparedStmtOfUpdateQuizNoImage;

  public CutsQuizDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCutsSelectorQuiz = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a constraint conflict skip the row without an error, so insert cannot
        // tell its caller whether anything was written.
        return "INSERT OR IGNORE INTO `cutsSelectorQuiz` (`key`,`url`,`hash`,`sortOrder`,`title`,`isImageUpdate`,`description`,`answers`,`imagequiz`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        final CutsSelectorQuiz entity = (CutsSelectorQuiz) value;
        statement.bindLong(1, entity.key);
        if (entity.url == null) {
          statement.bindNull(2);
        } else {
          // url is a byte array, so it is stored as a BLOB while the other text fields bind as
          // strings.
          statement.bindBlob(2, entity.url);
        }
        if (entity.hash == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.hash);
        }
        statement.bindLong(4, entity.sortOrder);
        if (entity.title == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.title);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; findByKey reads any
        // non-zero value back as true.
        final int _tmp = entity.isImageUpdate ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.description == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.description);
        }
        if (entity.answers == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.answers);
        }
        if (entity.imagequiz == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.imagequiz);
        }
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfUpdateQuiz = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets every column except isImageUpdate and key, so an update leaves the stored flag as
        // it was.
        final String _query = "UPDATE cutsSelectorQuiz SET hash =(?), imagequiz =(?), url =(?), title =(?), description =(?), sortOrder =(?), answers =(?) WHERE `key`=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQuizNoImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE cutsSelectorQuiz SET hash =(?), url =(?), title =(?), description =(?), sortOrder =(?), answers =(?) WHERE `key`=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public CutsSelectorQuiz findByKey(final long key) {
    // The key is bound as the only element of the IN list, so this matches rows whose key equals
    // it.
    final String _sql = "SELECT * FROM  cutsSelectorQuiz where `key` IN (?)";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, key);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the finally block closes the cursor and releases the pooled
    // query even if reading fails.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looking up indices by name makes the read independent of the SELECT * column order, and it
      // throws if a column is missing.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsImageUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
      final int _cursorIndexOfImagequiz = CursorUtil.getColumnIndexOrThrow(_cursor, "imagequiz");
      final CutsSelectorQuiz _result;
      // Only the first row is read; with no match the result is null.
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
        // The constructor takes imagequiz third, unlike the column order, and does not take
        // isImageUpdate, so that flag is assigned afterwards from the int column.
        _result = new CutsSelectorQuiz(_tmpKey,_tmpUrl,_tmpImagequiz,_tmpHash,_tmpSortOrder,_tmpTitle,_tmpDescription,_tmpAnswers);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsImageUpdate);
        _result.isImageUpdate = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  @Override
  public void updateQuiz(final String hash, final long key, final String imagequiz, final byte[] url,
      final String title, final String description, final long sortOrder, final String answers) {
    __db.assertNotSuspendingTransaction();
    // Every acquire is paired with the release in finally; until then this call holds the shared
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuiz.acquire();
    // Placeholders follow the SET order of the UPDATE text, not the parameter order: hash 1,
    // imagequiz 2, url 3, title 4, description 5, sortOrder 6, answers 7, key 8.
    int _argIndex = 1;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (imagequiz == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imagequiz);
    }
    _argIndex = 3;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, url);
    }
    _argIndex = 4;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 5;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, sortOrder);
    _argIndex = 7;
    if (answers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, answers);
    }
    _argIndex = 8;
    _stmt.bindLong(_argIndex, key);
    __db.beginTransaction();
    try {
      // Affects zero rows when no row has this key; no row is created.
      _stmt.executeUpdateDelete();
      // Without this call the endTransaction in finally rolls the change back, which is what
      // happens when the update throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // the shared statement becomes free for reuse
      __preparedStmtOfUpdateQuiz.release(_stmt);
    }
  }

  /**
   * Same as updateQuiz, but the stored imagequiz is kept: six SET values, key at placeholder 7.
   */
  @Override
  public void updateQuizNoImage(final String hash, final long key, final byte[] url,
      final String title, final String description, final long sortOrder, final String answers) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuizNoImage.acquire();
    // Here url binds at 2, right after hash, and answers at 6; mixing up this order with
    // updateQuiz's would put values in the wrong columns.
    int _argIndex = 1;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, url);
    }
    _argIndex = 3;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 4;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, sortOrder);
    _argIndex = 6;
    if (answers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, answers);
    }
    _argIndex = 7;
    _stmt.bindLong(_argIndex, key);
    __db.beginTransaction();
    try {
      // As in updateQuiz, a key with no row updates nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQuizNoImage.release(_stmt);
    }
  }

  /**
   * Adds the quiz row unless a row with its key exists; the stored row is then kept.
   */
  @Override
  public void insert(final CutsSelectorQuiz quiz) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds this one entity into the INSERT OR IGNORE statement and runs it inside
      // the surrounding transaction.
      __insertAdapterOfCutsSelectorQuiz.insert(quiz);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
