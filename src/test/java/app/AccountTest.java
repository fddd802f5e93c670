/*
 * Robolectric tests drive the account screens, with every base URL on CRPapplication pointed at a
 * StandInServer that is started before each test and stopped after it. Server answers arrive as
 * work posted to the paused main Looper, so the await and awaitDialog helpers idle that Looper in
 * a polling loop until a condition holds. A test moves between screens by passing the intent the
 * current activity started to launch, which checks the target class and builds the next activity.
 * createUser seeds accounts with a direct HTTP call so a test can start with a name or email
 * already taken.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.common.ResetPassword;
import com.tormelio.roastperfect.common.Settings;
import com.tormelio.roastperfect.common.SignIn;
import com.tormelio.roastperfect.common.Signup;
import com.tormelio.roastperfect.more.HowToChoose;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StandInServer;

/**
 * The rewards account from its screens against the stand-in server: sign up, the city lookup,
 * sign in with its points, reset password, and the units switch in Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaced before every test, so no test sees a server left over from another.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Set before any activity is built; the fields are static, so every screen created later
        // in the test reads this server's address.
        server = StandInServer.start(0, StandInServer.DATA);
        CRPapplication.rewardsUrl = server.url();
        CRPapplication.siteUrl = server.url();
        CRPapplication.mapsUrl = server.url();
        CRPapplication.storeFinderUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Settings' Sign Up opens the form; a US signup creates the account and opens SignIn with it. */
    @Test
    public void signupFromSettingsCreatesTheAccountAndOpensSignInWithIt() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.settings_signup).performClick();
        // getNextStartedActivity takes the intent off the queue, and launch fails unless it
        // targets Signup.
        Signup signup = launch(shadowOf(settings).getNextStartedActivity(), Signup.class);

        fillSignup(signup, "Ann", "ann@example.com", "annroasts", "US");
        signup.findViewById(R.id.signup).performClick();

        // Signup starts SignIn only after the server answers, so the test waits for the started
        // intent rather than reading it at once.
        Intent next = await(() -> shadowOf(signup).peekNextStartedActivity() != null, signup);
        assertEquals(SignIn.class.getName(), next.getComponent().getClassName());
        assertEquals("settings", next.getStringExtra("activity"));
        assertEquals("annroasts", next.getStringExtra("settingsSignInUserName"));
        assertEquals("Passw0rd!", next.getStringExtra("settingsSignInPass"));
        assertTrue(signup.isFinishing());
    }

    /** The form's own errors for an empty first name and a bad email; the service's for a taken name. */
    @Test
    public void signupShowsTheFormsErrorsAndTheServicesMessage() throws Exception {
        // Seeds the user name that the third click below reuses, so the server rejects it as
        // taken.
        createUser("annroasts", "ann@example.com");
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        TextInputLayout firstName = signup.findViewById(R.id.layout_first_name);
        TextInputLayout email = signup.findViewById(R.id.layout_email);

        // First click with every field empty; the form must flag the first name.
        signup.findViewById(R.id.signup).performClick();
        assertEquals("Please enter your first name", String.valueOf(firstName.getError()));

        fillSignup(signup, "Bob", "bob@example", "bobroasts", "US");
        signup.findViewById(R.id.signup).performClick();
        // Once the name is valid, the layout's error is switched off, not just left showing old
        // text.
        assertFalse(firstName.isErrorEnabled());
        assertEquals("Please enter a valid email address", String.valueOf(email.getError()));

        ((EditText) signup.findViewById(R.id.et_email)).setText("bob@example.com");
        ((EditText) signup.findViewById(R.id.et_steak_holder)).setText("annroasts");
        signup.findViewById(R.id.signup).performClick();
        AlertDialog dialog = awaitDialog(signup);
        assertEquals("The user name annroasts is taken", shadowOf(dialog).getMessage().toString());
        // getNextStartedActivity returns null here, because a taken name keeps the user on the
        // form.
        assertEquals(null, shadowOf(signup).getNextStartedActivity());
    }

    /**
     * Picking a country without postal codes and typing a city suggests that country's cities: the
     * field's adapter holds them (Robolectric keeps the window's visibility GONE, so the drop-down
     * that shows them is not raised here).
     */
    @Test
    public void cityFieldSuggestsTheChosenCountrysCities() throws Exception {
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        pickCountry(signup, "Puerto Rico");
        AutoCompleteTextView city = signup.findViewById(R.id.et_city_name);
        assertEquals(View.VISIBLE, signup.findViewById(R.id.layout_city_name).getVisibility());

        city.setText("San");
        // Moves the main Looper's clock on by 300 ms so work the field posts with a delay runs
        // before the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Two suggestions must arrive for this prefix; their names and the id checked below come
        // from the server's data.
        await(() -> city.getAdapter().getCount() == 2, signup);
        assertEquals("San Juan", signup.cityAdapter.getItem(0).name);
        assertEquals("San German", signup.cityAdapter.getItem(1).name);

        // Typing on narrows the suggestions already there, before the next lookup answers.
        city.setText("San G");
        await(() -> city.getAdapter().getCount() == 1, signup);
        assertEquals("San German", signup.cityAdapter.getItem(0).name);
        choose(city, 0);
        // Choosing the remaining row stores that city's id, not its name, in cityId.
        assertEquals(5, signup.cityId);
    }

    /** Sign-in stores the login, awards its points, and Settings shows the total. */
    @Test
    public void signInStoresTheLoginAwardsPointsAndSettingsShowsTheTotal() throws Exception {
        createUser("annroasts", "ann@example.com");
        // Signs in by email, which is why usertypeonlogin is expected to be email below.
        SignIn signIn = signIn("ann@example.com", "Passw0rd!");

        AlertDialog dialog = awaitDialog(signIn);
        assertEquals(signIn.getString(R.string.earned_points_signin), shadowOf(dialog).getMessage().toString());
        // SignIn keeps the login in the private SteakHolder preferences file, and the test reads
        // that same file back.
        SharedPreferences prefs = signIn.getSharedPreferences("SteakHolder", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("LoginStatus", false));
        assertEquals("ann@example.com", prefs.getString("usernamesuccess", null));
        assertEquals("email", prefs.getString("usertypeonlogin", null));

        clickOk(dialog);
        // The dialog's OK, not the sign-in itself, starts Settings, marked by the FromSignin
        // extra.
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals("FromSignin", next.getStringExtra("FromSignin"));
        Settings settings = launch(next, Settings.class);
        // The total is filled in only after Settings' own request answers, so the text starts
        // empty.
        await(() -> settings.totalRewardPointsText.getText().length() > 0, settings);
        assertEquals("Your Total Earned Points Are: 5", settings.totalRewardPointsText.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.layout_signed_out).getVisibility());
    }

    /** The sign-in points are given once: signing in again goes straight to Settings. */
    @Test
    public void signingInAgainGoesStraightToSettings() throws Exception {
        createUser("annroasts", "ann@example.com");
        SignIn first = signIn("annroasts", "Passw0rd!");
        // The first sign-in, here by user name, shows the points dialog, and its OK leads to
        // Settings.
        clickOk(awaitDialog(first));
        assertEquals(Settings.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        SignIn again = signIn("annroasts", "Passw0rd!");
        // No dialog is awaited on the second sign-in; the test waits for SignIn to start Settings
        // itself and finish.
        Intent next = await(() -> shadowOf(again).peekNextStartedActivity() != null, again);
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** A wrong password, an unknown account and empty fields show the service's message. */
    @Test
    public void signInShowsTheServicesMessage() throws Exception {
        createUser("annroasts", "ann@example.com");
        // Each call builds a fresh SignIn, clicks it and waits for its dialog, so the three cases
        // share nothing on screen.
        assertEquals("The password is incorrect", errorOf(signIn("annroasts", "wrong")));
        assertEquals("No account for nobody", errorOf(signIn("nobody", "Passw0rd!")));
        assertEquals("username and password are required", errorOf(signIn("", "")));
        // Read through the application context, which gives the same preferences file the
        // activities wrote; none of the failed attempts set LoginStatus.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("SteakHolder", Context.MODE_PRIVATE).getBoolean("LoginStatus", false));
    }

    /** SignIn's link opens ResetPassword; the confirmation's OK returns to SignIn. */
    @Test
    public void resetPasswordConfirmsAndReturnsToSignIn() throws Exception {
        createUser("annroasts", "ann@example.com");
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        signIn.findViewById(R.id.forgot_password).performClick();
        ResetPassword reset = launch(shadowOf(signIn).getNextStartedActivity(), ResetPassword.class);

        ((EditText) reset.findViewById(R.id.et_reset_email)).setText("ann@example.com");
        reset.findViewById(R.id.reset_password).performClick();
        AlertDialog dialog = awaitDialog(reset);
        assertEquals("Password Reset Link has been sent to your registered Email-ID",
                shadowOf(dialog).getMessage().toString());
        clickOk(dialog);
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(SignIn.class.getName(), next.getComponent().getClassName());
        // The activity extra tells SignIn it was opened from the reset screen.
        assertEquals("resetPass", next.getStringExtra("activity"));
    }

    /**
     * No account is created first, so the server knows no user with this email.
     */
    @Test
    public void resetPasswordShowsTheServicesMessageForAnUnknownEmail() throws Exception {
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_reset_email)).setText("nobody@example.com");
        reset.findViewById(R.id.reset_password).performClick();
        assertEquals("No account uses nobody@example.com", shadowOf(awaitDialog(reset)).getMessage().toString());
    }

    /** The units switch in Settings makes a screen that reads MetricStatus show metric. */
    @Test
    public void settingsSwitchTurnsTheGuideMetric() {
        // Before the switch is touched, the guide shows the default non-metric step text.
        HowToChoose before = Robolectric.buildActivity(HowToChoose.class).setup().get();
        TextView step3 = before.findViewById(R.id.txt_step3);
        assertEquals(before.getString(R.string.tv_htcstep3), step3.getText().toString());

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The click stores the units choice in preferences, so activities built afterwards in this
        // test read it.
        settings.findViewById(R.id.metric_switch).performClick();

        HowToChoose after = Robolectric.buildActivity(HowToChoose.class).setup().get();
        step3 = after.findViewById(R.id.txt_step3);
        assertEquals(after.getString(R.string.tv_metrics_htcstep3), step3.getText().toString());
        // A newly built Settings shows the switch on, so the choice was saved and not only held by
        // the old view.
        assertTrue(Robolectric.buildActivity(Settings.class).setup().get().metricSwitch.isChecked());
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static void fillSignup(Signup signup, String first, String email, String user, String country) {
        ((EditText) signup.findViewById(R.id.et_first_name)).setText(first);
        ((EditText) signup.findViewById(R.id.et_last_name)).setText("Roaster");
        ((EditText) signup.findViewById(R.id.et_email)).setText(email);
        ((EditText) signup.findViewById(R.id.et_steak_holder)).setText(user);
        ((EditText) signup.findViewById(R.id.et_password)).setText("Passw0rd!");
        ((EditText) signup.findViewById(R.id.et_confirm_password)).setText("Passw0rd!");
        // The country is picked before the postal code is typed; every signup uses the same last
        // name, password and postal code.
        pickCountry(signup, country);
        ((EditText) signup.findViewById(R.id.et_postal_code)).setText("60601");
        // The terms box is ticked directly on the field the activity exposes, not through a click.
        signup.termsCheckBox.setChecked(true);
    }

    /** Types the country and picks it from the field's (filtered) list, as a tap on it does. */
    private static void pickCountry(Signup signup, String country) {
        AutoCompleteTextView field = signup.findViewById(R.id.et_country);
        field.setText(country);
        // Fifty rounds of idling plus a 10 ms sleep give about half a second for the field's
        // filter, which works off the main thread and posts its result back, to finish.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches items by equals on the country text, so the adapter must hold strings
            // spelled exactly as passed; with no match the helper throws.
            if (adapter.getItem(i).equals(country)) {
                choose(field, i);
                return;
            }
        }
        throw new AssertionError("no country " + country);
    }

    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles after the click so work the button posted, such as starting the next activity, has
        // run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turns an interruption into a test failure so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The drop-down tap: the field's item click on its own adapter's row. */
    private static void choose(AutoCompleteTextView field, int position) {
        // A throwaway ListView on the field's own adapter serves as the AdapterView argument, and
        // the position is also passed as the row id.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        // Calls the field's listener directly, so the field must already have one; the drop-down
        // itself is never shown.
        field.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    private static SignIn signIn(String user, String password) {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        ((EditText) signIn.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) signIn.findViewById(R.id.et_sign_in_password)).setText(password);
        signIn.findViewById(R.id.sign_in).performClick();
        return signIn;
    }

    private static String errorOf(Activity activity) throws Exception {
        return shadowOf(awaitDialog(activity)).getMessage().toString();
    }

    /** Creates an account on the stand-in server directly. */
    private void createUser(String user, String email) throws Exception {
        // Talks to the server's users endpoint directly over HTTP, bypassing the app, so no screen
        // is involved in creating the account.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/v2/users?api_key=k").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The JSON is built by string concatenation with no escaping, so user and email must not
        // contain quotes or backslashes. Every seeded account gets the password the sign-in tests
        // use.
        String body = "{\"username\":\"" + user + "\",\"email_address\":\"" + email
                + "\",\"password\":\"Passw0rd!\",\"first_name\":\"Ann\",\"last_name\":\"Roaster\"}";
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, connection.getResponseCode());
    }

    /** The newest dialog shown since the activity started, once its answer has arrived. */
    private static AlertDialog awaitDialog(Activity activity) throws Exception {
        // Forgets earlier dialogs first. A dialog raised by the click's answer is posted to the
        // main Looper, which runs only while await idles it, so that dialog still appears after
        // this reset.
        ShadowAlertDialog.reset();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, activity);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main Looper until the condition holds (answers arrive on it), then the next intent. */
    private static Intent await(BooleanSupplier condition, Activity activity) throws Exception {
        // At most 3000 rounds of idle plus a 10 ms sleep, so a condition that never holds gives up
        // after about 30 seconds.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Rechecked after the loop so a timeout fails with this message instead of returning
        // silently.
        assertTrue("timed out", condition.getAsBoolean());
        // peek leaves the intent queued, so a later getNextStartedActivity on the same activity
        // still returns it.
        return shadowOf(activity).peekNextStartedActivity();
    }

    private static <T extends Activity> T launch(Intent intent, Class<T> type) {
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity with the received intent, so its extras reach the new screen's
        // setup.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
