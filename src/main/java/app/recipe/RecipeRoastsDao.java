/*
 * Declares the recipe data operations. These are observable LiveData queries for lists filtered by
 * name, cut, cost rank and favourite status, two direct reads, and writes that insert a recipe or
 * update one by key.
 */
package app.recipe;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

/**
 * Access to the `reciperoasts` table of RecipeRoastsDatabase; RecipeRoastDao implements it. The
 * favourite argument of the filters is 1 for favourites only and 0 for every recipe.
 */
public interface RecipeRoastsDao {
    /**
     * Takes a boolean flag, while the getFiltered methods take an int favourite.
     */
    LiveData<List<Recipe>> getFavourites(boolean isFavorite);

    LiveData<List<Recipe>> searchRecipesByName(String name, boolean isFavorite);

    /**
     * Returns a plain Recipe rather than LiveData, so the result is produced at call time; the
     * Long type lets a null key be passed.
     */
    Recipe findByKey(Long key);

    List<Recipe> getAll();

    LiveData<List<Recipe>> observeResponse();

    void updateFavourite(int favourite, long key);

    LiveData<List<Recipe>> getFilteredNameUpdatedDesc(String name, int favourite);

    LiveData<List<Recipe>> getFilteredNameCostRankAsc(String name, int favourite);

    LiveData<List<Recipe>> getFilteredNameCostRankDesc(String name, int favourite);

    LiveData<List<Recipe>> getFilteredNameCutKeyCostRankAsc(String name, long cutKey, int favourite);

    LiveData<List<Recipe>> getFilteredNameCutKeyCostRankDesc(String name, long cutKey, int favourite);

    LiveData<List<Recipe>> getFilteredNameCutKeyUpdatedAsc(String name, long cutKey, int favourite);

    LiveData<List<Recipe>> getFilteredNameCutKeyUpdatedDesc(String name, long cutKey, int favourite);

    LiveData<List<Recipe>> getFilteredCostRank(int costRank, int favourite);

    LiveData<List<Recipe>> getFilteredCostRankUpdatedAsc(int costRank, int favourite);

    LiveData<List<Recipe>> getFilteredCostRankUpdatedDesc(int costRank, int favourite);

    /**
     * The argument order differs from getFilteredFavouriteCutKeyCostRank below, and because an int
     * widens to long, swapping favourite and cutKey still compiles.
     */
    LiveData<List<Recipe>> getFilteredDbCutKeyCostRank(long cutKey, int favourite, int costRank);

    LiveData<List<Recipe>> getFilteredFavouriteCutKeyCostRank(int favourite, long cutKey, int costRank);

    void insert(Recipe recipe);

    /**
     * Positional and mostly String, starting with hash and then key, unlike the Recipe
     * constructor, so callers must match this parameter list exactly.
     */
    void updateWithImage(String hash, long key, String imageRecipe, byte[] url, long peopleServedMin,
            long peopleServedMax, long durationRank, String name, String startDate, String endDate,
            String prepTime, String cookTime, String ingredients, String instructions, Date updatedDate,
            String websiteUrl, long recommendedCutKey, long costRank, String description,
            String categoryKeys, String cookingMethodKeys);

    /**
     * Same as updateWithImage without the imageRecipe parameter, so that value is not among those
     * passed.
     */
    void update(String hash, long key, byte[] url, long peopleServedMin, long peopleServedMax,
            long durationRank, String name, String startDate, String endDate, String prepTime,
            String cookTime, String ingredients, String instructions, Date updatedDate,
            String websiteUrl, long recommendedCutKey, long costRank, String description,
            String categoryKeys, String cookingMethodKeys);
}
