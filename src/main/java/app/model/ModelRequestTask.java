/*
 * Loads the cached model JSON from the SDK's private model store and refetches it through
 * ModelManager when the ModelRequest feature is off, the cache is empty, or its stored timestamp
 * fails isValidTimestamp, then registers and enables the models. A successful fetch is written
 * back with the current time so later runs can reuse it. fetchModels and enableModels are each
 * skipped while ModelManager is flagged as crashing, and they report their throwables to
 * CrashShieldHandler.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.Validate;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import org.json.JSONObject;

public final class ModelRequestTask implements Runnable {

    @Override
    public void run() {
        // A task that is already flagged as crashing does nothing.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }

        try {
            Validate.sdkInitialized();
            SharedPreferences sharedPrefs =
                    FacebookSdk.getApplicationContext().getSharedPreferences(
                            "com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE);
            JSONObject fetched = null;
            String modelString = sharedPrefs.getString("models", null);
            JSONObject model;
            // A missing or empty string becomes an empty object, which forces the refetch below.
            if (modelString != null && !modelString.isEmpty()) {
                model = new JSONObject(modelString);
            } else {
                model = new JSONObject();
            }
            long timestamp =
                    sharedPrefs.getLong("model_request_timestamp", 0L);

            // refetch when the feature is off, nothing is cached or the cache is stale
            if (!FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest)
                    || model.length() == 0
                    || !ModelManager.isValidTimestamp(timestamp)) {

                if (!CrashShieldHandler.isObjectCrashing(ModelManager.class)) {
                    try {
                        fetched = ModelManager.fetchModels();
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, ModelManager.class);
                    }
                }
                // Null means ModelManager was flagged, threw, or returned nothing; the cache is
                // left as it was and no models are added or enabled.
                if (fetched == null) {
                    return;
                }

                // apply writes asynchronously, and the stored time is what isValidTimestamp checks
                // on the next run.
                sharedPrefs.edit()
                        .putString("models", fetched.toString())
                        .putLong(
                                "model_request_timestamp",
                                System.currentTimeMillis())
                        .apply();
                model = fetched;
            }

            ModelManager.addModels(model);
            if (!CrashShieldHandler.isObjectCrashing(ModelManager.class)) {
                try {
                    ModelManager.enableModels();
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, ModelManager.class);
                }
            }
        } catch (Exception e) {
            // failures while loading models are ignored
        } catch (Throwable th) {
            // Errors, which the Exception catch above does not take, are reported against this
            // task.
            CrashShieldHandler.handleThrowable(th, this);
        }
    }
}
