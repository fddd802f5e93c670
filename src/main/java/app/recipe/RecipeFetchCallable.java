package app.recipe;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import converter.DateConverters;
import f3.d;
import t0.i_2;
import v0.b_2;

/**
 * Maps each row of the stored statement's result to a Recipe, in cursor order; every call() reruns
 * the statement and returns a new list.
 */
public class RecipeFetchCallable implements Callable {
    public final i_2 statement;
    public final RecipeRoastDao dao;

    @Override
    public Object call() {
        // Opened before the try, so the finally block closes only a cursor that was actually
        // returned.
        Cursor _cursor = b_2.b(this.dao.database, this.statement,
                false, null);
        try {
            // Resolved once, before the loop, and reused for every row.
            int _cursorIndexOfKey = d.j(_cursor, "key");
            int _cursorIndexOfPeopleServedMin = d.j(_cursor, "peopleServedMin");
            int _cursorIndexOfPeopleServedMax = d.j(_cursor, "peopleServedMax");
            int _cursorIndexOfDurationRank = d.j(_cursor, "durationRank");
            int _cursorIndexOfName = d.j(_cursor, "name");
            int _cursorIndexOfHash = d.j(_cursor, "hash");
            int _cursorIndexOfStartDate = d.j(_cursor, "startDate");
            int _cursorIndexOfEndDate = d.j(_cursor, "endDate");
            int _cursorIndexOfPrepTime = d.j(_cursor, "prepTime");
            int _cursorIndexOfCookTime = d.j(_cursor, "cookTime");
            int _cursorIndexOfIngredients = d.j(_cursor, "ingredients");
            int _cursorIndexOfInstructions = d.j(_cursor, "instructions");
            int _cursorIndexOfImagerecipe = d.j(_cursor, "imagerecipe");
            int _cursorIndexOfUpdatedDateTime = d.j(_cursor, "updatedDateTime");
            int _cursorIndexOfWebsiteUrl = d.j(_cursor, "websiteUrl");
            int _cursorIndexOfRecommendedCutKey = d.j(_cursor, "recommendedCutKey");
            int _cursorIndexOfCostRank = d.j(_cursor, "costRank");
            int _cursorIndexOfUrl = d.j(_cursor, "url");
            int _cursorIndexOfDescription = d.j(_cursor, "description");
            int _cursorIndexOfCategoryKeys = d.j(_cursor, "categoryKeys");
            int _cursorIndexOfCookingMethodKeys = d.j(_cursor, "cookingMethodKeys");
            int _cursorIndexOfIsFavourite = d.j(_cursor, "isFavourite");
            int _cursorIndexOfIsImageUpdate = d.j(_cursor, "isImageUpdate");
            // An empty result skips the loop and yields an empty list.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
                _tmpKey = _cursor.getLong(_cursorIndexOfKey);
                _tmpPeopleServedMin = _cursor.getLong(_cursorIndexOfPeopleServedMin);
                _tmpPeopleServedMax = _cursor.getLong(_cursorIndexOfPeopleServedMax);
                _tmpDurationRank = _cursor.getLong(_cursorIndexOfDurationRank);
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
                _tmpRecommendedCutKey = _cursor.getLong(_cursorIndexOfRecommendedCutKey);
                _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
                _tmpUrl = _cursor.getBlob(_cursorIndexOfUrl);
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _tmpCategoryKeys = _cursor.getString(_cursorIndexOfCategoryKeys);
                _tmpCookingMethodKeys = _cursor.getString(_cursorIndexOfCookingMethodKeys);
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
                _tmpIsImageUpdate = _cursor.getInt(_cursorIndexOfIsImageUpdate) != 0;
                _item.imageUpdated = _tmpIsImageUpdate;
                _result.add(_item);
            }
            // Returned only once every row is read; an exception midway still closes the cursor.
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Tied to finalization: runs at most once, at no fixed time, after no call() can still be
        // running.
        this.statement.q();
    }

    public RecipeFetchCallable(RecipeRoastDao recipeRoastDao, i_2 statement) {
        this.dao = recipeRoastDao;
        this.statement = statement;
    }
}
