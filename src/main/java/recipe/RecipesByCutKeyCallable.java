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
  public final RecipeRoastDao database;

  public final RoomSQLiteQuery query;

  public RecipesByCutKeyCallable(RecipeRoastDao database, RoomSQLiteQuery statement) {
    this.database = database;
    this.query = statement;
  }

  @Override
  @SuppressWarnings({"all", "unchecked"})
  public List<Recipe> call() {
    final Cursor cursor = DBUtil.query(database.database, query, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so each row is then read by
      // position.
      final int key = CursorUtil.getColumnIndexOrThrow(cursor, "key");
      final int peopleServedMin = CursorUtil.getColumnIndexOrThrow(cursor, "peopleServedMin");
      final int peopleServedMax = CursorUtil.getColumnIndexOrThrow(cursor, "peopleServedMax");
      final int durationRank = CursorUtil.getColumnIndexOrThrow(cursor, "durationRank");
      final int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      final int hash = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
      final int startDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
      final int endDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
      final int prepTime = CursorUtil.getColumnIndexOrThrow(cursor, "prepTime");
      final int cookTime = CursorUtil.getColumnIndexOrThrow(cursor, "cookTime");
      final int ingredients = CursorUtil.getColumnIndexOrThrow(cursor, "ingredients");
      final int instructions = CursorUtil.getColumnIndexOrThrow(cursor, "instructions");
      final int imagerecipe = CursorUtil.getColumnIndexOrThrow(cursor, "imagerecipe");
      final int updatedDateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updatedDateTime");
      final int websiteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "websiteUrl");
      final int recommendedCutKey = CursorUtil.getColumnIndexOrThrow(cursor, "recommendedCutKey");
      final int costRank = CursorUtil.getColumnIndexOrThrow(cursor, "costRank");
      final int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      final int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
      final int categoryKeys = CursorUtil.getColumnIndexOrThrow(cursor, "categoryKeys");
      final int cookingMethodKeys = CursorUtil.getColumnIndexOrThrow(cursor, "cookingMethodKeys");
      final int isFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
      final int isImageUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "isImageUpdate");
      // The list is sized from getCount() so it does not need to grow while rows are added.
      final java.util.List<Recipe> _result = new ArrayList<Recipe>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Recipe _item;
        final long _tmpKey;
        _tmpKey = cursor.getLong(key);
        final long _tmpPeopleServedMin;
        _tmpPeopleServedMin = cursor.getLong(peopleServedMin);
        final long _tmpPeopleServedMax;
        _tmpPeopleServedMax = cursor.getLong(peopleServedMax);
        final long _tmpDurationRank;
        _tmpDurationRank = cursor.getLong(durationRank);
        final String _tmpName;
        _tmpName = cursor.getString(name);
        final String _tmpHash;
        _tmpHash = cursor.getString(hash);
        final String _tmpStartDate;
        _tmpStartDate = cursor.getString(startDate);
        final String _tmpEndDate;
        _tmpEndDate = cursor.getString(endDate);
        final String _tmpPrepTime;
        _tmpPrepTime = cursor.getString(prepTime);
        final String _tmpCookTime;
        _tmpCookTime = cursor.getString(cookTime);
        final String _tmpIngredients;
        _tmpIngredients = cursor.getString(ingredients);
        final String _tmpInstructions;
        _tmpInstructions = cursor.getString(instructions);
        final String _tmpImagerecipe;
        _tmpImagerecipe = cursor.getString(imagerecipe);
        final Date _tmpUpdatedDateTime;
        final Long _tmp;
        // getLong returns a primitive and cannot report NULL, so NULL is checked first and becomes
        // a null Date rather than a number.
        if (cursor.isNull(updatedDateTime)) {
          _tmp = null;
        } else {
          _tmp = cursor.getLong(updatedDateTime);
        }
        _tmpUpdatedDateTime = DateConverters.toDate(_tmp);
        final String _tmpWebsiteUrl;
        _tmpWebsiteUrl = cursor.getString(websiteUrl);
        final long _tmpRecommendedCutKey;
        _tmpRecommendedCutKey = cursor.getLong(recommendedCutKey);
        final long _tmpCostRank;
        _tmpCostRank = cursor.getLong(costRank);
        final byte[] _tmpUrl;
        // url is read as raw blob bytes, while websiteUrl is read as a string.
        _tmpUrl = cursor.getBlob(url);
        final String _tmpDescription;
        _tmpDescription = cursor.getString(description);
        final String _tmpCategoryKeys;
        _tmpCategoryKeys = cursor.getString(categoryKeys);
        final String _tmpCookingMethodKeys;
        _tmpCookingMethodKeys = cursor.getString(cookingMethodKeys);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        // The flag is stored as an integer: 0 gives false, and any other value, such as 1 or 2,
        // gives true.
        _tmp_1 = cursor.getInt(isFavourite);
        _tmpIsFavourite = _tmp_1 != 0;
        // Arguments follow the constructor's order, not the column order. For example, imagerecipe
        // is passed after url, not after instructions.
        _item = new Recipe(_tmpKey,_tmpPeopleServedMin,_tmpPeopleServedMax,_tmpDurationRank,_tmpName,_tmpHash,_tmpStartDate,_tmpEndDate,_tmpPrepTime,_tmpCookTime,_tmpIngredients,_tmpInstructions,_tmpUpdatedDateTime,_tmpWebsiteUrl,_tmpRecommendedCutKey,_tmpCostRank,_tmpUrl,_tmpImagerecipe,_tmpDescription,_tmpCategoryKeys,_tmpCookingMethodKeys,_tmpIsFavourite);
        final boolean _tmpIsImageUpdate;
        final int _tmp_2;
        _tmp_2 = cursor.getInt(isImageUpdate);
        _tmpIsImageUpdate = _tmp_2 != 0;
        // isImageUpdate is not a constructor argument, so it is set on the field after
        // construction.
        _item.imageUpdated = _tmpIsImageUpdate;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  /**
   * The statement is released only when the loader is garbage collected, and that timing is not
   * fixed.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    query.release();
  }
}
