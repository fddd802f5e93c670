/*
 * Implements SliderDao over Room for the homeMainSlider table. It inserts a slide unless its key
 * is already stored, updates a row's hash, name, title, link and image bytes by key with or
 * without replacing imgPath, counts rows and reads every slide in sortOrder. The two update
 * statements are compiled once and shared, so each call acquires one, binds it, runs it in a
 * transaction and releases it. Each public method first checks that it is not running inside a
 * suspending transaction.
 */
package app.home;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SliderDaoImpl implements SliderDao {
  public final RoomDatabase database;

  /**
   * Its bind() must fill the eleven placeholders in the same order as the column list in
   * createQuery().
   */
  public final EntityInsertionAdapter insertAdapter;

  /**
   * Binds seven values: hash, imgPath, url, name, title and link, then key for the WHERE clause.
   */
  public final SharedSQLiteStatement updateStatement;

  /**
   * Binds six values, the same as updateStatement without imgPath.
   */
  public final SharedSQLiteStatement updateStatementNoImage;

  public SliderDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `homeMainSlider` (`key`,`sortOrder`,`url`,`imgPath`,`isImageUpdate`,`link`,`title`,`name`,`hash`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object object) {
        Slide entity = (Slide) object;
        // Indexes follow the column list: key 1, sortOrder 2, url 3, imgPath 4 and isImageUpdate
        // 5, then link through endDate at 6 to 11.
        statement.bindLong(1, entity.key);
        statement.bindLong(2, entity.sortOrder);
        // Each nullable field is bound as SQL NULL when absent, so that column is written as NULL.
        if (entity.url == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, entity.url);
        }
        if (entity.imgPath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.imgPath);
        }
        // the boolean column is stored as 0/1
        final int _tmp;
        _tmp = entity.imageUpdate ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.link == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.link);
        }
        if (entity.title == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.title);
        }
        if (entity.name == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.name);
        }
        if (entity.hash == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.hash);
        }
        if (entity.startDate == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.startDate);
        }
        if (entity.endDate == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.endDate);
        }
      }
    };
    new AtomicBoolean(false);
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The placeholders run hash, imgPath, url, name, title, link, key, which differs from the
        // method's parameter order; binding follows this SQL order.
        final String _query = "UPDATE homeMainSlider SET hash =(?), imgPath = (?)" + " ,url =(?), name =(?), title =(?), link =(?) WHERE `key`=?";
        return _query;
      }
    };
    this.updateStatementNoImage = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE homeMainSlider SET hash =(?), url =(?), name =(?), title =(?), link =(?) WHERE `key`=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }

  /**
   * Overwrites six columns of the row with this key; a key with no row changes nothing and adds no
   * row. Because key comes second among the parameters but last in the SQL, it binds at index 7.
   */
  @Override
  public void updateByKey(String hash, long key, String filePath, byte[] iconDrawable, String name,
      String title, String link) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which must go back through release() in the finally
    // block so the next call can reuse it.
    final SupportSQLiteStatement stmt = updateStatement.acquire();
    int _argIndex = 1;
    if (hash == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (filePath == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 3;
    if (iconDrawable == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindBlob(_argIndex, iconDrawable);
    }
    _argIndex = 4;
    if (name == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, name);
    }
    _argIndex = 5;
    if (title == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, title);
    }
    _argIndex = 6;
    if (link == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, link);
    }
    _argIndex = 7;
    stmt.bindLong(_argIndex, key);
    // The update runs between beginTransaction() and endTransaction(). endTransaction() sits in
    // finally so it runs even if the update throws, and setTransactionSuccessful() is reached only
    // when it returns.
    database.beginTransaction();
    try {
      // The count of changed rows it returns is discarded.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatement.release(stmt);
    }
  }

  /**
   * Same as updateByKey, but the stored imgPath is kept: six parameters, key last.
   */
  @Override
  public void updateByKeyNoImage(String hash, long key, byte[] iconDrawable, String name,
      String title, String link) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = updateStatementNoImage.acquire();
    int _argIndex = 1;
    if (hash == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (iconDrawable == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindBlob(_argIndex, iconDrawable);
    }
    _argIndex = 3;
    if (name == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (title == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, title);
    }
    _argIndex = 5;
    if (link == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, link);
    }
    _argIndex = 6;
    // Key takes index 6 here because this statement has one placeholder fewer than
    // updateStatement.
    stmt.bindLong(_argIndex, key);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatementNoImage.release(stmt);
    }
  }

  /**
   * Adds the slide unless a row with its key exists; the stored row is then kept.
   */
  @Override
  public void insert(Slide slide) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    // The insert runs inside this transaction, so a failure rolls it back and leaves the table
    // unchanged.
    try {
      insertAdapter.insert(slide);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long getHomeMainSlidesCount() {
    // COUNT(*) yields one row even for an empty table, giving 0; the else branch covers a cursor
    // with no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM homeMainSlider", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking if
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every slide, in sortOrder.
   */
  @Override
  public List<Slide> getHomeMainSlides() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM homeMainSlider ORDER BY sortOrder", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and a missing column throws
      // before any row is read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfImageUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      // An empty table gives an empty list, never null.
      final List<Slide> _result = new ArrayList<Slide>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The constructor takes sortOrder before key, the reverse of the column order, so these
        // arguments follow the constructor, not the columns.
        final Slide _item = new Slide(_cursor.getLong(_cursorIndexOfSortOrder), _cursor.getLong(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfImgPath), _cursor.getBlob(_cursorIndexOfUrl),
            _cursor.getString(_cursorIndexOfLink), _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfHash),
            _cursor.getString(_cursorIndexOfStartDate), _cursor.getString(_cursorIndexOfEndDate));
        // imageUpdate is not a constructor argument, and any non-zero stored value reads as true,
        // matching the 0/1 that insert writes.
        _item.imageUpdate = _cursor.getInt(_cursorIndexOfImageUpdate) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
