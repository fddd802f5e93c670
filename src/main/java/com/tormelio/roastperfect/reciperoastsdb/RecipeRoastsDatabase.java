/*
 * Declares a Room database for recipe roasts that exposes one DAO accessor and keeps one shared
 * instance in a static field, built on first request from the given context and stored in
 * reciperoastsdb.db.
 */
package com.tormelio.roastperfect.reciperoastsdb;

import android.content.Context;

import app.recipe.RecipeRoastsDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class RecipeRoastsDatabase extends RoomDatabase {
    public static RecipeRoastsDatabase instance;

    public abstract RecipeRoastsDao recipeRoastsDao();

    public static RecipeRoastsDatabase getInstance(Context context) {

        if (instance == null) {
            // Builds the database only when no instance exists yet.
            instance = Room.databaseBuilder(context, RecipeRoastsDatabase.class, "reciperoastsdb.db")
                    .build();
        }

        return instance;
    }
}
