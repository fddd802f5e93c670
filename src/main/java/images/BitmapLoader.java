/*
 * Stores and restores one Bitmap per folder and file name pair, with the location set through two
 * chaining setters. Both setters must be called before save or load, because file() rebuilds the
 * path from the current fields on every call. One instance can be pointed at another location
 * between calls.
 */
package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves downloaded images as PNG files in the app's private storage and reads them back. A file is
 * named by fileName inside the folder directoryName ("Cuts", "CutSelectorQuiz", "HomeMainSlides",
 * "RecipeRoasts").
 */
public class BitmapLoader {
    public String fileName;
    public String directoryName;
    public final Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public BitmapLoader setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public BitmapLoader setDirectory(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    /**
     * getDir creates the folder when it does not exist yet.
     */
    private File file() {
        return new File(context.getDir(directoryName, Context.MODE_PRIVATE), fileName);
    }

    public void save(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file())) {
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The error is only logged, so a caller cannot tell from save that nothing was
            // written.
            Log.e("BitmapLoader", "cannot save " + fileName, e);
        }
    }

    /**
     * The saved image, or null when there is none.
     */
    public Bitmap load() {
        try (FileInputStream in = new FileInputStream(file())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, an IOException, and lands here.
            // Unreadable image data instead makes decodeStream itself return null.
            return null;
        }
    }
}
