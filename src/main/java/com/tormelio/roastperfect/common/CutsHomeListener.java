package com.tormelio.roastperfect.common;

import android.content.Intent;

import com.tormelio.roastperfect.activities.Home;

import cookTime.CookTimeRecord;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores cook-time records, saving each one as it is parsed (one that cannot be read is skipped),
 * and opens Home once no image downloads are pending.
 */
public class CutsHomeListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public CutsHomeListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            if (resp.getString("wasSuccessful").equals("true")) {
                JSONArray respRes = resp.getJSONArray("result");

                if (respRes.length() != 0) {
                    for (int i = 0; i < respRes.length(); i++) {
                        try {

                            //Getting the single object
                            JSONObject jsonObjectDetail = respRes.getJSONObject(i);

                            // A new record per entry, because each one is added to cookTimes and
                            // handed to its own saver task.
                            activity.cookTime = new CookTimeRecord();
                            activity.cookTime.key = jsonObjectDetail.getLong("key");
                            activity.cookTime.cookTimeInMinutes = jsonObjectDetail.getDouble("cookTimeInMinutes");
                            activity.cookTime.weightInPounds = jsonObjectDetail.getDouble("weightInPounds");
                            activity.cookTime.cutKey = jsonObjectDetail.getLong("cutKey");
                            activity.cookTime.degreeOfDoneness = jsonObjectDetail.getInt("degreeOfDoneness");

                            activity.cookTimes.add(activity.cookTime);
                            // Each saver starts before the next entry is parsed.
                            new SplashVideoActivity.CookTimesSaver(activity, activity.cookTime).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }// for loop
                }
            }

            // Home Screen, after an empty or failed answer too
            if (activity.pendingUrls.size() == 0){
                // Runs only when pendingUrls is empty at this point.
                openHome();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the completed update, opens Home and finishes the splash activity so Back does not
     * return to it.
     */
    private void openHome() {
        activity.logContentSelection("App DataSets All APIs Update", " App DataSets","App DataSets All APIs Update");

        activity.startActivity(new Intent(activity, Home.class));
        activity.finish();
    }
}
