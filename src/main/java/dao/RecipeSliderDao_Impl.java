/*
 * Room data access for recipeSlider, mapping RoastResult to columns: insert runs a REPLACE inside
 * a transaction, and getAll reads every row back into a new RoastResult, turning the JSON text
 * columns back into lists.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import activitybase.GsonHelper;
import slider.RoastResult;

/**
 * The key lists are stored as JSON text through GsonHelper.
 */
public final class RecipeSliderDao_Impl implements RecipeSliderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoastResult> __insertionAdapterOfRoastResult;

  public RecipeSliderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoastResult = new EntityInsertionAdapter<RoastResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recipeSlider` (`key`,`sortOrder`,`title`,`isLargeSlider`,`featuredRecipeKeys`,`categoryKeys`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoastResult value) {
        stmt.bindLong(1, value.key);
        // The field rank is stored in the sortOrder column, and recipeKeys below in
        // featuredRecipeKeys; both sides must keep the same pairing.
        stmt.bindLong(2, value.rank);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        // SQLite has no boolean column, so largeSlider is stored as 1 or 0 and read back as true
        // for any nonzero value.
        stmt.bindLong(4, value.largeSlider ? 1 : 0);
        final String _tmp = GsonHelper.toJsonString(value.recipeKeys);
        // When GsonHelper gives null for a list, the column holds NULL rather than text.
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = GsonHelper.toJsonString(value.categoryKeys);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
      }
    };
  }

  @Override
  public void insert(final RoastResult recipeSlider) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // endTransaction in finally commits only after setTransactionSuccessful, so a failed insert
      // leaves the table unchanged.
      __insertionAdapterOfRoastResult.insert(recipeSlider);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RoastResult> getAll() {
    // No ORDER BY, so rows arrive in SQLite's order, not by sortOrder; callers must sort if they
    // need that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recipeSlider", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsLargeSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "isLargeSlider");
      final int _cursorIndexOfFeaturedRecipeKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredRecipeKeys");
      final int _cursorIndexOfCategoryKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryKeys");
      // An empty table gives an empty list.
      final List<RoastResult> _result = new ArrayList<RoastResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Constructor arguments follow the column order key, sortOrder, title, isLargeSlider,
        // featuredRecipeKeys, categoryKeys; the two key lists are parsed from JSON for each row.
        final RoastResult _item = new RoastResult(_cursor.getLong(_cursorIndexOfKey),
            _cursor.getLong(_cursorIndexOfSortOrder), _cursor.getString(_cursorIndexOfTitle),
            _cursor.getInt(_cursorIndexOfIsLargeSlider) != 0,
            GsonHelper.fromJsonStringList(_cursor.getString(_cursorIndexOfFeaturedRecipeKeys)),
            GsonHelper.fromJsonStringList(_cursor.getString(_cursorIndexOfCategoryKeys)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
