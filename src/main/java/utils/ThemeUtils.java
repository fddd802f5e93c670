/*
 * Both helpers are static and keep no state, so they can be called from any class without an
 * instance.
 */
package utils;

import android.content.Context;

import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers shared by the request classes and forms: request header maps and field errors.
 */
public class ThemeUtils {

    /**
     * A header map holding one entry. It is mutable, so callers can add more headers to it.
     */
    public static Map<String, String> singleHeader(String key, String value) {
        // A new HashMap on every call, so a header one caller adds never shows up in another
        // caller's map.
        Map<String, String> headers = new HashMap<>();
        headers.put(key, value);
        return headers;
    }

    /**
     * Shows the string as the error of the input layout.
     */
    public static void showError(Context context, @StringRes int message, TextInputLayout layout) {
        // The id is resolved through the given context before the layout sees it; an id with no
        // string resource throws from getString.
        layout.setError(context.getString(message));
    }
}
