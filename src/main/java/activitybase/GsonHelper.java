/*
 * Converts an ArrayList of strings to a JSON array string and back, using Gson.
 */
package activitybase;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonHelper {
    public static ArrayList<String> fromJsonStringList(String serializedIds) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<String> type past erasure, so Gson
        // builds a list of strings.
        Type typeToken = new TypeToken<ArrayList<String>>(){}.getType();
        return gson.fromJson(serializedIds, typeToken);

    }

    public static String toJsonString(ArrayList<String> arrayList) {
        Gson gson = new Gson();
        return gson.toJson(arrayList);
    }
}
