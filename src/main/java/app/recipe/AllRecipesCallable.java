/*
 * Runs a Room query against the DAO's database and turns each result row into a Recipe, collecting
 * the rows in a list. The constructor stores the DAO and the query. call() opens a cursor,
 * resolves every column index once, reads each row into typed locals and builds a Recipe, then
 * sets the image-update flag on it. The cursor is closed in a finally block, while the query is
 * released only in finalize, so the query stays usable across calls until the object is collected.
 */
package app.recipe;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import converters.DateConverters;

/**
 * Callable that maps every row of its query to a `Recipe`, using the same column names as
 * `RecipeRoastDao`. The result is a `List<Recipe>`. It can be called more than
 * once.
 */
public class AllRecipesCallable implements Callable {
    /**
     * Kept for the object's whole lifetime so each call() can run the same query again.
     */
    public final RoomSQLiteQuery statement;
    public final RecipeRoastDao dao;

	/**
	 * Parameters arrive DAO first and query second, the reverse of the field order.
	 */
	public AllRecipesCallable(RecipeRoastDao recipeRoastDao, RoomSQLiteQuery statement) {
		this.statement = statement;
		this.dao = recipeRoastDao;
	}

	@Override
	public void finalize() {
		// Returns the query to Room only when the object is garbage-collected, never at the end of
		// call().
		statement.release();
	}

	@Override
	public Object call() {
		// Passing false means the cursor is not copied first, and null means no cancellation
		// signal.
		Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
		try {
			// Looking up all indexes before the loop means a missing column throws before any row
			// is read, so a schema rename fails at once instead of partway through.
			final int keyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
			final int peopleServedMinIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMin");
			final int peopleServedMaxIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleServedMax");
			final int durationRankIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRank");
			final int nameTextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int hashTextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
			final int startDateTextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
			final int endDateTextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
			final int prepTimeTextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "prepTime");
			final int cookTimeTextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cookTime");
			final int ingredientsTextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
			final int instructionsTextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
			final int imageRecipeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "imagerecipe");
			final int updatedDateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
			final int websiteUrlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteUrl");
			final int recommendedCutKeyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedCutKey");
			final int costRankIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "costRank");
			// The column named "url" is read below as raw bytes and passed in the image-blob slot
			// of the Recipe constructor.
			final int imageBlobIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
			final int categoryKeysIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryKeys");
			final int cookingMethodKeysIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cookingMethodKeys");
			final int favouriteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
			final int imageUpdatedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageUpdate");
			// Sizing the list from the row count avoids regrowth, and a query with no rows returns
			// an empty list rather than null.
			final List<Recipe> _result = new ArrayList<Recipe>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final Recipe _item;
				final long _tmpKey;
				_tmpKey = _cursor.getLong(keyIndex);
				final long _tmpPeopleServedMin;
				_tmpPeopleServedMin = _cursor.getLong(peopleServedMinIndex);
				final long _tmpPeopleServedMax;
				_tmpPeopleServedMax = _cursor.getLong(peopleServedMaxIndex);
				final long _tmpDurationRank;
				_tmpDurationRank = _cursor.getLong(durationRankIndex);
				final String _tmpNameText;
				_tmpNameText = _cursor.getString(nameTextIndex);
				final String _tmpHashText;
				_tmpHashText = _cursor.getString(hashTextIndex);
				final String _tmpStartDateText;
				_tmpStartDateText = _cursor.getString(startDateTextIndex);
				final String _tmpEndDateText;
				_tmpEndDateText = _cursor.getString(endDateTextIndex);
				final String _tmpPrepTimeText;
				_tmpPrepTimeText = _cursor.getString(prepTimeTextIndex);
				final String _tmpCookTimeText;
				_tmpCookTimeText = _cursor.getString(cookTimeTextIndex);
				final String _tmpIngredientsText;
				_tmpIngredientsText = _cursor.getString(ingredientsTextIndex);
				final String _tmpInstructionsText;
				_tmpInstructionsText = _cursor.getString(instructionsTextIndex);
				final String _tmpImageRecipe;
				_tmpImageRecipe = _cursor.getString(imageRecipeIndex);
				final Date _tmpConvertedDate;
				final Long _tmp;
				// The explicit null check makes a missing timestamp reach
				// DateConverters.fromTimestamp as null instead of 0.
				if (_cursor.isNull(updatedDateIndex)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getLong(updatedDateIndex);
				}
				_tmpConvertedDate = DateConverters.fromTimestamp(_tmp);
				final String _tmpWebsiteUrlText;
				_tmpWebsiteUrlText = _cursor.getString(websiteUrlIndex);
				final long _tmpRecommendedCutKey;
				_tmpRecommendedCutKey = _cursor.getLong(recommendedCutKeyIndex);
				final long _tmpCostRank;
				_tmpCostRank = _cursor.getLong(costRankIndex);
				final byte[] _tmpImageBlob;
				_tmpImageBlob = _cursor.getBlob(imageBlobIndex);
				final String _tmpDescription;
				_tmpDescription = _cursor.getString(descriptionIndex);
				final String _tmpCategoryKeys;
				_tmpCategoryKeys = _cursor.getString(categoryKeysIndex);
				final String _tmpCookingMethodKeys;
				_tmpCookingMethodKeys = _cursor.getString(cookingMethodKeysIndex);
				final boolean _tmpIsFavourite;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(favouriteIndex);
				// Any nonzero stored value, such as 1 or 2, counts as favourite, and only 0 means
				// false.
				_tmpIsFavourite = _tmp_1 != 0;
				// Arguments go in the constructor's order, not the order they were read: the date
				// comes after the instructions, and the image blob comes before the image-recipe
				// string.
				_item = new Recipe(_tmpKey, _tmpPeopleServedMin, _tmpPeopleServedMax, _tmpDurationRank, _tmpNameText, _tmpHashText, _tmpStartDateText, _tmpEndDateText, _tmpPrepTimeText, _tmpCookTimeText, _tmpIngredientsText, _tmpInstructionsText, _tmpConvertedDate, _tmpWebsiteUrlText, _tmpRecommendedCutKey,_tmpCostRank, _tmpImageBlob, _tmpImageRecipe, _tmpDescription, _tmpCategoryKeys, _tmpCookingMethodKeys, _tmpIsFavourite);
				final boolean _tmpImageUpdated;
				// This flag is not a constructor parameter, so it is set after construction using
				// the same nonzero-means-true rule.
				_tmpImageUpdated = _cursor.getInt(imageUpdatedIndex) != 0;
				_item.imageUpdated = _tmpImageUpdated;
				_result.add(_item);
			}
			// Each call builds and returns a new list.
			return _result;
		} 
		finally {
			// Closing here frees the cursor even when a column lookup or a row read throws.
			_cursor.close();
		}
	}

}
