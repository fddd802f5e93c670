/*
 * Declares the Room database stored in cutsSelectorQuiz.db with one CutsQuizDao accessor;
 * getDatabase builds it only while INSTANCE is null, then keeps returning that instance whatever
 * context is passed.
 */
package com.tormelio.roastperfect.custselectorquizdb;

import android.content.Context;

import app.quiz.db.CutsQuizDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class CutsSelectorQuizDatabase extends RoomDatabase {
    public abstract CutsQuizDao cutsSelectorQuizDao();

    public static CutsSelectorQuizDatabase INSTANCE;

    public static CutsSelectorQuizDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context, CutsSelectorQuizDatabase.class, "cutsSelectorQuiz.db").build();
        }
        return INSTANCE;
    }
}
