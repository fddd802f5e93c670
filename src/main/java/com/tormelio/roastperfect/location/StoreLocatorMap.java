/*
 * Shows a map for finding nearby stores: it gets the user's position or a typed address, searches
 * for stores around it, and places them on the map as markers. At start-up, with GPS on,
 * checkLocationPermission reads a position from NetworkLocationService into latitude and longitude
 * and calls fetchStores, which builds authToken and sends the store search. A typed address is
 * instead sent to the geocode endpoint, and its reply goes to GeocodeResponseListener. The fields
 * are public, and the request and listener objects are handed this activity. addStoreMarkers is
 * static and draws on mMap, which stays null until onMapReady runs.
 */
package com.tormelio.roastperfect.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.common.CRPapplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.storelocator.StoreInfo;
import app.storelocator.CancelDialogListener;
import app.storelocator.GeocodeErrorListener;
import app.storelocator.GeocodeResponseListener;
import app.storelocator.LocationSettingsListener;
import app.storelocator.StoresResponseListener;
import app.storelocator.StoresErrorListener;
import app.storelocator.StoreInfoWindowAdapter;
import app.storelocator.AuthenticatedJsonRequest;
import app.storelocator.NetworkLocationService;

import activitybase.BaseActivity;

/**
 * Request code 1 is used both for the location permission request and, in onActivityResult, for
 * the place autocomplete result; code 3 is only logged.
 */
public class StoreLocatorMap extends BaseActivity implements OnMapReadyCallback {
    /**
     * Stays null until fetchStores first builds it; a later failed build keeps the old value.
     */
    public String authToken;
    public GoogleMap mMap;
    public EditText locationInput;
    public ImageView currentLocationButton;
    public ArrayList<StoreInfo> stores;
    /**
     * Both stay null until checkLocationPermission reads a position; fetchStores puts them into
     * its query, and addStoreMarkers unboxes them for the camera target.
     */
    public Double latitude = null, longitude = null;
    /**
     * Sent as the searchRadius query value, kept as a string so it can be joined straight into the
     * URL.
     */
    public String miles = "20";
    public String searchedAddress = null;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_view);


        setupToolbarWithBackButton();
        openSettingsOnUserImageClick();
        bindNavigationButtons(StoreLocatorMap.this);
        currentLocationButton = findViewById(R.id.current_location);
        locationInput = findViewById(R.id.edt_location);


        // The map loads asynchronously, so mMap is only set once onMapReady is called back.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the user is only asked to enable it, and no location read or store search
        // starts from here.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // notify user


            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Enable GPS");
            // The user cannot dismiss the dialog without picking Yes or No.
            dialog.setCancelable(false);
            dialog.setPositiveButton("Yes", new LocationSettingsListener(this));
            dialog.setNegativeButton("No", new CancelDialogListener(this));
            dialog.show();
            Log.d("locdebug", "notprovided");
        } else {
            Log.d("locdebug", "provided");
            checkLocationPermission();
        }


        // Tapping the field clears it, including the "Current Location" text that the location
        // button and checkLocationPermission put there.
        locationInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationInput.setText("");
            }
        });

        locationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts the keyboard's Next action or a hardware Enter; the listener returns
                // true on every path, so the event is always consumed, even when nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_NEXT || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Text must be at least five characters: "1234" is ignored, while a five-digit
                    // zip such as "12345" goes on to geocoding.
                    if ((locationInput.getText().toString().length() > 4)) {

                        // "Current Location" is the text the location button sets, so it is not
                        // sent to the geocoder as an address.
                        if (!(locationInput.getText().toString().equals("Current Location"))) {

                            boolean isConnected = false;
                            //checking network connection
                            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (connectivityManager != null) {
                                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                                if (info != null) {
                                    // Any network in the CONNECTED state counts as online; the
                                    // loop does not stop at the first match.
                                    for (int i = 0; i < info.length; i++) {
                                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                            isConnected = true;
                                        }
                                    }
                                }
                            }
                            if (isConnected) {
                                // Uri.encode escapes the typed text, so "Main St" is sent as
                                // "Main%20St". Each search builds a new Volley queue, unlike
                                // fetchStores, which uses the application's shared queue.
                                JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                                        Request.Method.GET,
                                        CRPapplication.mapsUrl + "/maps/api/geocode/json?address=" + Uri.encode(locationInput.getText().toString()) + "&key=YOUR_GOOGLE_MAPS_API_KEY",
                                        null, new GeocodeResponseListener(StoreLocatorMap.this), new GeocodeErrorListener(StoreLocatorMap.this));
                                Volley.newRequestQueue(getApplicationContext()).add(jsObjRequest);
                                logSelectContent(locationInput.getText().toString(), "searchZip", "SearchZipcode");
                                // The keyboard is hidden only after a request has been queued.
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(locationInput.getWindowToken(), 0);
                            } else {
                                BaseActivity.showNoInternetDialog(StoreLocatorMap.this);
                            }
                        }

                    }
                }
                return true;
            }
        });


        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //getting location
                if (ContextCompat.checkSelfPermission(StoreLocatorMap.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(StoreLocatorMap.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(StoreLocatorMap.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                    } else {

                        ActivityCompat.requestPermissions(StoreLocatorMap.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                    locationInput.setText("Current Location");


                } else {

                    locationInput.setText("Current Location");
                    checkLocationPermission();
                }
            }
        });


    }


    /**
     * Builds authToken, checks connectivity, then sends the store search for the current latitude,
     * longitude and miles. Nothing is sent when offline; a dialog is shown instead.
     */
    public void fetchStores() {


        // Whole seconds since the Unix epoch. A Date's time does not depend on the calendar's
        // zone, so the UTC zone does not change this value.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(("UTC")));
        long utcCurrentTime = calendar.getTime().getTime() / 1000;

        String base_auth = "WblZ3bOxnM2BCdjVmZyVGUgQ3ch9mU8BjN=AjMwIjclJ";
        //seconds elapsed since 01/01/1970 01:00:00 (UTC)
        long epochRegMilliSec = 0;

        try {
            // The value is in seconds despite the name. It is parsed in UTC, as the current time
            // is taken, so on every device it is 3600 and the token carries now minus 3600.
            epochRegMilliSec = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss Z").parse("01/01/1970 01:00:00 +0000").getTime() / 1000;
            base_auth = base_auth + ":" + String.valueOf(utcCurrentTime - epochRegMilliSec);
            byte[] base64_encoded_credentials = base_auth.getBytes("UTF-8");
            // Format is "askdt " + Base64(base_auth + ":" + seconds), on one line with no line
            // break. If either exception is thrown, authToken keeps its previous value.
            authToken = "askdt " + Base64.encodeToString(base64_encoded_credentials, Base64.NO_WRAP);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }


        //For getting fetch stores using internet, check internet status
        boolean isConnected = false;
        // The same scan as in the address search: one CONNECTED network is enough.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                    }
                }
            }
        }

        if (isConnected) {
            // The progress indicator is shown only on this path, just before the request is
            // queued.
            showProgress();

            // With latitude 40.0, longitude -75.0 and miles "20", the query is
            // "?latitude=40.0&longitude=-75.0&searchRadius=20&locationFilter=2"; the doubles use
            // Java's default string form.
            AuthenticatedJsonRequest jsonObjectRequest = new AuthenticatedJsonRequest(StoreLocatorMap.this, Request.Method.GET,
                    CRPapplication.storeFinderUrl + "/Consumer/Companies/Search?latitude=" + latitude + "&longitude=" + longitude + "&searchRadius=" + miles + "&locationFilter=2",
                    null, new StoresResponseListener(StoreLocatorMap.this), new StoresErrorListener(StoreLocatorMap.this));
            CRPapplication.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            BaseActivity.showNoInternetDialog(StoreLocatorMap.this);
        }


    }


    //Google location
    public final void checkLocationPermission() {


        // A request is made only when both fine and coarse location are missing; holding either
        // one leads to the else branch. Only fine location is requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StoreLocatorMap.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(StoreLocatorMap.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            // Shows "Current Location" even before permission is granted; the return skips the
            // position read and the store search.
            locationInput.setText("Current Location");
            return;
        } else {
            NetworkLocationService networkLocationService = new NetworkLocationService(this);
            latitude = networkLocationService.getLatitude();
            longitude = networkLocationService.getLongitude();
            // A fresh NetworkLocationService is created on each call, and the search uses whatever
            // position it reports; its location updates are stopped once that is read.
            networkLocationService.locationManager.removeUpdates(networkLocationService);
            // Runs synchronously after the position is read, so the search query carries the
            // coordinates just stored.
            fetchStores();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept so addStoreMarkers and onActivityResult can draw on the map; both use it without a
        // null check.
        mMap = googleMap;

    }


    /**
     * Replaces all markers with one per store, each tagged with a copy of its StoreInfo for
     * StoreInfoWindowAdapter. Each pass moves the camera to that store and then animates to the
     * searched position at zoom 9, so the camera ends on the search point. Latitude bounds come
     * from min and max; longitude bounds grow on whichever side is nearer, so they can cross the
     * 180° meridian.
     */
    public static void addStoreMarkers(StoreLocatorMap map, List<StoreInfo> locationsList) {
        // Clears earlier markers first, so an empty list leaves the map with no markers.
        map.mMap.clear();

        // Bounding box of all store positions
        double eastBound = Double.NaN;
        double southBound = Double.POSITIVE_INFINITY;
        double northBound = Double.NEGATIVE_INFINITY;
        double westBound = Double.NaN;

        map.mMap.getUiSettings().setZoomControlsEnabled(true);
        // Stops the user zooming out past level 6.
        map.mMap.setMinZoomPreference(6.0f);

        for (int i = 0; i < locationsList.size(); i++) {

            LatLng latLng = new LatLng(locationsList.get(i).latitude, locationsList.get(i).longitude);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.logonew));

            Marker marker = map.mMap.addMarker(markerOption);

            // The tag holds a fresh copy of each store's fields rather than the list's own object.
            StoreInfo extraData = new StoreInfo();
            extraData.companyLocationId = locationsList.get(i).companyLocationId;
            extraData.companyName = locationsList.get(i).companyName;
            extraData.address1 = locationsList.get(i).address1;
            extraData.city = locationsList.get(i).city;
            extraData.state = locationsList.get(i).state;
            extraData.zip = locationsList.get(i).zip;
            extraData.latitude = locationsList.get(i).latitude;
            extraData.longitude = locationsList.get(i).longitude;
            extraData.distance = locationsList.get(i).distance;

            marker.setTag(extraData);


            // The adapter is set again on every pass; with an empty list this call sets none.
            map.mMap.setInfoWindowAdapter(new StoreInfoWindowAdapter(map));

            map.mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

            // Centres on the activity's search position, not on this store; latitude and longitude
            // must be non-null here.
            map.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(map.latitude, map.longitude), 9.0f));

            southBound = Math.min(southBound, latLng.latitude);
            northBound = Math.max(northBound, latLng.latitude);
            double lng = latLng.longitude;

            // The first store's longitude becomes both edges, a zero-width range.
            if (Double.isNaN(westBound)) {
                westBound = lng;
                eastBound = lng;
            } else {
                boolean contains = isInRange(westBound, eastBound, lng);

                if (!contains) {
                    // Distances are taken mod 360 so the bounds can cross the 180° meridian. With
                    // westBound 10, eastBound 20 and lng 5, the distances are 5 and 345,
                    // so the west edge moves to 5.
                    double distanceFromWestBound = (((westBound - lng) + 360) % 360);
                    double distanceFromEastBound = (((lng - eastBound) + 360) % 360);
                    // On a tie the east edge moves: with west 0, east 10 and lng -175, both
                    // distances are 175, so east becomes -175 and the range now wraps.
                    if (distanceFromWestBound < distanceFromEastBound) {
                        // Longitude is closer to westBound than it is to eastBound. Extend the West
                        // wall of the bounds to include this longitude.
                        westBound = lng;
                    } else {
                        // Longitude is closer to eastBound than it is to westBound. Extend the East
                        // wall of the bounds to include this longitude.
                        eastBound = lng;
                    }
                }
            }
        }
    }

    /**
     * When west is greater than east, the range wraps across 180°. With west 170 and east -170,
     * 175 is inside and 0 is outside.
     */
    private static boolean isInRange(double west, double east, double lng) {
        if (west <= east) {
            return west <= lng && lng <= east;
        }
        return west <= lng || lng <= east;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // If fine location is granted, the activity restarts with its same intent, so onCreate
            // checks GPS and location again. A denial or an empty result changes nothing.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("FineLocation", "Permission granted.");
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 with RESULT_OK is read as a place autocomplete result; the camera targets that
        // place with zoom 100, tilt 70 and bearing 0.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.d("PlaceAddress", String.valueOf(place.getAddress()));
                LatLng latLng = place.getLatLng();
                CameraPosition cameraPosition = new CameraPosition(latLng, 100, 70, 0);
                // The my-location layer needs a location permission, so without both the method
                // returns and the camera stays where it is.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mMap.setMyLocationEnabled(true);
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            Autocomplete.getStatusFromIntent(data);
        } else if (requestCode == 3) {
            Log.d("settings location", resultCode + "data:" + data);
        }
    }
}
