/*
 * Tests both timer screens from start to end on real Room databases, which are filled on a worker
 * thread before each test. Each test opens TimerMain or Timer through Robolectric controllers. It
 * then moves the paused main Looper's clock forward, which drives the countdowns and delivers the
 * query results. State that outlives a screen is read back from the "Timer" shared preferences.
 * @After closes the two databases and puts back the static selections kept in TimerMain,
 * CutsHolder, DonenessAdapter and RoastDetails, because static fields keep their values from one
 * test to the next.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Timer;
import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.adapters.CountdownTimerService;
import com.tormelio.roastperfect.common.Settings;
import com.tormelio.roastperfect.cooktimesdb.CookTimesDatabase;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.roast.RoastDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.cuts.Cut;
import app.cuts.CutsHolder;
import cookTime.CookTimeRecord;
import cooktimes.DonenessAdapter;

/**
 * The timer tab: TimerMain picks roast, doneness and weight and looks the cook time up in the cook
 * times database; Timer counts sear, roast and rest down on Robolectric's clock, hands over to
 * CountdownTimerService when left, and acts through its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * The application is the context for the databases, and it is where the shared preferences and
     * the started or stopped services are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Cut 102 (4 and 6 lb; 6 lb only rare and medium rare), cut 105 (2 and 3 lb), cut 109 (not timed). */
    @Before
    public void insertCutsAndCookTimes() throws Exception {
        // The inserts run off the main thread, as the app's database code requires. get blocks
        // until they are done and rethrows any failure.
        Executors.newSingleThreadExecutor().submit(() -> {
            cut(102, "Ribeye Roast");
            cut(105, "Tenderloin Roast");
            cut(109, "Chuck Roast");
            // Keys are numbered from 1 across all records, so every row has its own primary key:
            // the loop uses 1 to 20, and the two rows after it take 21 and 22.
            int key = 1;
            for (int doneness = 1; doneness <= 5; doneness++) {
                // Minutes rise with doneness 1 to 5. Ribeye at 4 lb gives 60, 68, 76, 84 and 92.
                // Tenderloin at 3 lb gives 39, 45, 51, 57 and 63, so level 3 is 51.
                cookTime(key++, 102, 4.0, doneness, 60 + 8 * (doneness - 1));
                cookTime(key++, 105, 2.0, doneness, 26 + 4 * (doneness - 1));
                cookTime(key++, 105, 3.0, doneness, 39 + 6 * (doneness - 1));
                cookTime(key++, 109, 3.0, doneness, 99);
            }
            // Ribeye at 6 lb exists only for doneness 1 and 2. Ribeye still has the two weights 4
            // and 6 lb, but 6 lb at level 5 has no cook time.
            cookTime(key++, 102, 6.0, 1, 90);
            cookTime(key, 102, 6.0, 2, 102);
            return null;
        }).get();
    }

    /**
     * Closing the two singletons and setting them to null means the next test opens fresh
     * databases instead of finding closed ones. The selection statics go back to their starting
     * values, so a test cannot inherit the choices made by the previous one.
     */
    @After
    public void reset() {
        CutsDatabase.instance.close();
        CutsDatabase.instance = null;
        CookTimesDatabase.INSTANCE.close();
        CookTimesDatabase.INSTANCE = null;
        CutsHolder.selectedCutKey = null;
        CutsHolder.selectedCutName = null;
        CutsHolder.selectedCutPosition = 0;
        DonenessAdapter.selectedImage = null;
        DonenessAdapter.selectedDoneness = null;
        DonenessAdapter.selectedDonenessPosition = 0;
        TimerMain.selectedWeight = 0.0;
        TimerMain.savedWeight = null;
        RoastDetails.cutKey = null;
    }

    private void cut(long key, String name) {
        Cut cut = new Cut();
        cut.key = key;
        cut.name = name;
        CutsDatabase.getInstance(app).getCutsDao().insert(cut);
    }

    private void cookTime(long key, long cutKey, double weight, int doneness, double minutes) {
        CookTimeRecord record = new CookTimeRecord();
        record.key = key;
        record.cutKey = cutKey;
        record.weightInPounds = weight;
        record.degreeOfDoneness = doneness;
        record.cookTimeInMinutes = minutes;
        CookTimesDatabase.getDatabase(app).cookTimesDao().insert(record);
    }

    /** Runs the main Looper (and its clock) until the condition holds; the loaders query off it. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Real time limits the wait to 30 seconds while Robolectric's clock moves 100 ms per pass.
        // The short sleep gives the worker threads doing the queries time to post their results.
        long until = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < until && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is checked again after the loop, so a timeout fails here instead of
        // letting the test run on with data that never loaded.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * There is no condition to wait for here. Ten passes move the Looper's clock 2 seconds and
     * give background work about 300 ms of real time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }

    private static void idleMinutes(double minutes) {
        // Minutes are cut down to whole seconds: 0.5 minutes idles 30 s, but 1/120 of a minute
        // (0.5 s) idles nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds((long) (minutes * 60)));
    }

    private static void tapRow(RecyclerView list, int position) {
        // A view holder exists only once the row is scrolled into view and laid out.
        // findViewHolderForAdapterPosition gives null before that, which the assert reports.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown() {
        // Only the leading HH:MM:SS is compared and any text after it is ignored. A text shorter
        // than eight characters throws.
        return Timer.timeDisplay.getText().toString().substring(0, 8);
    }

    private static void answer(int button) {
        // This always takes the newest dialog, so the dialog to answer must be the last one shown.
        // The idle afterwards runs whatever the click posted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private SharedPreferences timerPrefs() {
        // Mode 0 is Context.MODE_PRIVATE. The "Timer" file holds the flags and the time that the
        // timer screens and the service leave behind.
        return app.getSharedPreferences("Timer", 0);
    }

    private static ActivityController<TimerMain> openTimerMain() throws InterruptedException {
        ActivityController<TimerMain> controller = Robolectric.buildActivity(TimerMain.class).setup();
        TimerMain screen = controller.get();
        // Two roasts means the list holds ribeye and tenderloin but no chuck. Two pound weights
        // are ribeye's 4 and 6 lb, because ribeye is the roast chosen at the start.
        waitFor(() -> screen.roastItems.size() == 2 && screen.poundWeights.size() == 2);
        settle();
        return controller;
    }

    private static Intent begin(TimerMain screen) throws InterruptedException {
        // The old toast is cleared so the wait below can tell whether a new one appeared. The wait
        // ends at whichever comes first: a started activity, a toast or a dialog.
        ShadowToast.reset();
        screen.beginBtn.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        // getNextStartedActivity also removes the intent from the queue. It gives null when only a
        // toast or a dialog appeared.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static ActivityController<Timer> openTimer(Intent intent) {
        return Robolectric.buildActivity(Timer.class, intent).setup();
    }

    private static ActivityController<Timer> newTimer(double cookTime, double pounds) {
        // These are the extras TimerMain puts on its intent. timerRun false starts a new
        // countdown; the tests below use true to take over a timer that is already running.
        return openTimer(new Intent(RuntimeEnvironment.getApplication(), Timer.class)
                .putExtra("cooktime", cookTime).putExtra("seekBarVal", pounds).putExtra("timerRun", false));
    }

    @Test
    public void beginOpensTimerWithTheCookTimeOfTheChosenRoastDonenessAndWeight() throws Exception {
        TimerMain screen = openTimerMain().get();
        // Chuck (109) is not timed; the first roast and rare are chosen to begin with.
        assertEquals("Ribeye Roast", screen.roastItems.get(0).name);
        assertEquals("Tenderloin Roast", screen.roastItems.get(1).name);
        assertEquals(Long.valueOf(102), CutsHolder.selectedCutKey);
        assertEquals("4.0", screen.textMin.getText().toString());
        assertEquals("6.0", screen.textMax.getText().toString());

        // Position 1 is tenderloin. Its weights, 2 and 3 lb, replace ribeye's, and the wait
        // watches textMin to see the change.
        tapRow(screen.roastrecycler, 1);
        waitFor(() -> "2.0".equals(screen.textMin.getText().toString()));
        assertEquals(Long.valueOf(105), CutsHolder.selectedCutKey);
        // Position 2 is the third doneness level, MEDIUM.
        tapRow(screen.doneness_recycler, 2);
        assertEquals("MEDIUM", DonenessAdapter.selectedDoneness);
        // Progress 1 is the second of tenderloin's two weights, 3 lb.
        screen.weightSeekBar.setProgress(1);
        assertEquals(3.0, TimerMain.selectedWeight, 0);

        Intent started = begin(screen);
        assertEquals(Timer.class.getName(), started.getComponent().getClassName());
        // Tenderloin, 3 lb, medium (level 3): 51 minutes in the data.
        assertEquals(51.0, started.getDoubleExtra("cooktime", 0), 0);
        assertEquals(3.0, started.getDoubleExtra("seekBarVal", 0), 0);
        assertFalse(started.getBooleanExtra("timerRun", true));

        Timer timer = openTimer(started).get();
        // The timer opens on a 15-minute sear step, which comes before the 51-minute roast step.
        assertEquals("00:15:00", shown());
        assertEquals("00:51:00", timer.roastStepText.toString().substring(0, 8));
    }

    @Test
    public void theWeightBarHoldsBeforeTheWeightsLoadAndAfterASwitchToMetric() throws Exception {
        // While the database tasks wait, a touch of the bar finds no weights and changes nothing.
        CountDownLatch hold = TestSupport.holdTasks();
        ActivityController<TimerMain> controller = Robolectric.buildActivity(TimerMain.class).setup();
        TimerMain screen = controller.get();
        try {
            // The touch happens while the held executor keeps the loaders waiting. countDown in
            // finally releases them even if the touch throws, so the executor is never left
            // blocked.
            TestSupport.touch(screen.weightSeekBar);
        } finally {
            hold.countDown();
        }
        waitFor(() -> screen.roastItems.size() == 2 && screen.poundWeights.size() == 2);
        settle();

        // Tenderloin at 3.25 lb too, which rounds to the same 1.5 kg as 3 lb; the last pound weight
        // is chosen, then metric is switched on in Settings.
        TestSupport.off(() -> {
            // Key 100 does not clash with keys 1 to 22 from the setup.
            cookTime(100, 105, 3.25, 1, 42);
            return null;
        });
        tapRow(screen.roastrecycler, 1);
        // Tenderloin now has three pound weights, 2, 3 and 3.25 lb, so progress 2 picks 3.25.
        waitFor(() -> screen.poundWeights.size() == 3);
        screen.weightSeekBar.setProgress(2);
        screen.findViewById(R.id.user_image).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        controller.pause();
        ((CompoundButton) Robolectric.buildActivity(Settings.class, settings).setup().get()
                .findViewById(R.id.metric_switch)).performClick();
        // TimerMain is paused while Settings is in front. The metric switch counts only from this
        // resume on, as the asserts after it show.
        controller.resume();
        assertEquals(1, screen.weightSeekBar.getProgress());
        assertEquals(3.0, TimerMain.selectedWeight, 0);
    }

    @Test
    public void aCombinationWithoutACookTimeOnlyToasts() throws Exception {
        TimerMain screen = openTimerMain().get();
        // Position 4 is doneness level 5, and progress 1 is ribeye's 6 lb, which has cook times
        // only for levels 1 and 2.
        tapRow(screen.doneness_recycler, 4);
        screen.weightSeekBar.setProgress(1);
        // Null means no Timer was started.
        assertNull(begin(screen));
        assertEquals("Timer not Available for this combination", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCountdownRunsThroughSearRoastAndRestAsTheClockMoves() {
        // A 20-minute roast for 3 lb. The 15-minute sear step counts down first.
        Timer timer = newTimer(20, 3.0).get();
        timer.findViewById(R.id.btn_start_timer).performClick();
        assertTrue(timerPrefs().getBoolean("isTimerRunning", false));
        // 5 of the 15 sear minutes pass, which leaves 10.
        idleMinutes(5);
        assertEquals("00:10:00", shown());
        assertEquals("sear", timer.cookType);
        // The last 10 minutes end the sear step. The timer then waits for the user in a dialog
        // instead of going straight on to the roast step.
        idleMinutes(10);
        assertEquals("The sear step is done. Tap Start Timer to roast.", lastAlert());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("roast", timer.cookType);
        assertEquals("00:20:00", shown());

        // Each step starts only when Start is pressed again.
        timer.findViewById(R.id.btn_start_timer).performClick();
        idleMinutes(20);
        // Once the 20 roast minutes are up, the rest step follows with no dialog to answer.
        assertEquals("rest", timer.cookType);
        // Under 4 lb rests 10 minutes.
        assertEquals("00:10:00", shown());
        assertEquals(timer.getString(R.string.timer_rest10), timer.restTimeText.getText().toString());
        assertEquals(View.VISIBLE, timer.restTimeText.getVisibility());

        // 10 minutes of rest bring the display to zero, which marks the timer finished and no
        // longer running.
        timer.findViewById(R.id.btn_start_timer).performClick();
        idleMinutes(10);
        assertEquals("00:00:00", shown());
        assertEquals(View.VISIBLE, timer.finalTimeText.getVisibility());
        assertTrue(timerPrefs().getBoolean("isTimeFinished", false));
        assertFalse(timerPrefs().getBoolean("isTimerRunning", true));
    }

    @Test
    public void theRestStepLastsByWeight() {
        // Rest lasts 15 minutes from 4 to 10 lb and 20 minutes at 10.5 lb. The 3 lb roast above
        // rests 10.
        double[] pounds = {4.0, 10.0, 10.5};
        String[] rest = {"00:15:00", "00:15:00", "00:20:00"};
        for (int i = 0; i < pounds.length; i++) {
            Timer timer = newTimer(20, pounds[i]).get();
            // Two skips go from the sear step through the roast step to the rest step without
            // moving the clock.
            timer.skipStep();
            timer.skipStep();
            assertEquals(rest[i], shown());
        }
    }

    @Test
    public void leftWhileCountingTheServiceCountsOnAndTheNextTimerTakesOver() throws Exception {
        // A 40-minute roast at 5 lb. One minute of the 15-minute sear passes before the screen is
        // left, which leaves 14.
        ActivityController<Timer> controller = newTimer(40, 5.0);
        controller.get().findViewById(R.id.btn_start_timer).performClick();
        idleMinutes(1);
        // Stopping the screen while it counts sets the background flag in the preferences and
        // starts the service.
        controller.pause().stop();
        assertTrue(timerPrefs().getBoolean("IsTimerInBackground", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CountdownTimerService.class.getName(), service.getComponent().getClassName());

        ServiceController<CountdownTimerService> counting =
                Robolectric.buildService(CountdownTimerService.class, service).create().startCommand(0, 1);
        idleMinutes(2);
        assertEquals("00:12:00", timerPrefs().getString("TimerValue", ""));

        // The timer tab goes straight to the running timer, which stops the service and counts on.
        TimerMain main = Robolectric.buildActivity(TimerMain.class).setup().get();
        Intent resumed = shadowOf(main).getNextStartedActivity();
        assertTrue(resumed.getBooleanExtra("timerRun", false));
        ActivityController<Timer> takenOver = openTimer(resumed);
        // Taking over stops the service and clears the background flag.
        assertEquals(CountdownTimerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(timerPrefs().getBoolean("IsTimerInBackground", true));
        assertEquals("00:12:00", shown());
        idleMinutes(1);
        assertEquals("00:11:00", shown());
        assertEquals("sear", takenOver.get().cookType);

        // Left again until the sear step is over: the service stops itself at zero and the next
        // timer moves on to the roast step.
        takenOver.pause().stop();
        // A new start command lets the service count again after the second leave. 11 minutes of
        // sear were left, so 12 minutes take it to zero.
        counting.startCommand(0, 2);
        idleMinutes(12);
        assertEquals("00:00:00", timerPrefs().getString("TimerValue", ""));
        assertTrue(shadowOf(counting.get()).isStoppedBySelf());
        // A Timer started with only timerRun true finds the sear step over. It opens on the full
        // 40-minute roast and shows the sear dialog.
        Timer later = openTimer(new Intent(app, Timer.class).putExtra("timerRun", true)).get();
        assertEquals("roast", later.cookType);
        assertEquals("00:40:00", shown());
        assertEquals("The sear step is done. Tap Start Timer to roast.", lastAlert());
    }

    @Test
    public void resetRestartCancelAndExitDoWhatTheirDialogsSay() {
        // A 30-minute roast at 3 lb. One skip goes straight to the roast step.
        Timer timer = newTimer(30, 3.0).get();
        timer.skipStep();
        timer.findViewById(R.id.btn_start_timer).performClick();
        // 4 of the 30 minutes pass.
        idleMinutes(4);
        assertEquals("00:26:00", shown());

        // Cancel leaves the countdown going.
        timer.findViewById(R.id.btn_reset_timer).performClick();
        // The negative button cancels the reset, and the next minute still counts down.
        answer(DialogInterface.BUTTON_NEGATIVE);
        idleMinutes(1);
        assertEquals("00:25:00", shown());

        // Reset puts the roast step back to its full time and stops.
        timer.findViewById(R.id.btn_reset_timer).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        idleMinutes(1);
        assertEquals("00:30:00", shown());
        assertEquals("Start Timer", Timer.startButton.getText().toString());
        assertEquals("roast", timer.cookType);

        // Reset in the rest step shows the rest time; a restart after it goes back to the sear step.
        timer.skipStep();
        timer.findViewById(R.id.btn_start_timer).performClick();
        idleMinutes(3);
        timer.findViewById(R.id.btn_reset_timer).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("00:10:00", shown());
        // The reset rest time is written to the preferences as well.
        assertEquals("00:10:00", timerPrefs().getString("TimerValue", ""));
        // Restart goes back to the 15-minute sear, not just to the start of the current step.
        timer.findViewById(R.id.btn_restart_timer).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("00:15:00", shown());
        assertEquals("sear", timer.cookType);
        timer.findViewById(R.id.btn_start_timer).performClick();
        idleMinutes(2);
        assertEquals("00:13:00", shown());

        // Exit stops the timer and goes back to TimerMain.
        timer.findViewById(R.id.btn_exit_timer).performClick();
        // The negative button keeps the timer open. The positive button finishes it, starts
        // TimerMain and clears the running flag.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(timer.isFinishing());
        timer.findViewById(R.id.btn_exit_timer).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(timer.isFinishing());
        assertEquals(TimerMain.class.getName(), shadowOf(timer).getNextStartedActivity().getComponent().getClassName());
        assertFalse(timerPrefs().getBoolean("isTimerRunning", true));
    }

    @Test
    public void beginWhileATimerRunsAsksFirst() throws Exception {
        ActivityController<TimerMain> controller = openTimerMain();
        TimerMain screen = controller.get();
        // Ribeye, rare, 4 lb, as chosen at the start, gives 60 minutes.
        Intent first = begin(screen);
        ActivityController<Timer> timer = openTimer(first);
        timer.get().findViewById(R.id.btn_start_timer).performClick();
        // Back from the running timer to TimerMain.
        timer.pause().stop();
        controller.pause().resume();

        // This time begin starts nothing. A running timer makes it ask first.
        assertNull(begin(screen));
        assertEquals("Your Roasting Timer is already running. Would you like to start over with a new roast?", lastAlert());
        // Declining starts no activity and keeps the running flag set.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(timerPrefs().getBoolean("isTimerRunning", false));

        // The shown dialog is cleared first, or the next begin's wait would be met by it at once.
        ShadowAlertDialog.reset();
        assertNull(begin(screen));
        // Accepting clears the running flag and starts a new Timer with the same 60-minute choice,
        // which opens on the 15-minute sear.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent second = shadowOf(screen).getNextStartedActivity();
        assertEquals(Timer.class.getName(), second.getComponent().getClassName());
        assertEquals(60.0, second.getDoubleExtra("cooktime", 0), 0);
        assertFalse(timerPrefs().getBoolean("isTimerRunning", true));
        assertEquals("00:15:00", ((TextView) openTimer(second).get().findViewById(R.id.timer_display)).getText().toString().substring(0, 8));
    }
}
