package com.tormelio.roastperfect.common;

import android.content.Intent;

import activitybase.RoastImageDownloader;
import app.home.Slide;
import com.android.volley.Response;
import com.tormelio.roastperfect.activities.Home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for roast slides. Each image is downloaded, then the slide is saved through
 * SaveRoastTask.
 */
public class RoastsResponseListener implements Response.Listener {
    public final MainSplashScreen screen;

    public RoastsResponseListener(MainSplashScreen mainSplashScreen) {
        this.screen = mainSplashScreen;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            if (jsonObject.getString("wasSuccessful").equals("true")) {
                JSONArray array = jsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    final long sortOrder = value.getLong("sortOrder");
                    final long key = value.getLong("key");
                    final String link = value.getString("link");
                    final String title = value.getString("title");
                    final String name = value.getJSONObject("image").getString("name");
                    final String roastsUrl = value.getJSONObject("image").getString("url");
                    final String roastHash = value.getJSONObject("image").getString("hash");
                    final String sdd = value.getString("startDate");
                    final String edd = value.getString("endDate");

                    // the image download runs to completion before the slide is saved
                    Thread t = new Thread(new RoastImageDownloader(this, roastsUrl));
                    t.setPriority(Thread.MAX_PRIORITY);
                    t.start();
                    try {
                        t.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Image bytes come from screen.emptyBytes. startDate and endDate are kept as
                    // the raw strings from the response.
                    screen.recipeItem = new Slide(sortOrder, key, roastsUrl, screen.emptyBytes, link, title, name, roastHash, sdd, edd);

                    new MainSplashScreen.SaveRoastTask(screen, screen.recipeItem).execute();
                }

                // Runs even for an empty result, so an empty list with nothing left to sync goes
                // straight to Home.
                if (screen.urlsToSync.size() == 0) {
                    screen.dismissProgressDialog();
                    screen.dismissProgressDialog();
                    Intent intent = new Intent(screen, Home.class);
                    screen.startActivity(intent);
                    screen.finish();
                } else {
                    MainSplashScreen.fetchUrls(screen, screen.urlsToSync);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
