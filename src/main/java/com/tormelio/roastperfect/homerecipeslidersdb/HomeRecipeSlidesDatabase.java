/*
 * Holds one Room database for the process in the file homerecipeslidersdb.db and exposes its
 * HomeRecipeSlidesDao. The first getInstance call builds it, and the static instance field returns
 * that same object afterwards.
 */
package com.tormelio.roastperfect.homerecipeslidersdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class HomeRecipeSlidesDatabase extends RoomDatabase {
    public static HomeRecipeSlidesDatabase instance;

    public abstract HomeRecipeSlidesDao getHomeRecipeSlidesDao();

    /**
     * Builds the database once; later calls return that instance and ignore their context.
     */
    public static HomeRecipeSlidesDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, HomeRecipeSlidesDatabase.class, "homerecipeslidersdb.db").build();
        }
        return instance;
    }
}
