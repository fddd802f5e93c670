/*
 * Turns each entry of a successful main-slider response into a Slide and starts one
 * MainSlideInserter per slide, in array order. The whole response is logged first. No image is
 * fetched here: each slide is stored with an empty byte array next to its image URL, name and
 * hash.
 */
package com.tormelio.roastperfect.common;

import android.util.Log;

import app.home.Slide;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSlidersListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public MainSlidersListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        Log.d("RespHomeMainSliders",resp.toString());
        try {
            if (resp.getString("wasSuccessful").equals("true")) {
                JSONArray respRes = resp.getJSONArray("result");

                for (int i = 0; i < respRes.length(); i++) {

                    //Getting the single object
                    JSONObject jsonObjectDetail = respRes.getJSONObject(i);

                    //set db values here
                    long sortOrder = jsonObjectDetail.getLong("sortOrder");
                    long key = jsonObjectDetail.getLong("key");
                    String link = jsonObjectDetail.getString("link");
                    String title = jsonObjectDetail.getString("title");
                    // The nested image object must have name, url and hash. If any is missing, the
                    // loop stops and only the slides already started are inserted.
                    String name = jsonObjectDetail.getJSONObject("image").getString("name");
                    String imgUrl = jsonObjectDetail.getJSONObject("image").getString("url");
                    String imgHash = jsonObjectDetail.getJSONObject("image").getString("hash");
                    // Start and end dates are kept as the strings received, without parsing.
                    String startDate = jsonObjectDetail.getString("startDate");
                    String endDate = jsonObjectDetail.getString("endDate");

                    // A new empty array is made for each slide, so no two slides share one byte
                    // array object.
                    activity.imageBytes = new byte[0];

                    activity.mainSlide = new Slide(sortOrder, key, imgUrl, activity.imageBytes, link, title, name, imgHash, startDate, endDate);

                    new SplashVideoActivity.MainSlideInserter(activity, activity.mainSlide).execute();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
