/*
 * Drives the More tab's screens through Robolectric: it starts activities, clicks views, reads the
 * intents they start, then checks the texts, extras and preference-driven states each screen
 * shows. The helpers start an activity through its full setup, click a view and drain the main
 * Looper so posted work runs before the next started intent is read, and gather every TextView's
 * text for content checks. Shared preferences seed the timer, unit and sign-in states that some
 * screens read, and a few tests pause and resume a controller to make a screen read them again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.BrandStore;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.activities.TermsOfUse;
import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.activities.YoutubePlayerActivity;
import com.tormelio.roastperfect.common.Settings;
import com.tormelio.roastperfect.common.SignIn;
import com.tormelio.roastperfect.common.Signup;
import com.tormelio.roastperfect.more.DegreeOfDoneness;
import com.tormelio.roastperfect.more.HowToBraise;
import com.tormelio.roastperfect.more.HowToCarve;
import com.tormelio.roastperfect.more.HowToChoose;
import com.tormelio.roastperfect.more.HowToRoast;
import com.tormelio.roastperfect.more.HowToSeason;
import com.tormelio.roastperfect.more.HowToTie;
import com.tormelio.roastperfect.more.KitchenVideos;
import com.tormelio.roastperfect.more.MoreMain;
import com.tormelio.roastperfect.more.PrimeTimeRib;
import com.tormelio.roastperfect.more.Roasting101;
import com.tormelio.roastperfect.more.RoastingTips;
import com.tormelio.roastperfect.more.SteakholderRewards;
import com.tormelio.roastperfect.more.WhoWeAre;

import cooktimes.DonenessAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * The application context, used for resources, preferences and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume and makes the activity visible, so its views and
     * listeners are ready.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Same as above, but with the intent a previous click produced, so the screen sees the extras
     * it is started with.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks a view and returns the screen it started (null if none). */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs anything the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the shadow's list, so each click's intent
        // can be read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Assumes the view is a TextView; the cast fails otherwise.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertOpens(Class<?> expected, Intent started) {
        // Compares the class name of the intent's component, so only explicit intents can pass.
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    @Test
    public void moreTabOpensMoreMainWhoseEntriesOpenTheirScreens() {
        // Clicking the tab on Home must start MoreMain, and that intent is reused to start it.
        Intent more = click(start(Home.class), R.id.more);
        assertOpens(MoreMain.class, more);
        MoreMain moreMain = start(MoreMain.class, more);
        // On MoreMain itself the More tab stays put.
        assertNull(click(moreMain, R.id.more));
        // Entries and screens are matched by index, so both arrays must keep the same order and
        // length.
        int[] entries = {R.id.more_who_we_are, R.id.more_kitchen_videos, R.id.more_roasting_tips,
                R.id.more_roasting101, R.id.more_prime_time_rib, R.id.more_degree_of_doneness,
                R.id.more_steakholder_rewards, R.id.more_terms_of_use, R.id.more_brand_store};
        Class<?>[] screens = {WhoWeAre.class, KitchenVideos.class, RoastingTips.class, Roasting101.class,
                PrimeTimeRib.class, DegreeOfDoneness.class, SteakholderRewards.class, TermsOfUse.class,
                BrandStore.class};
        for (int i = 0; i < entries.length; i++) {
            Intent opened = click(moreMain, entries[i]);
            assertOpens(screens[i], opened);
            // Each screen starts with what it is given and shows the More tab as the current one.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup().get();
            // Every screen checked here must have a TextView with id more, or the cast or lookup
            // fails.
            if (screens[i] != BrandStore.class) {
                assertEquals(app.getColorStateList(R.color.text_activate),
                        ((TextView) screen.findViewById(R.id.more)).getTextColors());
            }
        }
    }

    @Test
    public void plainMoreScreensShowTheirText() {
        // Uses contains rather than equals, since textOf joins every text on the screen.
        assertTrue(textOf(start(RoastingTips.class)).contains(app.getString(R.string.roasting_tips_text)));
        assertTrue(textOf(start(WhoWeAre.class)).contains(app.getString(R.string.who_we_are_text)));
        assertTrue(textOf(start(PrimeTimeRib.class)).contains(app.getString(R.string.prime_time_rib_text)));
        TermsOfUse terms = start(TermsOfUse.class);
        TextView hyperlink = terms.findViewById(R.id.hyperlink);
        // getText keeps any markup in the resource, so both sides are reduced to plain text before
        // comparing.
        assertEquals(app.getText(R.string.terms_of_use_text).toString(), hyperlink.getText().toString());
        // LinkMovementMethod is what makes links in the text respond to clicks.
        assertTrue(hyperlink.getMovementMethod() instanceof LinkMovementMethod);
    }

    /**
     * Starts at the decor view, so texts from the whole window are included and not just the
     * content view.
     */
    private static String textOf(Activity activity) {
        StringBuilder all = new StringBuilder();
        collect(activity.getWindow().getDecorView(), all);
        return all.toString();
    }

    /**
     * Depth-first: a TextView's text (buttons included, as they are TextViews) is appended with a
     * newline, then every child of a group is visited.
     */
    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }

    @Test
    public void degreeOfDonenessShowsEachLevelAsTheBarMoves() {
        DegreeOfDoneness screen = start(DegreeOfDoneness.class);
        SeekBar bar = screen.findViewById(R.id.seek_selectdoneness);
        // A max of 4 gives five levels, 0 to 4, which index names, temps and buttons below.
        assertEquals(4, bar.getMax());
        // The screen starts at level 0.
        assertEquals("Rare", text(screen, R.id.txt_doneness_subject));
        // A touch that does not move the thumb keeps Rare.
        TestSupport.touch(bar);
        assertEquals("Rare", text(screen, R.id.txt_doneness_subject));
        // The timer button's label also follows the level.
        assertEquals(app.getString(R.string.set_timer_rare_doneness), text(screen, R.id.degree_timer));
        String[] names = {"Rare", "Medium Rare", "Medium", "Medium Well", "Well"};
        String[] temps = {"125\u00B0F / 52\u00B0C", "135\u00B0F / 57\u00B0C", "145\u00B0F / 63\u00B0C",
                "150\u00B0F / 66\u00B0C", "160\u00B0F / 71\u00B0C"};
        int[] buttons = {R.string.set_timer_rare_doneness, R.string.set_timer_medium_rare_doneness,
                R.string.set_timer_medium_doneness, R.string.set_timer_medium_well_doneness,
                R.string.set_timer_well_doneness};
        // Levels are visited out of order so each update jumps several steps, and the last one
        // returns to 0 to check moving back down.
        for (int level : new int[]{3, 1, 4, 2, 0}) {
            bar.setProgress(level);
            assertEquals(names[level], text(screen, R.id.txt_doneness_subject));
            assertEquals("Internal Temp. " + temps[level], text(screen, R.id.txt_doneness_subject1));
            assertEquals(app.getString(buttons[level]), text(screen, R.id.degree_timer));
            // The text over the thumb repeats the level name.
            assertEquals(names[level], text(screen, R.id.text_progress));
        }
    }

    @Test
    public void timerButtonOpensTimerMainWithTheLevel() {
        DegreeOfDoneness screen = start(DegreeOfDoneness.class);
        ((SeekBar) screen.findViewById(R.id.seek_selectdoneness)).setProgress(1);
        // Level 1 was selected above, so the intent carries Medium Rare.
        Intent timer = click(screen, R.id.degree_timer);
        assertOpens(TimerMain.class, timer);
        assertEquals("Medium Rare", timer.getStringExtra("degreeValue"));
        // The screen names itself in two extras.
        assertEquals("DegreeOfDoneness", timer.getStringExtra("activities"));
        assertEquals("DegreeOfDoneness", timer.getStringExtra("contextValue"));
        // TimerMain preselects that level.
        start(TimerMain.class, timer);
        // Idling the main Looper for one second lets TimerMain's delayed work run before the
        // static selection is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The upper-case form of the name is stored, with the matching list position 1.
        assertEquals("MEDIUM RARE", DonenessAdapter.selectedDoneness);
        assertEquals(1, DonenessAdapter.selectedDonenessPosition);
    }

    @Test
    public void runningTimerAsksFirstAndOkClearsItAndOpensTimerMain() {
        // Set before the screen starts, so a timer reads as running.
        app.getSharedPreferences("Timer", Context.MODE_PRIVATE).edit().putBoolean("isTimerRunning", true).commit();
        DegreeOfDoneness screen = start(DegreeOfDoneness.class);
        ((SeekBar) screen.findViewById(R.id.seek_selectdoneness)).setProgress(2);

        // Cancel leaves the running timer alone and stays here.
        assertNull(click(screen, R.id.degree_timer));
        // The click started nothing; the confirmation dialog is the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.timeralredy_running), shadowOf(dialog).getMessage().toString());
        // Cancel must neither start a screen nor clear the running flag.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(app.getSharedPreferences("Timer", Context.MODE_PRIVATE).getBoolean("isTimerRunning", false));

        // OK stops it and opens the timer with the chosen level.
        assertNull(click(screen, R.id.degree_timer));
        // The second click shows a fresh dialog, so it is read again.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default here is true, so false proves the flag was written as false and not merely
        // removed.
        assertFalse(app.getSharedPreferences("Timer", Context.MODE_PRIVATE).getBoolean("isTimerRunning", true));
        Intent timer = shadowOf(screen).getNextStartedActivity();
        assertOpens(TimerMain.class, timer);
        // Level 2, chosen above, gives Medium.
        assertEquals("Medium", timer.getStringExtra("degreeValue"));
    }

    @Test
    public void roasting101RunsTheGuideToCarveWithUnitTextsFollowingTheSetting() {
        Roasting101 roasting101 = start(Roasting101.class);
        // Braise opens its screen directly, while roast leads into the step chain starting at
        // HowToChoose.
        assertOpens(HowToBraise.class, click(roasting101, R.id.roasting101_how_to_braise));
        Intent choose = click(roasting101, R.id.roasting101_how_to_roast);
        assertOpens(HowToChoose.class, choose);

        HowToChoose step1 = start(HowToChoose.class, choose);
        assertEquals(app.getString(R.string.tv_htcstep3), text(step1, R.id.txt_step3));
        // Each step's btn opens the next one: Choose, Tie, Season, Roast, Carve.
        Intent tie = click(step1, R.id.btn);
        assertOpens(HowToTie.class, tie);
        HowToTie step2 = start(HowToTie.class, tie);
        assertEquals(app.getString(R.string.tv_httstep5), text(step2, R.id.txt_step5));
        Intent season = click(step2, R.id.btn);
        assertOpens(HowToSeason.class, season);
        Intent roast = click(start(HowToSeason.class, season), R.id.btn);
        assertOpens(HowToRoast.class, roast);
        // Kept as a controller so it can be paused and resumed around the Settings change.
        ActivityController<HowToRoast> step4 = Robolectric.buildActivity(HowToRoast.class, roast).setup();
        // Imperial texts show by default.
        assertEquals(app.getString(R.string.tv_htrstep1), text(step4.get(), R.id.txt_step1));
        assertEquals(app.getString(R.string.tv_htrstep8), text(step4.get(), R.id.txt_step8));
        Intent carve = click(step4.get(), R.id.btn);
        assertOpens(HowToCarve.class, carve);
        start(HowToCarve.class, carve);

        // Switching to metric in Settings (the user image) shows on return to a step, and on the
        // next step opened.
        Intent settings = click(step4.get(), R.id.user_image);
        assertOpens(Settings.class, settings);
        // Paused as if Settings had come in front of it.
        step4.pause();
        ((CompoundButton) start(Settings.class, settings).findViewById(R.id.metric_switch)).performClick();
        // Lets the switch's change be applied before step4 resumes.
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming makes the step read the unit setting again, and all four texts must switch to
        // metric.
        step4.resume();
        assertEquals(app.getString(R.string.tv_metrics_htrstep1), text(step4.get(), R.id.txt_step1));
        assertEquals(app.getString(R.string.tv_metrics_htrstep5), text(step4.get(), R.id.txt_step5));
        assertEquals(app.getString(R.string.tv_metrics_htrstep6), text(step4.get(), R.id.txt_step6));
        assertEquals(app.getString(R.string.tv_metrics_htrstep8), text(step4.get(), R.id.txt_step8));
        // A newly started step reads the setting at once.
        assertEquals(app.getString(R.string.tv_metrics_htcstep3), text(start(HowToChoose.class), R.id.txt_step3));
        HowToBraise braise = start(HowToBraise.class);
        // HowToBraise sits outside the chain but follows the same setting.
        assertEquals(app.getString(R.string.tv_metrics_htbstep5), text(braise, R.id.txt_step5));
        assertEquals(app.getString(R.string.tv_metrics_htbstep7), text(braise, R.id.txt_step7));
    }

    @Test
    public void howToVideoOpensThePlayerWithItsId() {
        HowToTie tie = start(HowToTie.class);
        // Each guide's video button sends its own video_id extra.
        Intent player = click(tie, R.id.btnYoutube_player);
        assertOpens(YoutubePlayerActivity.class, player);
        assertEquals("oI0UMx1IUpA", player.getStringExtra("video_id"));
        // For HowToRoast, only the target screen is checked.
        assertOpens(YoutubePlayerActivity.class, click(start(HowToRoast.class), R.id.btnYoutube_player));
        assertEquals("E9D5Xn2sjp4", click(start(HowToCarve.class), R.id.btnYoutube_player).getStringExtra("video_id"));
        assertEquals("IXCwjR4TMVU", click(start(HowToBraise.class), R.id.btnYoutube_player).getStringExtra("video_id"));
    }

    @Test
    public void howToVideoOfflineShowsTheNoInternetDialogInstead() {
        HowToCarve carve = start(HowToCarve.class);
        // Every network the ConnectivityManager reports is marked disconnected after the screen
        // has started, so the check must happen at click time.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        // Nothing starts; the no_internet dialog shows instead.
        assertNull(click(carve, R.id.btnYoutube_player));
        assertEquals(app.getString(R.string.no_internet),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void kitchenVideosListsTheVideosOfTheAsset() throws Exception {
        String json;
        // The screen is expected to list exactly this asset's items.
        try (InputStream in = app.getAssets().open("App_TutorialVideos.json")) {
            // \A matches only the start of input, so next() returns the whole stream as one token.
            json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The number of items the list should show.
        int count = new JSONObject(json).getJSONArray("items").length();
        KitchenVideos screen = start(KitchenVideos.class);
        RecyclerView list = screen.findViewById(R.id.list);
        // Both the adapter count and the screen's videos list must match the asset.
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(count, screen.videos.size());
        // The first item's snippet title must appear as text on the screen, so at least the first
        // row has been bound.
        assertTrue(textOf(screen).contains(new JSONObject(json).getJSONArray("items").getJSONObject(0)
                .getJSONObject("snippet").getString("title")));
    }

    @Test
    public void brandStoreLoadsItsPageAndUpReturnsToMoreMain() {
        // The controller is kept for the menu click below.
        ActivityController<BrandStore> controller = Robolectric.buildActivity(BrandStore.class).setup();
        WebView page = controller.get().findViewById(R.id.brand_store_webview);
        // The WebView's last loaded URL must be the brandstore_link string.
        assertEquals(app.getString(R.string.brandstore_link), shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // Up (android.R.id.home) must start MoreMain.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertOpens(MoreMain.class, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void steakholderRewardsShowsTheSignInStateAndLeadsToSignInAndSignup() {
        // Starts with no SteakHolder login in preferences, so the signed-out state shows.
        ActivityController<SteakholderRewards> controller = Robolectric.buildActivity(SteakholderRewards.class).setup();
        SteakholderRewards screen = controller.get();
        assertEquals(app.getString(R.string.steakholder_signed_out), text(screen, R.id.steakholder_status));
        // Both buttons start their screens while signed out.
        assertOpens(SignIn.class, click(screen, R.id.steakholder_signin));
        assertOpens(Signup.class, click(screen, R.id.steakholder_signup));

        // The sign-in state is written in the form the screen reads from SteakHolder: LoginStatus
        // and usernamesuccess.
        app.getSharedPreferences("SteakHolder", Context.MODE_PRIVATE).edit()
                .putBoolean("LoginStatus", true).putString("usernamesuccess", "roaster1").commit();
        // Pausing and resuming makes the screen read the preferences again.
        controller.pause().resume();
        // The signed-in text is formatted with the stored username, and both buttons are then
        // hidden.
        assertEquals(app.getString(R.string.steakholder_signed_in, "roaster1"), text(screen, R.id.steakholder_status));
        assertEquals(View.GONE, screen.findViewById(R.id.steakholder_signin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.steakholder_signup).getVisibility());
    }
}
