/*
 * Keeps one process-wide RecipeSliderDatabase in a static field, building it over the file
 * recipeSlider.db on the first getDatabase call and returning that same object until
 * destroyInstance clears it.
 */
package com.tormelio.roastperfect.recipeslidersdb;

import android.content.Context;

import dao.RecipeSliderDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class RecipeSliderDatabase extends RoomDatabase {
    public abstract RecipeSliderDao getRecipeSliderDao();
    public static RecipeSliderDatabase instance;

    //Singleton pattern
    public static synchronized RecipeSliderDatabase getDatabase (final Context context) {
        // The method is synchronized, so concurrent first calls build only one instance; later
        // calls ignore their context.
        if (instance == null) {
            instance = Room.databaseBuilder(context,
                    RecipeSliderDatabase.class, "recipeSlider.db").build();
        }
        return instance;
    }

    // Drops the kept instance, so the next getDatabase builds a new one.
    public static void destroyInstance() {
        instance = null;
    }
}
