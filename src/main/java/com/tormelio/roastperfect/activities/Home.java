/*
 * Builds the home screen: toolbar, navigation, social and info buttons, and three horizontal lists
 * of main slides, featured recipes and tutorial videos. onCreate reads the stored slide counts on
 * a joined background thread, checks connectivity, then calls loadMainSlides and
 * loadTutorialVideos. Loading runs as a chain of tasks: MainSlidesLoader fills the slides and
 * starts FeaturedRecipeKeysLoader, which orders recipe keys and starts FeaturedRecipesLoader,
 * which looks the recipes up and sets the featured adapter. The tasks pass results through this
 * activity's public fields, so each step replaces the list and adapter the next one reads or
 * updates. Tutorial videos are parsed from CRPapplication.jsonConfig, or from a bundled asset when
 * that is null.
 */
package com.tormelio.roastperfect.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import activitybase.BaseActivity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.VideoAdapter;

import app.home.FeaturedRecipesAdapter;
import app.home.HomeSlidesAdapter;
import app.home.Slide;

import app.listeners.RecipeKeyMapper;
import app.listeners.CategoryKeyPredicate;
import app.listeners.ListOrderComparator;

import app.recipe.Recipe;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.homemainslidesroomdb.HomeMainSlidesDatabase;
import com.tormelio.roastperfect.homerecipeslidersdb.HomeRecipeSlidesDatabase;
import com.tormelio.roastperfect.location.StoreLocatorMap;
import com.tormelio.roastperfect.more.RoastingTips;
import com.tormelio.roastperfect.more.WhoWeAre;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.recipeslidersdb.RecipeSliderDatabase;

import category.Category;

import model.TutorialVideo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends BaseActivity {


    public TextView homeTab;
    public RelativeLayout tipslayout, wheretobuyLayout, aboutUsLayout, shareAppLayout;
    public HomeMainSlidesDatabase mainSlidesDatabase;
    public HomeSlidesAdapter mainSlidesAdapter;
    public FeaturedRecipesAdapter featuredAdapter;
    public RecyclerView mainSlidesRecyclerView;
    /**
     * Filled in place by MainSlidesLoader; the slides adapter holds this same list, so
     * loadMainSlides assigns the list before building the adapter over it.
     */
    public ArrayList<Slide> mainSlides;
    public RecyclerView featuredRecyclerView;
    public HomeRecipeSlidesDatabase homerecipeSlidesDatabase;
    public Recipe featuredRecipe;
    /**
     * Replaced rather than cleared, first by MainSlidesLoader and again by FeaturedRecipesLoader
     * on a background thread; the final featured adapter is built on the list that task returns.
     */
    public ArrayList<Recipe> featuredRecipes;
    /**
     * Shared with the video adapter; loadTutorialVideos appends to it without clearing, so each
     * call adds the parsed items again.
     */
    public ArrayList<TutorialVideo> videos;
    public RecipeRoastsDatabase recipeRoastsDatabase;
    public TextView tutorialText;
    public RecyclerView videoRecyclerView;
    public VideoAdapter videosAdapter;
    public ImageView facebook, instagram, twitter, pinterest, youtube;
    /**
     * Used as the Context for adapters, intents and databases; it starts as this, which the
     * instanceof check in onCreate relies on.
     */
    public Activity activity = this;
    public TextView moreText, findStoreText;
    /**
     * Written by the counting thread in onCreate and read only after join, so both values are in
     * place before the online branch checks them; they stay 0 if that thread is interrupted before
     * writing.
     */
    public int mainslidesCount;
    public int recipeSlidesCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bindNavigationButtons(activity);
        homeTab = findViewById(R.id.home);
        RelativeLayout rel = findViewById(R.id.rel);
        // activity starts out as this, so the home tab is shown as selected unless the field was
        // reassigned.
        if (activity instanceof Home) {
            homeTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            homeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_button_selected), null, null);
        }
        openSettingsOnUserImageClick();

        ArrayList<String> categoryList = new ArrayList<String>();

        tipslayout = findViewById(R.id.home_details_helpfull_tips);
        wheretobuyLayout = findViewById(R.id.home_details_where_buy);
        aboutUsLayout = findViewById(R.id.home_about_us);
        shareAppLayout = findViewById(R.id.home_share_app);
        tutorialText = findViewById(R.id.txt_tutorial);
        facebook = findViewById(R.id.facebook);
        instagram = findViewById(R.id.instagram);
        twitter = findViewById(R.id.twitter);
        pinterest = findViewById(R.id.pinintrest);
        youtube = findViewById(R.id.youtube);


        // Each of these views routes to onClick, which picks the target by view id.
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        instagram.setOnClickListener(this);
        pinterest.setOnClickListener(this);
        youtube.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        wheretobuyLayout.setOnClickListener(this);
        tipslayout.setOnClickListener(this);


        final TextView txtWhereToBuy = findViewById(R.id.txt_where_to_buy);
        // The databases are fetched before the counting thread starts, because that thread reads
        // these fields.
        mainSlidesDatabase = HomeMainSlidesDatabase.getInstance(activity);
        homerecipeSlidesDatabase = HomeRecipeSlidesDatabase.getInstance(activity);
        recipeRoastsDatabase = RecipeRoastsDatabase.getInstance(activity);

        mainSlides = new ArrayList<>();
        ArrayList<Slide> mainSlideList = new ArrayList<>();
        featuredRecipes = new ArrayList<>();

        mainSlidesRecyclerView = findViewById(R.id.mainSlides_recyclerView);
        featuredRecyclerView = findViewById(R.id.homeFeaturedSlider_recyclerView);
        final TextView txt_nodata = findViewById(R.id.txt_no_data);

        // Read the stored slide counts before the lists are set up
        Thread runnable = new Thread(new Runnable() {
            @Override
            public void run() {
                mainslidesCount = (int) mainSlidesDatabase.getHomeMainSlidesDao().getHomeMainSlidesCount();
                recipeSlidesCount = (int) homerecipeSlidesDatabase.getHomeRecipeSlidesDao().getHomeRecipeSlidesCount();
                Log.d("test", "db main slides count is " + mainslidesCount);

            }
        });
        // join blocks the UI thread until both counts are read; an interrupt only prints the trace
        // and leaves any unread count at 0, which the online branch then treats as having no
        // slides.
        runnable.setPriority(Thread.MAX_PRIORITY);
        runnable.start();
        try {
            runnable.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        videos = new ArrayList<>();

        // Adapters are attached over the empty lists so both lists have an adapter before any data
        // arrives; loadMainSlides later replaces the slides list and its adapter.
        mainSlidesAdapter = new HomeSlidesAdapter(this.activity, mainSlides);
        mainSlidesRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mainSlidesRecyclerView.setAdapter(mainSlidesAdapter);


        featuredAdapter = new FeaturedRecipesAdapter(this.activity, featuredRecipes, "");
        featuredRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        featuredRecyclerView.setAdapter(featuredAdapter);
        moreText = findViewById(R.id.more_text);
        findStoreText = findViewById(R.id.find_store_text);

        videoRecyclerView = findViewById(R.id.list);

        // Any network reporting CONNECTED counts as online; a null manager or a null info array
        // leaves isConnected false.
        ConnectivityManager cm = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        // Online, the video list gets an adapter over the still empty videos list before any
        // slides or videos are loaded.
        if (isConnected) {

                moreText.setVisibility(View.VISIBLE);
                findStoreText.setVisibility(View.VISIBLE);
                videoRecyclerView.setVisibility(View.VISIBLE);

            videoRecyclerView.setHasFixedSize(true);
            videoRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            videosAdapter = new VideoAdapter(this, videos);
            videoRecyclerView.setAdapter(videosAdapter);
            // Without stored slides nothing more is loaded
            if (mainslidesCount == 0 || recipeSlidesCount == 0) {
                return;
            }
            loadMainSlides();
        } else {
            // Offline, slides load whatever the stored counts are; no video adapter is set here,
            // since loadTutorialVideos attaches one after parsing.
            loadMainSlides();
            tutorialText.setVisibility(View.VISIBLE);
            videoRecyclerView.setVisibility(View.VISIBLE);
            videoRecyclerView.setHasFixedSize(true);
            videoRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        // Reached always when offline, and when online only if both stored counts are nonzero.
        loadTutorialVideos();
    }

    /**
     * Rebinds the slides list to a fresh empty list with a new adapter over it, then starts
     * MainSlidesLoader, which fills that same list in place; the database field is set before
     * execute because the task reads it in the background.
     */
    public final void loadMainSlides() {
        mainSlidesRecyclerView = findViewById(R.id.mainSlides_recyclerView);
        mainSlides = new ArrayList<>();
        mainSlidesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mainSlidesAdapter = new HomeSlidesAdapter(this.activity, mainSlides);
        mainSlidesRecyclerView.setAdapter(mainSlidesAdapter);
        mainSlidesDatabase = HomeMainSlidesDatabase.getInstance(activity);

        new MainSlidesLoader(this).execute();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.facebook:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.facebook_link)));
                break;
            case R.id.home_details_where_buy:
                intent = new Intent(activity, StoreLocatorMap.class);
                break;
            case R.id.home_details_helpfull_tips:
                intent = new Intent(activity, RoastingTips.class);
                break;
            case R.id.home_about_us:
                intent = new Intent(activity, WhoWeAre.class);
                break;
            case R.id.twitter:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.twitter_link)));
                break;
            case R.id.instagram:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.instagram_link)));
                break;
            case R.id.pinintrest:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.pinterest_link)));
                break;
            case R.id.youtube:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.youtube_link)));
                break;
            case R.id.home_share_app:
                // Share sends the store link as plain text with a fixed subject, wrapped in a
                // chooser titled Share via.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "Roast Perfect App");
                intent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.playstore_link));
                intent = Intent.createChooser(intent, "Share via");
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Both branches parse the same layout: items[i].snippet with resourceId.videoId,
     * thumbnails.standard.url and title, each becoming a TutorialVideo appended to videos. A
     * JSONException from any missing key stops the loop and skips the new adapter, leaving the
     * videos parsed so far in the list.
     */
    public final void loadTutorialVideos() {

        if (CRPapplication.jsonConfig == null) {
            tutorialText.setVisibility(View.VISIBLE);
            videoRecyclerView.setVisibility(View.VISIBLE);
            String json = null;
            try {
                // The asset lines are joined without separators, which JSON tolerates since its
                // strings cannot hold raw line breaks; if reading fails, json stays null.
                InputStream is = getAssets().open("App_TutorialVideos.json");
                StringBuilder buf = new StringBuilder();
                BufferedReader in =
                        new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String str;
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
                in.close();
                json = buf.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray jsonArray = jsonObj.getJSONArray("items");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    JSONObject snippet = item.getJSONObject("snippet");
                    JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                    JSONObject standardThumbnail = thumbnails.getJSONObject("standard");
                    TutorialVideo video = new TutorialVideo();

                    JSONObject resourceIdObj = snippet.getJSONObject("resourceId");
                    String videoId = resourceIdObj.getString("videoId");
                    String thumbnailUrl = standardThumbnail.getString("url");
                    String title = snippet.getString("title");
                    String desc = snippet.getString("description");
                    video.setVideoId(videoId);
                    video.setThumbnailURL(thumbnailUrl);
                    video.setTitle(title);
                    videos.add(video);
                }
                // A new adapter over the same videos list replaces the one set in the online
                // branch of onCreate.
                videosAdapter = new VideoAdapter(this, videos);
                videoRecyclerView.setAdapter(videosAdapter);

                videosAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            tutorialText.setVisibility(View.VISIBLE);
            videoRecyclerView.setVisibility(View.VISIBLE);

            try {
                // The config object is read with the same items layout as the asset file.
                JSONArray jsonArray = CRPapplication.jsonConfig.getJSONArray("items");
                Log.d("fff", CRPapplication.jsonConfig + "");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    JSONObject snippet = item.getJSONObject("snippet");

                    JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                    JSONObject standardThumbnail = thumbnails.getJSONObject("standard");

                    TutorialVideo video = new TutorialVideo();

                    JSONObject resourceIdObj = snippet.getJSONObject("resourceId");
                    String videoId = resourceIdObj.getString("videoId");
                    String thumbnailUrl = standardThumbnail.getString("url");
                    String title = snippet.getString("title");
                    String desc = snippet.getString("description");
                    video.setVideoId(videoId);
                    video.setThumbnailURL(thumbnailUrl);
                    video.setTitle(title);
                    videos.add(video);

                }
                videosAdapter = new VideoAdapter(this, videos);
                videoRecyclerView.setAdapter(videosAdapter);

                videosAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static and holding only a weak reference, so the running task does not keep the activity
     * alive; doInBackground returns null once the activity is gone.
     */
    public static class MainSlidesLoader extends AsyncTask<Void, Void, List<Slide>> {
        public WeakReference<Home> activityRef;

        public MainSlidesLoader(Home context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public List<Slide> doInBackground(Void... voids) {
            if (activityRef.get() != null)
                return activityRef.get().mainSlidesDatabase.getHomeMainSlidesDao().getHomeMainSlides();
            else
                return null;
        }

        @Override
        public void onPostExecute(List<Slide> slides) {
            // A null or empty result ends the chain here, so no featured recipes are loaded
            // either.
            if (slides != null && slides.size() > 0) {
                // Filling mainSlides in place matters because the adapter built in loadMainSlides
                // holds this very list.
                activityRef.get().mainSlides.clear();
                activityRef.get().mainSlides.addAll(slides);
                activityRef.get().mainSlidesAdapter.notifyDataSetChanged();

                RecipeSliderDatabase database = RecipeSliderDatabase.getDatabase(activityRef.get());
                activityRef.get().featuredRecyclerView = activityRef.get().findViewById(R.id.homeFeaturedSlider_recyclerView);
                // The featured list starts empty with a fresh adapter; FeaturedRecipesLoader later
                // swaps in an adapter over its own result.
                activityRef.get().featuredRecipes = new ArrayList<Recipe>();
                activityRef.get().featuredRecyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get(), LinearLayoutManager.HORIZONTAL, false));

                activityRef.get().featuredAdapter = new FeaturedRecipesAdapter(activityRef.get(), activityRef.get().featuredRecipes, "");
                activityRef.get().featuredRecyclerView.setAdapter(activityRef.get().featuredAdapter);
                activityRef.get().mainSlidesDatabase = HomeMainSlidesDatabase.getInstance(activityRef.get());
                new FeaturedRecipeKeysLoader(activityRef.get()).execute();
            }
        }
    }

    /**
     * Picks the stored recipes that pass CategoryKeyPredicate for the category keys, orders them
     * with ListOrderComparator over featuredRecipeKeys, and maps each one through
     * RecipeKeyMapper.
     */
    public static class FeaturedRecipeKeysLoader extends AsyncTask<Void, Void, List<String>> {
        public WeakReference<Home> activityRef;

        public FeaturedRecipeKeysLoader(Home context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public List<String> doInBackground(Void... voids) {
            if (activityRef.get() != null) {
                Category entity = activityRef.get().homerecipeSlidesDatabase.getHomeRecipeSlidesDao().getHomeRecipeSlides();
                // Offline, Home loads the slides without counting the featured rows; none stored
                // yields null, and nothing further loads.
                if (entity == null) {
                    return null;
                }
                // With no category keys the task returns null and FeaturedRecipesLoader is never
                // started.
                List<Integer> categoryKeys = entity.getCategoryKeyList();
                ArrayList<String> recipeKeys = entity.featuredRecipeKeys;
                if (categoryKeys.size() != 0) {
                    // All stored recipes are read and filtered on this background thread;
                    // ListOrderComparator then sorts them by the stored featured keys before each
                    // is mapped to a key string.
                    List<Recipe> recipes = activityRef.get().recipeRoastsDatabase.recipeRoastsDao().getAll().stream()
                            .filter(new CategoryKeyPredicate(categoryKeys, 0))
                            .collect(Collectors.toList());
                    recipes.sort(new ListOrderComparator(recipeKeys));
                    // Each mapped string is later passed to Long.parseLong, so it must be a
                    // decimal long or the next task throws NumberFormatException.
                    return recipes.stream().map(RecipeKeyMapper.instance).collect(Collectors.toList());
                }
                return null;
            }
            return null;

        }

        @Override
        public void onPostExecute(List<String> recipeKeys) {
            if (recipeKeys != null) {
                // The inner loader is created on the referenced activity, which binds it to that
                // instance.
                activityRef.get().new FeaturedRecipesLoader((ArrayList<String>) recipeKeys).execute();
            }
        }
    }

    /**
     * Inner rather than static, so it also holds Home.this implicitly; the weak reference is only
     * how its methods reach the activity.
     */
    public class FeaturedRecipesLoader extends AsyncTask<Void, Void, List<Recipe>> {
        public WeakReference<Home> activityRef;
        public ArrayList<String> recipeKeys;

        public FeaturedRecipesLoader(ArrayList<String> recipeKeys) {
            activityRef = new WeakReference<>(Home.this);
            this.recipeKeys = recipeKeys;
        }

        @Override
        public List<Recipe> doInBackground(Void... voids) {
            if (activityRef.get() != null) {
                activityRef.get().featuredRecipe = new Recipe();
                // These fields are replaced on the background thread; featuredRecipe ends as the
                // last lookup, which may be null.
                activityRef.get().featuredRecipes = new ArrayList<Recipe>();
                // Keys are looked up in list order, so the sorted order carries into the adapter,
                // and a key with no stored recipe is skipped. For keys 12, 7 and 30 with no recipe
                // stored for 7, the result holds the recipes for 12 and 30, size 2.
                for (int i = 0; i < recipeKeys.size(); i++) {
                    String key = recipeKeys.get(i);
                    activityRef.get().featuredRecipe = activityRef.get().recipeRoastsDatabase.recipeRoastsDao().findByKey(Long.parseLong(key));
                    if (activityRef.get().featuredRecipe != null) {
                        activityRef.get().featuredRecipes.add(activityRef.get().featuredRecipe);
                    }
                }
                Log.d("asert", "is " + activityRef.get().featuredRecipes);
                return activityRef.get().featuredRecipes;
            } else return null;
        }


        @Override
        public void onPostExecute(List<Recipe> recipes) {
            Log.d("test", "RetrieveFeaturedRecipesDataFromRecipeRoastsDB is :: " + recipes.size());
            // An empty result keeps the empty adapter set up by MainSlidesLoader.
            if (recipes.size() > 0) {
                activityRef.get().featuredAdapter = new FeaturedRecipesAdapter(activityRef.get().activity, recipes, "");
                activityRef.get().featuredRecyclerView.setAdapter(activityRef.get().featuredAdapter);
                activityRef.get().featuredAdapter.notifyDataSetChanged();
            }
        }
    }
}
