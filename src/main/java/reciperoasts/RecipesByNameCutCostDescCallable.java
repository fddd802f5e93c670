/*
 * Executes one bound recipe query and maps each row of its result to a Recipe. The row mapping
 * matches RecipesByNameCutCostAscCallable: the same 23 columns, the same converter for the
 * nullable update time, the same integer-to-boolean flags and the same constructor argument order.
 * A change to the Recipe shape must therefore be made in both. Any difference in the rows returned
 * comes only from the RoomSQLiteQuery passed to the constructor, which stays bound across calls
 * and is released from finalize().
 */
package reciperoasts;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import app.recipe.Recipe;
import app.recipe.RecipeRoastDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import converters.DateConverters;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Maps each row of the stored statement's result to a Recipe, in cursor order; every call() reruns
 * the statement and returns a new list.
 */
public class RecipesByNameCutCostDescCallable implements Callable<List<Recipe>> {
    /**
     * Held for the object's lifetime and rerun on every call(), with whatever arguments it was
     * bound with.
     */
    public final RoomSQLiteQuery statement;
    /**
     * call() reads only dao.database from it.
     */
    public final RecipeRoastDao dao;

    /**
     * If any of the 23 columns is absent, getColumnIndexOrThrow throws before the loop, and the
     * cursor is still closed by the finally block.
     */
    @Override
    public List<Recipe> call() {
        // Opened before the try, so the finally block closes only a cursor that was actually
        // returned.
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement,
                false, null);
        try {
            // Resolved once, before the loop, and reused for every row.
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfPeopleServedMin = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMin");
            int _cursorIndexOfPeopleServedMax = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMax");
            int _cursorIndexOfDurationRank = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRank");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            int _cursorIndexOfPrepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prepTime");
            int _cursorIndexOfCookTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cookTime");
            int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
            int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
            // imagerecipe is text and is read with getString, while url below holds bytes read
            // with getBlob.
            int _cursorIndexOfImagerecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "imagerecipe");
            // This column may hold NULL; the loop checks it with isNull before any number is read.
            int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
            int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteUrl");
            int _cursorIndexOfRecommendedCutKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedCutKey");
            int _cursorIndexOfCostRank = CursorUtil.getColumnIndexOrThrow(_cursor, "costRank");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfCategoryKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryKeys");
            int _cursorIndexOfCookingMethodKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingMethodKeys");
            int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
            int _cursorIndexOfIsImageUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
            // An empty result skips the loop and yields an empty list.
            ArrayList _result = new ArrayList(_cursor.getCount());
            // Starts before the first row; each moveToNext advances one row and returns false once
            // past the last.
            while (_cursor.moveToNext()) {
                // Locals are reassigned from the current row on each pass, so nothing leaks from
                // one row to the next.
                long _tmpKey;
                long _tmpPeopleServedMin;
                long _tmpPeopleServedMax;
                long _tmpDurationRank;
                String _tmpName;
                String _tmpHash;
                String _tmpStartDate;
                String _tmpEndDate;
                String _tmpPrepTime;
                String _tmpCookTime;
                String _tmpIngredients;
                String _tmpInstructions;
                String _tmpImagerecipe;
                Date _tmpUpdatedDateTime;
                String _tmpWebsiteUrl;
                long _tmpRecommendedCutKey;
                long _tmpCostRank;
                byte[] _tmpUrl;
                String _tmpDescription;
                String _tmpCategoryKeys;
                String _tmpCookingMethodKeys;
                // Primitive longs get no null check, so these columns need a value in every row.
                _tmpKey = _cursor.getLong(_cursorIndexOfKey);
                _tmpPeopleServedMin = _cursor.getLong(_cursorIndexOfPeopleServedMin);
                _tmpPeopleServedMax = _cursor.getLong(_cursorIndexOfPeopleServedMax);
                _tmpDurationRank = _cursor.getLong(_cursorIndexOfDurationRank);
                // Strings are passed on exactly as read; no defaults are substituted.
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                _tmpPrepTime = _cursor.getString(_cursorIndexOfPrepTime);
                _tmpCookTime = _cursor.getString(_cursorIndexOfCookTime);
                _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
                _tmpImagerecipe = _cursor.getString(_cursorIndexOfImagerecipe);
                // getLong has no null result, so isNull is checked first and rows without an
                // update time pass null to DateConverters.toDate.
                Long _tmp = _cursor.isNull(_cursorIndexOfUpdatedDateTime) ? null : Long
                        .valueOf(_cursor.getLong(_cursorIndexOfUpdatedDateTime));
                _tmpUpdatedDateTime = DateConverters.toDate(_tmp);
                _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                // These two keys feed the constructor directly as longs, with no conversion.
                _tmpRecommendedCutKey = _cursor.getLong(_cursorIndexOfRecommendedCutKey);
                _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
                // The raw bytes of url go straight to the Recipe's byte[] parameter.
                _tmpUrl = _cursor.getBlob(_cursorIndexOfUrl);
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _tmpCategoryKeys = _cursor.getString(_cursorIndexOfCategoryKeys);
                _tmpCookingMethodKeys = _cursor.getString(_cursorIndexOfCookingMethodKeys);
                // Assigned once per row and used only as the last constructor argument.
                final boolean _tmpIsFavourite;
                // Any nonzero integer, such as 1 or 2, becomes true; 0 becomes false.
                _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                // Arguments follow the constructor's parameter order, not the read order:
                // imagerecipe goes after url. A new column must match that order.
                Recipe _item = new Recipe(_tmpKey, _tmpPeopleServedMin, _tmpPeopleServedMax,
                        _tmpDurationRank, _tmpName, _tmpHash, _tmpStartDate, _tmpEndDate, _tmpPrepTime, _tmpCookTime, _tmpIngredients, _tmpInstructions, _tmpUpdatedDateTime,
                        _tmpWebsiteUrl, _tmpRecommendedCutKey, _tmpCostRank, _tmpUrl, _tmpImagerecipe, _tmpDescription, _tmpCategoryKeys, _tmpCookingMethodKeys, _tmpIsFavourite);
                // isImageUpdate is not a constructor argument, so it is set on the field
                // afterwards.
                boolean _tmpIsImageUpdate;
                // Same rule as isFavourite: 0 gives false, anything else true.
                _tmpIsImageUpdate = _cursor.getInt(_cursorIndexOfIsImageUpdate) != 0;
                // Assigned before the add, so no caller sees an element without its flag set.
                _item.imageUpdated = _tmpIsImageUpdate;
                // Appended in cursor order, which keeps the query's ordering in the list.
                _result.add(_item);
            }
            // Returned only once every row is read; an exception midway still closes the cursor.
            return _result;
        } finally {
            // Only the cursor is closed here; the statement remains bound for the next call().
            _cursor.close();
        }
    }

    /**
     * Releasing here, not at the end of call(), keeps the statement reusable for as long as the
     * instance lives.
     */
    @Override
    public void finalize() {
        // Tied to finalization: runs at most once, at no fixed time, after no call() can still be
        // running.
        this.statement.release();
    }

    /**
     * Keeps both references as given; no query runs until call().
     */
    public RecipesByNameCutCostDescCallable(RecipeRoastDao recipeRoastDao, RoomSQLiteQuery statement) {
        this.dao = recipeRoastDao;
        this.statement = statement;
    }
}
