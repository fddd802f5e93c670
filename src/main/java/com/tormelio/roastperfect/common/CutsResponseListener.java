package com.tormelio.roastperfect.common;

import android.content.Intent;
import android.os.AsyncTask;

import activitybase.CutImageDownloader;
import app.cuts.Cut;
import com.android.volley.Response;
import com.tormelio.roastperfect.activities.Home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for cuts. Each image is downloaded, then the cut is saved through SaveCutTask;
 * a cut that cannot be read is skipped.
 */
public class CutsResponseListener implements Response.Listener {
    public final MainSplashScreen screen;

    public CutsResponseListener(MainSplashScreen mainSplashScreen) {
        this.screen = mainSplashScreen;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            if (jsonObject.getString("wasSuccessful").equals("true")) {

                if (jsonObject.getJSONArray("result").length() != 0) {

                    for (int i = 0; i < jsonObject.getJSONArray("result").length(); i++) {
                        try {
                            final JSONObject value = jsonObject.getJSONArray("result").getJSONObject(i);

                            // values needed by the Cut constructor
                            final String name = value.getString("name");
                            final String description = value.getString("description");
                            String imageUrl = value.getJSONObject("image").getString("url");

                            // The serving size in pounds is always 0 for these rows.
                            final Long servingSizeLbs = Long.parseLong("0");
                            final float servingSizeOunces = (float) value.getDouble("servingSizeOunces");
                            final Long costRank = value.getLong("costRank");
                            // A null alternative-names field is stored as a single space.
                            final String alternativeNames = value.isNull("alternativeNamesCsv") ? " " : value.getString("alternativeNamesCsv");
                            final Long subPrimalKey = value.getLong("subPrimalKey");
                            final String subPrimalDescription = value.getString("subPrimalDescription");
                            final Long cutKey = value.getLong("key");
                            final double cookingYieldLoss = value.getDouble("cookingYieldLoss");
                            final JSONArray cookingMethodKeys = value.getJSONArray("cookingMethodKeys");


                            // the image download runs off the main thread, before the cut's save task
                            AsyncTask.SERIAL_EXECUTOR.execute(new CutImageDownloader(this, imageUrl));

                            // The hash slot is passed as an empty string; SaveCutTask takes the image
                            // bytes from screen.imageBytes.
                            final Cut cut = new Cut(
                                    cutKey,
                                    subPrimalKey,
                                    costRank,
                                    servingSizeOunces,
                                    servingSizeLbs,
                                    cookingYieldLoss,
                                    imageUrl,
                                    screen.imageBytes,
                                    name,
                                    description,
                                    "",
                                    alternativeNames,
                                    subPrimalDescription,
                                    cookingMethodKeys.toString()

                            );

                            new MainSplashScreen.SaveCutTask(screen, cut).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
