/*
 * Reads the recipe list from a Volley response and turns each entry into a Recipe. Scalar fields
 * are read first, then the cooking-method and category key lists are rebuilt on the screen. After
 * that the image download is queued, the update date is parsed, and the Recipe is placed in
 * screen.recipe and saved. A missing required field or a bad date skips only that recipe.
 * Afterwards the shared urlsToSync list chooses between opening Home and fetching the next URL.
 */
package com.tormelio.roastperfect.common;

import android.content.Intent;
import android.os.AsyncTask;

import activitybase.RecipeImageDownloader;
import app.recipe.Recipe;
import com.android.volley.Response;
import com.tormelio.roastperfect.activities.Home;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for the recipe list. Each recipe is saved through SaveRecipeTask (one that cannot
 * be read is skipped), then Home is opened or the remaining URLs are fetched.
 */
public class RecipesResponseListener implements Response.Listener {
    public final MainSplashScreen screen;

    public RecipesResponseListener(MainSplashScreen mainSplashScreen) {
        this.screen = mainSplashScreen;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            // Only the exact text "true" stores the recipes.
            if (jsonObject.getString("wasSuccessful").equals("true")) {
                if (jsonObject.getJSONArray("result").length() != 0) {

                    // The same "result" array is looked up again on each pass; its length is
                    // checked on every iteration.
                    for (int i = 0; i < jsonObject.getJSONArray("result").length(); i++) {
                        try {
                            final JSONObject value = jsonObject.getJSONArray("result").getJSONObject(i);

                            // values needed by the Recipe constructor
                            final String name = value.getString("name");
                            final String description = value.getString("description");
                            // isNull is true for a missing key as well as a JSON null, so either
                            // case gives 0 for this key and the cost rank below.
                            final long recommendedCutKey = value.isNull("recommendedCutKey") ? 0 : value.getLong("recommendedCutKey");
                            final long recommendedCutCostRank = value.isNull("recommendedCutCostRank") ? 0 : value.getLong("recommendedCutCostRank");
                            // These fields have no null fallback; a missing one throws and the
                            // recipe is skipped by the inner catch.
                            final long peopleServedMin = value.getLong("peopleServedMin");
                            final long peopleServedMax = value.getLong("peopleServedMax");
                            final String prepTime = value.getString("prepTime");
                            final String cookTime = value.getString("cookTime");
                            final long durationRank = value.getLong("durationRank");
                            final String ingredientsHtml = value.getString("ingredientsHtml");
                            final String instructionsHtml = value.getString("instructionsHtml");
                            final String websiteUrl = value.getString("websiteUrl");
                            final long key = value.getLong("key");
                            // "image" must be an object holding both "url" and "hash".
                            final String imageUrl = value.getJSONObject("image").getString("url");
                            final String imageHash = value.getJSONObject("image").getString("hash");

                            // initialize the lists
                            screen.cookingMethodKeys = new ArrayList<>();
                            // Both lists are replaced for every recipe, so after the loop they
                            // hold the keys of the last recipe that got this far.
                            screen.categoryKeys = new ArrayList<>();

                            // fill the key lists

                            if (!value.isNull("cookingMethodKeys")) {
                                // getString also takes numeric entries, for example the key 5 is
                                // added as "5".
                                for (int j = 0; j < value.getJSONArray("cookingMethodKeys").length(); j++) {
                                    String cookingMethodKey = value.getJSONArray("cookingMethodKeys").getString(j);
                                    screen.cookingMethodKeys.add(cookingMethodKey);
                                }
                            }

                            // Same rule as the cooking methods: a null or missing array leaves the
                            // list empty.
                            if (!value.isNull("categoryKeys")) {
                                for (int k = 0; k < value.getJSONArray("categoryKeys").length(); k++) {
                                    String categoryKey = value.getJSONArray("categoryKeys").getString(k);
                                    screen.categoryKeys.add(categoryKey);
                                }
                            }


                            // the image download runs off the main thread, before the recipe's save task
                            AsyncTask.SERIAL_EXECUTOR.execute(new RecipeImageDownloader(this, imageUrl));

                            // parse(String) reads from the start and ignores trailing text, so any
                            // time part after the date is dropped. A ParseException skips this recipe.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // The format is lenient by default and uses the device time zone, so
                            // the result is local midnight and out-of-range fields roll over
                            // instead of throwing.
                            final Date maxUpdateDateTime = sdf.parse(value.getString("maxUpdateDateTime"));

                            // A null key array is stored as an empty list.
                            final Recipe recipe = new Recipe(key,
                                    peopleServedMin,
                                    peopleServedMax,
                                    durationRank,
                                    name,
                                    imageHash,
                                    "",
                                    "",
                                    prepTime,
                                    cookTime,
                                    ingredientsHtml,
                                    instructionsHtml,
                                    maxUpdateDateTime,
                                    websiteUrl,
                                    recommendedCutKey,
                                    recommendedCutCostRank,
                                    null,
                                    imageUrl,
                                    description,
                                    value.isNull("categoryKeys") ? "[]" : value.getJSONArray("categoryKeys").toString(),
                                    value.isNull("cookingMethodKeys") ? "[]" : value.getJSONArray("cookingMethodKeys").toString(),
                                    false);

                            // Overwritten on each pass; after the loop it holds the last recipe
                            // that was built.
                            screen.recipe = recipe;

                            // The task runs asynchronously, so the navigation below does not wait
                            // for the saves.
                            new MainSplashScreen.SaveRecipeTask(this.screen, screen.recipe).execute();
                        } catch (JSONException | ParseException e) {
                            // A failure here happens after the download was queued, so the image
                            // may still be fetched for a recipe that is never saved.
                            e.printStackTrace();
                        }
                    }

                }
            }

            // Home opens only when no URLs remain to sync, after any answer; the dialog is
            // dismissed twice.
            if (screen.urlsToSync.size() == 0) {
                screen.dismissProgressDialog();
                screen.dismissProgressDialog();
                Intent intent = new Intent(screen, Home.class);
                screen.startActivity(intent);
                screen.finish();
            } else {
                // Hands the remaining URLs back to the screen, which goes on with the next
                // request.
                MainSplashScreen.fetchUrls(screen, screen.urlsToSync);
            }
        } catch (JSONException e) {
            // Only a missing or unreadable "wasSuccessful" or "result" lands here, and then no
            // navigation happens.
            e.printStackTrace();
        }

    }
}
