/*
 * Shows an onboarding pager of four slide layouts with a row of page dots, and sets up the Room
 * databases when the screen is created. The page-change listener recolours the dots and swaps Skip
 * for Done on the last page, where the sign-in and sign-up buttons are wired. Skip and Done go
 * through openHomeAndFinish, which writes the launch flag to false and opens Home whether or not a
 * network is present. When FirstLaunchPrefs reports that this is not the first launch, onCreate
 * skips the pager and goes straight to SplashVideoActivity. onActivityResult adds or replaces
 * slides in the roasts list.
 */
package com.tormelio.roastperfect.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import activitybase.BaseActivity;
import activitybase.FirstLaunchPrefs;
import app.home.Slide;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.cooktimesdb.CookTimesDatabase;
import com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDatabase;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.hashmapdb.HashMapDataBase;
import com.tormelio.roastperfect.homemainslidesroomdb.HomeMainSlidesDatabase;
import com.tormelio.roastperfect.homerecipeslidersdb.HomeRecipeSlidesDatabase;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.recipeslidersdb.RecipeSliderDatabase;
import network.NetworkChecker;

import java.util.ArrayList;

/**
 * The slide order in layouts drives the page count, the dots and the last-page check, so all three
 * change together.
 */
public class SplashScreen extends BaseActivity {

    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    /**
     * Rebuilt in full by each updateDots call, with one TextView per layout.
     */
    public TextView[] dots;
    public int[] layouts;
    public Button skipButton;
    public Button doneButton;
    public NetworkChecker connectivity;
    /**
     * Index of the first page; it is used only to colour the dots before any page is selected.
     */
    public static final int INITIAL_INDEX = 0;
    public FirstLaunchPrefs preferences;
    public Button signInButton, signUpButton;
    /**
     * Filled only through onActivityResult.
     */
    public ArrayList<Slide> roasts;
    /**
     * Created on the first showProgress call and reused after that.
     */
    public ProgressDialog splashProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        connectivity = new NetworkChecker(this);
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        roasts = new ArrayList<>();
        // Each database accessor is called once with this activity as context, and the returned
        // objects are not kept.
        HomeMainSlidesDatabase.getInstance(SplashScreen.this);
        new ArrayList<>();
        HomeRecipeSlidesDatabase.getInstance(SplashScreen.this);
        new ArrayList<>();
        RecipeSliderDatabase.getDatabase(SplashScreen.this);
        new ArrayList<>();
        RecipeRoastsDatabase.getInstance(SplashScreen.this);
        new ArrayList<>();
        CutsSelectorQuizDatabase.getDatabase(SplashScreen.this);
        new ArrayList<>();
        HashMapDataBase.getInstance(SplashScreen.this);
        new ArrayList<>();
        CutsDatabase.getInstance(SplashScreen.this);
        new ArrayList<>();
        CookTimesDatabase.getDatabase(SplashScreen.this);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        doneButton = findViewById(R.id.btn_done);
        // The array has four layouts, so the last page is index 3; sliderscreen4 comes before
        // sliderscreen3 on purpose of this order.
        layouts = new int[]{
                R.layout.sliderscreen1,
                R.layout.sliderscreen2,
                R.layout.sliderscreen4,
                R.layout.sliderscreen3

        };

        // Must come after layouts and dotsLayout are set, since updateDots reads both.
        updateDots(INITIAL_INDEX);



        Window window = getWindow();
        // setStatusBarColor only takes effect while this flag is set, so the two calls must stay
        // together.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);




        viewPager.setAdapter(new SlidesPagerAdapter());
        viewPager.addOnPageChangeListener(pageChangeListener);
        // These flags let the pager draw behind the status bar while the layout stays stable.
        SplashScreen.this.getWindow().getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            Log.d("test", "val is isRequest1Finishedfalse");
            Log.d("test", "val is isRequest2Finishedfalse");
            Log.d("test", "val is isRequest3Finishedfalse");
            Log.d("test", "val is isRequest4Finishedfalse");
            Log.d("test", "val is isRequest5Finishedfalse");
            Log.d("test", "val is isRequest6Finishedfalse");
            Log.d("test", "val is isRequest7Finishedfalse");
            Log.d("test", "val is  isRequest8Finishedfalse");




        // Both branches open Home; offline, the only difference is the toast shown after
        // navigation.
        skipButton.setOnClickListener(view -> {
            logSelectContent("Skip Selected", " SplashScreen", "Splashscreen Skip Selected");


            if (connectivity.isConnected()) {
                openHomeAndFinish(SplashScreen.this);
            } else {
                openHomeAndFinish(SplashScreen.this);
                Toast.makeText(SplashScreen.this, "No Network Connection Available", Toast.LENGTH_LONG).show();


            }
        });


        doneButton.setOnClickListener(v -> {
            logSelectContent("DoneSelected", " SplashScreen", "Splashscreen Done Selected");
            if (connectivity.isConnected()) {
                openHomeAndFinish(SplashScreen.this);
            } else {
                openHomeAndFinish(SplashScreen.this);
                Toast.makeText(SplashScreen.this, "No Network Connection Available", Toast.LENGTH_LONG).show();

            }
        });


        // Must be assigned before any click, because openHomeAndFinish reads this field; onCreate
        // finishes before input arrives, so it is.
        preferences = new FirstLaunchPrefs(this);
        // For a returning user the pager is never used: the flag is written again and the progress
        // dialog is shown and hidden at once.
        if (!preferences.isFirstTimeLaunch()) {
            showProgress();

            preferences.editor.putBoolean("IsFirstTimeLaunch", false);
            preferences.editor.commit();

            hideProgress();
            // Goes straight to the video activity instead of showing the slides.
            startActivity(new Intent(SplashScreen.this, SplashVideoActivity.class));
            finish();

            finish();


        }
    }

    @Override
    public void showProgress() {
        if (splashProgressDialog == null) {
            splashProgressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        }
        splashProgressDialog.show();
        // Set after show(), so back presses cannot close the dialog.
        splashProgressDialog.setCancelable(false);
    }

    @Override
    public void hideProgress() {
        // Does nothing when showProgress never ran.
        if (splashProgressDialog != null) {
            splashProgressDialog.dismiss();
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // True only for index 3, the last slide.
            if (position == layouts.length - 1) {
                skipButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                // findViewById searches the whole activity, so these ids have to come from the
                // last slide's layout, which is inflated by the pager; the listeners are set again
                // on each visit.
                signInButton = findViewById(R.id.splash_signin);
                signUpButton = findViewById(R.id.splash_signup);
                signInButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logSelectContent("SignIn Selected", "Steakholder", "Splashscreen Steakholder SignIn");

                        // The "activity" extra marks the splash screen as the caller.
                        startActivity(new Intent(SplashScreen.this, SignIn.class).putExtra("activity", "splash"));
                    }
                });

                signUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logSelectContent("Signup Selected", "Steakholder", "Splashscreen Steakholder Signup");
                        startActivity(new Intent(SplashScreen.this, Signup.class).putExtra("activity", "splash"));
                    }
                });
            } else {
                skipButton.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    /**
     * Static, and takes the screen as an argument; it writes the flag before starting Home and
     * then finishes the splash screen.
     */
    public static void openHomeAndFinish(SplashScreen splashScreen) {

        FirstLaunchPrefs preferences = splashScreen.preferences;
        preferences.editor.putBoolean("IsFirstTimeLaunch", false);
        preferences.editor.commit();


        splashScreen.startActivity(new Intent(splashScreen, Home.class));
        splashScreen.finish();
    }

    /**
     * Both colour arrays are indexed by the page, so each needs at least layouts.length entries;
     * for example, page 3 reads colorsInactive[3] for all dots and colorsActive[3] for dot 3.
     */
    public final void updateDots(int currentPage) {
        // The number of the dots need to be displayed
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // The HTML entity renders as a bullet character, which is drawn as a dot.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(45);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards the active-dot lookup when layouts is empty.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // Only request code 100 is handled. Result 1 appends a slide and result 2 replaces the
        // first one, which requires roasts to hold at least one slide.
        if (reqCode == 100) {
            if (resCode > 0) {
                if (resCode == 1) {
                    roasts.add((Slide) data.getSerializableExtra("roasts"));
                } else {
                    if (resCode == 2) {
                        roasts.set(0, (Slide) data.getSerializableExtra("roasts"));
                    }
                }
            }
        }
    }

    // Slides pager adapter

    public class SlidesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The pager shows one page per layout.
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view also serves as its key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added by hand, so the same view can be returned as
            // the key.
            View view = getLayoutInflater().inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called when the pager drops a page outside its kept range.
            container.removeView((View) object);
        }
    }

}
