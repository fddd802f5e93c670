/*
 * Turns a prepared Room statement into Recipe objects each time call() runs, using the database
 * held by the given DAO. Only two pieces of state are kept, the DAO and the statement, and both
 * are fixed at construction. call() opens a cursor, resolves all 23 column indexes, reads each row
 * into locals, builds the Recipe, and sets its imageUpdated flag before adding it. The cursor is
 * closed inside call(), while the statement lives until finalize, so one instance can run call()
 * repeatedly.
 */
package recipe;

import android.database.Cursor;

import app.recipe.Recipe;
import app.recipe.RecipeRoastDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import converters.DateConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

/**
 * Runs the statement and maps each cursor row to one Recipe, in cursor order. A query with no rows
 * returns an empty list, not null.
 */
public class RecipesByCutKeyCallable implements Callable<List<Recipe>> {
  /**
   * Only its database field is read, as the target of every query in call().
   */
  public final RecipeRoastDao dao;

  /**
   * Never rebound or changed here, so every call() reruns the same statement with the same
   * arguments. It is released in finalize, not in call().
   */
  public final RoomSQLiteQuery query;

  /**
   * Only stores both references. No query runs until call().
   */
  public RecipesByCutKeyCallable(RecipeRoastDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.query = statement;
  }

  @Override
  @SuppressWarnings({"all", "unchecked"})
  public List<Recipe> call() {
    // The query runs synchronously on the calling thread. Passing false asks Room not to copy the
    // cursor into memory, and null means there is no cancellation signal.
    final Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so each row is then read by
      // position.
      final int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
      final int peopleServedMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleServedMin");
      final int peopleServedMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleServedMax");
      final int durationRankIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationRank");
      final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      final int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
      final int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
      final int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
      final int prepTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prepTime");
      final int cookTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cookTime");
      final int ingredientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ingredients");
      final int instructionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instructions");
      final int imagerecipeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imagerecipe");
      final int updatedDateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedDateTime");
      final int websiteUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "websiteUrl");
      final int recommendedCutKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recommendedCutKey");
      final int costRankIndex = CursorUtil.getColumnIndexOrThrow(cursor, "costRank");
      final int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
      final int categoryKeysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryKeys");
      final int cookingMethodKeysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cookingMethodKeys");
      final int isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
      // A missing column name makes any of these lookups throw IllegalArgumentException. Because
      // they run inside try, the cursor is still closed before the exception leaves call().
      final int isImageUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isImageUpdate");
      // The list is sized from getCount() so it does not need to grow while rows are added.
      final List<Recipe> _result = new ArrayList<Recipe>(cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0. It returns
      // false once the last row is passed, which ends the loop.
      while (cursor.moveToNext()) {
        final Recipe _item;
        final long _tmpKey;
        // Unlike updatedDateTime, the long columns here and below are read with no isNull check,
        // straight into primitives.
        _tmpKey = cursor.getLong(keyIndex);
        final long _tmpPeopleServedMin;
        _tmpPeopleServedMin = cursor.getLong(peopleServedMinIndex);
        final long _tmpPeopleServedMax;
        _tmpPeopleServedMax = cursor.getLong(peopleServedMaxIndex);
        final long _tmpDurationRank;
        _tmpDurationRank = cursor.getLong(durationRankIndex);
        final String _tmpName;
        // Text columns are passed on to Recipe exactly as read, with no trimming, parsing or
        // defaults.
        _tmpName = cursor.getString(nameIndex);
        final String _tmpHash;
        _tmpHash = cursor.getString(hashIndex);
        final String _tmpStartDate;
        _tmpStartDate = cursor.getString(startDateIndex);
        final String _tmpEndDate;
        _tmpEndDate = cursor.getString(endDateIndex);
        final String _tmpPrepTime;
        _tmpPrepTime = cursor.getString(prepTimeIndex);
        final String _tmpCookTime;
        _tmpCookTime = cursor.getString(cookTimeIndex);
        final String _tmpIngredients;
        _tmpIngredients = cursor.getString(ingredientsIndex);
        final String _tmpInstructions;
        _tmpInstructions = cursor.getString(instructionsIndex);
        final String _tmpImagerecipe;
        _tmpImagerecipe = cursor.getString(imagerecipeIndex);
        final Date _tmpUpdatedDateTime;
        final Long _tmp;
        // getLong returns a primitive and cannot report NULL, so NULL is checked first and becomes
        // a null Date rather than a number.
        if (cursor.isNull(updatedDateTimeIndex)) {
          _tmp = null;
        } else {
          _tmp = cursor.getLong(updatedDateTimeIndex);
        }
        // The boxed value, null for a NULL cell, is handed to DateConverters.toDate. A stored 0 is
        // not NULL, so it arrives as 0L rather than null.
        _tmpUpdatedDateTime = DateConverters.toDate(_tmp);
        final String _tmpWebsiteUrl;
        _tmpWebsiteUrl = cursor.getString(websiteUrlIndex);
        final long _tmpRecommendedCutKey;
        _tmpRecommendedCutKey = cursor.getLong(recommendedCutKeyIndex);
        final long _tmpCostRank;
        _tmpCostRank = cursor.getLong(costRankIndex);
        final byte[] _tmpUrl;
        // url is read as raw blob bytes, while websiteUrl is read as a string.
        _tmpUrl = cursor.getBlob(urlIndex);
        final String _tmpDescription;
        _tmpDescription = cursor.getString(descriptionIndex);
        final String _tmpCategoryKeys;
        // categoryKeys and cookingMethodKeys are also read as single strings. Nothing splits them
        // at this point.
        _tmpCategoryKeys = cursor.getString(categoryKeysIndex);
        final String _tmpCookingMethodKeys;
        _tmpCookingMethodKeys = cursor.getString(cookingMethodKeysIndex);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        // The flag is stored as an integer: 0 gives false, and any other value, such as 1 or 2,
        // gives true.
        _tmp_1 = cursor.getInt(isFavouriteIndex);
        _tmpIsFavourite = _tmp_1 != 0;
        // Arguments follow the constructor's order, not the column order. For example, imagerecipe
        // is passed after url, not after instructions.
        _item = new Recipe(_tmpKey,_tmpPeopleServedMin,_tmpPeopleServedMax,_tmpDurationRank,_tmpName,_tmpHash,_tmpStartDate,_tmpEndDate,_tmpPrepTime,_tmpCookTime,_tmpIngredients,_tmpInstructions,_tmpUpdatedDateTime,_tmpWebsiteUrl,_tmpRecommendedCutKey,_tmpCostRank,_tmpUrl,_tmpImagerecipe,_tmpDescription,_tmpCategoryKeys,_tmpCookingMethodKeys,_tmpIsFavourite);
        final boolean _tmpIsImageUpdate;
        final int _tmp_2;
        _tmp_2 = cursor.getInt(isImageUpdateIndex);
        // The same nonzero rule as isFavourite applies: a stored 0 gives false, while 1 or -1
        // gives true.
        _tmpIsImageUpdate = _tmp_2 != 0;
        // isImageUpdate is not a constructor argument, so it is set on the field after
        // construction.
        _item.imageUpdated = _tmpIsImageUpdate;
        // The item is added only after imageUpdated is set, so no element of the list is ever seen
        // with the flag unset.
        _result.add(_item);
      }
      // Returning inside try still runs the finally block, so the cursor is closed before the
      // caller receives the list.
      return _result;
    } finally {
      // Runs on both success and failure. The statement in query is left open here, so call() can
      // run again.
      cursor.close();
    }
  }

  /**
   * The statement is released only when this callable is garbage collected, and that timing is not
   * fixed.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    // release gives the statement back to Room for reuse, so call() must not run afterwards. That
    // holds here, because a collected object can no longer be called.
    query.release();
  }
}
