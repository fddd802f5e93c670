/*
 * Downloads the image named by the "url" field of imageInfo and scales it to 512 pixels wide at
 * its original aspect ratio. The result is stored as PNG bytes in holder.activity.imageBytes, and
 * the URL goes into holder.activity.downloadUrl before connecting. run blocks on network I/O,
 * which Android rejects on the main thread with NetworkOnMainThreadException, so it belongs on a
 * worker thread.
 */
package activitybase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tormelio.roastperfect.common.QuizSelectorListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonImageDownloadTask implements Runnable {
    public final QuizSelectorListener holder;
    public final JSONObject imageInfo;

    public JsonImageDownloadTask(QuizSelectorListener holder, JSONObject imageInfo) {
        this.holder = holder;
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {
        // On a caught failure imageBytes keeps its old value, though downloadUrl may already have
        // changed.
        try {
            holder.activity.downloadUrl = new URL(imageInfo.getString("url"));
            HttpURLConnection conn = (HttpURLConnection) holder.activity.downloadUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(is);
            if (bmp == null) {
                return; // not an image, e.g. an error page
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Doubles keep width / W from integer division. A 1024x768 image gives 512 / 1024 *
            // 768 = 384, so the result is 512x384; a 256-wide image is enlarged to 512.
            double H = bmp.getHeight(), W = bmp.getWidth();
            int width = 512;
            int height = (int) (width / W * H);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
            // PNG is lossless, so the quality value of 100 has no effect.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            holder.activity.imageBytes = bos.toByteArray();
            // The source is recycled only after the scaled copy is encoded, since
            // createScaledBitmap may return the same object when no resize is needed.
            bmp.recycle();
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
