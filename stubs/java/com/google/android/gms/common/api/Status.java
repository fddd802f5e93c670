package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Status: the code and message of a failed request, as Places'
 * Autocomplete hands them back.
 */
public final class Status {
  public final int statusCode;
  public final String statusMessage;

  public Status(int statusCode, String statusMessage) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
  }
}
