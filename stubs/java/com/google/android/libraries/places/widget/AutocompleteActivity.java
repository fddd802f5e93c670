package com.google.android.libraries.places.widget;

/**
 * Stand-in for the Places SDK's AutocompleteActivity (no place search runs here): only the result
 * code it returns when the search fails.
 */
public final class AutocompleteActivity {
  public static final int RESULT_ERROR = 2;

  private AutocompleteActivity() {
  }
}
