/*
 * Turns a successful response holding one category object into the activity's home recipe slide.
 * It builds a new Category with its key, its title, its category keys as JSON text and its
 * featured recipe keys. It saves the slide through HomeRecipeSlidesSaver, then either saves the
 * hash map entries or hands the pending image URLs back to the activity. Every parsed value is
 * written into fields of the shared SplashVideoActivity. A missing result, key or title makes the
 * handler print the stack trace and stop before anything is saved.
 */
package com.tormelio.roastperfect.common;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import category.Category;

public class CategoryFeaturedListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public CategoryFeaturedListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            // getString turns a JSON boolean true into the text "true", so both a boolean and the
            // string "true" pass. Any other value skips the whole body, and a missing field
            // throws.
            if (resp.getString("wasSuccessful").equals("true")) {
                try {
                    if (resp.getString("wasSuccessful").equals("true")) {
                        JSONObject respRes = resp.getJSONObject("result");

                        activity.homeRecipeSlide = new Category();
                        activity.homeRecipeSlideKeys = new ArrayList<>();

                        // getLong throws for a missing or non-numeric key, which leaves
                        // homeRecipeSlide as the fresh Category created above, with no key set.
                        activity.homeRecipeSlide.key = respRes.getLong("key");
                        activity.homeRecipeSlide.title = respRes.getString("title");

                        if (!respRes.isNull("categoryKeys")) {
                            for (int j = 0; j < respRes.getJSONArray("categoryKeys").length(); j++) {
                                // Keys are added as text, so a numeric 5 in the array becomes "5".
                                String categoryKey = respRes.getJSONArray("categoryKeys").getString(j);
                                activity.homeRecipeSlideKeys.add(categoryKey);
                            }
                        }

                        // A new list for every response, so a null field leaves it empty.
                        activity.sliderFeaturedRecipeKeys = new ArrayList<>();
                        if (!respRes.isNull("featuredRecipeKeys")) {
                            for (int j = 0; j < respRes.getJSONArray("featuredRecipeKeys").length(); j++) {
                                String featuredRecipeKey = respRes.getJSONArray("featuredRecipeKeys").getString(j);
                                activity.sliderFeaturedRecipeKeys.add(featuredRecipeKey);
                            }
                        }

                        // The slide and the activity now share this one list object, so a later
                        // change to sliderFeaturedRecipeKeys also shows in homeRecipeSlide.
                        activity.homeRecipeSlide.featuredRecipeKeys = activity.sliderFeaturedRecipeKeys;
                        // A null categoryKeys is stored as an empty list.
                        activity.homeRecipeSlide.categoryKeysJson = respRes.isNull("categoryKeys") ? "[]" : respRes.getJSONArray("categoryKeys").toString();
                        // The saver is started only after every field of the slide is set, because
                        // it is given the slide object itself.
                        new SplashVideoActivity.HomeRecipeSlidesSaver(activity, activity.homeRecipeSlide).execute();

                        // No pending image downloads: save the hash map entries, otherwise process the pending URLs
                        if (activity.pendingUrls.size() == 0){
                            // The branch is chosen once per response, from the size of pendingUrls
                            // at the moment this runs.
                            new SplashVideoActivity.HashMapSaver(activity, activity.hashMapEntries, activity.pendingUrls).execute();
                        } else {
                            activity.processPendingUrls(activity.pendingUrls);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
