/*
 * Parses the server's list of cuts and hands each one to its own CutInserter for storage in the
 * background. Nothing happens unless wasSuccessful reads "true" and result holds at least one
 * entry. Fields are read one cut at a time. A missing or mistyped field throws a JSONException
 * that ends the whole loop, so cuts before it have already been handed to inserters while the rest
 * are dropped.
 */
package com.tormelio.roastperfect.common;

import android.util.Log;

import app.cuts.Cut;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CutsResponseHandler implements Response.Listener
{
    public final SplashVideoActivity activity;

    public CutsResponseHandler(SplashVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        try
        {
            JSONObject json = (JSONObject) response;
            Log.d("RespCuts", json.toString());
            // getString turns a JSON boolean into its text, so both true and "true" pass this
            // check.
            if (json.getString("wasSuccessful").equals("true") && json.getJSONArray("result").length() != 0)
            {
                String name;
                String description;
                String url;
                String hash;
                Long servingSizeLbs;
                double cookingYieldLoss;
                float servingSizeOunces;
                Long costRank;
                String alternativeNamesCsv;
                Long subPrimalKey;
                String subPrimalDescription;
                Long key;
                String cookingMethodKeys;

                for (int i = 0; i < json.getJSONArray("result").length(); i++)
                {
                    JSONObject cutJson =  json.getJSONArray("result").getJSONObject(i);

                    name = cutJson.getString("name");
                    description = cutJson.getString("description");
                    url = cutJson.getJSONObject("image").getString("url");
                    hash = cutJson.getJSONObject("image").getString("hash");
                    // Serving size in pounds is not read from the response; every cut gets 0.
                    servingSizeLbs = Long.parseLong("0");
                    servingSizeOunces = (float) cutJson.getDouble("servingSizeOunces");
                    costRank = cutJson.getLong("costRank");
                    // isNull is true both for a JSON null and for an absent key, and either case
                    // stores a single space instead of failing.
                    if (!cutJson.isNull("alternativeNamesCsv"))
                    {
                        alternativeNamesCsv = cutJson.getString("alternativeNamesCsv");
                    }
                    else
                    {
                        alternativeNamesCsv = " ";
                    }
                    subPrimalKey = cutJson.getLong("subPrimalKey");
                    subPrimalDescription = cutJson.getString("subPrimalDescription");
                    key = cutJson.getLong("key");

                    cookingYieldLoss = cutJson.getDouble("cookingYieldLoss");
                    JSONArray cookingMethodKeyArray = cutJson.getJSONArray("cookingMethodKeys");

                    // The key array is kept as its JSON text, for example [3,7], not as separate
                    // values.
                    cookingMethodKeys = cookingMethodKeyArray.toString();

                    // The Cut is built with an empty byte array as its image data, carrying only
                    // the image url and hash.
                    activity.imageBytes = new byte[0];

                    //Save the cut in the background
                    Cut cut = new Cut(key, subPrimalKey, costRank, servingSizeOunces, servingSizeLbs, cookingYieldLoss, url, activity.imageBytes, name, description, hash, alternativeNamesCsv, subPrimalDescription, cookingMethodKeys);
                    // One inserter is started per cut, so a response with five cuts starts five
                    // background tasks.
                    new SplashVideoActivity.CutInserter(activity, cut).execute();
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
