/*
 * Parses each recipe slider of a successful, non-empty response into a RoastResult with its
 * featured recipe and category keys. It starts one RecipeSliderSaver per slider, in array order.
 * Once every saver is started, it checks the activity's pendingUrls. With none pending, it saves
 * the hash map entries; otherwise it passes the pending URLs back to the activity to process. An
 * empty result or a failed response skips both steps. A JSONException on any slider ends the
 * handler before that check, with savers already started for earlier sliders.
 */
package com.tormelio.roastperfect.common;

import android.util.Log;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import slider.RoastResult;

public class SliderListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public SliderListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        // The full body is logged before success is checked.
        Log.d("RespRecipeSliders",resp.toString());
        try {
            if (resp.getString("wasSuccessful").equals("true")) {
                JSONArray respRes = resp.getJSONArray("result");

                if (respRes.length() != 0) {
                    long key;
                    long sortOrder;
                    String title;
                    boolean isLargeSlider;
                    for (int i = 0; i < respRes.length(); i++) {

                        //Getting the single object
                        JSONObject jsonObjectDetail = respRes.getJSONObject(i);

                        //set db values here
                        key = Long.parseLong(jsonObjectDetail.getString("key"));
                        sortOrder = jsonObjectDetail.getLong("sortOrder");
                        title = jsonObjectDetail.getString("title");
                        // getBoolean accepts a JSON boolean or the text "true" or "false"; any
                        // other value throws and ends the whole handler.
                        isLargeSlider = jsonObjectDetail.getBoolean("isLargeSlider");

                        // Both key lists are new for every slider, so a null field leaves its list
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

                        // Built only after both lists are filled, so the saver receives this
                        // slider's complete key lists.
                        activity.recipeSlider = new RoastResult(key,
                                sortOrder,
                                title,
                                isLargeSlider,
                                activity.sliderFeaturedRecipeKeys,
                                activity.sliderCategoryKeys
                        );

                        new SplashVideoActivity.RecipeSliderSaver(activity, activity.recipeSlider).execute();
                    }

                    // No pending image downloads: save the hash map entries, otherwise process the pending URLs
                    if (activity.pendingUrls.size() == 0){
                        // hashMapEntries is passed as it stands when this line runs; this handler
                        // does not build it.
                        new SplashVideoActivity.HashMapSaver(activity, activity.hashMapEntries, activity.pendingUrls).execute();
                    } else {
                        // Reached only when at least one URL is still pending after all savers
                        // were started.
                        activity.processPendingUrls(activity.pendingUrls);
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
