/*
 * Declares the count, single-row read and insert that HomeRecipeSlidesDao_Impl runs for Category
 * records.
 */
package com.tormelio.roastperfect.homerecipeslidersdb;

import category.Category;

/**
 * Access to the `homeRecipeSlider` table of HomeRecipeSlidesDatabase.
 */
public interface HomeRecipeSlidesDao {
    long getHomeRecipeSlidesCount();

    /**
     * The stored slide, or null when there is none.
     */
    Category getHomeRecipeSlides();

    void insert(Category homeRecipeSlide);
}
