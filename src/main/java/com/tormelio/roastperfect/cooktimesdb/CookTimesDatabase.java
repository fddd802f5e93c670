/*
 * Declares the Room database stored in cooktimesdb.db with its CookTimeDao accessor; getDatabase
 * builds it while INSTANCE is null and otherwise returns the stored instance, ignoring the
 * context.
 */
package com.tormelio.roastperfect.cooktimesdb;

import android.content.Context;

import cooktimesdao.CookTimeDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class CookTimesDatabase extends RoomDatabase {
    public abstract CookTimeDao cookTimesDao();

    public static CookTimesDatabase INSTANCE;

    public static CookTimesDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context, CookTimesDatabase.class, "cooktimesdb.db").build();
        }
        return INSTANCE;
    }
}
