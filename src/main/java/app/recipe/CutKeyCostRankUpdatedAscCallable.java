/*
 * Turns each run of a stored Room query into a new list of Recipe objects. The constructor keeps
 * the DAO, whose database field supplies the connection, and the query. Call passes them to
 * DBUtil, checks that every expected column exists, reads each row into locals, builds a Recipe
 * and sets its image flag before adding it. Rows keep cursor order, so any sorting is left to the
 * SQL. The list comes back as Object because the Callable is raw, and finalize frees the query
 * once the object is collected.
 */
package app.recipe;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import converters.DateConverters;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Runs the held query on the DAO's database and maps every row to a Recipe. The statement is not
 * released after a call, so the same instance can be called again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CutKeyCostRankUpdatedAscCallable implements Callable {
  // Only its database field is read, once per call, to run the query.
  public final RecipeRoastDao dao;

  // Held for the life of this object and shared by every call; it is released only from finalize.
  public final RoomSQLiteQuery query;

  // Stores both references without checks. A null value fails only later, in call or finalize.
  public CutKeyCostRankUpdatedAscCallable(RecipeRoastDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  // Returns an ArrayList of Recipe typed as Object. A result of 2 rows gives a list of 2 recipes
  // in row order; a result with no rows gives an empty list.
  @Override
  public Object call() {
    // This method owns the cursor and closes it in the finally block, whether mapping succeeds or
    // throws.
    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    // Declared before the try so it can be returned after the finally block has closed the cursor.
    // If a lookup or row read throws, it is never returned.
    final List<Recipe> _result;
    try {
      // Indexes are looked up once, before the loop. Each lookup throws if the result lacks that
      // column, so the SQL must select all 23 names, including "imagerecipe", which feeds the
      // image path.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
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
      // The local is named for an image path, but the column it reads is named imagerecipe.
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagerecipe");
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
      // Sized from the row count. An empty result gives an empty list, never null.
      _result = new ArrayList<Recipe>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. The loop
      // ends when moveToNext returns false after the last row; for 2 rows the body runs twice.
      while(_cursor.moveToNext()) {
        // Final and assigned once per pass, so each row builds its own Recipe and no object is
        // reused across rows.
        final Recipe _item;
        final long _tmpKey;
        // The long columns are read without a null check, so the query is expected to return
        // values for them.
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpPeopleServedMin;
        _tmpPeopleServedMin = _cursor.getLong(_cursorIndexOfPeopleServedMin);
        final long _tmpPeopleServedMax;
        _tmpPeopleServedMax = _cursor.getLong(_cursorIndexOfPeopleServedMax);
        final long _tmpDurationRank;
        _tmpDurationRank = _cursor.getLong(_cursorIndexOfDurationRank);
        final String _tmpName;
        // String columns go straight through, so the constructor may receive null for any of them.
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
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        final Date _tmpUpdatedDateTime;
        // Boxed so it can carry null; a primitive long could not tell NULL apart from a stored
        // number.
        final Long _tmp;
        // Checked first so that a NULL timestamp reaches the converter as null instead of being
        // read as a number.
        if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
        }
        // The converter receives either null or the stored number and returns the Date passed to
        // the constructor.
        _tmpUpdatedDateTime = DateConverters.toDate(_tmp);
        final String _tmpWebsiteUrl;
        _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
        final long _tmpRecommendedCutKey;
        _tmpRecommendedCutKey = _cursor.getLong(_cursorIndexOfRecommendedCutKey);
        final long _tmpCostRank;
        _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
        final byte[] _tmpUrl;
        // Taken as a raw byte array, not text, which matches the byte array slot in the
        // constructor.
        _tmpUrl = _cursor.getBlob(_cursorIndexOfUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpCategoryKeys;
        _tmpCategoryKeys = _cursor.getString(_cursorIndexOfCategoryKeys);
        final String _tmpCookingMethodKeys;
        _tmpCookingMethodKeys = _cursor.getString(_cursorIndexOfCookingMethodKeys);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        // Stored as an integer. Any non-zero value, such as 1 or 2, becomes true.
        _tmpIsFavourite = _tmp_1 != 0;
        // Arguments are positional and not in column order: the date comes before websiteUrl, and
        // the url blob comes before the image path. Keep this order in step with the constructor.
        _item = new Recipe(_tmpKey,_tmpPeopleServedMin,_tmpPeopleServedMax,_tmpDurationRank,_tmpName,_tmpHash,_tmpStartDate,_tmpEndDate,_tmpPrepTime,_tmpCookTime,_tmpIngredients,_tmpInstructions,_tmpUpdatedDateTime,_tmpWebsiteUrl,_tmpRecommendedCutKey,_tmpCostRank,_tmpUrl,_tmpImagePath,_tmpDescription,_tmpCategoryKeys,_tmpCookingMethodKeys,_tmpIsFavourite);
        final boolean _tmpIsImageUpdate;
        final int _tmp_4;
        // Same rule as the favourite flag: 0 gives false and any non-zero integer gives true.
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsImageUpdate);
        _tmpIsImageUpdate = _tmp_4 != 0;
        // Not a constructor argument. It is set on the built object before the object is added.
        _item.imageUpdated = _tmpIsImageUpdate;
        // Added only once every field, the image flag included, is set, so the list never holds a
        // partly built recipe.
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    // Returned after the cursor is closed; the recipes already hold every value they need, so the
    // list does not depend on the cursor.
    return _result;
  }

  // Releases the query statement once this callable is collected.
  @Override
  public void finalize() {
    // Runs only when this callable is collected, so the statement stays usable for every earlier
    // call.
    query.release();
  }
}
