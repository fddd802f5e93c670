package com.tormelio.roastperfect.common;

import android.util.Log;

import java.util.ArrayList;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.Slide;

/**
 * Handles the home slider response. A Slide is built for every entry, and the whole list is passed
 * to MainSlidesChecker.
 */
public class HomeSlidersResponseHandler implements Response.Listener
{

    public final SplashVideoActivity activity;

    public HomeSlidersResponseHandler(SplashVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o)
    {
        try
        {
            JSONObject msg = (JSONObject) o;
            Log.d("RespHomeMainSliders", msg.toString());
            // An empty result still reaches MainSlidesChecker, with an empty list.
            if (msg.getString("wasSuccessful").equals("true"))
            {
                JSONArray sliders = msg.getJSONArray("result");
                activity.mainSlides = new ArrayList<>();

                for (int i = 0; i < sliders.length(); i++)
                {
                    JSONObject image = sliders.getJSONObject(i);

                    long sortOrder = image.getLong("sortOrder");
                    long key = image.getLong("key");
                    String link = image.getString("link");
                    String title = image.getString("title");
                    String name = image.getJSONObject("image").getString("name");
                    String url = image.getJSONObject("image").getString("url");
                    String hash = image.getJSONObject("image").getString("hash");
                    // The start and end dates are kept as raw strings.
                    String startDate = image.getString("startDate");
                    String endDate = image.getString("endDate");
                    // activity.mainSlide is replaced on every pass and ends up pointing at the
                    // last slide.
                    activity.mainSlide = new Slide();

                    activity.mainSlide.sortOrder = sortOrder;
                    activity.mainSlide.key = key;
                    activity.mainSlide.link = link;
                    activity.mainSlide.title = title;
                    activity.mainSlide.name = name;
                    activity.mainSlide.imgPath = url;
                    activity.mainSlide.hash = hash;
                    activity.mainSlide.startDate = startDate;
                    activity.mainSlide.endDate = endDate;

                    // Each slide gets a fresh empty byte array. The image bytes are not filled in
                    // here.
                    activity.imageBytes = new byte[0];
                    activity.mainSlide.url = activity.imageBytes;

                    activity.mainSlides.add(activity.mainSlide);
                }
                new SplashVideoActivity.MainSlidesChecker(activity, activity.mainSlides).execute();
            }
        } catch (JSONException e)
        {
            // A bad entry ends parsing before the checker runs, so no slides are passed on.
            e.printStackTrace();
        }

    }
}
