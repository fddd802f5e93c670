/*
 * Downloads the image at a slide's imgPath, decodes it at half resolution, scales it to 512 pixels
 * wide with the same aspect ratio, and saves it through BitmapLoader as the slide's name plus
 * ".png" in the HomeMainSlides directory. The activity, reached through the saver's weak
 * activityReference, holds the URL and serves as the loader's context. Malformed addresses and I/O
 * errors are printed and nothing is saved.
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

import app.home.Slide;

public class HomeSlideImageDownloader implements Runnable
{
    public final SplashVideoActivity.MainSlidesSaver activityHolder;
    public final Slide slide;

    public HomeSlideImageDownloader(SplashVideoActivity.MainSlidesSaver saver, Slide slide)
    {
        this.activityHolder = saver;
        this.slide = slide;
    }

    @Override
    public void run()
    {
        try
        {
            // The URL is kept in the activity's downloadUrl field, which the other downloaders
            // also set.
            activityHolder.activityReference.get().downloadUrl = new URL(slide.imgPath);

            HttpURLConnection conn = (HttpURLConnection) activityHolder.activityReference.get().downloadUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sample size 2 halves each dimension during decoding, so a 1600x900 image arrives as
            // 800x450.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            if (bitmap == null)
            {
                return; // not an image, e.g. an error page: nothing is saved
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // For 800x450 the ratio is 0.64 and h is 288.0, so the saved bitmap is 512x288; the
            // int cast truncates any fraction.
            double ratio = 512.0 / bitmap.getWidth();
            double h = ratio * bitmap.getHeight();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,512,(int)h, true);
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            BitmapLoader loader = new BitmapLoader(activityHolder.activityReference.get());
            // The image name from the slider response is the file name, so slides naming the same
            // image share one file.
            loader.fileName = slide.name + ".png";
            loader.directoryName = "HomeMainSlides";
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
