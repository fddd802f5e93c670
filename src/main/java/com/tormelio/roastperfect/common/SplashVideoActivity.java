/*
 * Keeps the sync's shared state on the activity and does the database work behind the response
 * listeners. The SyncTask subclasses take rows from the responses. The inserters write rows
 * without checking. The checkers go through the store helpers, which insert a new row, update a
 * changed one with its image, or update an unchanged one without it, and report whether an image
 * download is due. Downloads go through the Saver holders, which run their downloader inline, so
 * all writes and downloads of a task finish before the next serial task starts. HashMapChecker
 * fills pendingUrls from hash mismatches, and HashMapSaver empties it once the server's hashes are
 * stored.
 */
package com.tormelio.roastperfect.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.cookingmethodsdb.CookingMethodsDatabase;
import com.tormelio.roastperfect.cooktimesdb.CookTimesDatabase;
import com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDatabase;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.hashmapdb.HashMapDao;
import com.tormelio.roastperfect.hashmapdb.HashMapDataBase;
import com.tormelio.roastperfect.homemainslidesroomdb.HomeMainSlidesDatabase;
import com.tormelio.roastperfect.homerecipeslidersdb.HomeRecipeSlidesDatabase;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.recipeslidersdb.RecipeSliderDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import activitybase.BaseActivity;
import activitybase.FirstLaunchPrefs;
import activitybase.SplashVideoAuthRequest;
import activitybase.SplashVideoAuthenticatedRequest;
import activitybase.SplashVideoBearerRequest;
import activitybase.SplashVideoEmptyErrorListener;
import activitybase.SplashVideoHeaderRequest;
import activitybase.SplashVideoIdleErrorListener;
import activitybase.SplashVideoIntJsonRequest;
import activitybase.SplashVideoIntJsonRequest10;
import activitybase.SplashVideoIntJsonRequest2;
import activitybase.SplashVideoIntJsonRequest3;
import activitybase.SplashVideoIntJsonRequest4;
import activitybase.SplashVideoIntJsonRequest5;
import activitybase.SplashVideoIntJsonRequest6;
import activitybase.SplashVideoIntJsonRequest7;
import activitybase.SplashVideoIntJsonRequest8;
import activitybase.SplashVideoIntJsonRequest9;
import activitybase.SplashVideoJsonRequest;
import activitybase.SplashVideoJsonRequest2;
import activitybase.SplashVideoNullErrorListener;
import activitybase.SplashVideoQuietErrorListener;
import activitybase.SplashVideoSecureRequest;
import activitybase.SplashVideoSilentErrorListener;
import activitybase.SplashVideoSilentErrorListener10;
import activitybase.SplashVideoSilentErrorListener11;
import activitybase.SplashVideoSilentErrorListener2;
import activitybase.SplashVideoSilentErrorListener22;
import activitybase.SplashVideoSilentErrorListener3;
import activitybase.SplashVideoSilentErrorListener4;
import activitybase.SplashVideoSilentErrorListener5;
import activitybase.SplashVideoSilentErrorListener6;
import activitybase.SplashVideoSilentErrorListener7;
import activitybase.SplashVideoSilentErrorListener8;
import activitybase.SplashVideoSilentErrorListener9;
import activitybase.SplashVideoToastErrorListener;
import activitybase.SplashVideoTokenErrorListener;
import activitybase.SplashVideoTokenRequest;
import activitybase.WasSuccessfulResponseListener;
import app.cuts.Cut;
import app.cuts.CutAccess;
import app.home.Slide;
import app.home.SliderDao;
import app.quiz.db.CutsQuizDao;
import app.quiz.db.CutsSelectorQuiz;
import app.recipe.Recipe;
import app.recipe.RecipeRoastsDao;
import category.Category;
import cookTime.CookTimeRecord;
import cookingmethod.CookingMethod;
import hashmap.HashMapRow;
import network.NetworkChecker;
import slider.RoastResult;

/**
 * The launcher: a splash view while the app's content is synced. It takes a token from the
 * content API, then sends the data requests one at a time, each once the previous one's listener
 * and the tasks it started have run. On the first launch the listeners insert every data set, and
 * RecipeDetailsResponseHandler, last, moves on to SplashScreen's pager. On later launches they
 * check the stored rows against the server's and save what changed, and CutsHomeListener, last,
 * opens Home. Offline it shows a toast and moves on at once.
 */
public class SplashVideoActivity extends BaseActivity {

    /**
     * Empty until onTokenReceived sets it to "Bearer " followed by the token; for a token abc it
     * becomes "Bearer abc".
     */
    public String authHeader = "";
    /**
     * Starts as an empty array. CutSelectorQuizInserter and RecipeRoastInserter copy whatever it
     * holds when they run into the row they insert, so an insert that runs before any bytes arrive
     * stores an empty image.
     */
    public byte[] imageBytes = new byte[0];
    public URL downloadUrl;
    public ArrayList<String> homeRecipeSlideKeys = new ArrayList<>();
    public ArrayList<String> sliderFeaturedRecipeKeys = new ArrayList<>();
    public ArrayList<String> sliderCategoryKeys = new ArrayList<>();
    public ArrayList<String> cookingMethodKeys = new ArrayList<>();
    public ArrayList<String> recipeCategoryKeys = new ArrayList<>();
    /** Addresses of images that are new or whose hash changed, until HashMapSaver stores the hashes. */
    public List<String> pendingUrls = new ArrayList<>();
    /**
     * Handed by reference to HashMapSaver in processPendingUrls, so the rows stored are those this
     * list holds when that task runs, not when it is queued.
     */
    public ArrayList<HashMapRow> hashMapEntries = new ArrayList<>();
    public HashMapRow hashMapEntry;
    public CookTimeRecord cookTime;
    public List<CookTimeRecord> cookTimes = new ArrayList<>();
    public ArrayList<Slide> mainSlides = new ArrayList<>();
    public Slide mainSlide;
    public CookingMethod cookingMethod;
    public List<CutsSelectorQuiz> cutSelectorQuizzes = new ArrayList<>();
    public CutsSelectorQuiz cutSelectorQuiz;
    public Recipe recipeRoast;
    public List<Recipe> recipeRoasts = new ArrayList<>();
    public RoastResult recipeSlider;
    public List<RoastResult> recipeSliders = new ArrayList<>();
    public Category homeRecipeSlide;
    public ArrayList<Cut> cuts = new ArrayList<>();
    /**
     * Created first in onCreate because both the offline branch and onTokenReceived read
     * isFirstTimeLaunch from it.
     */
    public FirstLaunchPrefs preferences;
    /** The data requests not sent yet, in the order they are sent. */
    public ArrayList<Request<?>> requests = new ArrayList<>();

    /**
     * When one of this activity's requests has finished (its listener has run), the next one is
     * sent from the serial task executor, so after every task that listener started.
     */
    public RequestQueue.RequestFinishedListener<Object> requestFinished = request -> {
        // Volley calls this for every request on the app-wide queue, after its error listener as
        // well as after its success listener, so a failed data request still lets the next one go;
        // requests not tagged with this activity, the token request among them, never advance the
        // chain.
        if (request.getTag() == this) {
            // runOnUiThread brings sendNextRequest back to the main thread, so the requests list
            // is only changed there.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> runOnUiThread(this::sendNextRequest));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_video);
        preferences = new FirstLaunchPrefs(this);
        if (new NetworkChecker(this).isConnected()) {
            // The token request is not tagged, so its finishing never triggers sendNextRequest;
            // the data requests are built only once the token is in.
            CRPapplication.getInstance().addToRequestQueue(new SplashVideoTokenRequest(this, Request.Method.GET,
                    CRPapplication.siteUrl + "/api/token", null, new WasSuccessfulResponseListener(this),
                    new SplashVideoTokenErrorListener(this)));
        } else {
            // As SplashScreen does offline: the toast, then the next screen.
            Toast.makeText(this, "No Network Connection Available", Toast.LENGTH_LONG).show();
            // With no network nothing is synced: a first launch still goes to SplashScreen, a
            // later one straight to Home.
            startActivity(new Intent(this, preferences.isFirstTimeLaunch() ? SplashScreen.class : Home.class));
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    }

    /**
     * Keeps the token of a successful token response and sends the data requests: on the first
     * launch those whose listeners insert, on later launches those whose listeners check and save.
     */
    public void onTokenReceived(JSONObject response) throws JSONException {
        // Throws JSONException when "result" or "token" is missing; the exception leaves this
        // method before any data request is queued, so nothing is synced.
        authHeader = "Bearer " + response.getJSONObject("result").getString("token");
        // Each request address is this prefix plus a path; cuts, for example, becomes siteUrl +
        // "/api/cuts".
        String api = CRPapplication.siteUrl + "/api/";
        int get = Request.Method.GET;
        // The list is sent front to back, so an entry's position is the order in which its
        // listener runs. The last entry must stay the one whose listener moves on, which is
        // recipes here and cooktimes in the other branch.
        if (preferences.isFirstTimeLaunch()) {
            requests.add(new SplashVideoIntJsonRequest3(this, get, api + "images", null, new ImageListListener(this), new SplashVideoSilentErrorListener3(this)));
            requests.add(new SplashVideoIntJsonRequest2(this, get, api + "cookingmethods", null, new ItemResponseHandler(this), new SplashVideoSilentErrorListener5(this)));
            requests.add(new SplashVideoIntJsonRequest(this, get, api + "cuts", null, new CutsResponseHandler(this), new SplashVideoSilentErrorListener4(this)));
            requests.add(new SplashVideoIntJsonRequest4(this, get, api + "homemainsliders", null, new MainSlidersListener(this), new SplashVideoSilentErrorListener6(this)));
            requests.add(new SplashVideoIntJsonRequest5(this, get, api + "homerecipecategory", null, new CategoryListener(this), new SplashVideoSilentErrorListener7(this)));
            requests.add(new SplashVideoIntJsonRequest6(this, get, api + "cooktimes", null, new CutsListener(this), new SplashVideoSilentErrorListener8(this)));
            requests.add(new SplashVideoIntJsonRequest7(this, get, api + "cutselectorquiz", null, new QuizSelectorListener(this), new SplashVideoSilentErrorListener2(this)));
            requests.add(new SplashVideoIntJsonRequest8(this, get, api + "recipesliders", null, new SliderListListener(this), new SplashVideoSilentErrorListener9(this)));
            requests.add(new SplashVideoIntJsonRequest9(this, get, api + "recipes", null, new RecipeDetailsResponseHandler(this), new SplashVideoToastErrorListener(this)));
        } else {
            requests.add(new SplashVideoJsonRequest2(this, api + "images", null, new ImageListResponseHandler(this), new SplashVideoSilentErrorListener10(this)));
            requests.add(new SplashVideoIntJsonRequest10(this, get, api + "cuts", null, new SplashVideoCutsResponseListener(this), new SplashVideoSilentErrorListener11(this)));
            requests.add(new SplashVideoJsonRequest(this, api + "homemainsliders", null, new HomeSlidersResponseHandler(this), new SplashVideoSilentErrorListener(this)));
            requests.add(new SplashVideoAuthRequest(this, get, api + "cutselectorquiz", null, new QuizAnswersListener(this), new SplashVideoEmptyErrorListener(this)));
            requests.add(new SplashVideoAuthenticatedRequest(this, get, api + "recipes", null, new RecipeRoastsListener(this), new SplashVideoIdleErrorListener(this)));
            requests.add(new SplashVideoBearerRequest(this, get, api + "homerecipecategory", null, new CategoryFeaturedListener(this), new SplashVideoNullErrorListener(this)));
            requests.add(new SplashVideoHeaderRequest(this, get, api + "recipesliders", null, new SliderListener(this), new SplashVideoQuietErrorListener(this)));
            requests.add(new SplashVideoSecureRequest(this, get, api + "cooktimes", null, new CutsHomeListener(this), new SplashVideoSilentErrorListener22(this)));
        }
        // Every data request is tagged with this activity so requestFinished can tell them from
        // other traffic on the shared queue.
        for (Request<?> request : requests) {
            request.setTag(this);
        }
        // Registered before the first send so the first request's finish is not missed.
        CRPapplication.getInstance().getRequestQueue().addRequestFinishedListener(requestFinished);
        // Sends only the head of the list; each later request waits for the previous one to
        // finish.
        sendNextRequest();
    }

    /**
     * Runs once after each data request finishes. With nine first-launch requests it sends nine
     * times, and a tenth call, made after the last one finishes, finds the list empty and
     * unregisters the listener so the shared queue stops holding this activity.
     */
    public void sendNextRequest() {
        if (requests.isEmpty()) {
            CRPapplication.getInstance().getRequestQueue().removeRequestFinishedListener(requestFinished);
        } else {
            // remove(0) takes the oldest entry, keeping the build order, and since the request
            // leaves the list as it is sent, none is sent twice.
            CRPapplication.getInstance().addToRequestQueue(requests.remove(0));
        }
    }

    /**
     * Called once the items are checked while some images are new or changed: the savers already
     * queued download each item's new image, then HashMapSaver stores the new hashes.
     */
    public void processPendingUrls(List<String> pendingUrls) {
        // The parameter shadows the field, and the list passed here is the one HashMapSaver
        // clears. Queued on the serial executor after the tasks already waiting, so the hashes are
        // stored only after their downloads.
        new HashMapSaver(this, hashMapEntries, pendingUrls).execute();
    }

    /**
     * Forwards to BaseActivity's logSelectContent unchanged.
     */
    public void logContentSelection(String itemId, String itemName, String contentType) {
        logSelectContent(itemId, itemName, contentType);
    }

    // ---- storing one item: insert it, or update it with or without its image --------------------

    /** Returns true when the cut's image is new or changed, so it must be downloaded. */
    static boolean storeCut(Context context, Cut cut) {
        // CutsDatabase is built without allowMainThreadQueries, so Room rejects this on the main
        // thread; SaveCutsTask calls it from the background.
        CutAccess dao = CutsDatabase.getInstance(context).getCutsDao();
        // A null result means the key was never stored.
        Cut stored = dao.findByKey(cut.key);
        if (stored == null) {
            dao.insert(cut);
            return true;
        }
        // cut.hash must be non-null or equals throws; a stored null hash differs from any incoming
        // one, so it counts as a change and the image is fetched again.
        if (!cut.hash.equals(stored.hash)) {
            // This variant passes imgPath, so the stored image path is replaced along with the
            // other columns.
            dao.updateCut(cut.hash, cut.key, cut.imgPath, cut.url, cut.subPrimalKey, cut.costRank, cut.servingSizeOunces,
                    cut.servingSizeLbs, cut.cookingYieldLoss, cut.name, cut.description, cut.alternativeNamesCsv,
                    cut.subPrimalDescription, cut.cookingMethodKeys);
            return true;
        }
        // Same hash means the image is unchanged: stored hash h and incoming hash h land here,
        // imgPath is left out, the rest is rewritten and no download follows.
        dao.updateCutNoImage(cut.hash, cut.key, cut.url, cut.subPrimalKey, cut.costRank, cut.servingSizeOunces,
                cut.servingSizeLbs, cut.cookingYieldLoss, cut.name, cut.description, cut.alternativeNamesCsv,
                cut.subPrimalDescription, cut.cookingMethodKeys);
        return false;
    }

    /** Returns true when the slide's image is new or changed. */
    static boolean storeSlide(Context context, Slide slide) {
        // Runs off the main thread for the same Room reason as storeCut.
        SliderDao dao = HomeMainSlidesDatabase.getInstance(context).getHomeMainSlidesDao();
        Slide stored = null;
        // Reads every stored slide instead of querying one key; if more than one matches, the last
        // one seen is the one compared.
        for (Slide each : dao.getHomeMainSlides()) {
            if (each.key == slide.key) {
                stored = each;
            }
        }
        if (stored == null) {
            dao.insert(slide);
            return true;
        }
        if (!slide.hash.equals(stored.hash)) {
            dao.updateByKey(slide.hash, slide.key, slide.imgPath, slide.url, slide.name, slide.title, slide.link);
            return true;
        }
        // Leaves the stored imgPath as it is and rewrites the text fields and hash.
        dao.updateByKeyNoImage(slide.hash, slide.key, slide.url, slide.name, slide.title, slide.link);
        return false;
    }

    /** Returns true when the quiz row's image is new or changed. */
    static boolean storeQuiz(Context context, CutsSelectorQuiz quiz) {
        // CutsSelectorQuizDatabase is reached through getDatabase, not getInstance as the other
        // stores are.
        CutsQuizDao dao = CutsSelectorQuizDatabase.getDatabase(context).cutsSelectorQuizDao();
        CutsSelectorQuiz stored = dao.findByKey(quiz.key);
        if (stored == null) {
            dao.insert(quiz);
            return true;
        }
        if (!quiz.hash.equals(stored.hash)) {
            // Passes imagequiz, so the stored image path is replaced with the incoming one.
            dao.updateQuiz(quiz.hash, quiz.key, quiz.imagequiz, quiz.url, quiz.title, quiz.description, quiz.sortOrder, quiz.answers);
            return true;
        }
        // Omits imagequiz, so the stored image path is kept while url and the text fields are
        // overwritten.
        dao.updateQuizNoImage(quiz.hash, quiz.key, quiz.url, quiz.title, quiz.description, quiz.sortOrder, quiz.answers);
        return false;
    }

    /** Returns true when the recipe's image is new or changed. The favourite mark is kept. */
    static boolean storeRecipe(Context context, Recipe recipe) {
        // Same three outcomes as storeCut: insert, update with image, or update without it.
        RecipeRoastsDao dao = RecipeRoastsDatabase.getInstance(context).recipeRoastsDao();
        Recipe stored = dao.findByKey(recipe.key);
        if (stored == null) {
            dao.insert(recipe);
            return true;
        }
        if (!recipe.hash.equals(stored.hash)) {
            // Passes imageRecipe as well as imageBlob, so both image fields are replaced.
            dao.updateWithImage(recipe.hash, recipe.key, recipe.imageRecipe, recipe.imageBlob, recipe.peopleServedMin,
                    recipe.peopleServedMax, recipe.durationRank, recipe.name, recipe.startDate, recipe.endDate,
                    recipe.prepTime, recipe.cookTime, recipe.ingredients, recipe.instructions, recipe.updatedDate,
                    recipe.websiteUrl, recipe.recommendedCutKey, recipe.costRank, recipe.description,
                    recipe.categoryKeys, recipe.cookingMethodKeys);
            return true;
        }
        // Omits only imageRecipe; imageBlob is still written from the incoming recipe.
        dao.update(recipe.hash, recipe.key, recipe.imageBlob, recipe.peopleServedMin, recipe.peopleServedMax,
                recipe.durationRank, recipe.name, recipe.startDate, recipe.endDate, recipe.prepTime, recipe.cookTime,
                recipe.ingredients, recipe.instructions, recipe.updatedDate, recipe.websiteUrl,
                recipe.recommendedCutKey, recipe.costRank, recipe.description, recipe.categoryKeys,
                recipe.cookingMethodKeys);
        return false;
    }

    // ---- tasks: each runs in the background on AsyncTask's serial executor ------------------------

    /** A background job that stores data for the activity. */
    public abstract static class SyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * A strong reference, unlike the Saver holders, so the activity stays reachable until the
         * task has run.
         */
        public final SplashVideoActivity activity;

        public SyncTask(SplashVideoActivity activity) {
            this.activity = activity;
        }

        /**
         * No onPostExecute is defined, so nothing returns to the main thread when the work ends;
         * an exception from run() is not caught here.
         */
        @Override
        public Void doInBackground(Void... voids) {
            run();
            return null;
        }

        /**
         * Holds the subclass's database and download work, called on the background thread.
         */
        public abstract void run();
    }

    /**
     * Used on the first launch: inserts without looking for a stored row and always downloads the
     * image.
     */
    public static class CutInserter extends SyncTask {
        public final Cut cut;

        public CutInserter(SplashVideoActivity activity, Cut cut) {
            super(activity);
            this.cut = cut;
        }

        @Override
        public void run() {
            CutsDatabase.getInstance(activity).getCutsDao().insert(cut);
            // The download runs inline, so it ends before the next serial task starts.
            new CutsSaver(activity).save(cut);
        }
    }

    /** Stores each cut, downloading the image of a new or changed one. */
    public static class SaveCutsTask extends SyncTask {
        public final ArrayList<Cut> cuts;

        public SaveCutsTask(SplashVideoActivity activity, ArrayList<Cut> cuts) {
            super(activity);
            this.cuts = cuts;
        }

        @Override
        public void run() {
            // A fresh CutsSaver per cut; a cut whose hash is unchanged gets no download.
            for (Cut cut : cuts) {
                if (storeCut(activity, cut)) {
                    new CutsSaver(activity).save(cut);
                }
            }
        }
    }

    /**
     * Unconditional insert and image download, as in CutInserter.
     */
    public static class MainSlideInserter extends SyncTask {
        public final Slide slide;

        public MainSlideInserter(SplashVideoActivity activity, Slide slide) {
            super(activity);
            this.slide = slide;
        }

        @Override
        public void run() {
            HomeMainSlidesDatabase.getInstance(activity).getHomeMainSlidesDao().insert(slide);
            new MainSlidesSaver(activity).save(slide);
        }
    }

    /**
     * The later-launch form of MainSlideInserter: storeSlide decides per slide whether the image
     * is downloaded.
     */
    public static class MainSlidesChecker extends SyncTask {
        public final ArrayList<Slide> slides;

        public MainSlidesChecker(SplashVideoActivity activity, ArrayList<Slide> slides) {
            super(activity);
            this.slides = slides;
        }

        @Override
        public void run() {
            for (Slide slide : slides) {
                if (storeSlide(activity, slide)) {
                    new MainSlidesSaver(activity).save(slide);
                }
            }
        }
    }

    /**
     * Depends on ordering: the row takes activity.imageBytes as it is when this task runs.
     */
    public static class CutSelectorQuizInserter extends SyncTask {
        public final CutsSelectorQuiz quiz;

        public CutSelectorQuizInserter(SplashVideoActivity activity, CutsSelectorQuiz quiz) {
            super(activity);
            this.quiz = quiz;
        }

        @Override
        public void run() {
            // The bytes of the image download queued before this task (QuizSelectorListener).
            quiz.url = activity.imageBytes;
            // Inserted only after url is set, so the stored row carries those bytes.
            CutsSelectorQuizDatabase.getDatabase(activity).cutsSelectorQuizDao().insert(quiz);
            new CutSelectorQuizSaver(activity).save(quiz);
        }
    }

    /**
     * A download follows only when storeQuiz reports a new or changed row.
     */
    public static class CutSelectorQuizChecker extends SyncTask {
        public final List<CutsSelectorQuiz> quizzes;

        public CutSelectorQuizChecker(SplashVideoActivity activity, List<CutsSelectorQuiz> quizzes) {
            super(activity);
            this.quizzes = quizzes;
        }

        @Override
        public void run() {
            for (CutsSelectorQuiz quiz : quizzes) {
                if (storeQuiz(activity, quiz)) {
                    new CutSelectorQuizSaver(activity).save(quiz);
                }
            }
        }
    }

    /**
     * Like CutSelectorQuizInserter, fills the recipe's image from activity.imageBytes when it
     * runs.
     */
    public static class RecipeRoastInserter extends SyncTask {
        public final Recipe recipe;

        public RecipeRoastInserter(SplashVideoActivity activity, Recipe recipe) {
            super(activity);
            this.recipe = recipe;
        }

        @Override
        public void run() {
            // The bytes of the image download queued before this task (RecipeDetailsResponseHandler).
            recipe.imageBlob = activity.imageBytes;
            RecipeRoastsDatabase.getInstance(activity).recipeRoastsDao().insert(recipe);
            new RecipeRoastsSaver(activity).save(recipe);
        }
    }

    /**
     * Keeps favourites through storeRecipe and downloads only new or changed images.
     */
    public static class RecipeRoastsChecker extends SyncTask {
        public final List<Recipe> recipes;

        public RecipeRoastsChecker(SplashVideoActivity activity, List<Recipe> recipes) {
            super(activity);
            this.recipes = recipes;
        }

        @Override
        public void run() {
            for (Recipe recipe : recipes) {
                if (storeRecipe(activity, recipe)) {
                    new RecipeRoastsSaver(activity).save(recipe);
                }
            }
        }
    }

    /**
     * Stores every server hash at once, so a later launch marks an image pending only when its
     * hash changes.
     */
    public static class HashMapInserter extends SyncTask {
        public final ArrayList<HashMapRow> rows;

        public HashMapInserter(SplashVideoActivity activity, ArrayList<HashMapRow> rows) {
            super(activity);
            this.rows = rows;
        }

        @Override
        public void run() {
            HashMapDataBase.getInstance(activity).getHashMapDao().insertAll(rows);
        }
    }

    /** Marks as pending the address of every image that is new or whose hash changed. */
    public static class HashMapChecker extends SyncTask {
        public final ArrayList<HashMapRow> rows;

        public HashMapChecker(SplashVideoActivity activity, ArrayList<HashMapRow> rows) {
            super(activity);
            this.rows = rows;
        }

        @Override
        public void run() {
            HashMapDao dao = HashMapDataBase.getInstance(activity).getHashMapDao();
            for (HashMapRow row : rows) {
                // Rows are matched by name, not by address.
                HashMapRow stored = dao.findByName(row.name);
                // For a stored row named x with hash 3 and a server row named x with hash 4, x's
                // address is added; a name with no stored row is added too.
                if (stored == null || stored.hash != row.hash) {
                    // Written from the background thread into the activity's shared list;
                    // duplicates are not filtered, so a name sent twice adds its address twice.
                    activity.pendingUrls.add(row.url);
                }
            }
        }
    }

    /** Stores the server's image hashes, so their images are no longer pending. */
    public static class HashMapSaver extends SyncTask {
        public final ArrayList<HashMapRow> rows;
        public final List<String> pendingUrls;

        public HashMapSaver(SplashVideoActivity activity, ArrayList<HashMapRow> rows, List<String> pendingUrls) {
            super(activity);
            this.rows = rows;
            this.pendingUrls = pendingUrls;
        }

        @Override
        public void run() {
            // Stores all rows it was given, not just the changed ones.
            HashMapDataBase.getInstance(activity).getHashMapDao().insertAll(rows);
            // Clears the list it was given, which empties the activity's pendingUrls only when
            // that very list was passed.
            pendingUrls.clear();
        }
    }

    /**
     * No image belongs to a cooking method, so no saver follows the insert.
     */
    public static class CookingMethodInserter extends SyncTask {
        public final CookingMethod cookingMethod;

        public CookingMethodInserter(SplashVideoActivity activity, CookingMethod cookingMethod) {
            super(activity);
            this.cookingMethod = cookingMethod;
        }

        @Override
        public void run() {
            CookingMethodsDatabase.getDatabase(activity).cookingMethodsDao().insert(cookingMethod);
        }
    }

    /** The insert replaces a stored row with the same key. */
    public static class HomeRecipeSlideInserter extends SyncTask {
        public final Category category;

        public HomeRecipeSlideInserter(SplashVideoActivity activity, Category category) {
            super(activity);
            this.category = category;
        }

        @Override
        public void run() {
            HomeRecipeSlidesDatabase.getInstance(activity).getHomeRecipeSlidesDao().insert(category);
        }
    }

    /**
     * Adds nothing to HomeRecipeSlideInserter: saving a category is the same replacing insert.
     */
    public static class HomeRecipeSlidesSaver extends HomeRecipeSlideInserter {
        public HomeRecipeSlidesSaver(SplashVideoActivity activity, Category category) {
            super(activity, category);
        }
    }

    /** The insert replaces a stored row with the same key. */
    public static class CookTimeInserter extends SyncTask {
        public final CookTimeRecord cookTime;

        public CookTimeInserter(SplashVideoActivity activity, CookTimeRecord cookTime) {
            super(activity);
            this.cookTime = cookTime;
        }

        @Override
        public void run() {
            CookTimesDatabase.getDatabase(activity).cookTimesDao().insert(cookTime);
        }
    }

    /**
     * Adds nothing to CookTimeInserter; it performs the same replacing insert.
     */
    public static class CookTimesSaver extends CookTimeInserter {
        public CookTimesSaver(SplashVideoActivity activity, CookTimeRecord cookTime) {
            super(activity, cookTime);
        }
    }

    /** The insert replaces a stored row with the same key. */
    public static class RecipeSliderInserter extends SyncTask {
        public final RoastResult recipeSlider;

        public RecipeSliderInserter(SplashVideoActivity activity, RoastResult recipeSlider) {
            super(activity);
            this.recipeSlider = recipeSlider;
        }

        @Override
        public void run() {
            RecipeSliderDatabase.getDatabase(activity).getRecipeSliderDao().insert(recipeSlider);
        }
    }

    /**
     * Adds nothing to RecipeSliderInserter; it performs the same replacing insert.
     */
    public static class RecipeSliderSaver extends RecipeSliderInserter {
        public RecipeSliderSaver(SplashVideoActivity activity, RoastResult recipeSlider) {
            super(activity, recipeSlider);
        }
    }

    // ---- holders of the image downloaders: each save runs on the calling (background) thread -----

    /** Saves a cut's image as Cuts/<name>.png through CutImageDownloader. */
    public static class CutsSaver {
        /**
         * Held weakly so the holder does not keep the activity alive; get() returns null once the
         * activity has been collected.
         */
        public final WeakReference<SplashVideoActivity> activityReference;

        public CutsSaver(SplashVideoActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        public void save(Cut cut) {
            // run() is called directly, not started on a new thread, which blocks the calling task
            // until the download ends and keeps the serial order that HashMapSaver relies on.
            new CutImageDownloader(this, cut).run();
        }
    }

    /** Saves a slide's image as HomeMainSlides/<name>.png through HomeSlideImageDownloader. */
    public static class MainSlidesSaver {
        public final WeakReference<SplashVideoActivity> activityReference;

        public MainSlidesSaver(SplashVideoActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        public void save(Slide slide) {
            // Inline like CutsSaver.save, so the slide's download finishes inside the task that
            // asked for it.
            new HomeSlideImageDownloader(this, slide).run();
        }
    }

    /** Saves a quiz row's image as CutSelectorQuiz/<title>.png through CutSelectorImageDownloader. */
    public static class CutSelectorQuizSaver {
        public final WeakReference<SplashVideoActivity> activityReference;

        public CutSelectorQuizSaver(SplashVideoActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        public void save(CutsSelectorQuiz quiz) {
            // Inline, so the quiz image is saved before the next serial task starts.
            new CutSelectorImageDownloader(this, quiz).run();
        }
    }

    /** Saves a recipe's image as RecipeRoasts/<name>.png through RecipeImageDownloader. */
    public static class RecipeRoastsSaver {
        public final WeakReference<SplashVideoActivity> activityReference;

        public RecipeRoastsSaver(SplashVideoActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        public void save(Recipe recipe) {
            // Inline, so the recipe image is saved before the next serial task starts.
            new RecipeImageDownloader(this, recipe).run();
        }
    }
}
