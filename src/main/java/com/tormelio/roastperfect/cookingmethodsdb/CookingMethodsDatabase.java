/*
 * Declares the Room database stored in cookingmethodsdb.db with its CookingMethodsDao accessor;
 * getDatabase builds it while INSTANCE is null and otherwise returns the stored instance, ignoring
 * the context.
 */
package com.tormelio.roastperfect.cookingmethodsdb;

import android.content.Context;

import cookingmethodsdao.CookingMethodsDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class CookingMethodsDatabase extends RoomDatabase {
    public abstract CookingMethodsDao cookingMethodsDao();

    public static CookingMethodsDatabase INSTANCE;

    public static CookingMethodsDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context, CookingMethodsDatabase.class, "cookingmethodsdb.db").build();
        }
        return INSTANCE;
    }
}
