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
    public final RoomSQLiteQuery statement;
    public final RecipeRoastDao dao;

	/**
	 * Takes over the acquired statement. Only `finalize` releases it, so the caller must not
	 * release it too.
	 */
	public AllRecipesCallable(RecipeRoastDao recipeRoastDao, RoomSQLiteQuery acquire) {
		this.statement = acquire;
		this.dao = recipeRoastDao;
	}

	/**
	 * The statement is released only on collection, because each call reruns it.
	 */
	@Override
	public void finalize() {
		statement.release();
	}

	@Override
	public Object call() {
		// Each call opens a fresh cursor and closes it in `finally`, even when a column lookup
		// throws.
		Cursor _userCollectionCursor = DBUtil.query(dao.database, statement, false, null);
		try {
			final int key = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "key");
			final int peopleservedMin = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "peopleServedMin");
			final int peopleservedMax = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "peopleServedMax");
			final int durationRank = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "durationRank");
			final int nameTextIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "name");
			final int hashTextIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "hash");
			final int startDateTextIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "startDate");
			final int endDateTextIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "endDate");
			final int prepTimeTextIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "prepTime");
			final int cookTimeTextIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "cookTime");
			final int ingredientsTextIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "ingredients");
			final int instructionsTextIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "instructions");
			final int imageRecipeIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "imagerecipe");
			final int updatedDateIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "updatedDateTime");
			final int websiteUrlIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "websiteUrl");
			final int recommendedCutKeyIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "recommendedCutKey");
			final int costRankIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "costRank");
			// The image blob is stored in the column named `url`, as in the DAO insert.
			final int imageBlobIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "url");
			final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "description");
			final int categoryPeopleIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "categoryKeys");
			final int cookingMethodIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "cookingMethodKeys");
			final int favouriteIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "isFavourite");
			final int imageUpdatedIndex = CursorUtil.getColumnIndexOrThrow(_userCollectionCursor, "isImageUpdate");
			final List<Recipe> _result = new ArrayList<Recipe>(_userCollectionCursor.getCount());
			while(_userCollectionCursor.moveToNext()) {
				final Recipe _item;
				final long _tmpKey;
				_tmpKey = _userCollectionCursor.getLong(key);
				final long _tmpPeopleservedMin;
				_tmpPeopleservedMin = _userCollectionCursor.getLong(peopleservedMin);
				final long _tmpPeopleservedMax;
				_tmpPeopleservedMax = _userCollectionCursor.getLong(peopleservedMax);
				final long _tmpDurationRank;
				_tmpDurationRank = _userCollectionCursor.getLong(durationRank);
				final String _tmpNameText;
				_tmpNameText = _userCollectionCursor.getString(nameTextIndex);
				final String _tmpHashText;
				_tmpHashText = _userCollectionCursor.getString(hashTextIndex);
				final String _tmpStartDateText;
				_tmpStartDateText = _userCollectionCursor.getString(startDateTextIndex);
				final String _tmpEndDateText;
				_tmpEndDateText = _userCollectionCursor.getString(endDateTextIndex);
				final String _tmpPrepTimeText;
				_tmpPrepTimeText = _userCollectionCursor.getString(prepTimeTextIndex);
				final String _tmpCookTimeText;
				_tmpCookTimeText = _userCollectionCursor.getString(cookTimeTextIndex);
				final String _tmpIngredientsText;
				_tmpIngredientsText = _userCollectionCursor.getString(ingredientsTextIndex);
				final String _tmpInstructionsText;
				_tmpInstructionsText = _userCollectionCursor.getString(instructionsTextIndex);
				final String _tmpImageRecipe;
				_tmpImageRecipe = _userCollectionCursor.getString(imageRecipeIndex);
				final Date _tmpConvertedDate;
				final Long _tmp;
				// `getLong` returns 0 for NULL. Testing for NULL first passes null to the
				// converter, so a missing time stays distinct from a zero timestamp.
				if (_userCollectionCursor.isNull(updatedDateIndex)) {
					_tmp = null;
				} else {
					_tmp = _userCollectionCursor.getLong(updatedDateIndex);
				}
				_tmpConvertedDate = DateConverters.fromTimestamp(_tmp);
				final String _tmpWebsiteUrlText;
				_tmpWebsiteUrlText = _userCollectionCursor.getString(websiteUrlIndex);
				final long _tmpRecommendedCutKey;
				_tmpRecommendedCutKey = _userCollectionCursor.getLong(recommendedCutKeyIndex);
				final long _tmpCostRank;
				_tmpCostRank = _userCollectionCursor.getLong(costRankIndex);
				final byte[] _tmpImageBlob;
				_tmpImageBlob = _userCollectionCursor.getBlob(imageBlobIndex);
				final String _tmpDescription;
				_tmpDescription = _userCollectionCursor.getString(descriptionIndex);
				final String _tmpCategoryKeys;
				_tmpCategoryKeys = _userCollectionCursor.getString(categoryPeopleIndex);
				final String _tmpCookingMethodKeys;
				_tmpCookingMethodKeys = _userCollectionCursor.getString(cookingMethodIndex);
				final boolean _tmpIsFavourite;
				final int _tmp_1;
				_tmp_1 = _userCollectionCursor.getInt(favouriteIndex);
				_tmpIsFavourite = _tmp_1 != 0;
				_item = new Recipe(_tmpKey, _tmpPeopleservedMin, _tmpPeopleservedMax, _tmpDurationRank, _tmpNameText, _tmpHashText, _tmpStartDateText, _tmpEndDateText, _tmpPrepTimeText, _tmpCookTimeText, _tmpIngredientsText, _tmpInstructionsText, _tmpConvertedDate, _tmpWebsiteUrlText, _tmpRecommendedCutKey,_tmpCostRank, _tmpImageBlob, _tmpImageRecipe, _tmpDescription, _tmpCategoryKeys, _tmpCookingMethodKeys, _tmpIsFavourite);
				// The constructor has no parameter for this flag, so it is read and set after
				// construction. Without this, loaded recipes keep the default.
				final boolean _tmpImageUpdated;
				_tmpImageUpdated = _userCollectionCursor.getInt(imageUpdatedIndex) != 0;
				_item.imageUpdated = _tmpImageUpdated;
				_result.add(_item);
			}
			return _result;
		} 
		finally {
			_userCollectionCursor.close();
		}
	}

}
