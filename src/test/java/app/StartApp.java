/*
 * Starts the app's first screen under Robolectric with all four CRPapplication server URLs pointed
 * at a StandInServer. It then drives the main Looper and follows each activity the current one
 * starts, launching each in turn, until no new start happens for SETTLE_MILLIS. The last activity
 * reached is reported: its class name and every non-empty text in its shown view tree are printed,
 * and its decor view is drawn into a bitmap saved as a PNG under target/. start owns the server
 * and stops it in a finally block, so run may throw without leaving it running.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelio.roastperfect.common.CRPapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.StandInServer;

/**
 * The start driver (host side only, not a test): launches the manifest's launcher activity, or
 * the activity named by -Dactivity=..., follows the activities it starts, lets the main Looper run
 * until the app settles, then prints the current activity and its visible texts and saves a PNG of
 * the screen under target/. Every server address of the app points at the stand-in server, started
 * here on a free port. Run: mvn test -Dtest=StartApp [-Dactivity=class.Name]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The app has settled once no activity has started for this long. */
    private static final long SETTLE_MILLIS = 10000;

    @Test
    public void start() throws Exception {
        // The URLs are assigned before run builds any activity, so the first screen already reads
        // the server's address.
        StandInServer server = StandInServer.start(0, StandInServer.DATA);
        CRPapplication.rewardsUrl = server.url();
        CRPapplication.siteUrl = server.url();
        CRPapplication.mapsUrl = server.url();
        CRPapplication.storeFinderUrl = server.url();
        System.out.println("stand-in server: " + server.url());
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // An unset or empty -Dactivity falls back to the package's launcher intent. Otherwise the
        // value must be the fully qualified name of an Activity subclass, because launch loads it
        // with Class.forName and asSubclass.
        Intent intent = name == null || name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity current = launch(intent);
        // Each new start pushes the deadline forward, so the loop ends only after SETTLE_MILLIS
        // with no start. For example, a splash that starts its successor after 3 s makes the run
        // last about 13 s.
        long settleUntil = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < settleUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as implicit actions, are printed nowhere and not
            // launched, since launch needs a class name.
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                current = launch(next);
                settleUntil = System.currentTimeMillis() + SETTLE_MILLIS;
            }
            // Sleeping lets real time pass between idles, so work on other threads can finish and
            // post back to the Looper.
            Thread.sleep(20);
        }
        System.out.println("current activity: " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        printTexts(root);
        // A view not yet laid out reports a size of 0, and Bitmap.createBitmap rejects zero sizes,
        // so each side is at least 1 pixel.
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by the activity's simple name, so runs that end on the same activity
        // overwrite the same PNG.
        File png = new File("target", current.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Builds the activity through create, start and resume with the intent attached, so
     * getIntent() inside it returns what the previous screen sent.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not shown hides its whole subtree, so returning here skips all of its
        // children. Texts are printed depth first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
