package com.facebook.internal;

/**
 * Stand-in for facebook-core's FeatureManager. There is no gatekeeper server here to switch
 * features off, so every feature is on. Only the feature the app's code asks about.
 */
public final class FeatureManager {
    public enum Feature { ModelRequest }

    /**
     * Always true, while the SDK consults server gatekeepers.
     */
    public static boolean isEnabled(Feature feature) {
        return true;
    }
}
