/*
 * Robolectric tests that drive the app from its launcher into Home, the recipe screens and the
 * video player, with every screen fed by a server started fresh for each test. Each test first
 * runs startHome, which launches twice: the first launch leads to the onboarding pager, whose Skip
 * opens Home, and the second opens Home directly. Database queries and sync tasks finish on other
 * threads while results land on the main looper, so the helpers keep pumping that looper. waitFor
 * polls a condition, settle lets late results arrive, and refreshed detects a new result by a
 * replaced adapter. assertStarts empties the queue of started intents before acting, so it can
 * only report the screen its own action opened.
 */
package app;

import static app.TestSupport.closeDatabases;
import static app.TestSupport.drainTasks;
import static app.TestSupport.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.activities.RecipeDetails;
import com.tormelio.roastperfect.activities.Recipes;
import com.tormelio.roastperfect.activities.RecipesMain;
import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.activities.YoutubePlayerActivity;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.common.SplashScreen;
import com.tormelio.roastperfect.common.SplashVideoActivity;
import com.tormelio.roastperfect.homemainslidesroomdb.HomeMainSlidesDatabase;
import com.tormelio.roastperfect.homerecipeslidersdb.HomeRecipeSlidesDatabase;
import com.tormelio.roastperfect.location.StoreLocatorMap;
import com.tormelio.roastperfect.more.DegreeOfDoneness;
import com.tormelio.roastperfect.more.RoastingTips;
import com.tormelio.roastperfect.more.WhoWeAre;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.roast.RoastQuestions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import adapters.RecipeAdapter;
import app.cuts.Cut;
import app.home.FeaturedRecipesAdapter;
import app.recipe.Recipe;
import app.recipe.RecipeRoastsDao;
import app.recipe.RecipeSlidesAdapter;
import stub.StandInServer;

/**
 * Home, the recipe screens and the tutorial videos, from the app's start (the launcher syncs the
 * stand-in server's sample data; the onboarding pager's Skip opens Home).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Every started activity is read back through shadowOf(app), so this one application object is
     * where each test looks for the next screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // closeDatabases runs at both the start and the end of every test, so database instances
        // opened by one test are not carried into the next.
        closeDatabases();
        // The test never fixes an address; whatever address the server reports through url() is
        // the one handed to the app next.
        server = StandInServer.start(0, StandInServer.DATA);
        // Set before any activity is built, so the launcher's first sync already reads from this
        // test's server.
        CRPapplication.siteUrl = server.url();
    }

    @After
    public void stopServer() {
        // The server stops before the databases close, so nothing can still be syncing from it
        // when they do.
        server.stop();
        closeDatabases();
    }

    @Test
    public void homeShowsSlidesFeaturedRecipesAndVideosAndEachOpensItsScreen() throws Exception {
        Home home = startHome();
        // The featured order 201, 203, 202 is not key order, so the adapter keeps the order the
        // featured row gives.
        assertEquals(2, home.mainSlidesAdapter.getItemCount());
        assertEquals(Arrays.asList(201L, 203L, 202L), keys(home.featuredAdapter.recipes));
        assertEquals(4, home.videosAdapter.getItemCount());

        // Slide position decides the target: the first slide opens RoastQuestions and the second
        // opens StoreLocatorMap.
        assertStarts(RoastQuestions.class, () -> click(home.mainSlidesRecyclerView, 0, R.id.frameLayout));
        assertStarts(StoreLocatorMap.class, () -> click(home.mainSlidesRecyclerView, 1, R.id.frameLayout));
        assertStarts(RoastingTips.class, () -> home.findViewById(R.id.home_details_helpfull_tips).performClick());
        assertStarts(StoreLocatorMap.class, () -> home.findViewById(R.id.home_details_where_buy).performClick());
        assertStarts(WhoWeAre.class, () -> home.findViewById(R.id.home_about_us).performClick());
        home.findViewById(R.id.home_share_app).performClick();
        // The started intent carries the real share intent under EXTRA_INTENT, the way a chooser
        // does, so the test unwraps it before reading the text.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.playstore_link), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent details = assertStarts(RecipeDetails.class, () -> click(home.featuredRecyclerView, 0, R.id.card_view));
        // The first featured card hands over the whole Recipe as a Serializable under
        // "recipeDetails", together with the caller's name under "activity".
        assertEquals(201L, ((Recipe) details.getSerializableExtra("recipeDetails")).key);
        assertEquals("Home", details.getStringExtra("activity"));
    }

    @Test
    public void aVideoTapOpensThePlayerWithItsId() throws Exception {
        Home home = startHome();
        Intent player = assertStarts(YoutubePlayerActivity.class,
                () -> click(home.videoRecyclerView, 1, R.id.btnYoutube_player));
        // The card at position 1 is the second video, so its id is the one passed on.
        assertEquals("rpSeasonRs2", player.getStringExtra("video_id"));
        YoutubePlayerActivity screen = Robolectric.buildActivity(YoutubePlayerActivity.class, player).setup().get();
        idle();
        assertEquals("rpSeasonRs2", screen.videoId);
        // No toast is expected, so the player must have accepted the id without showing an error.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void recipesMainShowsItsSlidersAndSearchFindsARecipeByPartOfItsName() throws Exception {
        RecipesMain main = open(RecipesMain.class, startHome(), R.id.recipes);
        // The sliders fill asynchronously, so the second slider turning visible is the signal that
        // both have loaded.
        waitFor(() -> main.findViewById(R.id.slider2_recyclerView).getVisibility() == View.VISIBLE);
        assertEquals("Holiday Roasts", ((TextView) main.findViewById(R.id.slider1_txtView)).getText().toString());
        RecyclerView large = main.findViewById(R.id.slider1_recyclerView);
        assertEquals(Arrays.asList(201L, 202L), keys(((RecipeSlidesAdapter) large.getAdapter()).recipes));
        assertEquals("Weeknight Dinners", ((TextView) main.findViewById(R.id.slider2_txtView)).getText().toString());
        RecyclerView small = main.findViewById(R.id.slider2_recyclerView);
        // No featured keys of its own (null): its category's recipes, by name.
        assertEquals(Arrays.asList(203L, 202L), keys(((FeaturedRecipesAdapter) small.getAdapter()).recipes));

        // With an empty search, the next action only shows a toast and starts no screen.
        main.searchField.setText("");
        main.searchField.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("Please enter recipe name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The lowercase part-word "prime" still finds "Classic Prime Rib", so the search ignores
        // case and matches part of a name.
        main.searchField.setText("prime");
        main.searchField.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("prime", search.getStringExtra("search_recipe_name"));
        Recipes recipes = Robolectric.buildActivity(Recipes.class, search).setup().get();
        // Recipes gets its adapter only when the query result arrives, so nothing can be read
        // before then.
        waitFor(() -> recipes.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList(201L), shown(recipes));
    }

    @Test
    public void recipeDetailsShowsARecipeAndOpensItsTiles() throws Exception {
        Home home = startHome();
        Intent intent = assertStarts(RecipeDetails.class, () -> click(home.featuredRecyclerView, 0, R.id.card_view));
        RecipeDetails details = Robolectric.buildActivity(RecipeDetails.class, intent).setup().get();
        assertEquals("Classic Prime Rib", details.nameText.getText().toString());
        assertEquals("SERVES : 6-8 People", details.servingCountText.getText().toString());
        assertEquals("COST : $$$", details.recipeCostText.getText().toString());
        // Related recipes load on their own after the screen is built; 202 is the only one for
        // 201.
        waitFor(() -> details.relatedRecipesAdapter.getItemCount() == 1);
        assertEquals(Arrays.asList(202L), keys(details.relatedRecipesAdapter.recipes));

        assertStarts(RoastingTips.class, () -> details.helpfulTipsLayout.performClick());
        assertStarts(StoreLocatorMap.class, () -> details.findStoreLayout.performClick());
        assertStarts(DegreeOfDoneness.class, () -> details.donenessLayout.performClick());
        Intent timer = assertStarts(TimerMain.class, () -> details.timerLayout.performClick());
        // TimerMain receives the caller's name under "contextValue".
        assertEquals("RecipeDetails", timer.getStringExtra("contextValue"));
    }

    @Test
    public void aRecipeFavouritedInRecipeDetailsShowsInRecipesMainFavourites() throws Exception {
        Home home = startHome();
        Intent intent = assertStarts(RecipeDetails.class, () -> click(home.featuredRecyclerView, 0, R.id.card_view));
        RecipeDetails details = Robolectric.buildActivity(RecipeDetails.class, intent).setup().get();
        details.favouriteIcon.performClick();
        waitFor(() -> "Added to Favourites".equals(ShadowToast.getTextOfLatestToast()));
        // The stored row must record the favourite, not just the toast.
        assertTrue(off(() -> RecipeRoastsDatabase.getInstance(app).recipeRoastsDao().findByKey(201L)).favourite);

        // Back from RecipeDetails starts Home rather than simply finishing.
        assertStarts(Home.class, details::onBackPressed);

        RecipesMain main = open(RecipesMain.class, home, R.id.recipes);
        // The favourites label toggles between the favourites layout and the whole layout, so a
        // second click further down restores the original view.
        main.favouriteLabel.performClick();
        waitFor(() -> main.favouriteRecycler.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(201L), keys(((FeaturedRecipesAdapter) main.favouriteRecycler.getAdapter()).recipes));
        assertEquals(View.VISIBLE, main.favouriteLayout.getVisibility());
        assertEquals(View.GONE, main.wholeLayout.getVisibility());
        main.favouriteLabel.performClick();
        assertEquals(View.GONE, main.favouriteLayout.getVisibility());
        assertEquals(View.VISIBLE, main.wholeLayout.getVisibility());
    }

    @Test
    public void recipesDropdownsChangeTheListAsLabelledAndAnEmptyResultShowsTheEmptyView() throws Exception {
        startHome();
        Recipes recipes = openRecipes("");
        waitFor(() -> shown(recipes).size() == 3);
        // Oldest first gives 203, 202, 201, the reverse of key order.
        pick(recipes.sortInput, "Date: Oldest to Newest");
        waitFor(() -> shown(recipes).equals(Arrays.asList(203L, 202L, 201L)));
        pick(recipes.sortInput, "Cost: High to Low");
        // With cost high to low, only the cheapest recipe, 203, is certain to be last; the two
        // "$$$" recipes may appear in either order.
        waitFor(() -> shown(recipes).get(2) == 203L);
        pick(recipes.sortInput, "None");
        pick(recipes.costInput, "$$$");
        waitFor(() -> shown(recipes).size() == 2);
        // The order of the two "$$$" recipes is not fixed, so their keys are sorted before
        // comparing.
        assertEquals(Arrays.asList(201L, 202L), shown(recipes).stream().sorted().collect(Collectors.toList()));
        // The cut dropdown gets its adapter asynchronously, and pick cannot find an entry until it
        // is there.
        waitFor(() -> recipes.cutsAdapter != null);
        // Cost "$$$" combined with Ribeye Roast leaves only 201, so the two filters combine.
        pick(recipes.cutSearchInput, "Ribeye Roast");
        waitFor(() -> shown(recipes).equals(Arrays.asList(201L)));
        assertEquals(View.VISIBLE, recipes.recyclerView.getVisibility());

        // The cut is still Ribeye Roast, so cost "$" matches nothing and the empty view takes the
        // list's place.
        pick(recipes.costInput, "$");
        waitFor(() -> shown(recipes).isEmpty());
        assertEquals(View.VISIBLE, recipes.emptyView.getVisibility());
        assertEquals(View.GONE, recipes.recyclerView.getVisibility());
    }

    @Test
    public void theSearchTextKeepsFilteringAcrossDropdownChanges() throws Exception {
        startHome();
        // The search "in" matches only 202 among the sample recipes.
        Recipes recipes = openRecipes("in");
        waitFor(() -> shown(recipes).equals(Arrays.asList(202L)));
        for (String sort : Arrays.asList("Cost: Low to High", "Date: Newest to Oldest", "None")) {
            pick(recipes.sortInput, sort);
            // searchText holds the search wrapped in % wildcards, and it must still read "%in%"
            // after every sort pick.
            waitFor(() -> recipes.searchText.equals("%in%"));
            waitFor(() -> shown(recipes).equals(Arrays.asList(202L)));
        }
    }

    @Test
    public void aTableChangeReplacesTheShownListsInsteadOfAddingToThem() throws Exception {
        Home home = startHome();
        // 203 then shares both categories of 202: it is related to 202 once, not once a category.
        off(() -> {
            RecipeRoastsDatabase.getInstance(app).getOpenHelper().getWritableDatabase()
                    .execSQL("UPDATE reciperoasts SET categoryKeys = '[1,2]' WHERE `key` = 203");
            return null;
        });
        Recipes recipes = openRecipes("");
        waitFor(() -> shown(recipes).size() == 3);
        // Position 2 of the featured order 201, 203, 202 is recipe 202.
        Intent intent = assertStarts(RecipeDetails.class, () -> click(home.featuredRecyclerView, 2, R.id.card_view));
        RecipeDetails details = Robolectric.buildActivity(RecipeDetails.class, intent).setup().get();
        waitFor(() -> details.relatedRecipesAdapter.getItemCount() > 0);
        assertEquals(Arrays.asList(201L, 203L), keys(details.relatedRecipesAdapter.recipes));

        // Favouriting 203 re-runs both screens' queries: the Recipes list (every recipe, as the
        // favourites toggle is off) and the related recipes of 202.
        RecyclerView.Adapter<?> list = recipes.recyclerView.getAdapter();
        // The current adapters are kept so that a new result can be recognised when the screen
        // swaps in a new adapter.
        FeaturedRecipesAdapter related = details.relatedRecipesAdapter;
        off(() -> {
            RecipeRoastsDatabase.getInstance(app).recipeRoastsDao().updateFavourite(1, 203L);
            return null;
        });
        waitFor(() -> recipes.recyclerView.getAdapter() != list && details.relatedRecipesAdapter != related);
        // Still three recipes after the refresh, so the new result replaced the old list rather
        // than being added to it.
        assertEquals(Arrays.asList(201L, 202L, 203L), shown(recipes).stream().sorted().collect(Collectors.toList()));
        assertEquals(Arrays.asList(201L, 203L), keys(details.relatedRecipesAdapter.recipes));
    }

    @Test
    public void aTableChangeReRunsOnlyTheCurrentQueryAndAnEmptyResultShowsEmpty() throws Exception {
        startHome();
        // One DAO serves every later change in this test; each change re-runs whichever query the
        // screen currently has open.
        RecipeRoastsDao dao = RecipeRoastsDatabase.getInstance(app).recipeRoastsDao();
        off(() -> { dao.updateFavourite(1, 203L); return null; });
        Recipes recipes = openRecipes("");
        waitFor(() -> shown(recipes).size() == 3);
        // The favourites icon switches the list to favourites only, and 203 is the only favourite.
        assertEquals(Arrays.asList(203L), refreshed(recipes, recipes.favouriteIcon::performClick));
        off(() -> { dao.updateFavourite(0, 203L); return null; });
        // When the last favourite is cleared, the still-open favourites query answers with nothing
        // and the empty view shows.
        waitFor(() -> recipes.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(), shown(recipes));
        off(() -> { dao.updateFavourite(1, 203L); return null; });
        waitFor(() -> shown(recipes).equals(Arrays.asList(203L)));
        // Sorting while the favourites toggle is on keeps the list to favourites only.
        assertEquals(Arrays.asList(203L), refreshed(recipes, () -> pick(recipes.sortInput, "Date: Newest to Oldest")));

        // Only the sorted favourites query may answer: the earlier unsorted ones (all recipes, and
        // favourites with their "no favourites" toast) must not fill the list again.
        ShadowToast.reset();
        off(() -> { dao.updateFavourite(0, 203L); return null; });
        waitFor(() -> recipes.emptyView.getVisibility() == View.VISIBLE);
        // settle gives any earlier query that might still answer time to do so before the checks
        // below.
        settle();
        assertEquals(View.GONE, recipes.recyclerView.getVisibility());
        assertEquals(Arrays.asList(), shown(recipes));
        // No toast means the earlier favourites query, which shows the "no favourites" toast, did
        // not answer again.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void favouritesStayInTheListWhileTheFavouritesToggleIsOff() throws Exception {
        startHome();
        off(() -> {
            // 201 is favourited before the screen opens, so every later query must keep it listed
            // while the favourites toggle is off.
            RecipeRoastsDatabase.getInstance(app).recipeRoastsDao().updateFavourite(1, 201L);
            return null;
        });
        Recipes recipes = openRecipes("");
        waitFor(() -> shown(recipes).size() == 3);
        waitFor(() -> recipes.cutsAdapter != null);
        pick(recipes.costInput, "$$$");
        waitFor(() -> shown(recipes).size() == 2);
        List<Long> favourite = Arrays.asList(201L);
        assertEquals(favourite, refreshed(recipes, () -> pick(recipes.cutSearchInput, "Ribeye Roast")));
        assertEquals(favourite, refreshed(recipes, () -> pick(recipes.sortInput, "Date: Newest to Oldest")));
        // setQuery with true submits the text, as the keyboard's search key does.
        assertEquals(favourite, refreshed(recipes, () -> recipes.searchView.setQuery("prime", true)));
        assertEquals(favourite, refreshed(recipes, () -> pick(recipes.sortInput, "None")));
        // Setting the cut back to "None" still leaves only 201, because the cost filter "$$$" is
        // still applied.
        assertEquals(favourite, refreshed(recipes, () -> pick(recipes.cutSearchInput, "None")));
    }

    @Test
    public void homeOfflineWithoutAFeaturedRowShowsItsSlidesAndASlideWithoutLinkOpensNothing() throws Exception {
        startHome();
        off(() -> {
            // Clearing the first slide's link and deleting every featured row recreates an offline
            // start with no featured data.
            HomeMainSlidesDatabase.getInstance(app).getOpenHelper().getWritableDatabase()
                    .execSQL("UPDATE homeMainSlider SET link = NULL WHERE `key` = 1");
            HomeRecipeSlidesDatabase.getInstance(app).getOpenHelper().getWritableDatabase()
                    .execSQL("DELETE FROM homeRecipeSlider");
            return null;
        });
        // Turning off the default network makes Home start as it would offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread are collected here rather than lost, so a crash on a
        // background thread fails the check at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            // Home is built directly, without going through the launcher, so it starts from the
            // data changed above.
            Home home = Robolectric.buildActivity(Home.class).setup().get();
            waitFor(() -> home.mainSlidesAdapter.getItemCount() == 2);
            // Pending tasks are drained and the looper settled so that any late result, or any
            // crash, has happened before the checks.
            drainTasks();
            settle();
            assertEquals(0, home.featuredAdapter.getItemCount());
            while (shadowOf(app).getNextStartedActivity() != null) {
                // drop the screens started before
            }
            // Tapping the first slide must start no screen now.
            click(home.mainSlidesRecyclerView, 0, R.id.frameLayout);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // The original handler is restored even if an assertion fails, so later tests keep
            // normal crash reporting.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    /**
     * From the launcher: the first launch syncs and shows the pager, whose Skip opens Home; the
     * next launch checks for updates and opens Home, which settles with its featured recipes.
     */
    private Home startHome() throws Exception {
        // The first launch syncs and opens the onboarding pager, SplashScreen.
        assertEquals(SplashScreen.class.getName(), launch().getComponent().getClassName());
        // The tasks are drained so the first launch's sync has finished before the pager is built.
        drainTasks();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertStarts(Home.class, () -> splash.skipButton.performClick());
        // The second launch opens Home directly instead of the pager.
        Intent intent = launch();
        assertEquals(Home.class.getName(), intent.getComponent().getClassName());
        drainTasks();
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        // Home counts as ready only once all three featured recipes are shown.
        waitFor(() -> home.featuredAdapter.getItemCount() == 3);
        return home;
    }

    /** Starts the launcher and returns the screen it opens. */
    private Intent launch() throws InterruptedException {
        // The launcher opens its next screen only after background work, so the loop below polls
        // for up to 30 seconds.
        Robolectric.buildActivity(SplashVideoActivity.class).setup();
        for (long until = System.currentTimeMillis() + 30000; System.currentTimeMillis() < until; ) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The short sleep gives other threads time to post their results to the main looper
            // between polls.
            Thread.sleep(20);
        }
        throw new AssertionError("the launcher opened no screen");
    }

    private Recipes openRecipes(String search) {
        // An empty search string lists every recipe, as the tests that call this with "" show.
        Intent intent = new Intent(app, Recipes.class).putExtra("search_recipe_name", search);
        return Robolectric.buildActivity(Recipes.class, intent).setup().get();
    }

    /** Taps a bottom tab of the given screen and opens the screen it starts. */
    private <T extends Activity> T open(Class<T> type, Activity from, int tab) throws Exception {
        // The tab's click must start the expected screen, which is then built from that same
        // intent.
        Intent intent = assertStarts(type, () -> from.findViewById(tab).performClick());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent assertStarts(Class<? extends Activity> type, Runnable action) {
        // Intents left from earlier steps are dropped, so the check below sees only what the
        // action started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the screens started before
        }
        action.run();
        // Idling runs handlers the action posted to the main looper before the started intent is
        // read.
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // If no screen started, the intent is null and the test fails here with a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Chooses an entry of a dropdown the way a tap on it does. */
    private static void pick(AutoCompleteTextView box, String label) {
        // Opening the dropdown loads its entries into the adapter before they are searched.
        box.showDropDown();
        idle();
        for (int i = 0; i < box.getAdapter().getCount(); i++) {
            Object item = box.getAdapter().getItem(i);
            // Cut entries are matched by their name field; any other entry is matched by its
            // toString.
            if (label.equals(item instanceof Cut ? ((Cut) item).name : item.toString())) {
                box.setListSelection(i);
                idle();
                // performCompletion after setListSelection chooses the selected entry as a tap
                // would, firing the box's item-click listener.
                box.performCompletion();
                return;
            }
        }
        throw new AssertionError(label + " is not in the dropdown");
    }

    private static void click(RecyclerView list, int position, int id) {
        // A RecyclerView binds no view holders until it has been measured and laid out.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // A large exact size gives the list room to bind the item at the requested position.
            list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 4000, 1000);
        }
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static List<Long> shown(Recipes recipes) {
        RecipeAdapter adapter = (RecipeAdapter) recipes.recyclerView.getAdapter();
        // Recipes has no adapter until its first result, and that case counts as an empty list.
        return adapter == null ? Arrays.asList() : keys(adapter.recipes);
    }

    /** Runs the action and returns the list the screen shows once a new result has arrived. */
    private static List<Long> refreshed(Recipes recipes, Runnable action) throws InterruptedException {
        // Recipes sets a new adapter for each result, so a changed adapter identity shows that a
        // new result arrived.
        RecyclerView.Adapter<?> before = recipes.recyclerView.getAdapter();
        action.run();
        waitFor(() -> recipes.recyclerView.getAdapter() != before);
        return shown(recipes);
    }

    private static List<Long> keys(List<Recipe> recipes) {
        // The keys keep the adapter's order, so comparisons with them also check ordering.
        return recipes.stream().map(recipe -> recipe.key).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds (queries and tasks run on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls about every 20 ms for up to 30 seconds, then fails the test.
        for (long until = System.currentTimeMillis() + 30000; System.currentTimeMillis() < until; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; work on other threads still needs
        // real time to finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper a second longer, so any other pending result arrives too. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of a 20 ms sleep each give about one second for results from other threads
        // to arrive.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
    }

}
