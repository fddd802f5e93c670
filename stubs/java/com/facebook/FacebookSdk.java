package com.facebook;

import android.content.Context;

import com.facebook.internal.Validate;

/**
 * Stand-in for the Facebook SDK's entry point (facebook-core is not a dependency here): it holds
 * the application context given to sdkInitialize. Only the members the app's code and the other
 * com.facebook stand-ins call, plus sdkInitialize, the SDK's own way in.
 */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    /**
     * sdkInitialize here only stores the application context. The SDK's version also reads the
     * app's settings from its manifest.
     */
    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        Validate.sdkInitialized();
        return applicationContext;
    }
}
