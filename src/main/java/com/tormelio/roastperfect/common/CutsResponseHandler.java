package com.tormelio.roastperfect.common;

import android.util.Log;

import app.cuts.Cut;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the cuts list response. Each result becomes a Cut that is handed to its own
 * SplashVideoActivity.CutInserter.
 */
public class CutsResponseHandler implements Response.Listener
{
    public final SplashVideoActivity activity;

    public CutsResponseHandler(SplashVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o)
    {
        try
        {
            JSONObject msg = (JSONObject) o;
            Log.d("RespCuts", msg.toString());
            // wasSuccessful is compared as text, so a JSON boolean true also passes. An empty
            // result list does nothing.
            if (msg.getString("wasSuccessful").equals("true") && msg.getJSONArray("result").length() != 0)
            {
                String name;
                String description;
                String url;
                String hash;
                Long times_ordered;
                double cookingYieldLoss;
                float servingSizeOunces;
                Long costRank;
                String alternativeNamesCsv;
                Long subPrimalKey;
                String subPrimalDescription;
                Long key;
                String cookingMethodKeys;

                for (int i = 0; i < msg.getJSONArray("result").length(); i++)
                {
                    JSONObject c =  msg.getJSONArray("result").getJSONObject(i);

                    name = c.getString("name");
                    description = c.getString("description");
                    url = c.getJSONObject("image").getString("url");
                    hash = c.getJSONObject("image").getString("hash");
                    times_ordered = Long.parseLong("0");
                    servingSizeOunces = (float) c.getDouble("servingSizeOunces");
                    costRank = c.getLong("costRank");
                    if (!c.isNull("alternativeNamesCsv"))
                    {
                        alternativeNamesCsv = c.getString("alternativeNamesCsv");
                    }
                    else
                    {
                        // A null alternativeNamesCsv is stored as a single space.
                        alternativeNamesCsv = " ";
                    }
                    subPrimalKey = c.getLong("subPrimalKey");
                    subPrimalDescription = c.getString("subPrimalDescription");
                    key = c.getLong("key");

                    cookingYieldLoss = c.getDouble("cookingYieldLoss");
                    JSONArray cmk = c.getJSONArray("cookingMethodKeys");

                    // The keys are stored as JSON text, for example [1,3].
                    cookingMethodKeys = cmk.toString();

                    activity.imageBytes = new byte[0];

                    //Save the cut in the background
                    Cut rs = new Cut(key, subPrimalKey, costRank, servingSizeOunces, times_ordered, cookingYieldLoss, url, activity.imageBytes, name, description, hash, alternativeNamesCsv, subPrimalDescription, cookingMethodKeys);
                    new SplashVideoActivity.CutInserter(activity, rs).execute();
                }
            }
        } catch (JSONException e)
        {
            // A missing or mistyped field ends the loop. Cuts already passed to inserters stay
            // queued.
            e.printStackTrace();
        }
    }
}
