package com.facebook.internal.instrument.crashshield;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for facebook-core's crash shield: an object (or class) handed to handleThrowable is
 * marked as crashing, and callers that ask isObjectCrashing skip it from then on.
 */
public final class CrashShieldHandler {
    private static final Set<Object> crashing =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isObjectCrashing(Object object) {
        return crashing.contains(object);
    }

    public static void handleThrowable(Throwable throwable, Object object) {
        // The throwable is ignored here, while the SDK also records it for crash reporting.
        crashing.add(object);
    }
}
