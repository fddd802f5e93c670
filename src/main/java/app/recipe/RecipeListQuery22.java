package app.recipe;

import android.database.Cursor;

import converters.DateConverters;
import f3.d;
import t0.i_2;
import v0.b_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Turns every row of the result into a Recipe, keeping cursor order. Each call builds a fresh
 * list.
 */
public class RecipeListQuery22 implements Callable {
  public final RecipeRoastDao database;

  public final i_2 statement;

  public RecipeListQuery22(RecipeRoastDao database, i_2 statement) {
    this.database = database;
    this.statement = statement;
  }

  /**
   * Runs only when the garbage collector reclaims this object, so the call below happens at no
   * fixed time, and possibly never.
   */
  @Override
  public void finalize() {
    statement.q();
  }

  /**
   * The cursor is closed in finally, even if a read or the Recipe constructor throws. No rows give
   * an empty list, never null.
   */
  @Override
  public List<Recipe> call() {
    final Cursor _cursor = b_2.b(database.__db, statement, false, null);
    try {
      // Lookups go by column name, so these strings must track the table's names, including the
      // lower-case "imagerecipe".
      final int _cursorIndexOfKey = d.j(_cursor, "key");
      final int _cursorIndexOfPeopleServedMin = d.j(_cursor, "peopleServedMin");
      final int _cursorIndexOfPeopleServedMax = d.j(_cursor, "peopleServedMax");
      final int _cursorIndexOfDurationRank = d.j(_cursor, "durationRank");
      final int _cursorIndexOfName = d.j(_cursor, "name");
      final int _cursorIndexOfHash = d.j(_cursor, "hash");
      final int _cursorIndexOfStartDate = d.j(_cursor, "startDate");
      final int _cursorIndexOfEndDate = d.j(_cursor, "endDate");
      final int _cursorIndexOfPrepTime = d.j(_cursor, "prepTime");
      final int _cursorIndexOfCookTime = d.j(_cursor, "cookTime");
      final int _cursorIndexOfIngredients = d.j(_cursor, "ingredients");
      final int _cursorIndexOfInstructions = d.j(_cursor, "instructions");
      final int _cursorIndexOfImageRecipe = d.j(_cursor, "imagerecipe");
      final int _cursorIndexOfUpdatedDateTime = d.j(_cursor, "updatedDateTime");
      final int _cursorIndexOfWebsiteUrl = d.j(_cursor, "websiteUrl");
      final int _cursorIndexOfRecommendedCutKey = d.j(_cursor, "recommendedCutKey");
      final int _cursorIndexOfCostRank = d.j(_cursor, "costRank");
      final int _cursorIndexOfUrl = d.j(_cursor, "url");
      final int _cursorIndexOfDescription = d.j(_cursor, "description");
      final int _cursorIndexOfCategoryKeys = d.j(_cursor, "categoryKeys");
      final int _cursorIndexOfCookingMethodKeys = d.j(_cursor, "cookingMethodKeys");
      final int _cursorIndexOfIsFavourite = d.j(_cursor, "isFavourite");
      final int _cursorIndexOfIsImageUpdate = d.j(_cursor, "isImageUpdate");
      final List<Recipe> _result = new ArrayList<Recipe>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpPeopleServedMin;
        _tmpPeopleServedMin = _cursor.getLong(_cursorIndexOfPeopleServedMin);
        final long _tmpPeopleServedMax;
        _tmpPeopleServedMax = _cursor.getLong(_cursorIndexOfPeopleServedMax);
        final long _tmpDurationRank;
        _tmpDurationRank = _cursor.getLong(_cursorIndexOfDurationRank);
        final String _tmpName;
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
        _tmpUpdatedDateTime = DateConverters.fromTimestamp(_tmp);
        final String _tmpWebsiteUrl;
        _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
        final long _tmpRecommendedCutKey;
        _tmpRecommendedCutKey = _cursor.getLong(_cursorIndexOfRecommendedCutKey);
        final long _tmpCostRank;
        _tmpCostRank = _cursor.getLong(_cursorIndexOfCostRank);
        final byte[] _tmpUrl;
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
        // Any non-zero integer counts as true: 1 or 2 give true, 0 gives false.
        _tmpIsFavourite = _tmp_1 != 0;
        final Recipe _item;
        // Arguments follow the Recipe constructor, not the column order: the image name goes after
        // url and before description.
        _item = new Recipe(_tmpKey,_tmpPeopleServedMin,_tmpPeopleServedMax,_tmpDurationRank,_tmpName,_tmpHash,_tmpStartDate,_tmpEndDate,_tmpPrepTime,_tmpCookTime,_tmpIngredients,_tmpInstructions,_tmpUpdatedDateTime,_tmpWebsiteUrl,_tmpRecommendedCutKey,_tmpCostRank,_tmpUrl,_tmpImageRecipe,_tmpDescription,_tmpCategoryKeys,_tmpCookingMethodKeys,_tmpIsFavourite);
        final boolean _tmpIsImageUpdate;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsImageUpdate);
        _tmpIsImageUpdate = _tmp_2 != 0;
        // The constructor has no parameter for this flag, so it is set on the built object.
        _item.imageUpdated = _tmpIsImageUpdate;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
