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

import app.quiz.db.CutsSelectorQuiz;

/**
 * Downloads a quiz entry's image, scales it to 512 pixels wide and saves it as <title>.png under
 * CutSelectorQuiz.
 */
public class CutSelectorImageDownloader implements Runnable
{
    public final SplashVideoActivity.CutSelectorQuizSaver activityHolder;
    public final CutsSelectorQuiz quiz;

    public CutSelectorImageDownloader(SplashVideoActivity.CutSelectorQuizSaver saver, CutsSelectorQuiz quiz)
    {
        this.activityHolder = saver;
        this.quiz = quiz;
    }

    @Override
    public void run()
    {
        URL downloadUrl;
        try
        {
            downloadUrl = new URL(quiz.imagequiz);

            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            // The image is decoded at full size here, while the other downloaders use inSampleSize
            // 2.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null)
            {
                return; // not an image, e.g. an error page: nothing is saved
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The height keeps the aspect ratio. A 1024x768 image gives a ratio of 0.5 and a
            // height of 384.
            double ratio = 512.0 / bitmap.getWidth();
            double h = ratio * bitmap.getHeight();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,512,(int)h, true);

            BitmapLoader loader = new BitmapLoader(activityHolder.activityReference.get());
            // The title is the file name, so quiz entries with the same title share one file.
            loader.fileName = quiz.title + ".png";
            loader.directoryName = "CutSelectorQuiz";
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
