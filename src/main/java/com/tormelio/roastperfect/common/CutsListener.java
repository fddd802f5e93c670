/*
 * Parses a list of cook-time records from a successful response, appends each record to the
 * activity's cookTimes list and starts one CookTimeInserter per record. Records are handled in
 * array order. A JSONException on any record ends the loop: earlier records stay in the list with
 * their inserts already started, and later ones are dropped.
 */
package com.tormelio.roastperfect.common;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cookTime.CookTimeRecord;

public class CutsListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public CutsListener(SplashVideoActivity activity) {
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

                        //Getting the single object
                        JSONObject jsonObjectDetail = respRes.getJSONObject(i);

                        // activity.cookTime is replaced for each record. Each inserter holds the
                        // record it was given, not the field.
                        activity.cookTime = new CookTimeRecord();
                        activity.cookTime.key = jsonObjectDetail.getLong("key");
                        activity.cookTime.cookTimeInMinutes = jsonObjectDetail.getDouble("cookTimeInMinutes");
                        activity.cookTime.weightInPounds = jsonObjectDetail.getDouble("weightInPounds");
                        activity.cookTime.cutKey = jsonObjectDetail.getLong("cutKey");
                        activity.cookTime.degreeOfDoneness = jsonObjectDetail.getInt("degreeOfDoneness");

                        activity.cookTimes.add(activity.cookTime);

                        new SplashVideoActivity.CookTimeInserter(activity, activity.cookTime).execute();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
