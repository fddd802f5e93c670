/*
 * Downloads the image at a cut's imgPath, decodes it at half resolution, scales it to 512 pixels
 * wide keeping its aspect ratio, and saves it through BitmapLoader as the cut's name plus ".png"
 * in the Cuts directory. It reaches the activity through the saver's activityReference, both to
 * hold the URL and as the loader's context. A malformed address or an I/O failure is printed and
 * ends the run with nothing saved.
 */
package com.tormelio.roastperfect.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import images.BitmapLoader;

import app.cuts.Cut;

public class CutImageDownloader implements Runnable
{
    public final SplashVideoActivity.CutsSaver activityHolder;
    public final Cut cut;

    public CutImageDownloader(SplashVideoActivity.CutsSaver saver, Cut cut)
    {
        this.activityHolder = saver;
        this.cut = cut;
    }

    @Override
    public void run()
    {
        try
        {
            // downloadUrl is a field on the activity, and the other downloaders write to it as
            // well.
            activityHolder.activityReference.get().downloadUrl = new URL(cut.imgPath);

            HttpURLConnection conn = (HttpURLConnection) activityHolder.activityReference.get().downloadUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 keeps every second pixel each way, so a 2000x1500 image decodes
            // as 1000x750.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            if (bitmap == null)
            {
                return; // not an image, e.g. an error page: nothing is saved
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The width is fixed at 512 and the height follows: for 1000x750 the ratio is 0.512
            // and h is 384.0, giving 512x384; the int cast drops any fraction.
            double ratio = 512.0 / bitmap.getWidth();
            double h = ratio * bitmap.getHeight();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,512,(int)h, true);
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);


            BitmapLoader loader = new BitmapLoader(activityHolder.activityReference.get());
            // Cuts with the same name map to the same file name.
            loader.fileName = cut.name + ".png";
            loader.directoryName = "Cuts";
            loader.save(scaledBitmap);
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
