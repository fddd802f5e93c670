package com.tormelio.roastperfect.common;

import android.content.Intent;
import android.os.AsyncTask;

import activitybase.RoastImageDownloader;
import app.home.Slide;
import com.android.volley.Response;
import com.tormelio.roastperfect.activities.Home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for roast slides. Each image is downloaded, then the slide is saved through
 * SaveRoastTask; a slide that cannot be read is skipped.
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
                    try {
                        JSONObject value = array.getJSONObject(i);
                        final long sortOrder = value.getLong("sortOrder");
                        final long key = value.getLong("key");
                        final String link = value.getString("link");
                        final String title = value.getString("title");
                        final String name = value.getJSONObject("image").getString("name");
                        final String imageUrl = value.getJSONObject("image").getString("url");
                        final String imageHash = value.getJSONObject("image").getString("hash");
                        final String startDate = value.getString("startDate");
                        final String endDate = value.getString("endDate");

                        // the image download runs off the main thread, before the slide's save task
                        AsyncTask.SERIAL_EXECUTOR.execute(new RoastImageDownloader(this, imageUrl));
                        // SaveRoastTask takes the image bytes from screen.imageBytes. startDate and
                        // endDate are kept as the raw strings from the response.
                        screen.slide = new Slide(sortOrder, key, imageUrl, screen.imageBytes, link, title, name, imageHash, startDate, endDate);

                        new MainSplashScreen.SaveRoastTask(screen, screen.slide).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs for an empty or failed answer too, so the sync always moves on.
            if (screen.urlsToSync.size() == 0) {
                screen.dismissProgressDialog();
                screen.dismissProgressDialog();
                Intent intent = new Intent(screen, Home.class);
                screen.startActivity(intent);
                screen.finish();
            } else {
                MainSplashScreen.fetchUrls(screen, screen.urlsToSync);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
