/*
 * Implements HomeRecipeSlidesDao on a RoomDatabase. insert writes one Category through a prepared
 * INSERT OR REPLACE in its own transaction. getHomeRecipeSlidesCount runs COUNT(*), and
 * getHomeRecipeSlides maps one row back into a new Category. featuredRecipeKeys is converted on
 * the way in and out, while categoryKeysJson is stored and returned unchanged.
 */
package com.tormelio.roastperfect.homerecipeslidersdb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import activitybase.GsonHelper;
import category.Category;

/**
 * The featured recipe keys are stored as JSON text through GsonHelper.
 */
public final class HomeRecipeSlidesDao_Impl implements HomeRecipeSlidesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  public HomeRecipeSlidesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind() fills positions 1 to 4 in the order of the column list in createQuery(), so the two
    // change together.
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `homeRecipeSlider` (`key`,`title`,`featuredRecipeKeys`,`categoryKeysJson`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // key is the primary key. Inserting a Category whose key is already stored replaces that
        // row instead of adding a second one.
        stmt.bindLong(1, value.key);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        // A null result from the converter is stored as SQL NULL in featuredRecipeKeys.
        final String _tmp = GsonHelper.toJsonString(value.featuredRecipeKeys);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.categoryKeysJson == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.categoryKeysJson);
        }
      }
    };
  }

  @Override
  public void insert(final Category homeRecipeSlide) {
    __db.assertNotSuspendingTransaction();
    // The write runs in a transaction. A failing bind or constraint ends it without
    // setTransactionSuccessful, so nothing is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(homeRecipeSlide);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long getHomeRecipeSlidesCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM homeRecipeSlider", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always yields one row, with 0 for an empty table. The else branch only guards
      // against an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Category getHomeRecipeSlides() {
    // LIMIT 1 has no ORDER BY, so when several rows are stored, SQL doesn't fix which one is
    // returned. An empty table gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM homeRecipeSlider LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFeaturedRecipeKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredRecipeKeys");
      final int _cursorIndexOfCategoryKeysJson = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryKeysJson");
      final Category _result;
      if (_cursor.moveToFirst()) {
        _result = new Category();
        _result.key = _cursor.getLong(_cursorIndexOfKey);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        // A NULL column reaches the converter as null, because Cursor.getString returns null for
        // NULL.
        _result.featuredRecipeKeys = GsonHelper.fromJsonStringList(_cursor.getString(_cursorIndexOfFeaturedRecipeKeys));
        _result.categoryKeysJson = _cursor.getString(_cursorIndexOfCategoryKeysJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup happens even when mapping throws, and the pooled statement is released exactly
      // once.
      _cursor.close();
      _statement.release();
    }
  }
}
