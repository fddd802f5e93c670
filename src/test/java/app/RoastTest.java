/*
 * Drives the app's roast screens under Robolectric against a StandInServer loaded with its sample
 * data, with CRPapplication's site and rewards URLs pointed at that server for each test and
 * restored afterwards. Each step builds the screen from the intent the previous screen started,
 * read with next. It waits with await, which idles the main Looper and sleeps until a condition
 * holds. Background loads are paced with TestSupport's drainTasks and holdTasks latch, so tests
 * can tap while a question still loads or leave while results are pending. The points test also
 * posts a user to the server and reads its awarded activities back over HTTP.
 */
package app;

import static app.TestSupport.closeDatabases;
import static app.TestSupport.drainTasks;
import static app.TestSupport.holdTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.activities.Roasts;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.common.Settings;
import com.tormelio.roastperfect.common.SplashScreen;
import com.tormelio.roastperfect.common.SplashVideoActivity;
import com.tormelio.roastperfect.roast.RoastDetails;
import com.tormelio.roastperfect.roast.RoastMain;
import com.tormelio.roastperfect.roast.RoastQuestions;
import com.tormelio.roastperfect.roast.RoastViewDetails;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.cuts.Cut;
import app.cuts.CutsAdapter;
import app.cuts.CutsHolder;
import app.obrevel.ServingCountFragment;
import app.roast.ui.RoastListAdapter;
import images.BitmapLoader;
import stub.StandInServer;

/**
 * The roast screens from the app's start on the stand-in server's sample data: the roast
 * calculator in pounds and kilograms, the cut quiz and its recommendation, a recommended cut's
 * details, the screens' toasts and the quiz points for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoastTest {

    /**
     * The Robolectric application, used for started-activity intents, shared preferences and
     * string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started fresh in every setUp and stopped in tearDown.
     */
    private StandInServer server;
    /**
     * The app URLs as they were before the test, kept so tearDown can put them back.
     */
    private String siteUrl;
    private String rewardsUrl;

    @Before
    public void setUp() throws Exception {
        // Closes any database still open before the launcher syncs this test's data.
        closeDatabases();
        // The screens keep their selection in statics, which outlive a test.
        ServingCountFragment.servingPeople = null;
        // Serving size, counts, weight and the selected cut are static, so a value set by one test
        // would otherwise reach the next one.
        CutsAdapter.servingSizeOunces = null;
        Roasts.servingCount = null;
        Roasts.roastWeight = null;
        CutsHolder.selectedCutKey = null;
        // Each test gets a new server with the sample data set, and its url() replaces both app
        // URLs below.
        server = StandInServer.start(0, StandInServer.DATA);
        siteUrl = CRPapplication.siteUrl;
        rewardsUrl = CRPapplication.rewardsUrl;
        CRPapplication.siteUrl = server.url();
        CRPapplication.rewardsUrl = server.url();
    }

    @After
    public void tearDown() {
        // The URLs are restored before the server stops, and the databases are closed last.
        CRPapplication.siteUrl = siteUrl;
        CRPapplication.rewardsUrl = rewardsUrl;
        server.stop();
        closeDatabases();
    }

    /** Six servings of chuck in the calculator, then the same after Settings switches to metric. */
    @Test
    public void calculatorWeighsTheCutForTheServingsInPoundsThenKilograms() throws Exception {
        // On RoastMain, button2 opens the calculator.
        startApp().findViewById(R.id.button2).performClick();
        ActivityController<Roasts> controller = Robolectric.buildActivity(Roasts.class, next(Roasts.class)).setup();
        Roasts roasts = controller.get();
        // Waits for the four sample cuts to reach the adapter; they load in the background after
        // the screen is set up.
        await(() -> roasts.adapter.getItemCount() == 4);

        // The row is found by name, because the position of Chuck Roast depends on the adapter's
        // order.
        tap(roasts.recyclerView, indexOf(roasts.adapter.cuts.toArray(new Cut[0]), "Chuck Roast"));
        ((SeekBar) roasts.findViewById(R.id.seek_serving)).setProgress(6);
        // 6 servings x 7.5 oz / (1 - 0.3 yield loss) / 16 = 4.02 lb, up to the half pound.
        TextView weight = roasts.findViewById(R.id.et_roast_weight);
        assertEquals("4.5 lbs.", weight.getText().toString());

        // user_image opens Settings; the calculator is paused and stopped as it would be when the
        // user leaves it.
        roasts.findViewById(R.id.user_image).performClick();
        controller.pause().stop();
        Settings settings = Robolectric.buildActivity(Settings.class, next(Settings.class)).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.metric_switch)).setChecked(true);
        settings.finish();
        // Coming back through restart and resume makes the calculator show the same weight in
        // kilograms.
        controller.restart().resume();
        // 4.02 lb x 0.453592 = 1.82 kg, up to the quarter kilogram.
        assertEquals("2.0 kg", weight.getText().toString());

        // The details intent carries the chosen cut, spelled "keyVlaue" as the app reads it, and
        // the servings.
        roasts.findViewById(R.id.btn_details).performClick();
        Intent details = next(RoastDetails.class);
        assertEquals("Chuck Roast", details.getStringExtra("title"));
        assertEquals(109L, details.getLongExtra("keyVlaue", 0));
        assertEquals(6, details.getIntExtra("servePeople", 0));
        // The weight passed on is unrounded, about 4.018 lb, so the rounding to the half pound
        // only affects the display.
        assertEquals(6 * 7.5 / 0.7 / 16, details.getDoubleExtra("roastWeight", 0), 1e-5);
    }

    /**
     * Holiday, Beginner, Under an hour: 102 scores 5+1+2, 105 4+2+4, 107 2+5+5 and 109 1+3+1,
     * so the quiz recommends 107, 105 and 102, in that order.
     */
    @Test
    public void quizScoresItsFourStepsAndRecommendsTheTopThreeCuts() throws Exception {
        // answerQuiz leaves the quiz at its serving-count step with the seek bar untouched.
        RoastQuestions quiz = answerQuiz().get();
        // Tapping details before choosing a count shows a toast and moves on no further.
        quiz.findViewById(R.id.txt_details).performClick();
        assertEquals("please select how many people are you serve?", ShadowToast.getTextOfLatestToast());
        // With 4 people the quiz starts RoastViewDetails, which is built from that intent.
        RoastViewDetails recommended = servePeople(quiz, 4);

        // The recommendation is stored in the QuizResults preferences as a JSON array of cut keys,
        // in score order.
        assertEquals("[\"107\",\"105\",\"102\"]",
                app.getSharedPreferences("QuizResults", 0).getString("Results", null));
        // The list follows the stored order: 107, 105, then 102.
        RoastListAdapter list = recommended.roastsAdapter;
        assertEquals(3, list.getItemCount());
        assertEquals("Tri-Tip Roast", list.roasts.get(0).name);
        assertEquals("Tenderloin Roast", list.roasts.get(1).name);
        assertEquals("Ribeye Roast", list.roasts.get(2).name);
    }

    /** The second recommendation, tapped: its own details, methods, recipes and image. */
    @Test
    public void tappedRecommendedCutOpensItsDetailsWithMethodsAndRecipes() throws Exception {
        // takeQuiz answers the whole quiz for 4 people; row 1 is the second recommendation, cut
        // 105.
        RoastViewDetails recommended = takeQuiz();
        tap(recommended.roastsRecyclerView, 1);
        recommended.findViewById(R.id.btn_viewdetails).performClick();
        // The view-details button passes the tapped cut's key, not the first cut's.
        Intent intent = next(RoastDetails.class);
        assertEquals(105L, intent.getLongExtra("keyVlaue", 0));

        RoastDetails details = Robolectric.buildActivity(RoastDetails.class, intent).setup().get();
        // Methods and recipes fill in after the screen is set up, so both are waited for.
        await(() -> details.recipesAdapter.getItemCount() > 0
                && details.cookMethodsText.getText().length() > 0);
        assertEquals("Tenderloin Roast", details.nameText.getText().toString());
        // The serving count of 4 chosen in the quiz reaches the details screen.
        assertEquals("4 people", details.serveText.getText().toString());
        // 4 servings x 5 oz / (1 - 0.15) / 16 = 1.47 lb, up to the half pound.
        assertEquals("1.5 lbs.", details.roastWeightsText.getText().toString());
        assertEquals("Roasting", details.cookMethodsText.getText().toString());
        assertEquals(1, details.recipesAdapter.getItemCount());
        assertEquals("Herb-Crusted Tenderloin", details.recipes.get(0).name);
        // Native graphics mode gives real pixels, so the shown image can be compared with the file
        // loaded from the Cuts directory.
        Bitmap shown = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.image_roast1)).getDrawable()).getBitmap();
        Bitmap tenderloin = new BitmapLoader(app).setDirectory("Cuts").setFileName("Tenderloin Roast.png").load();
        assertTrue(tenderloin.sameAs(shown));
    }

    /**
     * Before any content is synced the calculator has no cut to choose: it takes a serving count,
     * asks for a roast, and still shows no weight after the user leaves and comes back.
     */
    @Test
    public void calculatorWithoutCutsAsksForARoast() throws Exception {
        // RoastMain is built directly, skipping startApp, so no sample data has been synced and
        // the calculator has no cuts.
        Robolectric.buildActivity(RoastMain.class).setup().get().findViewById(R.id.button2).performClick();
        ActivityController<Roasts> controller = Robolectric.buildActivity(Roasts.class, next(Roasts.class)).setup();
        Roasts roasts = controller.get();
        // Lets the empty cut load finish before checking that the list has no rows.
        drainTasks();
        assertEquals(0, roasts.adapter.getItemCount());
        ((SeekBar) roasts.findViewById(R.id.seek_serving)).setProgress(6);
        // With a serving count but no cut, details shows a toast and starts no activity.
        roasts.findViewById(R.id.btn_details).performClick();
        assertEquals("please select your roast", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Leaving and returning recomputes the weight, which stays at zero without a cut.
        controller.pause().stop().restart().resume();
        assertEquals("0 lbs.", ((TextView) roasts.findViewById(R.id.et_roast_weight)).getText().toString());
    }

    /**
     * Each question's answers, tapped before the question has loaded, do nothing; a question left
     * with Back while it loads is let go. The quiz then recommends as it does without them.
     */
    @Test
    public void quizAnswersWaitForTheirQuestionToLoad() throws Exception {
        // On RoastMain, button1 opens the roast quiz.
        startApp().findViewById(R.id.button1).performClick();
        Intent start = next(RoastQuestions.class);
        // Lets the launcher's pending work finish first, so the latch holds back only the quiz's
        // own loading.
        drainTasks();
        // Background work is held until the returned latch is counted down, so the first question
        // has not loaded when the quiz appears.
        CountDownLatch held = holdTasks();
        RoastQuestions quiz = Robolectric.buildActivity(RoastQuestions.class, start).setup().get();
        // Holiday, tapped before its question loads, does nothing: the second question's Beginner
        // button never appears.
        tapBeforeLoad(quiz, R.id.btn_holiday, R.id.btn_beginner);
        held.countDown();

        // Holiday is answered, but the second question's load is held.
        held = answerHoldingTheNext(quiz, R.id.btn_holiday);
        tapBeforeLoad(quiz, R.id.btn_beginner, R.id.btn_one);
        // Back while the second question loads returns to the first question, and the load
        // released after that is let go.
        quiz.onBackPressed();
        held.countDown();
        // The first question is answered again from the start.
        answer(quiz, R.id.btn_holiday, "Holiday");

        // The same pattern is repeated for the second question, with Back while the third is held.
        held = answerHoldingTheNext(quiz, R.id.btn_beginner);
        tapBeforeLoad(quiz, R.id.btn_one, R.id.txt_details);
        quiz.onBackPressed();
        held.countDown();
        answer(quiz, R.id.btn_beginner, "Beginner");

        // With the stray taps ignored, the result matches the plain quiz: 107, 105, 102.
        answer(quiz, R.id.btn_one, "Under an hour");
        await(() -> quiz.findViewById(R.id.txt_details) != null);
        assertEquals("[\"107\",\"105\",\"102\"]",
                app.getSharedPreferences("QuizResults", 0).getString("Results", null));
    }

    /** The quiz left while its first question, or its recommended cuts, load: nothing opens. */
    @Test
    public void quizLeftWhileLoadingOpensNothing() throws Exception {
        // The first quiz reaches its count step; a second quiz for the same intent is then opened
        // and destroyed while its first question is held.
        ActivityController<RoastQuestions> controller = answerQuiz();
        CountDownLatch held = holdTasks();
        Robolectric.buildActivity(RoastQuestions.class, controller.getIntent()).setup().pause().stop().destroy();
        // Releasing and draining the destroyed quiz's load must start nothing.
        held.countDown();
        drainTasks();

        // The first quiz, still at its count step, now asks for 4 people.
        RoastQuestions quiz = controller.get();
        ((SeekBar) quiz.findViewById(R.id.seek_servingPeople)).setProgress(4);
        quiz.findViewById(R.id.txt_details).performClick();
        // The cuts are loaded, but their result waits on the main Looper while the user leaves.
        CountDownLatch loaded = new CountDownLatch(1);
        // The serial executor runs its tasks in order, so once this no-op has run, the cuts task
        // queued before it has finished its background part.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(30, TimeUnit.SECONDS));
        // The quiz is destroyed before the main Looper runs the posted result, so that result
        // reaches a screen that is gone.
        controller.pause().stop().destroy();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The quiz points: none signed out; signed in, one award and its dialog, then no more. */
    @Test
    public void signedInUserGetsTheQuizPointsDialogOnce() throws Exception {
        // A details intent from the calculator, once its four cuts are listed.
        Intent intent = roastDetailsFromTheCalculator();
        Robolectric.buildActivity(RoastDetails.class, intent).setup();
        drainTasks();
        // Gives any server call started by the signed-out details screen time to answer before the
        // main Looper runs its results.
        Thread.sleep(300);
        idle();
        // No points dialog is shown while signed out.
        assertEquals(0, pointsDialogs());

        // Creates the user directly on the server; post asserts the 201 response.
        post("/v2/users", "{\"username\":\"pat\",\"email_address\":\"pat@example.com\",\"password\":\"secret1\","
                + "\"first_name\":\"Pat\",\"last_name\":\"Cook\"}");
        // As SignIn stores a sign-in.
        app.getSharedPreferences("SteakHolder", 0).edit().putBoolean("LoginStatus", true)
                .putString("usernamesuccess", "pat").putString("usertypeonlogin", "username").commit();
        // Opened signed in for the first time: exactly one points dialog appears.
        Robolectric.buildActivity(RoastDetails.class, intent).setup();
        await(() -> pointsDialogs() == 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.earned_points_quiz), shadowOf(dialog).getMessage().toString());
        // Confirming the dialog records the award under "awarded" in the QUIZActivity preferences.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.getSharedPreferences("QUIZActivity", 0).getBoolean("awarded", false));

        // A third opening must show no new dialog; the shown-dialog list keeps the earlier one, so
        // the count stays 1.
        Robolectric.buildActivity(RoastDetails.class, intent).setup();
        Thread.sleep(300);
        idle();
        assertEquals(1, pointsDialogs());
        // The server holds exactly one awarded activity for this user, worth 5 points.
        JSONArray awarded = new JSONArray(get("/v2/users/pat/activities?api_key=YOUR_API_KEY&id_type=username"));
        assertEquals(1, awarded.length());
        assertEquals("410092753", awarded.getJSONObject(0).getString("activity_id"));
        assertEquals(5, awarded.getJSONObject(0).getInt("num_points"));
    }

    /** The launcher syncs the sample data, the pager's Skip opens Home, whose roasts tab opens RoastMain. */
    private RoastMain startApp() throws Exception {
        // The splash video screen starts the next activity on its own, which is why the first step
        // waits with peek before next reads the intent.
        Robolectric.buildActivity(SplashVideoActivity.class).setup();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pager = next(SplashScreen.class);
        // Lets the sample-data sync finish before the pager is shown.
        drainTasks();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, pager).setup().get();
        splash.skipButton.performClick();
        // Skip opens Home, and Home's roasts tab opens RoastMain, which is returned already set
        // up.
        Home home = Robolectric.buildActivity(Home.class, next(Home.class)).setup().get();
        home.findViewById(R.id.roasts).performClick();
        return Robolectric.buildActivity(RoastMain.class, next(RoastMain.class)).setup().get();
    }

    /** Roast quiz from RoastMain, answered Holiday, Beginner, Under an hour, up to the count step. */
    private ActivityController<RoastQuestions> answerQuiz() throws Exception {
        startApp().findViewById(R.id.button1).performClick();
        // The controller is returned so callers can pause, stop or destroy the quiz themselves.
        ActivityController<RoastQuestions> controller = Robolectric.buildActivity(RoastQuestions.class, next(RoastQuestions.class)).setup();
        RoastQuestions quiz = controller.get();
        answer(quiz, R.id.btn_holiday, "Holiday");
        answer(quiz, R.id.btn_beginner, "Beginner");
        answer(quiz, R.id.btn_one, "Under an hour");
        // The serving-count step is ready once its txt_details view exists.
        await(() -> quiz.findViewById(R.id.txt_details) != null);
        return controller;
    }

    /** The whole quiz with four people served, ending on its recommendations. */
    private RoastViewDetails takeQuiz() throws Exception {
        return servePeople(answerQuiz().get(), 4);
    }

    /**
     * Sets the seek bar, taps details and waits for RoastViewDetails to be started with the same
     * count under "ServePeople".
     */
    private RoastViewDetails servePeople(RoastQuestions quiz, int people) throws Exception {
        ((SeekBar) quiz.findViewById(R.id.seek_servingPeople)).setProgress(people);
        quiz.findViewById(R.id.txt_details).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = next(RoastViewDetails.class);
        assertEquals(people, intent.getIntExtra("ServePeople", 0));
        return Robolectric.buildActivity(RoastViewDetails.class, intent).setup().get();
    }

    /**
     * getShownDialogs keeps every dialog shown during the test, so the count adds up across
     * openings of the details screen.
     */
    private int pointsDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is excluded because it is an AlertDialog too; only dialogs titled
            // with the points title are counted.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
                    && app.getString(R.string.earned_points_title).equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                count++;
            }
        }
        return count;
    }

    private Intent roastDetailsFromTheCalculator() throws Exception {
        // Taps details as soon as the cut list is full, without choosing a cut or a serving count.
        startApp().findViewById(R.id.button2).performClick();
        Roasts roasts = Robolectric.buildActivity(Roasts.class, next(Roasts.class)).setup().get();
        await(() -> roasts.adapter.getItemCount() == 4);
        roasts.findViewById(R.id.btn_details).performClick();
        return next(RoastDetails.class);
    }

    /** Waits for the question's row to label the button, then taps it. */
    private static void answer(Activity quiz, int button, String label) throws Exception {
        // Runs the pending question load, then waits for the button to show the expected label, so
        // a tap never lands on an unloaded question.
        drainTasks();
        await(() -> quiz.findViewById(button) != null
                && label.equals(((TextView) quiz.findViewById(button)).getText().toString()));
        quiz.findViewById(button).performClick();
        idle();
    }

    /** Taps a loaded question's answer while the next question's load is held back. */
    private static CountDownLatch answerHoldingTheNext(Activity quiz, int button) throws Exception {
        // Drains first, so only work started by this tap is held by the returned latch.
        drainTasks();
        CountDownLatch held = holdTasks();
        quiz.findViewById(button).performClick();
        idle();
        return held;
    }

    /** Taps an answer while its question's load is held: the quiz stays on that question. */
    private static void tapBeforeLoad(Activity quiz, int button, int next) {
        // The next question's button stays absent, so the quiz has not moved on.
        quiz.findViewById(button).performClick();
        idle();
        assertNull(quiz.findViewById(next));
    }

    /** Taps a list row as a user does: its view is bound by the screen's own adapter. */
    private static void tap(RecyclerView list, int position) throws Exception {
        // Scrolls first so the RecyclerView binds a holder for the position; the row's
        // R.id.relative view is clicked if it has one, or else the whole row.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View clickable = holder.itemView.findViewById(R.id.relative);
        (clickable != null ? clickable : holder.itemView).performClick();
        idle();
    }

    /**
     * Fails with the listed cuts when the name is absent, rather than returning -1.
     */
    private static int indexOf(Cut[] cuts, String name) {
        for (int i = 0; i < cuts.length; i++) {
            if (name.equals(cuts[i].name)) return i;
        }
        throw new AssertionError(name + " not listed in " + Arrays.toString(cuts));
    }

    private Intent next(Class<? extends Activity> type) {
        // Idles first so that any startActivity posted to the main Looper has run;
        // getNextStartedActivity takes the intent off the queue, so each started activity is read
        // once.
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String post(String path, String body) throws Exception {
        // Sends the JSON body with the api_key query string and returns the response body after
        // asserting 201.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path + "?api_key=YOUR_API_KEY").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, connection.getResponseCode());
        return read(connection.getInputStream());
    }

    private String get(String path) throws Exception {
        // Plain GET against the server; the path already carries its own query string.
        return read(new URL(server.url() + path).openConnection().getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        // Closes the stream after reading it whole as UTF-8.
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 rounds of idling and 10 ms sleeps, about 30 seconds; the final assert checks
        // the condition once more.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle() {
        // Runs every task that is due on the main Looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
