/*
 * Opens StoreLocatorMap the way a user would, by clicking Home's where-to-buy tile and building
 * the activity from the intent Home starts. The maps and store finder URLs point at a
 * StandInServer, and a last known network location is set on the shadow LocationManager. Tests
 * poll the main Looper with await until the map holds the expected markers, a toast appears or a
 * dialog changes. They then inspect markers, the camera target, the info window, the search token
 * and dialogs. setUp saves both URLs and tearDown restores them and stops the server, so a test
 * that changes storeFinderUrl leaves nothing behind.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.location.StoreLocatorMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.storelocator.StoreInfo;
import stub.StandInServer;

/**
 * The store locator, opened from Home's where-to-buy tile, against the stand-in geocoder and store
 * finder: stores near the device, near a typed address, none near it, and the GPS and permission
 * prompts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

    private StandInServer server;
    private String mapsUrl;
    private String storeFinderUrl;
    private Application app;
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, StandInServer.DATA);
        // The previous values are kept for tearDown, since the static fields would otherwise keep
        // this test's server URL for later tests.
        mapsUrl = CRPapplication.mapsUrl;
        storeFinderUrl = CRPapplication.storeFinderUrl;
        CRPapplication.mapsUrl = server.url();
        CRPapplication.storeFinderUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        locations = shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        // Both providers start enabled, so the GPS prompt appears only in the test that turns GPS
        // off.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The device sits in Chicago's Loop.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.8800);
        here.setLongitude(-87.6300);
        // Only the network provider gets a last known fix. The first test expects the camera to
        // centre on exactly these coordinates.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @After
    public void tearDown() {
        CRPapplication.mapsUrl = mapsUrl;
        CRPapplication.storeFinderUrl = storeFinderUrl;
        server.stop();
    }

    /** Home's where-to-buy tile, as a user taps it, then the screen it starts. */
    private StoreLocatorMap openFromHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.home_details_where_buy).performClick();
        // Taking the started intent checks that the tile really starts StoreLocatorMap, and
        // building from it passes on whatever extras Home adds.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreLocatorMap.class.getName(), started.getComponent().getClassName());
        StoreLocatorMap map = Robolectric.buildActivity(StoreLocatorMap.class, started).setup().get();
        // One idle lets work posted during setup run before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 3000 rounds of idle plus a 10 ms sleep, about 30 s. The condition is tested
        // again after the loop, so a timeout fails with "timed out".
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void pressEnter(StoreLocatorMap map, String text) {
        EditText field = map.findViewById(R.id.edt_location);
        field.setText(text);
        // Only a key-down Enter is sent, so the search must start on the down event.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String name(Marker marker) {
        // Each store marker carries its StoreInfo as its tag. A marker with any other tag would
        // throw ClassCastException here.
        return ((StoreInfo) marker.getTag()).companyName;
    }

    private static void assertTarget(double lat, double lng, GoogleMap map) {
        // A tolerance of 1e-6 degrees, about a tenth of a metre in latitude, means the camera must
        // sit on the exact point.
        assertEquals(lat, map.cameraPosition.target.latitude, 1e-6);
        assertEquals(lng, map.cameraPosition.target.longitude, 1e-6);
    }

    @Test
    public void storesNearTheDeviceAreMarkedWithTheirInfoWindow() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoreLocatorMap map = openFromHome();
        await(() -> map.mMap != null && !map.mMap.markers.isEmpty());

        GoogleMap google = map.mMap;
        // Three stores come back in the asserted order, and each marker uses the app's logo icon.
        assertEquals(3, google.markers.size());
        assertEquals("Lakeshore Butcher", name(google.markers.get(0)));
        assertEquals("Westside Market", name(google.markers.get(1)));
        assertEquals("Evanston Fresh Foods", name(google.markers.get(2)));
        assertEquals(R.mipmap.logonew, google.markers.get(0).getIcon().resourceId);
        assertEquals(41.8846, google.markers.get(0).getPosition().latitude, 1e-6);
        // The camera centres on the device rather than on a store, at zoom 9.
        assertTarget(41.8800, -87.6300, google);
        assertEquals(9.0f, google.cameraPosition.zoom, 0f);
        assertTrue(google.getUiSettings().zoomControlsEnabled);

        // The info window adapter is called directly for the second marker. Its address field must
        // hold two lines joined by a newline.
        TextView window = (TextView) google.infoWindowAdapter.getInfoContents(google.markers.get(1))
                .findViewById(R.id.store_address);
        assertEquals("1500 W Madison St\nChicago, IL 60607", window.getText().toString());
        // The position was read once; nothing still listens for updates.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theSearchTokenCountsFromTheSameUtcTimeInEveryDeviceZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // With the Chicago zone as default, a token built from local time would be off by hours
        // and fall far outside the 120 s tolerance.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            StoreLocatorMap map = openFromHome();
            await(() -> map.mMap != null && map.mMap.markers.size() == 3);
            // The token text after the "askdt " prefix is Base64, and the number after its last
            // colon is read as seconds.
            String token = new String(Base64.decode(map.authToken.substring("askdt ".length()), Base64.DEFAULT),
                    StandardCharsets.UTF_8);
            // For example, at 1,700,003,600 s since the epoch, the token must read 1,700,000,000,
            // give or take 120.
            long seconds = Long.parseLong(token.substring(token.lastIndexOf(':') + 1));
            // Seconds since 01/01/1970 01:00:00 UTC.
            assertEquals(System.currentTimeMillis() / 1000 - 3600, seconds, 120);
        } finally {
            // Restored in finally, because the default TimeZone is shared by every later test in
            // the JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aTypedAddressMarksTheStoresNearIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoreLocatorMap map = openFromHome();
        await(() -> map.mMap != null && map.mMap.markers.size() == 3);

        // The typed text goes to the geocoder. The map must then hold only the one store near that
        // place and centre on the geocoded point.
        pressEnter(map, "Denver");
        await(() -> map.mMap.markers.size() == 1);
        assertEquals("Mile High Meats", name(map.mMap.markers.get(0)));
        // searchedAddress holds the geocoder's formatted address, not the text typed in.
        assertEquals("Denver, CO 80202, USA", map.searchedAddress);
        assertTarget(39.7530, -104.9995, map.mMap);
    }

    @Test
    public void anAddressTheGeocoderDoesNotKnowAsksForAValidZipcode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoreLocatorMap map = openFromHome();
        await(() -> map.mMap != null && map.mMap.markers.size() == 3);

        // An unknown place leaves the earlier three markers in place and only shows the toast.
        pressEnter(map, "Atlantis");
        await(() -> "Please Enter Valid Zipcode".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, map.mMap.markers.size());
    }

    @Test
    public void noStoreWithinTheRadiusShowsNotFoundAndOkMarksTheSearchedPoint() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoreLocatorMap map = openFromHome();
        await(() -> map.mMap != null && map.mMap.markers.size() == 3);

        pressEnter(map, "Anchorage");
        // The progress dialog is an AlertDialog too: wait for the next one.
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_stores_in20miles),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // OK adds one more marker for the searched point, last in the list, and moves the camera
        // to it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Marker searched = map.mMap.markers.get(map.mMap.markers.size() - 1);
        assertEquals(61.2163, searched.getPosition().latitude, 1e-6);
        assertEquals(-149.8949, searched.getPosition().longitude, 1e-6);
        assertTarget(61.2163, -149.8949, map.mMap);
    }

    @Test
    public void withGpsOffTheUserIsAskedToEnableItAndNoSearchStarts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StoreLocatorMap map = openFromHome();

        // The GPS prompt is an androidx dialog, so it is found through ShadowDialog rather than
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enable GPS", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button must open the system location settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // A null progress dialog shows that no search was started.
        assertNull(map.progressDialog);
    }

    @Test
    public void withoutPermissionItIsRequestedAndGrantingRestartsTheSearch() throws Exception {
        // With no permission granted yet, the field shows its placeholder and the screen asks for
        // fine location.
        StoreLocatorMap map = openFromHome();
        assertEquals("Current Location", ((EditText) map.findViewById(R.id.edt_location)).getText().toString());
        String[] asked = shadowOf(map).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1 is delivered as the system would. On a grant the screen finishes and
        // starts itself again, and the new instance runs the search.
        map.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isFinishing());
        StoreLocatorMap again = Robolectric.buildActivity(StoreLocatorMap.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> again.mMap != null && again.mMap.markers.size() == 3);
    }

    @Test
    public void aFailedStoreSearchTakesDownTheProgressDialog() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A path the server does not serve makes the store search fail; tearDown restores the URL
        // afterwards.
        CRPapplication.storeFinderUrl = server.url() + "/missing";
        StoreLocatorMap map = openFromHome();
        // The dialog exists right after opening, and the failure must dismiss it without adding
        // any marker.
        assertNotNull(map.progressDialog);
        await(() -> !map.progressDialog.isShowing());
        assertTrue(map.mMap.markers.isEmpty());
    }
}
