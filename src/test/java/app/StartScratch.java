package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.common.SplashScreen;
import com.tormelio.roastperfect.common.SplashVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;

import stub.StandInServer;

/** Scratch (start helper, not to commit): first launch, Skip, then Home with the synced data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScratch {
    @Test
    public void homeAfterFirstLaunch() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t); e.printStackTrace(System.out); });
        StandInServer server = StandInServer.start(0, StandInServer.DATA);
        CRPapplication.siteUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashVideoActivity.class).setup();
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("next: " + shadowOf(app).getNextStartedActivity());
        CountDownLatch l = new CountDownLatch(1); AsyncTask.SERIAL_EXECUTOR.execute(l::countDown); l.await();
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        s.skipButton.performClick();
        System.out.println("next: " + shadowOf(app).getNextStartedActivity());
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        for (int i = 0; i < 150; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        print(home.getWindow().getDecorView());
        Robolectric.buildActivity(SplashVideoActivity.class).setup();
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("next2: " + shadowOf(app).getNextStartedActivity());
        CountDownLatch l2 = new CountDownLatch(1); AsyncTask.SERIAL_EXECUTOR.execute(l2::countDown); l2.await();
        Home home2 = Robolectric.buildActivity(Home.class).setup().get();
        for (int i = 0; i < 150; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        print(home2.getWindow().getDecorView());
        server.stop();
    }

    static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  text: " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
