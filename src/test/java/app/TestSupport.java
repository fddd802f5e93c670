/*
 * Helpers the Robolectric tests share to get a clean start and to stay in step with work the app
 * runs in the background. closeDatabases closes the static Room singletons and sets them to null,
 * so the next test opens new ones. holdTasks and drainTasks both queue a task on AsyncTask's
 * serial executor and rely on its first-in, first-out order: holdTasks blocks everything queued
 * after its task, and drainTasks returns only once everything queued before its task has run. off
 * gives a query its own worker thread, and touch fakes a tap on a seek bar.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.room.RoomDatabase;

import com.tormelio.roastperfect.cookingmethodsdb.CookingMethodsDatabase;
import com.tormelio.roastperfect.cooktimesdb.CookTimesDatabase;
import com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDatabase;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.hashmapdb.HashMapDataBase;
import com.tormelio.roastperfect.homemainslidesroomdb.HomeMainSlidesDatabase;
import com.tormelio.roastperfect.homerecipeslidersdb.HomeRecipeSlidesDatabase;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.recipeslidersdb.RecipeSliderDatabase;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** What several tests share: the database singletons reset between tests, background work. */
final class TestSupport {

    private TestSupport() {
    }

    /** Closes the app's Room singletons, which outlive a test in the same class loader. */
    static void closeDatabases() {
        for (RoomDatabase db : Arrays.asList(RecipeRoastsDatabase.instance, CutsDatabase.instance,
                CookTimesDatabase.INSTANCE, CookingMethodsDatabase.INSTANCE, CutsSelectorQuizDatabase.INSTANCE,
                HomeMainSlidesDatabase.instance, HomeRecipeSlidesDatabase.instance, RecipeSliderDatabase.instance,
                HashMapDataBase.instance)) {
            // A test that never opened one of these databases leaves its field null, so there is
            // nothing to close.
            if (db != null) db.close();
        }
        // Closing leaves the static field pointing at a closed database, so each field is also set
        // to null.
        RecipeRoastsDatabase.instance = null;
        CutsDatabase.instance = null;
        CookTimesDatabase.INSTANCE = null;
        CookingMethodsDatabase.INSTANCE = null;
        CutsSelectorQuizDatabase.INSTANCE = null;
        HomeMainSlidesDatabase.instance = null;
        HomeRecipeSlidesDatabase.instance = null;
        // RecipeSliderDatabase is cleared through its own destroyInstance instead of by setting
        // its field.
        RecipeSliderDatabase.destroyInstance();
        HashMapDataBase.instance = null;
    }

    /** Waits for the tasks queued so far on AsyncTask's serial executor, then runs the main Looper. */
    static void drainTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs one task at a time in queue order, so countDown runs only after
        // every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // If the queue does not empty within 30 seconds, the test fails here instead of hanging.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // Results those tasks posted to the main thread run only when the paused main Looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds AsyncTask's serial executor, so tasks queued from now wait until the latch opens. */
    static CountDownLatch holdTasks() {
        CountDownLatch held = new CountDownLatch(1);
        // While this task waits it holds the executor's only running slot, so every task queued
        // after it waits too. It gives up after 30 seconds even if the latch is never opened.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again, so the executor thread can still see it.
                Thread.currentThread().interrupt();
            }
        });
        return held;
    }

    /** Runs a query off the main thread, as the app must. */
    static <T> T off(Callable<T> query) throws Exception {
        // Each call gets a new thread. Shutting it down in finally lets the thread end whether or
        // not the query throws, and get rethrows a failed query as an ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(query).get();
        } finally {
            executor.shutdown();
        }
    }

    /** A finger put on a seek bar at its start and lifted without moving. */
    static void touch(SeekBar bar) {
        // The left padding is where the bar's track begins, so the touch lands at the start of the
        // track.
        float x = bar.getPaddingLeft();
        float y = bar.getHeight() / 2f;
        // Down and up come at the same point, 50 ms apart, so the bar sees a tap with no drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
