/*
 * Gives the app one Room database of cuts, stored in the file cutsdb.db, built on first request
 * and exposing its data access object.
 */
package com.tormelio.roastperfect.cutsdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.cuts.CutAccess;

public abstract class CutsDatabase extends RoomDatabase {
    public static CutsDatabase instance;

    public abstract CutAccess getCutsDao();

    /**
     * Builds the database once; later calls return that instance and ignore their context.
     */
    public static CutsDatabase getInstance(Context context) {
        if (instance == null) {
            // No allowMainThreadQueries call, so Room rejects this database's queries on the main
            // thread.
            instance = Room.databaseBuilder(context, CutsDatabase.class, "cutsdb.db").build();
        }
        return instance;
    }
}
