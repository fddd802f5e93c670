package com.tormelio.roastperfect.reciperoastsdb;

import android.content.Context;

import app.recipe.RecipeRoastsDao;
import t0.f_2;
import t0.g_2;

public abstract class RecipeRoastsDatabase extends g_2 {
    public static RecipeRoastsDatabase instance;

    public abstract RecipeRoastsDao recipeRoastsDao();

    /**
     * Keeps one shared instance per process; later calls ignore their context argument and return
     * the first instance.
     */
    public static RecipeRoastsDatabase getInstance(Context context) {

        if (instance == null) {
            // Builds the database only when no instance exists yet.
            instance = (RecipeRoastsDatabase) f_2.a(context, RecipeRoastsDatabase.class, "reciperoastsdb.db")
                    .a();
        }

        return instance;
    }
}
