/*
 * Shows one recipe passed in the launching intent: it fills the name, serving, time and cost
 * texts, tints three duration icons, loads the recipe image, and renders the ingredients and
 * instructions as HTML in WebViews. The "MetricStatus" preference decides whether the metric or
 * imperial parts of that HTML are hidden. A third WebView holds a combined printable page that the
 * print icon sends to the PrintManager. The toolbar icons share the recipe URL and toggle the
 * favourite flag, which FavouriteUpdateTask writes to RecipeRoastsDatabase off the main thread.
 * Related recipes appear only when the recipe's category keys parse to a non-empty JSON array, and
 * the back and up actions route by the "activity" extra. onResume relies on the views and recipe
 * that onCreate sets up.
 */
package com.tormelio.roastperfect.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import images.BitmapLoader;

import activitybase.BaseActivity;

import app.home.FeaturedRecipesAdapter;

import app.listeners.RecipeDetailsDismissListener;
import app.listeners.RelatedRecipesObserver;
import app.listeners.ResetTimerClickListener;

import app.recipe.Recipe;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.location.StoreLocatorMap;
import com.tormelio.roastperfect.more.DegreeOfDoneness;
import com.tormelio.roastperfect.more.RoastingTips;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.roast.RoastDetails;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Expects a Serializable Recipe under "recipeDetails" and a string under "activity" in its intent;
 * callers must supply both, because the screen uses them throughout.
 */
public class RecipeDetails extends BaseActivity {

    public ImageView recipeImage;
    public TextView recipesTab;
    public TextView nameText;

    /**
     * Zero. It is the fallback for the preference reads below, since defaultValue != 0 is false,
     * and a durationRank of 0 is treated the same as 1.
     */
    public static final int defaultValue = 0;

    public ImageView cookingTimeIcon1, cookingTimeIcon2, cookingTimeIcon3;
    /**
     * Alias for this activity, used as the Context for intents, the alert dialog, the adapter, the
     * image loader and the database lookup.
     */
    public Activity activity = RecipeDetails.this;
    /**
     * Set from the recipe's categoryKeys string in onCreate, and left null when that string is not
     * JSON array text.
     */
    public JSONArray categoryKeysJson = null;
    public JSONArray otherCategoryKeysJson = null;
    public WebView ingredientsView, instructionsView,ingredientsInstructionsView;
    public ImageView favouriteIcon, shareIcon,printIcon;
    public TextView servingCountText, cookingTimeText;
    public TextView recipeCostText,relatedRecipesText;
    public RelativeLayout timerLayout,helpfulTipsLayout,findStoreLayout,donenessLayout;
    public Recipe recipe;
    public FeaturedRecipesAdapter relatedRecipesAdapter;
    public RecyclerView relatedRecipesList;
    /**
     * Backing list handed to the related-recipes adapter in onCreate.
     */
    public List<Recipe> relatedRecipes;
    public RecipeRoastsDatabase database;
    /**
     * sourceActivity is the launcher's "activity" extra and picks the back destination;
     * metricStyle is the CSS fragment that hides one unit system, rebuilt in both onCreate and
     * onResume.
     */
    public String sourceActivity, metricStyle;
    /**
     * The "Timer" preferences file, read for the isTimerRunning flag when the timer row is tapped.
     */
    public SharedPreferences timerPreferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_details);
        getResources().getString(R.string.app_name);

        setupToolbarWithBackButton();
        bindNavigationButtons(this);
        openSettingsOnUserImageClick();

        // Setting the color and the icon to highlight the selected recipes tab
        recipesTab = findViewById(R.id.recipes);
        if(activity instanceof RecipeDetails) {
            recipesTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            recipesTab.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.recipes_selectedv1),null,null);
        }
        relatedRecipes = new ArrayList<>();
        // getting the database instance
        database = RecipeRoastsDatabase.getInstance(activity);

        // fetching the selected recipe details passed in the intent
        recipe = (Recipe) getIntent().getSerializableExtra("recipeDetails");
        // Names the launching screen and is compared with fixed strings in onBackPressed and
        // onOptionsItemSelected.
        sourceActivity = getIntent().getStringExtra("activity");

        // variable binding with UI elements
        relatedRecipesText = findViewById(R.id.related_recipes_txtView);
        recipeImage = findViewById(R.id.recipes_details_imageView);
        nameText = findViewById(R.id.recipe_details_name);
        servingCountText = findViewById(R.id.txt_servingCount);
        cookingTimeText = findViewById(R.id.txt_cooking_time);
        recipeCostText = findViewById(R.id.txt_recipe_cost);
        favouriteIcon = findViewById(R.id.recipe_details_favourites);
        shareIcon = findViewById(R.id.recipe_details_share);
        printIcon = findViewById(R.id.recipe_details_print);

        servingCountText = findViewById(R.id.txt_servingCount);
        ingredientsView = findViewById(R.id.recipe_details_ingredients);
        instructionsView = findViewById(R.id.recipe_details_instructions);
        ingredientsInstructionsView=findViewById(R.id.recipe_details_ingredients_instructions);
        timerLayout = findViewById(R.id.txt_view_recipe_details_timer);
        relatedRecipesList = findViewById(R.id.related_recipes_recyclerView);
        helpfulTipsLayout=findViewById(R.id.recipe_details_helpful_tips_layout);
        findStoreLayout=findViewById(R.id.recipe_details_find_store_layout);
        donenessLayout=findViewById(R.id.recipe_details_degree_of_doneness_layout);
        cookingTimeIcon1 = findViewById(R.id.list_recipe_cooking_time1);
        cookingTimeIcon2 = findViewById(R.id.list_recipe_cooking_time2);
        cookingTimeIcon3 = findViewById(R.id.list_recipe_cooking_time3);


        // fetching the related recipes details by passing the category key values from selected recipe details
        Recipe recipeDetails = recipe;
        relatedRecipes = new ArrayList<>();
        categoryKeysJson = null;
        // categoryKeys must be JSON array text such as ["a","b"]. A JSONException is only logged,
        // which leaves categoryKeysJson null so the related section is hidden below.
        try {
            categoryKeysJson = new JSONArray(recipeDetails.categoryKeys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The heading and the list are shown only when at least one key parsed; for example ["a"]
        // has length 1 and passes.
        if(categoryKeysJson!=null && categoryKeysJson.length()>0){
            relatedRecipesText.setVisibility(View.VISIBLE);
            relatedRecipesList.setVisibility(View.VISIBLE);
            // Attaches a RelatedRecipesObserver to the DAO's observable response, tied to this
            // activity's lifecycle, and gives it the activity and the current recipe.
            database.recipeRoastsDao().observeResponse().observe(RecipeDetails.this, new RelatedRecipesObserver(this, recipeDetails));
        }
        else{
            // An empty array such as [] also takes this branch and hides both the heading and the
            // list.
            relatedRecipesText.setVisibility(View.GONE);
            relatedRecipesList.setVisibility(View.GONE);
        }

        // printing the combined ingredients and instructions view
        printIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logSelectContent("Print selected ", "Recipe", "Recipe Print Selected");
                // Prints the combined WebView built at the end of onCreate and refreshed in
                // onResume, not the separate ingredients or instructions views. The job is named
                // app_name plus " Print Test" and uses default PrintAttributes.
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                PrintDocumentAdapter printAdapter = ingredientsInstructionsView.createPrintDocumentAdapter("MyDocument");
                String jobName = getString(R.string.app_name) + " Print Test";
                printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
            }
        });

        // button click listener for "Helpful Tips" button, the user redirect to "RoastingTips" screen
        helpfulTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Starts the tips screen on top of this one without finishing it, so back returns
               // here; the find-store and doneness rows below do the same.
               startActivity(new Intent(activity,RoastingTips.class));
            }
        });



        // button click listener for "find Store" button, the user redirect to "StoreLocatorMap" screen
        findStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(activity, StoreLocatorMap.class));
            }
        });

        // button click listener for "degree of doneness" button, the user redirect to "DegreeOfDoneness" screen
        donenessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(activity, DegreeOfDoneness.class));
            }
        });


        // ImageView click listener for "shareIcon", opens a share chooser
        // to send the selected recipe's web URL
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only recipe.websiteUrl as plain text. The chooser lets the user pick the
                // receiving app, and the selection is logged after the chooser is started.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Roast Perfect Recipe link");
                share.putExtra(Intent.EXTRA_TEXT, recipe.websiteUrl);
                startActivity(Intent.createChooser(share, "Share via"));

                logSelectContent("Share selected ", "Recipe", "Recipe Share Selected");
            }
        });


        // based on the selected recipes either adding or removing from  favourite for the given recipe
        int favImgResId = recipe.favourite ? R.drawable.ic_favorite : R.drawable.ic_favorite_unfilled;
        // The drawable id doubles as the view tag, so the click handler reads the current state
        // from the tag instead of from the recipe.
        favouriteIcon.setImageResource(favImgResId);
        favouriteIcon.setTag(favImgResId);
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                // The tag is unboxed as the Integer set above. Each branch swaps the icon and the
                // tag together so they stay in step; for example, a tap on the unfilled heart
                // fills it and stores 1 for recipe.key.
                switch ((Integer) imageView.getTag()) {
                    case R.drawable.ic_favorite_unfilled:
                        favouriteIcon.setImageResource(R.drawable.ic_favorite);
                        favouriteIcon.setTag(R.drawable.ic_favorite);

                        // The icon has already changed before FavouriteUpdateTask runs, so the
                        // screen updates without waiting for the database write.
                        new FavouriteUpdateTask(RecipeDetails.this, true, recipe.key).execute();

                        logSelectContent("Added to Favorite", "Recipe details", "Recipes Favorite");

                        break;

                    // A tap on the filled heart reverses the change and stores 0 for the same key.
                    case R.drawable.ic_favorite:
                        favouriteIcon.setImageResource(R.drawable.ic_favorite_unfilled);
                        favouriteIcon.setTag(R.drawable.ic_favorite_unfilled);

                        new FavouriteUpdateTask(RecipeDetails.this, false, recipe.key).execute();

                        logSelectContent("Removed from Favorite", "Recipe details", "Recipes Favorite");
                        break;
                }

            }
        });


        // configuring the "FeaturedRecipesAdapter" with the related recipes list
        relatedRecipesAdapter = new FeaturedRecipesAdapter(activity, relatedRecipes, "");
        // Horizontal, non-reversed list for the related recipes; the adapter receives an empty
        // string as its third argument.
        relatedRecipesList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        relatedRecipesList.setAdapter(relatedRecipesAdapter);
        timerPreferences = getSharedPreferences("Timer", MODE_PRIVATE);

        // setting the "RecipeImage" to the "RecipeDetails" screen
        if (recipe.imageRecipe.contains("png")) {
            // An imageRecipe containing "png" is read through BitmapLoader from the "RecipeRoasts"
            // directory, using recipe.name plus ".png" as the file name; for example, a recipe
            // named Pot Roast loads "Pot Roast.png".
            Bitmap bitmap = new BitmapLoader(activity).setDirectory("RecipeRoasts").setFileName(recipe.name + ".png").load();
            Drawable drawable = new BitmapDrawable(bitmap);
            recipeImage.setImageDrawable(drawable);

        } else {
            AssetManager am = getAssets();
            String fileName = recipe.imageRecipe;
            InputStream is = null;
            try {
                is = am.open("recipes/" + fileName);
                Drawable drawable = new BitmapDrawable(is);
                recipeImage.setImageDrawable(drawable);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /* Based on "cutkey" values hide or show the cooking timer in "RecipeDetails" screen, and implemented
        * navigation control from "RecipeDetails" to "Timer" screen
        * */
        RoastDetails.cutKey = recipe.recommendedCutKey;
        // The recipe's cut key is stored in the static RoastDetails.cutKey, which outlives this
        // screen. The four listed keys hide the timer row, and any other key shows it.
        if (RoastDetails.cutKey == 101L || RoastDetails.cutKey == 113L || RoastDetails.cutKey == 109L || RoastDetails.cutKey == 120L) {
            timerLayout.setVisibility(View.GONE);
        } else {
            timerLayout.setVisibility(View.VISIBLE);
        }

        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // defaultValue is 0, so the ternary always falls through to the stored
                // isTimerRunning flag, which reads as false when it was never written.
                boolean isTimerRunning = defaultValue != 0 ? false : timerPreferences.getBoolean("isTimerRunning", false);
                if (isTimerRunning) {
                    // A running timer blocks starting another. The dialog cannot be cancelled, so
                    // it closes only through OK, handled by ResetTimerClickListener, or through
                    // Cancel, handled by RecipeDetailsDismissListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Alert");
                    builder.setCancelable(false);
                    builder.setMessage(getResources().getString(R.string.timeralredy_running));
                    builder.setPositiveButton("OK", new ResetTimerClickListener(RecipeDetails.this));
                    builder.setNegativeButton("Cancel", new RecipeDetailsDismissListener(RecipeDetails.this));
                    builder.show();
                } else {
                    // With no timer running, TimerMain opens with contextValue "RecipeDetails",
                    // and this screen finishes, so it is no longer on the back stack.
                    Intent intent = new Intent(activity, TimerMain.class);
                    intent.putExtra("contextValue", "RecipeDetails");
                    startActivity(intent);
                    finish();
                }
            }
        });


        // updating recipe details to each TextView
        nameText.setText(recipe.name);
        // Equal minimum and maximum print one number, so 4 and 4 give "SERVES : 4 People";
        // otherwise a range is shown, so 2 and 6 give "SERVES : 2-6 People".
        servingCountText.setText("SERVES : " + ((recipe.peopleServedMin == recipe.peopleServedMax) ? recipe.peopleServedMin : recipe.peopleServedMin + "-" + recipe.peopleServedMax) + " People");
        cookingTimeText.setText("TIME : " + recipe.cookTime);

        // based on costRank, assigning the dollar signs textView
        switch (String.valueOf(recipe.costRank)) {
            case "0":
                recipeCostText.setText("COST : $");
                break;
            case "1":
                recipeCostText.setText("COST : $");
                break;
            case "2":
                recipeCostText.setText("COST : $$");
                break;
            case "3":
                recipeCostText.setText("COST : $$$");
                break;
        }

        // Based on "durationRank" values tinting the cooking time icons in "RecipeDetails" screen
        if (recipe.durationRank == 1 || recipe.durationRank == defaultValue) {
            cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(getColor(R.color.blackColor)));
            cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_color)));
            cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_color)));
        } else if (recipe.durationRank == 2) {
            cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(getColor(R.color.blackColor)));
            cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(getColor(R.color.blackColor)));
            cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_color)));
        } else if (recipe.durationRank == 3) {
            cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(getColor(R.color.blackColor)));
            cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(getColor(R.color.blackColor)));
            cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(getColor(R.color.blackColor)));
        } else {
            cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_color)));
            cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_color)));
            cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_color)));
        }

        // hiding either the imperial or the metric units depending on the user's setting
        SharedPreferences metric=getSharedPreferences("MetricStatus",MODE_PRIVATE);
        // switchValue reads as false when it is unset, so the metric parts are hidden and the
        // imperial parts shown until the setting is turned on.
        boolean switchValue=metric.getBoolean("switchValue",defaultValue != 0);
        if(switchValue){
            // Hides elements with class "imperial" in the recipe HTML; the else branch hides class
            // "metric" instead.
            metricStyle = "<html><style>.imperial {display: none;}</style></html>";
        }else{
            metricStyle = "<html><style>.metric {display: none;}</style></html>";
        }
        // The unit-hiding style and a style block come before the recipe's ingredient HTML. The
        // style loads the bundled legacy_sans_std_book.otf as font LSM, removes list bullets and
        // left padding, and italicizes em.
        ingredientsView.loadDataWithBaseURL(null,metricStyle+"<html><style>@font-face {font-family: 'LSM';src: url('file:///android_asset/legacy_sans_std_book.otf');}body {font-family: 'LSM';}ul li {list-style-type: none;}ul, ol {padding-left:0;} em {font-style:italic;} sup {padding-left: 1px; padding-right: 5px; font-style:normal;}</style></html>"+recipe.ingredients,"text/html", "UTF-8",null);
        // A transparent background lets the layout behind the WebView show through.
        ingredientsView.setBackgroundColor(Color.TRANSPARENT);
        // The instructions style replaces the browser's list numbering with a CSS counter, so
        // items render as "1. ", "2. " and so on in bold, with 10px between them.
        instructionsView.loadDataWithBaseURL(null,metricStyle+"<html><style>@font-face {font-family: 'LSM';src: url('file:///android_asset/legacy_sans_std_book.otf');}body {font-family: 'LSM';}ol {padding: 0;list-style: none;counter-reset: my-awesome-counter;margin-left:0;} ol li {margin:0 0 10px;counter-increment: my-awesome-counter;} ol li::before {content: counter(my-awesome-counter) \". \";color: inherit;  font-weight: bold;\n}</style></html>"+recipe.instructions,"text/html", "UTF-8",null);
        instructionsView.setBackgroundColor(Color.TRANSPARENT);
        // The printable page starts with the recipe name, uppercased by CSS, then the serving text
        // and the ingredients and instructions headings from resources. Each heading is followed
        // by the same style fragments and recipe HTML that the separate views use.
        String header="<html><body><span style=\"text-transform:uppercase\">"+nameText.getText().toString()+"</span></body></html>";
        String printableHtml=new StringBuilder().append(header).append("<br><br>").append(servingCountText.getText().toString())
                .append("<br><br>").append(getString(R.string.string_ingredients)).append("\n\n").append(metricStyle).append("<html><style>@font-face {font-family: 'LSM';src: url('file:///android_asset/legacy_sans_std_book.otf');}body {font-family: 'LSM';}ul li {list-style-type: none;}ul, ol {padding-left:0;} em {font-style:italic;} sup {padding-left: 1px; padding-right: 5px; font-style:normal;}</style></html>")
                .append(recipe.ingredients).append("\n\n").append(getString(R.string.string_instructions)).append("\n\n").append(metricStyle)
                .append("<html><style>@font-face {font-family: 'LSM';src: url('file:///android_asset/legacy_sans_std_book.otf');}body {font-family: 'LSM';}ol {padding: 0;list-style: none;counter-reset: my-awesome-counter;margin-left:0;} ol li {margin:0 0 10px;counter-increment: my-awesome-counter;} ol li::before {content: counter(my-awesome-counter) \". \";color: inherit;  font-weight: bold;\n}</style></html>")
                .append(recipe.instructions).toString();
        // This combined page is what the print icon hands to the PrintManager.
        ingredientsInstructionsView.loadDataWithBaseURL(null,printableHtml,"text/html", "UTF-8",null);
        ingredientsInstructionsView.setBackgroundColor(Color.TRANSPARENT);

    }


    /**
     * Runs after onCreate and again each time the screen comes back, re-reading MetricStatus so
     * that a unit change made elsewhere shows here. It repeats the HTML building from onCreate, so
     * the two copies must be edited together.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences metric=getSharedPreferences("MetricStatus",MODE_PRIVATE);
        boolean switchValue=metric.getBoolean("switchValue",defaultValue != 0);
        if(switchValue){
            metricStyle = "<html><style>.imperial {display: none;}</style></html>";
        }else{
            metricStyle = "<html><style>.metric {display: none;}</style></html>";
        }
        // Uses the same style strings as onCreate, so the views look the same after a resume as on
        // first load.
        ingredientsView.loadDataWithBaseURL(null,metricStyle+"<html><style>@font-face {font-family: 'LSM';src: url('file:///android_asset/legacy_sans_std_book.otf');}body {font-family: 'LSM';}ul li {list-style-type: none;}ul, ol {padding-left:0;} em {font-style:italic;} sup {padding-left: 1px; padding-right: 5px;font-style:normal;}</style></html>"+recipe.ingredients,"text/html", "UTF-8",null);
        ingredientsView.setBackgroundColor(Color.TRANSPARENT);
        instructionsView.loadDataWithBaseURL(null,metricStyle+"<html><style>@font-face {font-family: 'LSM';src: url('file:///android_asset/legacy_sans_std_book.otf');}body {font-family: 'LSM';}ol {padding: 0;list-style: none;counter-reset: my-awesome-counter;margin-left:0;} ol li {margin:0 0 10px;counter-increment: my-awesome-counter;} ol li::before {content: counter(my-awesome-counter) \". \";color: inherit;  font-weight: bold;\n}</style></html>"+recipe.instructions,"text/html", "UTF-8",null);
        instructionsView.setBackgroundColor(Color.TRANSPARENT);
        String header="<html><body><span style=\"text-transform:uppercase\">"+nameText.getText().toString()+"</span></body></html>";
        // Rebuilt from nameText and servingCountText, which onCreate already filled, so the
        // printed header matches what is on screen.
        String printableHtml=new StringBuilder().append(header).append("<br><br>").append(servingCountText.getText().toString())
                .append("<br><br>").append(getString(R.string.string_ingredients)).append("\n\n").append(metricStyle).append("<html><style>@font-face {font-family: 'LSM';src: url('file:///android_asset/legacy_sans_std_book.otf');}body {font-family: 'LSM';}ul li {list-style-type: none;}ul, ol {padding-left:0;} em {font-style:italic;} sup {padding-left: 1px; padding-right: 5px;font-style:normal;}</style></html>")
                .append(recipe.ingredients).append("\n\n").append(getString(R.string.string_instructions)).append("\n\n").append(metricStyle)
                .append("<html><style>@font-face {font-family: 'LSM';src: url('file:///android_asset/legacy_sans_std_book.otf');}body {font-family: 'LSM';}ol {padding: 0;list-style: none;counter-reset: my-awesome-counter;margin-left:0;} ol li {margin:0 0 10px;counter-increment: my-awesome-counter;} ol li::before {content: counter(my-awesome-counter) \". \";color: inherit;  font-weight: bold;\n}</style></html>")
                .append(recipe.instructions).toString();
        ingredientsInstructionsView.loadDataWithBaseURL(null,printableHtml,"text/html", "UTF-8",null);
        ingredientsInstructionsView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Routes by sourceActivity. "Home" opens Home, "RoastsDeatils" returns RESULT_OK with an empty
     * intent, "Recipes" opens Recipes with an empty search_recipe_name, and anything else opens
     * RecipesMain; every path then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (sourceActivity.equals("Home")) {
            Intent intent = new Intent(this,Home.class);
            startActivity(intent);
        } else if (sourceActivity.equals("RoastsDeatils")) {
            Intent intent = new Intent();
            // No screen is started here; the caller receives the result once this activity
            // finishes.
            setResult(RESULT_OK, intent);
        } else {
            if (sourceActivity.equals("Recipes")) {
                Intent intent = new Intent(RecipeDetails.this, Recipes.class).putExtra("search_recipe_name", "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, RecipesMain.class);
                startActivity(intent);
            }
        }
        finish();
    }
    /**
     * The toolbar's up arrow (android.R.id.home) uses the same routing as onBackPressed and
     * returns true to mark the event handled; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                if (sourceActivity.equals("Home")) {
                    Intent intent = new Intent(this,Home.class);
                    startActivity(intent);
                } else if (sourceActivity.equals("RoastsDeatils")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                } else {
                    if (sourceActivity.equals("Recipes")) {
                        Intent intent = new Intent(RecipeDetails.this, Recipes.class).putExtra("search_recipe_name", "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, RecipesMain.class);
                        startActivity(intent);
                    }
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Called by the timer alert's Cancel button; the alert's buttons already dismiss it.
     */
    public void dismissDialog() {
    }

    /**
     * Writes the favourite flag for one recipe id off the main thread and then shows a toast. It
     * holds the activity only through a WeakReference, so a pending task does not keep a finished
     * screen alive.
     */
    public static class FavouriteUpdateTask extends AsyncTask<Void, Void, Boolean> {
        public WeakReference<RecipeDetails> detailsRef;
        public boolean isFavourite;
        public long recipeId;

        public FavouriteUpdateTask(RecipeDetails recipeDetails, boolean isFavourite, long recipeId) {
            this.detailsRef = new WeakReference<>(recipeDetails);
            this.isFavourite = isFavourite;
            this.recipeId = recipeId;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // If the activity has already been collected, nothing is written and false is
            // returned.
            RecipeDetails details = detailsRef.get();
            if (details == null) {
                return false;
            }
            // The flag is stored as 1 for a favourite and 0 otherwise, through the activity's
            // database instance.
            details.database.recipeRoastsDao().updateFavourite(isFavourite ? 1 : 0, recipeId);

            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // onPostExecute runs on the main thread, so the toast can be shown from here. A screen
            // already collected gets no toast.
            if (detailsRef.get() == null) {
                return;
            }
            // The message follows the requested state, not the Boolean returned from
            // doInBackground.
            if (isFavourite) {
                detailsRef.get().showToast("Added to Favourites");
            } else {
                detailsRef.get().showToast("Removed From Favourites");
            }
        }

    }

}
