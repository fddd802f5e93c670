/*
 * Declares an abstract Room database base that has no DAO accessors of its own.
 */
package com.tormelio.roastperfect.recipesroomdb;

import androidx.room.RoomDatabase;

public abstract class RecipesDatabase extends RoomDatabase {
}
