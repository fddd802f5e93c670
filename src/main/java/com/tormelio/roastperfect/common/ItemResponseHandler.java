/*
 * Reads cooking methods, each a key and a name, from a successful, non-empty response and stores
 * each through its own CookingMethodInserter. A malformed entry ends the loop, while methods
 * before it are already being inserted.
 */
package com.tormelio.roastperfect.common;

import cookingmethod.CookingMethod;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemResponseHandler implements Response.Listener
{
    public final SplashVideoActivity activity;

    public ItemResponseHandler(SplashVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        try
        {
            JSONObject json = (JSONObject) response;
            if (json.getString("wasSuccessful").equals("true") && json.getJSONArray("result").length() != 0)
            {
                String name;
                long key;

                for (int i = 0; i < json.getJSONArray("result").length(); i++)
                {
                    JSONObject methodJson = json.getJSONArray("result").getJSONObject(i);

                    name = methodJson.getString("name");
                    key = methodJson.getLong("key");

                    // The method is placed in activity.cookingMethod before its inserter starts,
                    // and the next pass overwrites it, so after the loop the field holds the last
                    // method.
                    activity.cookingMethod = new CookingMethod(key, name);
                    new SplashVideoActivity.CookingMethodInserter(activity, activity.cookingMethod).execute();
                }
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
