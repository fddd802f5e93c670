package com.tormelio.roastperfect.recipeslidersdb;

import android.content.Context;

import dao.RecipeSliderDao;
import t0.f_2;
import t0.g_2;

public abstract class RecipeSliderDatabase extends g_2 {
    public abstract RecipeSliderDao getRecipeSliderDao();
    public static RecipeSliderDatabase instance;

    //Singleton pattern
    public static RecipeSliderDatabase getDatabase (final Context context) {
        // Built on the first call only; later calls return the same instance and ignore the
        // context they pass.
        if (instance == null) {
            instance = f_2.a(context,
                    RecipeSliderDatabase.class, "recipeSlider.db").a();
        }
        return instance;
    }

}
