/*
 * Stores image index rows from a Volley response. Each entry in "result" becomes a HashMapRow
 * built from its name, a numeric hash and a url. When screen.hashMapCount is zero, each row is
 * saved through its own SaveImageTask. Otherwise the rows are gathered in screen.itemBuffer and
 * handed to one SaveImagesTask.
 */
package com.tormelio.roastperfect.common;

import android.widget.Toast;

import hashmap.HashMapRow;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagesResponseListener implements Response.Listener {
    public final MainSplashScreen screen;

    public ImagesResponseListener(MainSplashScreen mainSplashScreen) {
        this.screen = mainSplashScreen;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            // getBoolean takes a JSON true or the text "true"; any other value goes to the toast
            // branch.
            if (jsonObject.getBoolean("wasSuccessful")) {
                JSONArray array = jsonObject.getJSONArray("result");
                // A new list is made for every response, so rows buffered by an earlier response
                // leave this field.
                screen.itemBuffer = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    // The hash must be numeric; a text hash throws here and ends the whole loop,
                    // because there is no catch around each entry.
                    HashMapRow row = new HashMapRow(value.getString("name"), value.getLong("hash"), value.getString("url"));

                    // rows are collected when entries already exist, otherwise saved one by one
                    if(screen.hashMapCount != 0) {
                        screen.itemBuffer.add(row);
                    } else {
                        new MainSplashScreen.SaveImageTask(screen, row).execute();
                    }
                }
                // Started even when hashMapCount was zero, in which case the buffer is still
                // empty.
                new MainSplashScreen.SaveImagesTask(screen, screen.itemBuffer).execute();
            } else {
                // The response must carry "message", or the JSONException is only printed and no
                // toast is shown.
                Toast.makeText(screen, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
