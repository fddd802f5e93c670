/*
 * Syncs app content once it has a bearer token. When the token request succeeds, the screen sends
 * the image request and puts four content addresses in urlsToSync. It then calls fetchUrls, which
 * takes one address off the front and picks the request and listener classes by that address's
 * last path segment. Parsed items are written to storage off the UI thread by the SaveTask
 * subclasses. SaveCutTask and SaveRoastTask attach whatever bytes imageBytes holds when they run,
 * so they depend on an image download having finished before them.
 */
package com.tormelio.roastperfect.common;

import android.os.AsyncTask;
import android.os.Bundle;

import com.android.volley.Request;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.hashmapdb.HashMapDataBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import activitybase.BaseActivity;
import activitybase.MainSplashAuthRequest;
import activitybase.MainSplashAuthenticatedRequest;
import activitybase.MainSplashErrorListener;
import activitybase.MainSplashIntJsonRequest;
import activitybase.MainSplashJsonRequest;
import activitybase.MainSplashNoOpErrorListener;
import activitybase.MainSplashSilentErrorListener;
import activitybase.MainSplashSilentErrorListener2;
import activitybase.MainSplashToastErrorListener;
import activitybase.MainSplashTokenRequest;
import app.cuts.Cut;
import app.home.Slide;
import app.quiz.db.CutsSelectorQuiz;
import app.recipe.Recipe;
import hashmap.HashMapRow;

/**
 * The second sync screen: behind a progress dialog it takes a token, sends the image list, then
 * fetches the cuts, quiz questions, recipes and home slides one after another (each listener
 * fetches the next address of urlsToSync), stores them and opens Home.
 */
public class MainSplashScreen extends BaseActivity {

    /**
     * Empty until the token reply arrives, then "Bearer " plus the token; a token of abc gives
     * "Bearer abc".
     */
    public String authHeader = "";
    /**
     * Starts as an empty array, so a save task that runs before any download stores zero bytes
     * rather than null.
     */
    public byte[] imageBytes = new byte[0];
    /** Content addresses still to fetch, in order. */
    public ArrayList<String> urlsToSync = new ArrayList<>();
    public ArrayList<HashMapRow> itemBuffer = new ArrayList<>();
    /** Stays 0, so ImagesResponseListener saves the image rows one by one. */
    public long hashMapCount;
    public CutsSelectorQuiz quizItem;
    public List<CutsSelectorQuiz> quizItems = new ArrayList<>();
    public ArrayList<String> cookingMethodKeys = new ArrayList<>();
    public ArrayList<String> categoryKeys = new ArrayList<>();
    public Recipe recipe;
    public Slide slide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_video);
        // Shown before the first request; dismissProgressDialog is the hook that hides it.
        showProgress();
        CRPapplication.getInstance().addToRequestQueue(new MainSplashTokenRequest(this, Request.Method.GET,
                CRPapplication.siteUrl + "/api/token", null, response -> {
                    try {
                        // A reply without result.token throws JSONException, which is only
                        // printed, and then neither the image request nor the content chain
                        // starts.
                        authHeader = "Bearer " + ((JSONObject) response).getJSONObject("result").getString("token");
                        String api = CRPapplication.siteUrl + "/api/";
                        CRPapplication.getInstance().addToRequestQueue(new MainSplashAuthRequest(this, Request.Method.GET,
                                api + "images", null, new ImagesResponseListener(this), new MainSplashNoOpErrorListener(this)));
                        // The order matters because fetchUrls takes from the front: cuts are
                        // fetched first and the home sliders last.
                        Collections.addAll(urlsToSync, api + "cuts", api + "cutselectorquiz", api + "recipes", api + "homemainsliders");
                        fetchUrls(this, urlsToSync);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, new MainSplashToastErrorListener(this)));
    }

    public void dismissProgressDialog() {
        hideProgress();
    }

    /** Sends the request for the first address of urls, which it takes off the list. */
    public static void fetchUrls(MainSplashScreen screen, ArrayList<String> urls) {
        // urls must not be empty, because remove(0) on an empty list throws
        // IndexOutOfBoundsException; removing the address shortens the shared list, so each call
        // moves the chain on by one.
        String url = urls.remove(0);
        int get = Request.Method.GET;
        Request<?> request;
        // Choice is by suffix: ".../api/cutselectorquiz" does not end with "/cuts", so it falls to
        // the quiz branch, and any unmatched address, such as homemainsliders, gets the roasts
        // listener.
        if (url.endsWith("/cuts")) {
            request = new MainSplashIntJsonRequest(screen, get, url, null, new CutsResponseListener(screen), new MainSplashSilentErrorListener(screen));
        } else if (url.endsWith("/cutselectorquiz")) {
            request = new MainSplashJsonRequest(screen, url, null, new QuizQuestionsResponseListener(screen), new MainSplashSilentErrorListener2(screen));
        } else if (url.endsWith("/recipes")) {
            request = new MainSplashAuthenticatedRequest(screen, get, url, null, new RecipesResponseListener(screen), new MainSplashErrorListener(screen));
        } else {
            request = new MainSplashAuthRequest(screen, get, url, null, new RoastsResponseListener(screen), new MainSplashErrorListener(screen));
        }
        CRPapplication.getInstance().addToRequestQueue(request);
    }

    /**
     * A background job that stores one item or a list for the screen. It runs on the serial task
     * executor, so after an image download a listener queued there before it; SaveCutTask and
     * SaveRoastTask take that download's bytes from imageBytes.
     */
    public abstract static class SaveTask extends AsyncTask<Void, Void, Void> {
        public final MainSplashScreen screen;

        public SaveTask(MainSplashScreen screen) {
            this.screen = screen;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Runs the subclass's work on a worker thread; there is no result, so it always
            // returns null.
            run();
            return null;
        }

        public abstract void run();
    }

    public static class SaveCutTask extends SaveTask {
        public final Cut cut;

        public SaveCutTask(MainSplashScreen screen, Cut cut) {
            super(screen);
            this.cut = cut;
        }

        @Override
        public void run() {
            // imageBytes is read when the task runs, not when it was created, so the cut gets the
            // bytes of the latest download stored before this point.
            cut.url = screen.imageBytes;
            SplashVideoActivity.storeCut(screen, cut);
        }
    }

    public static class SaveImageTask extends SaveTask {
        public final HashMapRow row;

        public SaveImageTask(MainSplashScreen screen, HashMapRow row) {
            super(screen);
            this.row = row;
        }

        @Override
        public void run() {
            // Puts the single row in a list so that the same insertAll call serves both one row
            // and a batch.
            HashMapDataBase.getInstance(screen).getHashMapDao().insertAll(Collections.singletonList(row));
        }
    }

    public static class SaveImagesTask extends SaveTask {
        public final ArrayList<HashMapRow> rows;

        public SaveImagesTask(MainSplashScreen screen, ArrayList<HashMapRow> rows) {
            super(screen);
            this.rows = rows;
        }

        @Override
        public void run() {
            HashMapDataBase.getInstance(screen).getHashMapDao().insertAll(rows);
        }
    }

    public static class SaveQuestionTask extends SaveTask {
        public final CutsSelectorQuiz quiz;

        public SaveQuestionTask(MainSplashScreen screen, CutsSelectorQuiz quiz) {
            super(screen);
            this.quiz = quiz;
        }

        @Override
        public void run() {
            SplashVideoActivity.storeQuiz(screen, quiz);
        }
    }

    public static class SaveRecipeTask extends SaveTask {
        public final Recipe recipe;

        public SaveRecipeTask(MainSplashScreen screen, Recipe recipe) {
            super(screen);
            this.recipe = recipe;
        }

        @Override
        public void run() {
            SplashVideoActivity.storeRecipe(screen, recipe);
        }
    }

    public static class SaveRoastTask extends SaveTask {
        public final Slide slide;

        public SaveRoastTask(MainSplashScreen screen, Slide slide) {
            super(screen);
            this.slide = slide;
        }

        @Override
        public void run() {
            // As in SaveCutTask, the bytes are taken at run time from the shared field.
            slide.url = screen.imageBytes;
            SplashVideoActivity.storeSlide(screen, slide);
        }
    }
}
