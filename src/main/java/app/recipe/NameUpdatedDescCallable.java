package app.recipe;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import converters.DateConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the query held in this object and turns every row into a Recipe. call() returns a
 * List<Recipe>, which is empty when no row matches and never null.
 */
public class NameUpdatedDescCallable implements Callable {
    public final RecipeRoastDao database;

    public final RoomSQLiteQuery query;

    public NameUpdatedDescCallable(RecipeRoastDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    // Releases the query once this callable is collected.
    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public Object call() {
        // The cursor is closed by the finally block below, even when a column read or the Recipe
        // constructor throws.
        final Cursor cursor = DBUtil.query(database.database, query, false, null);
        try {
            // Each column name is looked up once here, before the loop, and the resulting ints are
            // reused for every row.
            int _rpProcessPageCursorKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int _rpProcessPageCursorPeopleServedMin = CursorUtil.getColumnIndexOrThrow(cursor, "peopleServedMin");
            int _rpProcessPageCursorPeopleServedMax = CursorUtil.getColumnIndexOrThrow(cursor, "peopleServedMax");
            int _rpProcessPageCursorDurationRank = CursorUtil.getColumnIndexOrThrow(cursor, "durationRank");
            int _rpProcessPageCursorName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _rpProcessPageCursorHash = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            int _rpProcessPageCursorStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
            int _rpProcessPageCursorEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
            int _rpProcessPageCursorPrepTime = CursorUtil.getColumnIndexOrThrow(cursor, "prepTime");
            int _rpProcessPageCursorCookTime = CursorUtil.getColumnIndexOrThrow(cursor, "cookTime");
            int _rpProcessPageCursorIngredients = CursorUtil.getColumnIndexOrThrow(cursor, "ingredients");
            int _rpProcessPageCursorInstructions = CursorUtil.getColumnIndexOrThrow(cursor, "instructions");
            int _rpProcessPageCursorImageRecipe = CursorUtil.getColumnIndexOrThrow(cursor, "imagerecipe");
            int _rpProcessPageCursorUpdatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "updatedDateTime");
            int _rpProcessPageCursorWebsiteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "websiteUrl");
            int _rpProcessPageCursorRecommendedCutKey = CursorUtil.getColumnIndexOrThrow(cursor, "recommendedCutKey");
            int _rpProcessPageCursorCostRank = CursorUtil.getColumnIndexOrThrow(cursor, "costRank");
            // Column "url" holds the image bytes, not text. It feeds imageBlob and is read with
            // getBlob.
            int _rpProcessPageCursorImageBlob = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int _rpProcessPageCursorDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int _rpProcessPageCursorCategoryKeys = CursorUtil.getColumnIndexOrThrow(cursor, "categoryKeys");
            int _rpProcessPageCursorCookingMethodKeys = CursorUtil.getColumnIndexOrThrow(cursor, "cookingMethodKeys");
            int _rpProcessPageCursorFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
            int _rpProcessPageCursorImageUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "isImageUpdate");

            // The list is sized from the row count so it does not grow while filling. A count of 0
            // gives an empty list.
            final List<Recipe> _result = new ArrayList<Recipe>(cursor.getCount());
            while(cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = cursor.getLong(_rpProcessPageCursorKey);
                final long _tmpPeopleServedMin;
                _tmpPeopleServedMin = cursor.getLong(_rpProcessPageCursorPeopleServedMin);
                final long _tmpPeopleServedMax;
                _tmpPeopleServedMax = cursor.getLong(_rpProcessPageCursorPeopleServedMax);
                final long _tmpDurationRank;
                _tmpDurationRank = cursor.getLong(_rpProcessPageCursorDurationRank);
                final String _tmpName;
                _tmpName = cursor.getString(_rpProcessPageCursorName);
                final String _tmpHash;
                _tmpHash = cursor.getString(_rpProcessPageCursorHash);
                final String _tmpStartDate;
                _tmpStartDate = cursor.getString(_rpProcessPageCursorStartDate);
                final String _tmpEndDate;
                _tmpEndDate = cursor.getString(_rpProcessPageCursorEndDate);
                final String _tmpPrepTime;
                _tmpPrepTime = cursor.getString(_rpProcessPageCursorPrepTime);
                final String _tmpCookTime;
                _tmpCookTime = cursor.getString(_rpProcessPageCursorCookTime);
                final String _tmpIngredients;
                _tmpIngredients = cursor.getString(_rpProcessPageCursorIngredients);
                final String _tmpInstructions;
                _tmpInstructions = cursor.getString(_rpProcessPageCursorInstructions);
                final String _tmpImageRecipe;
                _tmpImageRecipe = cursor.getString(_rpProcessPageCursorImageRecipe);
                final Date _tmpUpdatedDate;
                final Long _tmp;
                // A primitive long cannot carry SQL NULL, so the null check keeps a missing
                // timestamp as null rather than a number.
                if (cursor.isNull(_rpProcessPageCursorUpdatedDate)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getLong(_rpProcessPageCursorUpdatedDate);
                }
                _tmpUpdatedDate = DateConverters.fromTimestamp(_tmp);
                final String _tmpWebsiteUrl;
                _tmpWebsiteUrl = cursor.getString(_rpProcessPageCursorWebsiteUrl);
                final long _tmpRecommendedCutKey;
                _tmpRecommendedCutKey = cursor.getLong(_rpProcessPageCursorRecommendedCutKey);
                final long _tmpCostRank;
                _tmpCostRank = cursor.getLong(_rpProcessPageCursorCostRank);
                final byte[] _tmpImageBlob;
                _tmpImageBlob = cursor.getBlob(_rpProcessPageCursorImageBlob);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_rpProcessPageCursorDescription);
                final String _tmpCategoryKeys;
                _tmpCategoryKeys = cursor.getString(_rpProcessPageCursorCategoryKeys);
                final String _tmpCookingMethodKeys;
                _tmpCookingMethodKeys = cursor.getString(_rpProcessPageCursorCookingMethodKeys);
                final boolean _tmpFavourite;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_rpProcessPageCursorFavourite);
                // The flag is stored as an integer, and any nonzero value, not only 1, reads as
                // true.
                _tmpFavourite = _tmp_1 != 0;
                // Arguments are positional and many share type String, so a swap compiles
                // silently. imageBlob comes before imageRecipe here, unlike the column order
                // above.
                Recipe _item = new Recipe(_tmpKey,_tmpPeopleServedMin,_tmpPeopleServedMax,_tmpDurationRank,_tmpName,_tmpHash,_tmpStartDate,_tmpEndDate,_tmpPrepTime,_tmpCookTime,_tmpIngredients,_tmpInstructions,_tmpUpdatedDate,_tmpWebsiteUrl,_tmpRecommendedCutKey,_tmpCostRank,_tmpImageBlob,_tmpImageRecipe,_tmpDescription,_tmpCategoryKeys,_tmpCookingMethodKeys,_tmpFavourite);
                final boolean _tmpImageUpdated;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_rpProcessPageCursorImageUpdated);
                _tmpImageUpdated = _tmp_2 != 0;
                // The constructor takes no imageUpdated argument, so this assignment is the only
                // place the flag is copied from the row. Without it the field stays false.
                _item.imageUpdated = _tmpImageUpdated;
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
