/*
 * Reads the server's image list into HashMapRow entries of name, hash and url, stores them in
 * activity.hashMapEntries and passes that list to one HashMapChecker. An unsuccessful answer shows
 * the server's message as a short toast instead.
 */
package com.tormelio.roastperfect.common;

import android.widget.Toast;

import java.util.ArrayList;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import hashmap.HashMapRow;

public class ImageListResponseHandler implements Response.Listener
{
    public final SplashVideoActivity activity;

    public ImageListResponseHandler(SplashVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        try
        {
            JSONObject json = (JSONObject) response;
            if (json.getBoolean("wasSuccessful"))
            {
                //Collect name, hash and url of each image
                JSONArray result = json.getJSONArray("result");
                activity.hashMapEntries = new ArrayList<>();
                for (int i = 0; i < result.length(); i++)
                {
                    JSONObject jsonObject = result.getJSONObject(i);
                    // The hash must be numeric: getLong throws on other text, which abandons the
                    // loop and skips the checker.
                    HashMapRow hashMapRow = new HashMapRow(jsonObject.getString("name"), jsonObject.getLong("hash"), jsonObject.getString("url"));
                    activity.hashMapEntries.add(hashMapRow);
                }
                new SplashVideoActivity.HashMapChecker(activity, activity.hashMapEntries).execute();
            } else
            {
                // If message is absent the JSONException is printed and no toast appears.
                Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
