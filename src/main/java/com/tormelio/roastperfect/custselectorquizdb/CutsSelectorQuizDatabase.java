package com.tormelio.roastperfect.custselectorquizdb;

import android.content.Context;

import app.quiz.db.CutsQuizDao;
import t0.f_2;
import t0.g_2;

public abstract class CutsSelectorQuizDatabase extends g_2 {
    public abstract CutsQuizDao cutsSelectorQuizDao();

    public static CutsSelectorQuizDatabase INSTANCE;

    /**
     * Builds the database once and keeps it. Later calls return that instance and ignore the
     * context given.
     */
    public static CutsSelectorQuizDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = f_2.a(context, CutsSelectorQuizDatabase.class, "cutsSelectorQuiz.db").a();
        }
        return INSTANCE;
    }
}
