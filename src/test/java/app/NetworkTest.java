package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.android.volley.Request;
import com.tormelio.roastperfect.common.CRPapplication;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

import images.BitmapLoader;
import requests.CityRequest;
import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkTest {

    private StandInServer server;
    private String siteUrl;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0, StandInServer.DATA);
        siteUrl = CRPapplication.siteUrl;
        CRPapplication.siteUrl = server.url();
    }

    @After
    public void stopServer() {
        CRPapplication.siteUrl = siteUrl;
        server.stop();
    }

    /** The city lookup as Signup sends it, on the app's queue: the country's cities that match. */
    @Test
    public void cityLookupAnswersTheCountrysMatchingCities() throws Exception {
        AtomicReference<JSONArray> cities = new AtomicReference<>();
        CRPapplication.getInstance().addToRequestQueue(new CityRequest(Request.Method.GET,
                CRPapplication.siteUrl + "/location/city?cid=178&query=San%20&address=San%20&sensor=false",
                null, cities::set, error -> fail(String.valueOf(error))));
        for (int i = 0; i < 1000 && cities.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", cities.get());
        assertEquals(2, cities.get().length());
        assertEquals("San Juan", cities.get().getJSONObject(0).getString("name"));
        assertEquals(5, cities.get().getJSONObject(1).getInt("id"));
    }

    /** A downloader saves under folder and name; a screen loads it back by the same two. */
    @Test
    public void bitmapLoaderLoadsWhatWasSavedUnderItsFolderAndName() {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        BitmapLoader saver = new BitmapLoader(CRPapplication.getInstance());
        saver.fileName = "Ribeye Roast.png";
        saver.directoryName = "Cuts";
        saver.save(bitmap);

        Bitmap loaded = new BitmapLoader(CRPapplication.getInstance())
                .setDirectory("Cuts").setFileName("Ribeye Roast.png").load();
        assertEquals(6, loaded.getWidth());
        assertEquals(Color.RED, loaded.getPixel(3, 2));
        assertNull(new BitmapLoader(CRPapplication.getInstance())
                .setDirectory("RecipeRoasts").setFileName("Ribeye Roast.png").load());
    }
}
