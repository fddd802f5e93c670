/*
 * Holds one Room database for the process, kept in the file homemainslidesroomdb.db, and exposes
 * its SliderDao. getInstance creates it on the first call and caches it in the public static
 * instance field, which every later call reuses.
 */
package com.tormelio.roastperfect.homemainslidesroomdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.home.SliderDao;

public abstract class HomeMainSlidesDatabase extends RoomDatabase {
    public static HomeMainSlidesDatabase instance;

    public abstract SliderDao getHomeMainSlidesDao();

    /**
     * Builds the database once; later calls return that instance and ignore their context.
     */
    public static HomeMainSlidesDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, HomeMainSlidesDatabase.class, "homemainslidesroomdb.db").build();
        }
        return instance;
    }
}
