package com.facebook.internal;

import com.facebook.FacebookSdk;

/**
 * Stand-in for facebook-core's Validate: only the check that the SDK was initialized.
 */
public final class Validate {
    public static void sdkInitialized() {
        if (!FacebookSdk.isInitialized()) {
            // Throws IllegalStateException, while the SDK throws
            // FacebookSdkNotInitializedException.
            throw new IllegalStateException(
                    "The SDK has not been initialized, call FacebookSdk.sdkInitialize first");
        }
    }
}
