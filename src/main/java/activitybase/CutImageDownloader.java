/*
 * Fetches an image over HTTP on the calling thread, decodes it, rescales it to a fixed width and
 * stores the PNG-encoded bytes in the screen's imageBytes field. Any code holding the same
 * MainSplashScreen can read them from there. The two subclasses only choose which listener
 * supplies the screen.
 */
package activitybase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tormelio.roastperfect.common.CutsResponseListener;
import com.tormelio.roastperfect.common.MainSplashScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the cut image at imageUrl and stores it on the listener's screen as PNG bytes,
 * 512 px wide (imageBytes); RecipeImageDownloader and RoastImageDownloader do the same for their
 * listeners. It blocks on network I/O, so it has to run off the main thread.
 */
public class CutImageDownloader implements Runnable {
    /**
     * Written from whichever thread runs this object, so readers elsewhere should look at
     * imageBytes only after run has returned.
     */
    public final MainSplashScreen screen;
    public final String imageUrl;

    public CutImageDownloader(CutsResponseListener holder, String imageUrl) {
        this(holder.screen, imageUrl);
    }

    CutImageDownloader(MainSplashScreen screen, String imageUrl) {
        this.screen = screen;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // On a failure imageBytes keeps its old value.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(is);
            if (bmp == null) {
                return; // not an image, e.g. an error page
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int width = 512;
            // Height keeps the aspect ratio: a 1024 by 768 image gives 512 / 1024 * 768 = 384. The
            // double cast matters because integer division would give 512 / 1024 = 0.
            int height = (int) (width / (double) bmp.getWidth() * bmp.getHeight());
            Bitmap.createScaledBitmap(bmp, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, bos);
            screen.imageBytes = bos.toByteArray();
            bmp.recycle();
        } catch (IOException e) {
            // Only IOException is caught, which covers a malformed URL, an unknown host and a
            // failed read.
            e.printStackTrace();
        }
    }
}
