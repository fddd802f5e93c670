package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import b3.r;

import java.util.HashSet;

import app.errors.v_2;

import org.json.JSONObject;

public final class ModelRequestTask implements Runnable {

    @Override
    public void run() {
        if (q3.a_2.b(this)) {
            return;
        }

        try {
            HashSet<r> behaviors = b3.h_2.a;
            v_2.d();
            SharedPreferences sharedPrefs =
                    b3.h_2.i.getSharedPreferences(
                            "com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE);
            JSONObject fetched = null;
            String modelString = sharedPrefs.getString("models", null);
            JSONObject model;
            // A missing or empty cache becomes an empty object, and the length check below then
            // forces a fetch.
            if (modelString != null && !modelString.isEmpty()) {
                model = new JSONObject(modelString);
            } else {
                model = new JSONObject();
            }
            long timestamp =
                    sharedPrefs.getLong("model_request_timestamp", 0L);

            // refetch when the feature is off, nothing is cached or the cache is stale
            if (!n3.g_2.c(n3.g_2.c_2.ModelRequest)
                    || model.length() == 0
                    || !ModelManager.isValidTimestamp(timestamp)) {

                if (!q3.a_2.b(ModelManager.class)) {
                    try {
                        fetched = ModelManager.fetchModels();
                    } catch (Throwable th) {
                        q3.a_2.a(th, ModelManager.class);
                    }
                }
                // When the fetch fails, nothing is cached and no models are added or enabled.
                if (fetched == null) {
                    return;
                }

                // Models and timestamp are written in one edit, so the stored timestamp always
                // belongs to the stored models.
                sharedPrefs.edit()
                        .putString("models", fetched.toString())
                        .putLong(
                                "model_request_timestamp",
                                System.currentTimeMillis())
                        .apply();
                model = fetched;
            }

            // Runs with either the cached or the freshly fetched models.
            ModelManager.addModels(model);
            if (!q3.a_2.b(ModelManager.class)) {
                try {
                    ModelManager.enableModels();
                } catch (Throwable th) {
                    q3.a_2.a(th, ModelManager.class);
                }
            }
        } catch (Exception e) {
            // failures while loading models are ignored
        } catch (Throwable th) {
            q3.a_2.a(th, this);
        }
    }
}
