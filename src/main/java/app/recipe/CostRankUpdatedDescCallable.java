/*
 * Reads every row of a stored query into a new list of Recipe objects each time call runs. The
 * constructor keeps the DAO, whose database field supplies the connection, and the statement. Call
 * runs the statement through Room's DBUtil, finds each column's position by name, builds one
 * Recipe per row and returns the list as a plain Object, because the Callable is raw. Rows are
 * appended in cursor order, so any ordering of the result comes only from the statement. All calls
 * share the one statement, and finalize frees it after the last call.
 */
package app.recipe;

import android.database.Cursor;

import converters.DateConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one prepared statement and maps every result row to a Recipe. Each call opens a fresh
 * cursor, so an instance can be called repeatedly.
 */
public class CostRankUpdatedDescCallable implements Callable {
    /**
     * Supplies the database handle on every call; only its database field is read here.
     */
    public final RecipeRoastDao dao;

    /**
     * The single statement that every call runs. This class releases it in finalize, so it is held
     * here from construction on.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Returns an ArrayList of Recipe typed as Object, so callers cast it back. A result of 3 rows
     * gives 3 recipes in row order; a result with no rows gives an empty list.
     */
    @Override
    public Object call() {
        // The statement is reused by every call and released only in finalize, so it must stay
        // usable while this object lives.
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        // Declared outside the try so it can be returned after finally has closed the cursor. It
        // is assigned only when every row has mapped.
        ArrayList<Recipe> recipes;
        try {
            // Columns are looked up by name once per call, so the select list may order them
            // freely.
            int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor,"key");
            int _cursorIndexOfPeopleServedMin = CursorUtil.getColumnIndex(cursor,"peopleServedMin");
            int _cursorIndexOfPeopleServedMax = CursorUtil.getColumnIndex(cursor,"peopleServedMax");
            int _cursorIndexOfDurationRank = CursorUtil.getColumnIndex(cursor,"durationRank");
            int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor,"name");
            int _cursorIndexOfHash = CursorUtil.getColumnIndex(cursor,"hash");
            int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor,"startDate");
            int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(cursor,"endDate");
            int _cursorIndexOfPrepTime = CursorUtil.getColumnIndex(cursor,"prepTime");
            int _cursorIndexOfCookTime = CursorUtil.getColumnIndex(cursor,"cookTime");
            int _cursorIndexOfIngredients = CursorUtil.getColumnIndex(cursor,"ingredients");
            int _cursorIndexOfInstructions = CursorUtil.getColumnIndex(cursor,"instructions");
            int _cursorIndexOfImagerecipe = CursorUtil.getColumnIndex(cursor,"imagerecipe");
            int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndex(cursor,"updatedDateTime");
            int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndex(cursor,"websiteUrl");
            int _cursorIndexOfRecommendedCutKey = CursorUtil.getColumnIndex(cursor,"recommendedCutKey");
            int _cursorIndexOfCostRank = CursorUtil.getColumnIndex(cursor,"costRank");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor,"url");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor,"description");
            int _cursorIndexOfCategoryKeys = CursorUtil.getColumnIndex(cursor,"categoryKeys");
            int _cursorIndexOfCookingMethodKeys = CursorUtil.getColumnIndex(cursor,"cookingMethodKeys");
            int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndex(cursor,"isFavourite");
            // This is the last of the lookups. Like the others, Room's getColumnIndex gives -1
            // instead of throwing when the result has no column of that name.
            int _cursorIndexOfIsImageUpdate = CursorUtil.getColumnIndex(cursor,"isImageUpdate");
            // Presized to the row count; zero rows yields an empty list, never null.
            ArrayList<Recipe> _result = new ArrayList<Recipe>(cursor.getCount());
            // The cursor starts before the first row, and moveToNext returns false after the last
            // one. With getCount at 4, the body runs exactly four times.
            while(cursor.moveToNext()) {
                long _tmpKey;
                // Each column is read into a local in lookup order, so the constructor below can
                // take every value in one call.
                _tmpKey = cursor.getLong(_cursorIndexOfKey);
                long _tmpPeopleServedMin;
                _tmpPeopleServedMin = cursor.getLong(_cursorIndexOfPeopleServedMin);
                long _tmpPeopleServedMax;
                _tmpPeopleServedMax = cursor.getLong(_cursorIndexOfPeopleServedMax);
                long _tmpDurationRank;
                _tmpDurationRank = cursor.getLong(_cursorIndexOfDurationRank);
                String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                String _tmpHash;
                _tmpHash = cursor.getString(_cursorIndexOfHash);
                String _tmpStartDate;
                _tmpStartDate = cursor.getString(_cursorIndexOfStartDate);
                String _tmpEndDate;
                _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
                String _tmpPrepTime;
                _tmpPrepTime = cursor.getString(_cursorIndexOfPrepTime);
                String _tmpCookTime;
                _tmpCookTime = cursor.getString(_cursorIndexOfCookTime);
                String _tmpIngredients;
                _tmpIngredients = cursor.getString(_cursorIndexOfIngredients);
                String _tmpInstructions;
                _tmpInstructions = cursor.getString(_cursorIndexOfInstructions);
                String _tmpImagerecipe;
                _tmpImagerecipe = cursor.getString(_cursorIndexOfImagerecipe);
                // Boxed Long so it can hold null for a NULL column, which a primitive long cannot.
                Long _tmp;
                // NULL is checked first and passed on as null, so a missing update time stays
                // distinct from a stored 0.
                if (cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getLong(_cursorIndexOfUpdatedDateTime);
                }
                Date _tmpUpdatedDateTime;
                // The converter receives either null or the raw stored number, never a defaulted 0
                // standing in for NULL.
                _tmpUpdatedDateTime = DateConverters.fromTimestamp(_tmp);
                String _tmpWebsiteUrl;
                _tmpWebsiteUrl = cursor.getString(_cursorIndexOfWebsiteUrl);
                long _tmpRecommendedCutKey;
                _tmpRecommendedCutKey = cursor.getLong(_cursorIndexOfRecommendedCutKey);
                long _tmpCostRank;
                _tmpCostRank = cursor.getLong(_cursorIndexOfCostRank);
                byte[] _tmpUrl;
                // Read as raw bytes, not text, and handed to the constructor as a byte array.
                _tmpUrl = cursor.getBlob(_cursorIndexOfUrl);
                String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                String _tmpCategoryKeys;
                _tmpCategoryKeys = cursor.getString(_cursorIndexOfCategoryKeys);
                String _tmpCookingMethodKeys;
                _tmpCookingMethodKeys = cursor.getString(_cursorIndexOfCookingMethodKeys);
                boolean _tmpIsFavourite;
                final int _tmpFavouriteFlag;
                _tmpFavouriteFlag = cursor.getInt(_cursorIndexOfIsFavourite);
                // Any non-zero value is true, so 1 and 2 both mark a favourite; only 0 is false.
                _tmpIsFavourite = _tmpFavouriteFlag != 0;
                Recipe _item;
                // Arguments are positional and many neighbours are Strings, so a reordering would
                // still compile but fill the wrong fields. Note the update time follows the
                // instructions and the url bytes precede the image text, unlike the read order.
                _item = new Recipe(_tmpKey,_tmpPeopleServedMin,_tmpPeopleServedMax,_tmpDurationRank,_tmpName,_tmpHash,_tmpStartDate,_tmpEndDate,_tmpPrepTime,_tmpCookTime,_tmpIngredients,_tmpInstructions,_tmpUpdatedDateTime,_tmpWebsiteUrl,_tmpRecommendedCutKey,_tmpCostRank,_tmpUrl,_tmpImagerecipe,_tmpDescription,_tmpCategoryKeys,_tmpCookingMethodKeys,_tmpIsFavourite);
                boolean _tmpIsImageUpdate;
                final int _tmpImageUpdateFlag;
                // Same rule as the favourite flag: 0 gives false and any other stored integer
                // gives true.
                _tmpImageUpdateFlag = cursor.getInt(_cursorIndexOfIsImageUpdate);
                _tmpIsImageUpdate = _tmpImageUpdateFlag != 0;
                // The image flag is not a constructor argument, so it is set after construction
                // and before the item is added.
                _item.imageUpdated = _tmpIsImageUpdate;
                // The item is added only after every field, the image flag included, has been set,
                // so the list never holds a half-filled recipe.
                _result.add(_item);
            }
            // Reached only if every row mapped. An exception in the loop skips this line and
            // leaves call through the finally block.
            recipes = _result;
        } finally {
            // Runs even if a row fails to map, so the cursor is never left open; the exception
            // still propagates.
            cursor.close();
        }
        // The list does not need the cursor, which is already closed here, because every value was
        // read into a Recipe during the loop.
        return recipes;
    }

    /**
     * Both references are stored without checks. A null dao or statement fails only when call or
     * finalize uses it.
     */
    public CostRankUpdatedDescCallable(RecipeRoastDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Releases the query statement once this callable is collected.
    @Override
    public void finalize() {
        // Finalize runs whenever the collector chooses, so the release comes some time after the
        // last call, not right after it.
        statement.release();
    }
}
