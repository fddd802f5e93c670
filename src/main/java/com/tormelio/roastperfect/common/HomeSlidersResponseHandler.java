/*
 * Turns the server's slider list into Slide objects collected in activity.mainSlides, then passes
 * the whole list to one MainSlidesChecker. Unlike the cut and recipe handlers it does not require
 * a non-empty result, so an empty array still starts the checker with an empty list. A
 * JSONException on any slide abandons the loop before the checker starts, leaving mainSlides
 * partly filled.
 */
package com.tormelio.roastperfect.common;

import android.util.Log;

import java.util.ArrayList;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.Slide;

public class HomeSlidersResponseHandler implements Response.Listener
{

    public final SplashVideoActivity activity;

    public HomeSlidersResponseHandler(SplashVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        try
        {
            JSONObject json = (JSONObject) response;
            Log.d("RespHomeMainSliders", json.toString());
            if (json.getString("wasSuccessful").equals("true"))
            {
                JSONArray sliders = json.getJSONArray("result");
                // A new list replaces any earlier one on each successful response, so slides from
                // repeated responses do not pile up.
                activity.mainSlides = new ArrayList<>();

                for (int i = 0; i < sliders.length(); i++)
                {
                    JSONObject sliderJson = sliders.getJSONObject(i);

                    long sortOrder = sliderJson.getLong("sortOrder");
                    long key = sliderJson.getLong("key");
                    String link = sliderJson.getString("link");
                    String title = sliderJson.getString("title");
                    String name = sliderJson.getJSONObject("image").getString("name");
                    String url = sliderJson.getJSONObject("image").getString("url");
                    String hash = sliderJson.getJSONObject("image").getString("hash");
                    String startDate = sliderJson.getString("startDate");
                    String endDate = sliderJson.getString("endDate");
                    // activity.mainSlide is reused for each slide; after the loop it still refers
                    // to the last one built.
                    activity.mainSlide = new Slide();

                    activity.mainSlide.sortOrder = sortOrder;
                    activity.mainSlide.key = key;
                    activity.mainSlide.link = link;
                    activity.mainSlide.title = title;
                    activity.mainSlide.name = name;
                    // The image address goes into imgPath, while the url field receives the empty
                    // byte array set below.
                    activity.mainSlide.imgPath = url;
                    activity.mainSlide.hash = hash;
                    activity.mainSlide.startDate = startDate;
                    activity.mainSlide.endDate = endDate;

                    activity.imageBytes = new byte[0];
                    activity.mainSlide.url = activity.imageBytes;

                    activity.mainSlides.add(activity.mainSlide);
                }
                // Started once, after every slide has been added, so the checker sees the complete
                // list.
                new SplashVideoActivity.MainSlidesChecker(activity, activity.mainSlides).execute();
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
}
