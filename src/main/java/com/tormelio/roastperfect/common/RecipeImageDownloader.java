/*
 * Downloads the image at a recipe's imageRecipe address, decodes it at half resolution, scales it
 * to 512 pixels wide with the same proportions, and saves it through BitmapLoader as the recipe
 * name plus ".png" in the RecipeRoasts directory. The activity, reached through the saver's
 * activityReference, keeps the URL and supplies the loader's context. Malformed addresses and I/O
 * failures are printed and leave nothing saved.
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

import app.recipe.Recipe;

public class RecipeImageDownloader implements Runnable
{
    public final SplashVideoActivity.RecipeRoastsSaver activityHolder;
    public final Recipe recipe;

    public RecipeImageDownloader(SplashVideoActivity.RecipeRoastsSaver saver, Recipe recipe)
    {
        this.activityHolder = saver;
        this.recipe = recipe;
    }

    @Override
    public void run()
    {
        try
        {
            // The image address comes from recipe.imageRecipe and is stored in the activity's
            // shared downloadUrl field.
            activityHolder.activityReference.get().downloadUrl = new URL(recipe.imageRecipe);

            HttpURLConnection conn = (HttpURLConnection) activityHolder.activityReference.get().downloadUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With sample size 2 the decoder keeps every second pixel each way, so 3000x2000
            // decodes as 1500x1000, a quarter of the pixels.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            if (bitmap == null)
            {
                return; // not an image, e.g. an error page: nothing is saved
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // For 1500x1000 the ratio is about 0.3413 and h about 341.33, which the int cast
            // truncates to 341, giving 512x341.
            double ratio = 512.0 / bitmap.getWidth();
            double h = ratio * bitmap.getHeight();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,512,(int)h, true);
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            BitmapLoader loader = new BitmapLoader(activityHolder.activityReference.get());
            // Recipes with the same name write to the same file name.
            loader.fileName = recipe.name + ".png";
            loader.directoryName = "RecipeRoasts";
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
