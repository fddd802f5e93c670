/*
 * Holds one Room database for the process, stored in the file hashmapdb.db, and exposes its
 * HashMapDao. getInstance builds it on the first call and keeps it in the public static instance
 * field.
 */
package com.tormelio.roastperfect.hashmapdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class HashMapDataBase extends RoomDatabase {
    public static HashMapDataBase instance;

    public abstract HashMapDao getHashMapDao();

    /**
     * Builds the database once; later calls return that instance and ignore their context.
     */
    public static HashMapDataBase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, HashMapDataBase.class, "hashmapdb.db").build();
        }
        return instance;
    }
}
