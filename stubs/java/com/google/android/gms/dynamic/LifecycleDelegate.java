package com.google.android.gms.dynamic;

/**
 * Stand-in for Play services' LifecycleDelegate, the delegate a fragment's lifecycle calls are
 * forwarded to. The mapfragment files use it only as a type, so it declares no methods.
 */
public interface LifecycleDelegate {
}
