package slider;

import java.util.ArrayList;

/**
 * One row of the `recipeSlider` table: a titled recipe slider on the recipes screen, its place
 * (sortOrder), whether it is drawn large, and the recipe and category keys it shows.
 */
public class RoastResult {
    public long key;
    public long sortOrder;
    public String title;
    public boolean isLargeSlider;
    public ArrayList<String> featuredRecipeKeys;
    public ArrayList<String> categoryKeys;

    public RoastResult() {
    }

    public RoastResult(long key, long sortOrder, String title, boolean isLargeSlider,
                       ArrayList<String> featuredRecipeKeys, ArrayList<String> categoryKeys) {
        this.key = key;
        this.sortOrder = sortOrder;
        this.title = title;
        this.isLargeSlider = isLargeSlider;
        this.featuredRecipeKeys = featuredRecipeKeys;
        this.categoryKeys = categoryKeys;
    }
}
