/*
 * Handles a successful single-category response much as the featured path does, but stores the
 * slide through HomeRecipeSlideInserter. It starts no hash map or pending-URL work afterwards. The
 * parsed Category and its key list are written into fields of the shared SplashVideoActivity. A
 * JSONException from any required field prints the stack trace and ends the handler before the
 * insert starts.
 */
package com.tormelio.roastperfect.common;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import category.Category;

/**
 * Reads a single category object from "result" and inserts it with its featured recipe keys.
 */
public class CategoryListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public CategoryListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            // Passes for "true" as text or as a JSON boolean; any other value skips the handler
            // without a message.
            if (resp.getString("wasSuccessful").equals("true")) {
                try {
                    if (resp.getString("wasSuccessful").equals("true")) {
                        JSONObject respRes = resp.getJSONObject("result");

                        activity.homeRecipeSlide = new Category();
                        // This list is rebuilt on every response, so keys from an earlier category
                        // do not carry over. It is filled here but not attached to the slide,
                        // which keeps only the JSON text.
                        activity.homeRecipeSlideKeys = new ArrayList<>();

                        activity.homeRecipeSlide.key = respRes.getLong("key");
                        activity.homeRecipeSlide.title = respRes.getString("title");

                        if (!respRes.isNull("categoryKeys")) {
                            for (int j = 0; j < respRes.getJSONArray("categoryKeys").length(); j++) {
                                String categoryKey = respRes.getJSONArray("categoryKeys").getString(j);
                                activity.homeRecipeSlideKeys.add(categoryKey);
                            }
                        }

                        // A null categoryKeys is stored as an empty list.
                        activity.homeRecipeSlide.categoryKeysJson = respRes.isNull("categoryKeys") ? "[]" : respRes.getJSONArray("categoryKeys").toString();
                        // As CategoryFeaturedListener does; Home orders the featured recipes by this
                        // list, which must not be null.
                        if (!respRes.isNull("featuredRecipeKeys")) {
                            // When featuredRecipeKeys is null this block is skipped. The slide
                            // then gets whatever list sliderFeaturedRecipeKeys already held, which
                            // may be one filled by an earlier response.
                            activity.sliderFeaturedRecipeKeys = new ArrayList<>();
                            for (int j = 0; j < respRes.getJSONArray("featuredRecipeKeys").length(); j++) {
                                activity.sliderFeaturedRecipeKeys.add(respRes.getJSONArray("featuredRecipeKeys").getString(j));
                            }
                        }
                        activity.homeRecipeSlide.featuredRecipeKeys = activity.sliderFeaturedRecipeKeys;

                        // The insert starts only after key, title, both key fields and the
                        // featured list are set on the slide.
                        new SplashVideoActivity.HomeRecipeSlideInserter(activity, activity.homeRecipeSlide).execute();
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
