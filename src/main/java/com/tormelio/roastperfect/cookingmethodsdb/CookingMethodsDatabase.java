package com.tormelio.roastperfect.cookingmethodsdb;

import android.content.Context;

import cookingmethodsdao.CookingMethodsDao;
import t0.f_2;
import t0.g_2;

public abstract class CookingMethodsDatabase extends g_2 {
    public abstract CookingMethodsDao cookingMethodsDao();

    public static CookingMethodsDatabase INSTANCE;

    /**
     * Builds the database once and keeps it. Later calls return that instance and ignore the
     * context given.
     */
    public static CookingMethodsDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = f_2.a(context, CookingMethodsDatabase.class, "cookingmethodsdb.db").a();
        }
        return INSTANCE;
    }
}
