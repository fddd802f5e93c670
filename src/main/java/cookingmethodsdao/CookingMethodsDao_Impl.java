/*
 * Room data access for cookingmethods: insert binds a CookingMethod into a prepared REPLACE
 * statement inside a transaction, and findByKey runs a pooled one-argument query and reads the
 * first row's name.
 */
package cookingmethodsdao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cookingmethod.CookingMethod;

public final class CookingMethodsDao_Impl implements CookingMethodsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CookingMethod> __insertionAdapterOfCookingMethod;

  public CookingMethodsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCookingMethod = new EntityInsertionAdapter<CookingMethod>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a second insert with the same key overwrites the first row instead of
        // failing.
        return "INSERT OR REPLACE INTO `cookingmethods` (`key`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CookingMethod value) {
        stmt.bindLong(1, value.key);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
      }
    };
  }

  @Override
  public void insert(final CookingMethod cookingMethod) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only when setTransactionSuccessful ran; if
    // insert throws, the row is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCookingMethod.insert(cookingMethod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String findByKey(final int key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM cookingmethods WHERE `key` = ?", 1);
    _statement.bindLong(1, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A row whose name is NULL also yields null, so callers cannot tell it from a missing key.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both are freed even when reading throws; release returns the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
