/*
 * Parses each recipe slider of a successful, non-empty response and appends one RoastResult per
 * entry to the activity's recipeSliders list. It also starts one RecipeSliderInserter per entry.
 * For each entry it builds two RoastResult objects. The one in the list gets the key, the sort
 * order as rank, the title and the large-slider flag. The one given to the inserter is built by
 * constructor with the same values plus the featured recipe and category key lists. A
 * JSONException on any entry ends the loop, and entries before it are already listed with their
 * inserts started.
 */
package com.tormelio.roastperfect.common;

import android.util.Log;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import slider.RoastResult;

public class SliderListListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public SliderListListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        Log.d("RespRecipeSliderslop",resp.toString());
        try {
            if (resp.getString("wasSuccessful").equals("true")) {
                JSONArray respRes = resp.getJSONArray("result");

                if (respRes.length() != 0) {
                    boolean isLargeSlider;
                    for (int i = 0; i < respRes.length(); i++) {
                        activity.recipeSlider = new RoastResult();

                        //Getting the single object
                        JSONObject jsonObjectDetail = respRes.getJSONObject(i);

                        // The key is read as text and then parsed, so a JSON number 42 and the
                        // string "42" both give 42L.
                        long key = Long.parseLong(jsonObjectDetail.getString("key"));
                        activity.recipeSlider.key = key;
                        long sortOrder = jsonObjectDetail.getLong("sortOrder");
                        // The response's sortOrder becomes the slider's rank.
                        activity.recipeSlider.rank = sortOrder;
                        String title = jsonObjectDetail.getString("title");
                        activity.recipeSlider.title = title;
                        // getBoolean accepts a JSON boolean or the text "true" or "false"; any
                        // other value throws.
                        isLargeSlider = jsonObjectDetail.getBoolean("isLargeSlider");
                        activity.recipeSlider.largeSlider = isLargeSlider;

                        // Both key lists are new for every entry, so a null field leaves its list
                        // empty.
                        activity.sliderCategoryKeys = new ArrayList<>();
                        activity.sliderFeaturedRecipeKeys = new ArrayList<>();
                        if (!jsonObjectDetail.isNull("categoryKeys")) {
                            for (int j = 0; j < jsonObjectDetail.getJSONArray("categoryKeys").length(); j++) {
                                String categoryKey = jsonObjectDetail.getJSONArray("categoryKeys").getString(j);
                                activity.sliderCategoryKeys.add(categoryKey);
                            }
                        }
                        if (!jsonObjectDetail.isNull("featuredRecipeKeys")) {
                            for (int j = 0; j < jsonObjectDetail.getJSONArray("featuredRecipeKeys").length(); j++) {
                                String featuredRecipeKey = jsonObjectDetail.getJSONArray("featuredRecipeKeys").getString(j);
                                activity.sliderFeaturedRecipeKeys.add(featuredRecipeKey);
                            }
                        }

                        // The key lists are not set on this object before it is added to the list.
                        activity.recipeSliders.add(activity.recipeSlider);

                        // The key lists are passed as list objects. Both are replaced at the start
                        // of each entry, so each inserted slider keeps its own pair.
                        activity.recipeSlider = new RoastResult(key,
                                sortOrder,
                                title,
                                isLargeSlider,
                                activity.sliderFeaturedRecipeKeys,
                                activity.sliderCategoryKeys
                        );

                        new SplashVideoActivity.RecipeSliderInserter(activity, activity.recipeSlider).execute();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
