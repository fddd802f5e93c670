package com.tormelio.roastperfect.recipesroomdb;

import t0.g_2;

/**
 * Declares no DAO getter, unlike RecipeSliderDatabase.
 */
public abstract class RecipesDatabase extends g_2 {
}
