/*
 * Replaces the activity's image hash map entries with the list from a successful response and
 * passes the whole list to one HashMapInserter. On a failed response it shows the server's message
 * as a long toast.
 */
package com.tormelio.roastperfect.common;

import android.widget.Toast;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import hashmap.HashMapRow;

public class ImageListListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public ImageListListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            // getBoolean accepts a JSON boolean or the strings "true" and "false". Any other value
            // throws, and the exception is only printed.
            if (resp.getBoolean("wasSuccessful")) {
                JSONArray jsonArray = resp.getJSONArray("result");

                // A new list is made even when result is empty, so the inserter may receive zero
                // entries.
                activity.hashMapEntries = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each row takes the entry's name, its hash read as a long, and its url. A
                    // missing field stops the loop, and the inserter is then not started at all.
                    activity.hashMapEntry = new HashMapRow(jsonObject.getString("name"),
                            jsonObject.getLong("hash"),
                            jsonObject.getString("url"));
                    activity.hashMapEntries.add(activity.hashMapEntry);
                }

                new SplashVideoActivity.HashMapInserter(activity, activity.hashMapEntries).execute();
            }
            else {
                Toast.makeText(activity, "" + resp.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
