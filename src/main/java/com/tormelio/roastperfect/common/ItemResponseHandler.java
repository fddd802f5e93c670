package com.tormelio.roastperfect.common;

import cookingmethod.CookingMethod;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the cooking methods response. Each key and name pair is stored through
 * CookingMethodInserter.
 */
public class ItemResponseHandler implements Response.Listener
{
    public final SplashVideoActivity activity;

    public ItemResponseHandler(SplashVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o)
    {
        try
        {
            JSONObject msg = (JSONObject) o;
            if (msg.getString("wasSuccessful").equals("true") && msg.getJSONArray("result").length() != 0)
            {
                String name;
                long key;

                for (int i = 0; i < msg.getJSONArray("result").length(); i++)
                {
                    JSONObject c = msg.getJSONArray("result").getJSONObject(i);

                    name = c.getString("name");
                    key = c.getLong("key");

                    // activity.cookingMethod is overwritten on every pass. Each inserter still
                    // receives its own instance.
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
