/*
 * Runs one stored Room query against the database reached through the DAO and maps each result row
 * to a Recipe, which call() returns as a list. The constructor pairs the DAO with the query.
 * call() may be invoked again and again: each time it opens a new cursor, resolves all
 * twenty-three column indexes by name, copies one row at a time into locals, builds the Recipe,
 * sets its imageUpdated flag from the same row, and closes the cursor before the list leaves.
 * Every call shares the one query object, and only finalize releases it, once the collector
 * finalizes the callable.
 */
package reciperoasts;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import app.recipe.Recipe;
import app.recipe.RecipeRoastDao;

import converters.DateConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the query held in this object and turns every row into a Recipe. call() returns a
 * List<Recipe>, which is empty when no row matches and never null.
 */
public class CutUpdatedDescCallable implements Callable<List<Recipe>> {
    /**
     * Only its database field is read, as the database that DBUtil.query runs the query against.
     */
    public final RecipeRoastDao dao;

    /**
     * Every call() executes this query unchanged; nothing in this class binds or alters it, and
     * finalize is the only place that releases it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Both references are stored without checks, so a null dao or query shows up only later, as a
     * NullPointerException when call() or finalize dereferences it. Because finalize releases the
     * query, it stays allocated for as long as this callable can be reached.
     */
    public CutUpdatedDescCallable(RecipeRoastDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the query once this callable is collected.
    @Override
    public void finalize() {
        // call() never releases the query, so this is its single release point; by the time it
        // runs, the callable is unreachable and no further call() can start.
        query.release();
    }

    /**
     * Each invocation runs the query synchronously on the calling thread, asks for no in-memory
     * cursor copy (false), passes no cancellation signal (null), and builds a fresh list; nothing
     * is cached between calls.
     */
    @Override
    public List<Recipe> call() {
        // The cursor is closed by the finally block below, even when a column read or the Recipe
        // constructor throws.
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Each column name is looked up once here, before the loop, and the resulting ints are
            // reused for every row.
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            // getColumnIndexOrThrow throws when a name is absent from the result, so a query that
            // omits any of these twenty-three columns fails here, before any row is read, and the
            // finally block still closes the cursor.
            int _cursorIndexOfPeopleServedMin = CursorUtil.getColumnIndexOrThrow(cursor, "peopleServedMin");
            int _cursorIndexOfPeopleServedMax = CursorUtil.getColumnIndexOrThrow(cursor, "peopleServedMax");
            int _cursorIndexOfDurationRank = CursorUtil.getColumnIndexOrThrow(cursor, "durationRank");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
            int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
            int _cursorIndexOfPrepTime = CursorUtil.getColumnIndexOrThrow(cursor, "prepTime");
            int _cursorIndexOfCookTime = CursorUtil.getColumnIndexOrThrow(cursor, "cookTime");
            int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(cursor, "ingredients");
            int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(cursor, "instructions");
            int _cursorIndexOfImageRecipe = CursorUtil.getColumnIndexOrThrow(cursor, "imagerecipe");
            int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "updatedDateTime");
            int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "websiteUrl");
            int _cursorIndexOfRecommendedCutKey = CursorUtil.getColumnIndexOrThrow(cursor, "recommendedCutKey");
            int _cursorIndexOfCostRank = CursorUtil.getColumnIndexOrThrow(cursor, "costRank");
            // Column "url" holds the image bytes, not text. It feeds imageBlob and is read with
            // getBlob.
            int _cursorIndexOfImageBlob = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int _cursorIndexOfCategoryKeys = CursorUtil.getColumnIndexOrThrow(cursor, "categoryKeys");
            int _cursorIndexOfCookingMethodKeys = CursorUtil.getColumnIndexOrThrow(cursor, "cookingMethodKeys");
            int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
            int _cursorIndexOfImageUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "isImageUpdate");

            // The list is sized from the row count so it does not grow while filling. A count of 0
            // gives an empty list.
            final List<Recipe> _result = new ArrayList<Recipe>(cursor.getCount());
            // moveToNext starts before the first row and returns false after the last, so each
            // pass handles exactly one row and the list keeps the order in which the query returns
            // rows.
            while(cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = cursor.getLong(_cursorIndexOfKey);
                final long _tmpPeopleServedMin;
                _tmpPeopleServedMin = cursor.getLong(_cursorIndexOfPeopleServedMin);
                final long _tmpPeopleServedMax;
                _tmpPeopleServedMax = cursor.getLong(_cursorIndexOfPeopleServedMax);
                final long _tmpDurationRank;
                _tmpDurationRank = cursor.getLong(_cursorIndexOfDurationRank);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                final String _tmpHash;
                _tmpHash = cursor.getString(_cursorIndexOfHash);
                final String _tmpStartDate;
                _tmpStartDate = cursor.getString(_cursorIndexOfStartDate);
                final String _tmpEndDate;
                _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
                final String _tmpPrepTime;
                _tmpPrepTime = cursor.getString(_cursorIndexOfPrepTime);
                final String _tmpCookTime;
                _tmpCookTime = cursor.getString(_cursorIndexOfCookTime);
                final String _tmpIngredients;
                _tmpIngredients = cursor.getString(_cursorIndexOfIngredients);
                final String _tmpInstructions;
                _tmpInstructions = cursor.getString(_cursorIndexOfInstructions);
                final String _tmpImageRecipe;
                _tmpImageRecipe = cursor.getString(_cursorIndexOfImageRecipe);
                final Date _tmpUpdatedDate;
                final Long _tmp;
                // A primitive long cannot carry SQL NULL, so the null check keeps a missing
                // timestamp as null rather than a number.
                if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                // A boxed Long carries the NULL case: a stored 1000 arrives as Long 1000 and a
                // NULL column arrives as null, and whatever the converter returns becomes the
                // Recipe's updated date.
                _tmpUpdatedDate = DateConverters.fromTimestamp(_tmp);
                final String _tmpWebsiteUrl;
                _tmpWebsiteUrl = cursor.getString(_cursorIndexOfWebsiteUrl);
                final long _tmpRecommendedCutKey;
                _tmpRecommendedCutKey = cursor.getLong(_cursorIndexOfRecommendedCutKey);
                final long _tmpCostRank;
                _tmpCostRank = cursor.getLong(_cursorIndexOfCostRank);
                final byte[] _tmpImageBlob;
                _tmpImageBlob = cursor.getBlob(_cursorIndexOfImageBlob);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                final String _tmpCategoryKeys;
                _tmpCategoryKeys = cursor.getString(_cursorIndexOfCategoryKeys);
                final String _tmpCookingMethodKeys;
                _tmpCookingMethodKeys = cursor.getString(_cursorIndexOfCookingMethodKeys);
                final boolean _tmpFavourite;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfFavourite);
                // The flag is stored as an integer, and any nonzero value, not only 1, reads as
                // true.
                _tmpFavourite = _tmp_1 != 0;
                // Arguments are positional and many share type String, so a swap compiles
                // silently. imageBlob comes before imageRecipe here, unlike the column order
                // above.
                Recipe _item = new Recipe(_tmpKey,_tmpPeopleServedMin,_tmpPeopleServedMax,_tmpDurationRank,_tmpName,_tmpHash,_tmpStartDate,_tmpEndDate,_tmpPrepTime,_tmpCookTime,_tmpIngredients,_tmpInstructions,_tmpUpdatedDate,_tmpWebsiteUrl,_tmpRecommendedCutKey,_tmpCostRank,_tmpImageBlob,_tmpImageRecipe,_tmpDescription,_tmpCategoryKeys,_tmpCookingMethodKeys,_tmpFavourite);
                // This flag is read after the constructor call but still from the current row,
                // because moveToNext has not been called again within this pass.
                final boolean _tmpImageUpdated;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfImageUpdated);
                _tmpImageUpdated = _tmp_2 != 0;
                // The constructor takes no imageUpdated argument, so this assignment is the only
                // place the flag is copied from the row. Without it the field stays false.
                _item.imageUpdated = _tmpImageUpdated;
                // Recipes are added in cursor order; with three rows they sit at indexes 0, 1 and
                // 2, which exactly fills the capacity taken from getCount.
                _result.add(_item);
            }
            // The list is chosen as the return value before the finally block runs, so the caller
            // gets the full list with the cursor already closed.
            return _result;
        } finally {
            // Only the cursor is closed; the query stays unreleased so a later call() can run it
            // again.
            cursor.close();
        }
    }
}
