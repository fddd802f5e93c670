/*
 * Room data access for cooktimes. insert binds a CookTimeRecord into a REPLACE statement within a
 * transaction; getWeights and findCookTime each acquire a pooled query, bind their arguments, walk
 * the cursor, and always close it and release the statement in finally, even on error.
 */
package cooktimesdao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import cookTime.CookTimeRecord;

public final class CookTimeDaoImpl implements CookTimeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CookTimeRecord> __insertionAdapterOfCookTimeRecord;

  public CookTimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCookTimeRecord = new EntityInsertionAdapter<CookTimeRecord>(__db) {
      @Override
      public String createQuery() {
        // Parameter order must match the column list here; bind fills slots 1 to 5 in that order.
        return "INSERT OR REPLACE INTO `cooktimes` (`key`,`cookTimeInMinutes`,`weightInPounds`,`cutKey`,`degreeOfDoneness`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CookTimeRecord value) {
        stmt.bindLong(1, value.key);
        // Boxed fields go in as SQL NULL when null; key and cutKey are primitives and always bind
        // a number.
        if (value.cookTimeInMinutes == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.cookTimeInMinutes);
        }
        if (value.weightInPounds == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.weightInPounds);
        }
        stmt.bindLong(4, value.cutKey);
        if (value.degreeOfDoneness == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.degreeOfDoneness);
        }
      }
    };
  }

  @Override
  public void insert(final CookTimeRecord cookTime) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCookTimeRecord.insert(cookTime);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Double> getWeights(final long cutKey) {
    // Ascending order, and SQLite sorts NULL weights before any number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT weightInPounds FROM cooktimes WHERE cutKey = ? ORDER BY weightInPounds", 1);
    _statement.bindLong(1, cutKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count up front; a cut with no rows gives an empty list, never null.
      final List<Double> _result = new ArrayList<Double>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Double _item;
        // Null weights are kept as null entries rather than skipped, so the list length always
        // equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getDouble(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CookTimeRecord findCookTime(final Double weight, final Long cutKey, final Integer doneness) {
    // Every condition is SQL equality, so a null argument, bound as NULL, matches no row and the
    // method returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cooktimes WHERE weightInPounds = ? AND cutKey = ? AND degreeOfDoneness = ?", 3);
    if (weight == null) {
      _statement.bindNull(1);
    } else {
      // The weight must equal the stored double exactly: 2.5 finds a row stored as 2.5, while 2.49
      // finds none.
      _statement.bindDouble(1, weight);
    }
    if (cutKey == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, cutKey);
    }
    if (doneness == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, doneness);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before reading; a missing column throws.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCookTimeInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "cookTimeInMinutes");
      final int _cursorIndexOfWeightInPounds = CursorUtil.getColumnIndexOrThrow(_cursor, "weightInPounds");
      final int _cursorIndexOfCutKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cutKey");
      final int _cursorIndexOfDegreeOfDoneness = CursorUtil.getColumnIndexOrThrow(_cursor, "degreeOfDoneness");
      final CookTimeRecord _result;
      // Only the first matching row is read; any further matches for the same weight, cut and
      // doneness are ignored.
      if (_cursor.moveToFirst()) {
        _result = new CookTimeRecord();
        _result.key = _cursor.getLong(_cursorIndexOfKey);
        // isNull is checked first because getDouble and getInt cannot return null; this way the
        // boxed fields keep NULL as null.
        _result.cookTimeInMinutes = _cursor.isNull(_cursorIndexOfCookTimeInMinutes) ? null : _cursor.getDouble(_cursorIndexOfCookTimeInMinutes);
        _result.weightInPounds = _cursor.isNull(_cursorIndexOfWeightInPounds) ? null : _cursor.getDouble(_cursorIndexOfWeightInPounds);
        _result.cutKey = _cursor.getLong(_cursorIndexOfCutKey);
        _result.degreeOfDoneness = _cursor.isNull(_cursorIndexOfDegreeOfDoneness) ? null : _cursor.getInt(_cursorIndexOfDegreeOfDoneness);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
