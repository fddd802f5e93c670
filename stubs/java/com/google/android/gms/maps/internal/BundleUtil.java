package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Stand-in for the Maps SDK's (obfuscated) bundle helpers, which move saved map state between a
 * fragment's bundle and the copy handed to the map delegate.
 */
public final class BundleUtil {
  /** Copies every entry of from into to; a missing bundle on either side copies nothing. */
  public static void copyInto(Bundle from, Bundle to) {
    if (from != null && to != null) {
      to.putAll(from);
    }
  }

  public static void putValue(Bundle bundle, String key, Parcelable value) {
    bundle.putParcelable(key, value);
  }
}
