package com.tormelio.roastperfect.recipescategoriesdb;

import androidx.room.RoomDatabase;

/**
 * Adds no members to RoomDatabase, and no DAO accessor is declared here.
 */
public abstract class RecipeCategoriesDatabase extends RoomDatabase {
}
