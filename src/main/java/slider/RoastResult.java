package slider;

import java.util.ArrayList;

/**
 * One row of the `recipeSlider` table: a titled recipe slider on the recipes screen, its place
 * (rank, the sortOrder column), whether it is drawn large, and the recipe and category keys it
 * shows.
 */
public class RoastResult {
    public long key;
    public long rank;
    public String title;
    public boolean largeSlider;
    public ArrayList<String> recipeKeys;
    public ArrayList<String> categoryKeys;

    public RoastResult() {
    }

    public RoastResult(long key, long sortOrder, String title, boolean isLargeSlider,
                       ArrayList<String> featuredRecipeKeys, ArrayList<String> categoryKeys) {
        this.key = key;
        this.rank = sortOrder;
        this.title = title;
        this.largeSlider = isLargeSlider;
        this.recipeKeys = featuredRecipeKeys;
        this.categoryKeys = categoryKeys;
    }
}
