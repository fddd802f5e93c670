package com.facebook.appevents.ml;

import org.json.JSONObject;

/**
 * Stand-in for facebook-core's on-device model manager, without its model download and ML
 * engine. The members are the ones app.model.ModelRequestTask calls (private or absent in the real
 * class). It keeps the models it is given and whether they were enabled. There is no model server
 * to fetch from, so fetchModels gives null, the result of a failed fetch.
 */
public final class ModelManager {
    /** Cached models count as fresh for three days. */
    private static final long MODEL_CACHE_MILLIS = 3L * 24 * 60 * 60 * 1000;

    public static JSONObject models;
    public static boolean enabled;

    public static boolean isValidTimestamp(long timestamp) {
        return timestamp != 0 && System.currentTimeMillis() - timestamp < MODEL_CACHE_MILLIS;
    }

    /**
     * fetchModels always gives null here, while the SDK asks its server for model data.
     */
    public static JSONObject fetchModels() {
        return null;
    }

    public static void addModels(JSONObject json) {
        models = json;
    }

    public static void enableModels() {
        enabled = true;
    }
}
