/*
 * Turns the cuts in a Volley response into Cut objects and saves them together. The raw response
 * is logged first. Each entry becomes a Cut with an empty image byte array and the image hash from
 * the response, and is added to a fresh activity.cuts list. A single SaveCutsTask is then started
 * with the whole list. There is no catch around each entry, so one unreadable cut stops the loop
 * and no task is started. Unlike the screen listeners, this one never navigates or fetches further
 * URLs.
 */
package com.tormelio.roastperfect.common;

import android.util.Log;

import app.cuts.Cut;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener that collects every cut into activity.cuts and saves them in one batch task,
 * which downloads the image of each new or changed cut.
 */
public class SplashVideoCutsResponseListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public SplashVideoCutsResponseListener(SplashVideoActivity splashVideoActivity) {
        activity = splashVideoActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        // Logs the whole response under the tag "RespCuts".
        Log.d("RespCuts",jsonObject.toString());

        try {
            if (jsonObject.getString("wasSuccessful").equals("true")) {

                if (jsonObject.getJSONArray("result").length() != 0) {

                    // Replaced only when "result" is non-empty; an empty result leaves the earlier
                    // list in place and starts no task.
                    activity.cuts = new ArrayList<>();
                    for (int i = 0; i < jsonObject.getJSONArray("result").length(); i++) {
                        // Any missing field below throws straight to the outer catch, which ends
                        // the loop before the save task is started.
                        final JSONObject value = jsonObject.getJSONArray("result").getJSONObject(i);

                        // values needed by the Cut constructor
                        final String name = value.getString("name");
                        final String description = value.getString("description");
                        String imageUrl = value.getJSONObject("image").getString("url");
                        String imageHash = value.getJSONObject("image").getString("hash");

                        // Always 0, whatever the response holds.
                        final Long servingSizeLbs = Long.parseLong("0");
                        final float servingSizeOunces = (float) value.getDouble("servingSizeOunces");
                        final Long costRank = value.getLong("costRank");
                        // A null or missing value becomes a single space.
                        final String alternativeNames = value.isNull("alternativeNamesCsv") ? " " : value.getString("alternativeNamesCsv");
                        final Long subPrimalKey = value.getLong("subPrimalKey");
                        final String subPrimalDescription = value.getString("subPrimalDescription");
                        final Long cutKey = value.getLong("key");
                        final double cookingYieldLoss =  value.getDouble("cookingYieldLoss");
                        final JSONArray cookingMethodKeys = value.getJSONArray("cookingMethodKeys");

                        activity.imageBytes = new byte[0];

                        // cookingMethodKeys is stored as JSON text, for example [3,7] becomes
                        // "[3,7]"; the hash goes in the same slot the other cuts listener fills
                        // with "".
                        final Cut cut = new Cut(
                                cutKey,
                                subPrimalKey,
                                costRank,
                                servingSizeOunces,
                                servingSizeLbs,
                                cookingYieldLoss,
                                imageUrl,
                                activity.imageBytes,
                                name,
                                description,
                                imageHash,
                                alternativeNames,
                                subPrimalDescription,
                                cookingMethodKeys.toString()
                        );

                        // The list is filled in response order.
                        activity.cuts.add(cut);
                    }

                    // Runs once after the loop, holding every cut from the response.
                    new SplashVideoActivity.SaveCutsTask(activity, activity.cuts).execute();
                }
            }
        } catch (JSONException e) {
            // Only printed, so a failed parse leaves the activity with no new cuts and no save
            // task.
            e.printStackTrace();
        }
    }
}
