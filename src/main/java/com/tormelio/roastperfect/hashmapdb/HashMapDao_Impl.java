/*
 * Implements HashMapDao on a RoomDatabase. insertAll pushes each HashMapRow through one prepared
 * INSERT OR REPLACE statement inside a single transaction. findByName runs a parameterised SELECT
 * and maps at most one cursor row back into a new HashMapRow. Both methods work through the same
 * __db, which must be a database whose schema holds the `hashmap` table.
 */
package com.tormelio.roastperfect.hashmapdb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import hashmap.HashMapRow;

public final class HashMapDao_Impl implements HashMapDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HashMapRow> __insertionAdapterOfHashMapRow;

  public HashMapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind() fills positions 1 to 3 in the order of the column list in createQuery(), so the two
    // must change together.
    this.__insertionAdapterOfHashMapRow = new EntityInsertionAdapter<HashMapRow>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hashmap` (`name`,`hash`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HashMapRow value) {
        // name is the NOT NULL primary key, so a null name makes the insert fail with a constraint
        // error even under OR REPLACE.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        stmt.bindLong(2, value.hash);
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
      }
    };
  }

  @Override
  public void insertAll(final List<HashMapRow> rows) {
    __db.assertNotSuspendingTransaction();
    // All rows go in under one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and none of the batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHashMapRow.insert(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HashMapRow findByName(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hashmap WHERE name = ?", 1);
    // In SQL `name = NULL` matches no row, so a null name always returns null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final HashMapRow _result;
      // name is the primary key, so at most one row can match. An empty cursor gives null.
      if (_cursor.moveToFirst()) {
        _result = new HashMapRow(_cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfHash),
            _cursor.getString(_cursorIndexOfUrl));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
