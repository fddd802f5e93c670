/*
 * Runs the held Room query on the DAO's database and maps each result row to a Recipe. The rows
 * come back as a List that call returns as a plain Object because the Callable is raw, so callers
 * must cast it. One statement is kept for the object's whole life and reused by every call until
 * finalize gives it up. Each call resolves column positions by name, reads and converts the fields
 * of every row, builds the Recipe, sets its image flag and then appends it.
 */
package app.recipe;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import converters.DateConverters;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Turns every row of the result into a Recipe, keeping cursor order. Each call builds a fresh
 * list.
 */
public class NameCutKeyCostRankAscCallable implements Callable {
  /**
   * Only its database field is read, afresh at the start of each call, so queries always go to the
   * database the DAO holds at that moment.
   */
  public final RecipeRoastDao dao;

  public final RoomSQLiteQuery statement;

  /**
   * Keeps both references as given without checks and runs no query, so a null surfaces only when
   * call or finalize dereferences it.
   */
  public NameCutKeyCostRankAscCallable(RecipeRoastDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  /**
   * Runs only when the garbage collector reclaims this object, so the call below happens at no
   * fixed time, and possibly never.
   */
  @Override
  public void finalize() {
    statement.release();
  }

  /**
   * The cursor is closed in finally, even if a read or the Recipe constructor throws. No rows give
   * an empty list, never null.
   */
  @Override
  public Object call() {
    // Passing false keeps DBUtil from copying the rows and leaves the cursor it gets, and the null
    // means there is no cancellation signal, so this query cannot be stopped from here.
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      // Lookups go by column name, so these strings must track the table's names, including the
      // lower-case "imagerecipe".
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      // A name missing from the result makes getColumnIndexOrThrow throw IllegalArgumentException
      // before any row is read; the finally block still closes the cursor.
      final int _cursorIndexOfPeopleServedMin = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMin");
      final int _cursorIndexOfPeopleServedMax = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMax");
      final int _cursorIndexOfDurationRank = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRank");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPrepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prepTime");
      final int _cursorIndexOfCookTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cookTime");
      final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
      final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
      final int _cursorIndexOfImageRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "imagerecipe");
      final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
      final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteUrl");
      final int _cursorIndexOfRecommendedCutKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedCutKey");
      final int _cursorIndexOfCostRank = CursorUtil.getColumnIndexOrThrow(_cursor, "costRank");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCategoryKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryKeys");
      final int _cursorIndexOfCookingMethodKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingMethodKeys");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfIsImageUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
      // The row count becomes the initial capacity: 4 rows give an ArrayList sized 4 that never
      // regrows while the 4 Recipes are added.
      final List<Recipe> _result = new ArrayList<Recipe>(_cursor.getCount());
      // Rows are visited once each, in whatever order the statement returns; this loop does no
      // sorting or filtering.
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // getLong yields 0 for NULL, so these primitive values cannot tell a missing entry from a
        // stored 0.
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpPeopleServedMin;
        _tmpPeopleServedMin = _cursor.getLong(_cursorIndexOfPeopleServedMin);
        final long _tmpPeopleServedMax;
        _tmpPeopleServedMax = _cursor.getLong(_cursorIndexOfPeopleServedMax);
        final long _tmpDurationRank;
        _tmpDurationRank = _cursor.getLong(_cursorIndexOfDurationRank);
        final String _tmpName;
        // A NULL text column comes back as null from getString, so these Strings may reach Recipe
        // as null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        final String _tmpPrepTime;
        _tmpPrepTime = _cursor.getString(_cursorIndexOfPrepTime);
        final String _tmpCookTime;
        _tmpCookTime = _cursor.getString(_cursorIndexOfCookTime);
        final String _tmpIngredients;
        _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
        final String _tmpInstructions;
        _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
        final String _tmpImageRecipe;
        _tmpImageRecipe = _cursor.getString(_cursorIndexOfImageRecipe);
        final Date _tmpUpdatedDateTime;
        final Long _tmp;
        // A primitive long cannot hold null, so SQL NULL is caught here and passed on as a null
        // Long instead of 0.
        if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
        }
        // DateConverters decides what the Long becomes, null included; its result is handed
        // unchanged to Recipe.
        _tmpUpdatedDateTime = DateConverters.fromTimestamp(_tmp);
        final String _tmpWebsiteUrl;
        _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
        final long _tmpRecommendedCutKey;
        _tmpRecommendedCutKey = _cursor.getLong(_cursorIndexOfRecommendedCutKey);
        final long _tmpCostRank;
        _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
        final byte[] _tmpUrl;
        // The url column is taken as raw bytes; NULL yields a null array.
        _tmpUrl = _cursor.getBlob(_cursorIndexOfUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpCategoryKeys;
        _tmpCategoryKeys = _cursor.getString(_cursorIndexOfCategoryKeys);
        final String _tmpCookingMethodKeys;
        _tmpCookingMethodKeys = _cursor.getString(_cursorIndexOfCookingMethodKeys);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        // NULL reads as 0 through getInt, so an unset favourite flag ends up false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        // Any non-zero integer counts as true: 1 or 2 give true, 0 gives false.
        _tmpIsFavourite = _tmp_1 != 0;
        final Recipe _item;
        // Arguments follow the Recipe constructor, not the column order: the image name goes after
        // url and before description.
        _item = new Recipe(_tmpKey,_tmpPeopleServedMin,_tmpPeopleServedMax,_tmpDurationRank,_tmpName,_tmpHash,_tmpStartDate,_tmpEndDate,_tmpPrepTime,_tmpCookTime,_tmpIngredients,_tmpInstructions,_tmpUpdatedDateTime,_tmpWebsiteUrl,_tmpRecommendedCutKey,_tmpCostRank,_tmpUrl,_tmpImageRecipe,_tmpDescription,_tmpCategoryKeys,_tmpCookingMethodKeys,_tmpIsFavourite);
        final boolean _tmpIsImageUpdate;
        final int _tmp_2;
        // Same conversion as the favourite flag: 7 becomes true, while 0 or NULL becomes false.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsImageUpdate);
        _tmpIsImageUpdate = _tmp_2 != 0;
        // The constructor has no parameter for this flag, so it is set on the built object.
        _item.imageUpdated = _tmpIsImageUpdate;
        _result.add(_item);
      }
      // All fields were copied out before finally closes the cursor, so the returned Recipes do
      // not depend on it.
      return _result;
    } finally {
      // An exception thrown by close replaces both the returned list and any exception from the
      // try.
      _cursor.close();
    }
  }
}
