/*
 * Reads every slider row and stores one, replacing any row with its key.
 */
package dao;

import java.util.List;

import slider.RoastResult;

/**
 * Access to the `recipeSlider` table of RecipeSliderDatabase.
 */
public interface RecipeSliderDao {
    List<RoastResult> getAll();

    void insert(RoastResult recipeSlider);
}
