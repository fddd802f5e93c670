/*
 * Holds state shared by the whole process: one Volley request queue, built lazily, that every
 * screen adds to; the base addresses each screen puts in front of its paths; and a static JSON
 * config. instance is set in onCreate, so getInstance returns null until the application has been
 * created.
 */
package com.tormelio.roastperfect.common;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import activitybase.NoRedirectHurlStack;

/**
 * The application: one Volley queue for the whole app, the tutorial video config, and the one
 * place the server addresses are read from. Each address defaults to the host the code names.
 */
public class CRPapplication extends Application {

    public static JSONObject jsonConfig;

    /** Rewards service (sign up, sign in, points). */
    public static String rewardsUrl = "https://api193.crowdtwist.com";
    /** The site's city list and the app's content API. */
    public static String siteUrl = "https://api.site.example";
    /** Google geocoding. */
    public static String mapsUrl = "https://maps.googleapis.com";
    /** The store finder. */
    public static String storeFinderUrl = "https://api.storefinder.example";

    private static CRPapplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CRPapplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built on the first request rather than in onCreate, so every later request reuses
            // this queue and its NoRedirectHurlStack.
            requestQueue = Volley.newRequestQueue(this, new NoRedirectHurlStack(this));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
