package com.google.android.libraries.places.widget;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

/**
 * Stand-in for the Places SDK's Autocomplete: reads the picked place, or the failure, from the
 * result intent of an autocomplete search, under the extras named here.
 */
public final class Autocomplete {
  public static final String EXTRA_ADDRESS = "places.address";
  public static final String EXTRA_LATITUDE = "places.latitude";
  public static final String EXTRA_LONGITUDE = "places.longitude";
  public static final String EXTRA_STATUS_CODE = "places.status_code";
  public static final String EXTRA_STATUS_MESSAGE = "places.status_message";

  private Autocomplete() {
  }

  public static Place getPlaceFromIntent(Intent intent) {
    return new Place(intent.getStringExtra(EXTRA_ADDRESS), new LatLng(
        intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
  }

  public static Status getStatusFromIntent(Intent intent) {
    return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, AutocompleteActivity.RESULT_ERROR),
        intent.getStringExtra(EXTRA_STATUS_MESSAGE));
  }
}
