/*
 * Reads every row that a stored Room query yields and builds one Recipe per row. The constructor
 * keeps the dao and query. Each call() runs the query through DBUtil.query on the dao's database,
 * finds the columns by name, copies each row into locals, builds the Recipe and then sets
 * imageUpdated. Rows keep the cursor's order, so any selection by cut or sorting is done by the
 * query itself. finalize() releases the query when the object is collected.
 */
package reciperoasts;

import android.database.Cursor;

import app.recipe.Recipe;
import app.recipe.RecipeRoastDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import converters.DateConverters;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Runs the stored query and maps each row to a Recipe. The cursor is closed on every call, but the
 * query is released only at finalization, so one instance can be called repeatedly.
 */
public class RecipesByCutCallable implements Callable<List<Recipe>> {
    /**
     * call() uses only its database field, read again each time.
     */
    public final RecipeRoastDao dao;
    /**
     * Kept for the object's whole life: run on every call() and released once in finalize().
     */
    public final RoomSQLiteQuery query;

    /**
     * Both references are stored as given; a null shows up only later, as a NullPointerException
     * in call() or finalize().
     */
    public RecipesByCutCallable(RecipeRoastDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Nothing is cached between calls, so a change in the database appears the next time call()
     * runs, in a new list.
     */
    @Override
    public List<Recipe> call() {
        // Opened before the try, so a failure inside DBUtil.query leaves no cursor and skips the
        // finally block.
        Cursor sqlResult = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Columns are found by name, so their order in the SELECT does not matter.
            int keyIndex = CursorUtil.getColumnIndex(sqlResult, "key");
            int peopleServedMinIndex = CursorUtil.getColumnIndex(sqlResult, "peopleServedMin");
            int peopleServedMaxIndex = CursorUtil.getColumnIndex(sqlResult, "peopleServedMax");
            int durationRankIndex = CursorUtil.getColumnIndex(sqlResult, "durationRank");
            int nameIndex = CursorUtil.getColumnIndex(sqlResult, "name");
            int hashIndex = CursorUtil.getColumnIndex(sqlResult, "hash");
            int startDateIndex = CursorUtil.getColumnIndex(sqlResult, "startDate");
            int endDateIndex = CursorUtil.getColumnIndex(sqlResult, "endDate");
            int prepTimeIndex = CursorUtil.getColumnIndex(sqlResult, "prepTime");
            int cookTimeIndex = CursorUtil.getColumnIndex(sqlResult, "cookTime");
            int ingredientsIndex = CursorUtil.getColumnIndex(sqlResult, "ingredients");
            int instructionsIndex = CursorUtil.getColumnIndex(sqlResult, "instructions");
            // The column name is all lowercase, unlike the field name. It must match the schema
            // exactly.
            int imageRecipeIndex = CursorUtil.getColumnIndex(sqlResult, "imagerecipe");
            int updatedDateTimeIndex = CursorUtil.getColumnIndex(sqlResult, "updatedDateTime");
            int websiteUrlIndex = CursorUtil.getColumnIndex(sqlResult, "websiteUrl");
            int recommendedCutKeyIndex = CursorUtil.getColumnIndex(sqlResult, "recommendedCutKey");
            int costRankIndex = CursorUtil.getColumnIndex(sqlResult, "costRank");
            int urlIndex = CursorUtil.getColumnIndex(sqlResult, "url");
            int descriptionIndex = CursorUtil.getColumnIndex(sqlResult, "description");
            int categoryKeysIndex = CursorUtil.getColumnIndex(sqlResult, "categoryKeys");
            int cookingMethodKeysIndex = CursorUtil.getColumnIndex(sqlResult, "cookingMethodKeys");
            int isFavouriteIndex = CursorUtil.getColumnIndex(sqlResult, "isFavourite");
            int isImageUpdateIndex = CursorUtil.getColumnIndex(sqlResult, "isImageUpdate");
            // Presized to the row count, so an empty result gives an empty list, never null.
            ArrayList<Recipe> recipes = new ArrayList<>(sqlResult.getCount());
            // An empty result skips the body and returns the empty list. A result with 3 rows runs
            // it three times and adds three Recipes in cursor order.
            while (sqlResult.moveToNext()) {
                // Keys, counts and ranks go into primitive longs, so these Recipe arguments cannot
                // be null.
                long key = sqlResult.getLong(keyIndex);
                long peopleServedMin = sqlResult.getLong(peopleServedMinIndex);
                long peopleServedMax = sqlResult.getLong(peopleServedMaxIndex);
                long durationRank = sqlResult.getLong(durationRankIndex);
                String name = sqlResult.getString(nameIndex);
                String hash = sqlResult.getString(hashIndex);
                String startDate = sqlResult.getString(startDateIndex);
                String endDate = sqlResult.getString(endDateIndex);
                String prepTime = sqlResult.getString(prepTimeIndex);
                String cookTime = sqlResult.getString(cookTimeIndex);
                String ingredients = sqlResult.getString(ingredientsIndex);
                String instructions = sqlResult.getString(instructionsIndex);
                String imageRecipe = sqlResult.getString(imageRecipeIndex);
                // isNull is checked first because getLong would turn a NULL into 0. A missing
                // timestamp stays null instead of becoming the epoch.
                Date updatedDateTime = DateConverters.fromTimestamp(sqlResult.isNull(updatedDateTimeIndex) ? null : Long.valueOf(sqlResult.getLong(updatedDateTimeIndex)));
                String websiteUrl = sqlResult.getString(websiteUrlIndex);
                long recommendedCutKey = sqlResult.getLong(recommendedCutKeyIndex);
                long costRank = sqlResult.getLong(costRankIndex);
                // The "url" column is read as a blob and becomes the Recipe's byte array argument.
                byte[] blob = sqlResult.getBlob(urlIndex);
                String description = sqlResult.getString(descriptionIndex);
                String categoryKeys = sqlResult.getString(categoryKeysIndex);
                String cookingMethodKeys = sqlResult.getString(cookingMethodKeysIndex);
                // Booleans are stored as integers, so any nonzero value counts as true.
                boolean isFavourite = sqlResult.getInt(isFavouriteIndex) != 0;
                // Follows the same rule as isFavourite: 0 gives false, while any other integer
                // such as 1 or 7 gives true.
                boolean isImageUpdate = sqlResult.getInt(isImageUpdateIndex) != 0;
                // The arguments are positional: blob comes before imageRecipe even though
                // imageRecipe was read earlier. Keep them in the constructor's order.
                Recipe recipe = new Recipe(key, peopleServedMin, peopleServedMax, durationRank, name, hash, startDate, endDate, prepTime, cookTime, ingredients, instructions, updatedDateTime, websiteUrl, recommendedCutKey, costRank, blob, imageRecipe, description, categoryKeys, cookingMethodKeys, isFavourite);
                // isImageUpdate is not a constructor parameter, so it is set afterwards.
                recipe.imageUpdated = isImageUpdate;
                // Appended in row order, so list index i matches cursor row i.
                recipes.add(recipe);
            }
            // Each Recipe holds values already read out of the cursor, so the list stays usable
            // after the cursor is closed below.
            return recipes;
        } finally {
            // Runs on both the normal return and an exception, so the cursor is never leaked.
            sqlResult.close();
        }
    }

    @Override
    public void finalize() {
        // Released at garbage collection rather than after call(), so the query stays usable for
        // later calls.
        this.query.release();
    }
}
