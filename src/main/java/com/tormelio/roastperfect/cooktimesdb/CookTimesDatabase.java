package com.tormelio.roastperfect.cooktimesdb;

import android.content.Context;

import cooktimesdao.CookTimeDao;
import t0.f_2;
import t0.g_2;

public abstract class CookTimesDatabase extends g_2 {
    public abstract CookTimeDao cookTimesDao();

    public static CookTimesDatabase INSTANCE;

    /**
     * Later calls return the first instance and never use the context passed to them.
     */
    public static CookTimesDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = f_2.a(context, CookTimesDatabase.class, "cooktimesdb.db").a();
        }
        return INSTANCE;
    }
}
