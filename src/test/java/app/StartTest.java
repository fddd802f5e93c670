/*
 * Runs the launcher SplashVideoActivity and MainSplashScreen against a StandInServer serving a
 * per-test copy of its data folder. After each run, the tests check what the sync stored in each
 * database and image folder, and which screen comes next. setUp copies StandInServer.DATA into a
 * fresh temporary folder before starting the server on it, so a test can edit JSON or images
 * without touching the originals or other tests. A default ResponseCache installed in setUp
 * records any image fetched while the main thread is blocked in Thread.join, and tests expect that
 * list to stay empty. startAndWait drives an activity until it starts its successor; database
 * reads then go through TestSupport's off, after drainTasks.
 */
package app;

import static app.TestSupport.closeDatabases;
import static app.TestSupport.drainTasks;
import static app.TestSupport.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;


import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.common.MainSplashScreen;
import com.tormelio.roastperfect.common.SignIn;
import com.tormelio.roastperfect.common.SplashScreen;
import com.tormelio.roastperfect.common.SplashVideoActivity;
import com.tormelio.roastperfect.cookingmethodsdb.CookingMethodsDatabase;
import com.tormelio.roastperfect.cooktimesdb.CookTimesDatabase;
import com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDatabase;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.hashmapdb.HashMapDataBase;
import com.tormelio.roastperfect.homemainslidesroomdb.HomeMainSlidesDatabase;
import com.tormelio.roastperfect.homerecipeslidersdb.HomeRecipeSlidesDatabase;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.recipeslidersdb.RecipeSliderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;
import java.util.zip.CRC32;

import activitybase.FirstLaunchPrefs;
import app.cuts.Cut;
import app.quiz.db.CutsSelectorQuiz;
import app.recipe.Recipe;
import images.BitmapLoader;
import slider.RoastResult;
import stub.StandInServer;

/**
 * The app's start: the launcher SplashVideoActivity syncs the content from the stand-in server (a
 * copy of its data, which a test may change) into the databases and image files, then shows the
 * onboarding pager or Home; MainSplashScreen syncs on its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * A new folder per test, deleted afterwards, holds the files the server reads.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private Path data;
    private StandInServer server;
    /** Images fetched while the main thread waited in Thread.join. */
    private final List<String> fetchedWhileMainWaits = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        closeDatabases();
        // HttpURLConnection asks the default cache first, on the thread that fetches.
        Thread main = Looper.getMainLooper().getThread();
        // get is called for every request. It sleeps 50 ms to widen the window in which the main
        // thread can be caught waiting, records the path if it is, and returns null so the request
        // always goes on to the server.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                LockSupport.parkNanos(50_000_000);
                // A Thread.join frame anywhere on the main thread's stack at that moment means the
                // UI thread is blocked on another thread. For example, a screen that joins its
                // sync thread while images download would add each image path here.
                if (Arrays.stream(main.getStackTrace()).anyMatch(frame -> frame.getClassName().equals("java.lang.Thread")
                        && frame.getMethodName().equals("join"))) {
                    fetchedWhileMainWaits.add(uri.getPath());
                }
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                // Returning null stores nothing, so every later request is fetched again.
                return null;
            }
        });
        data = folder.getRoot().toPath();
        // Files.walk lists a directory before its contents, so each folder exists before the files
        // inside it are copied.
        try (Stream<Path> files = Files.walk(StandInServer.DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(StandInServer.DATA.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        server = StandInServer.start(0, data);
        // Only siteUrl is pointed at this server in this class; the other CRPapplication URLs keep
        // their values.
        CRPapplication.siteUrl = server.url();
    }

    @After
    public void stopServer() {
        // Removed so the recording cache does not outlive the test and delay later requests by 50
        // ms each.
        ResponseCache.setDefault(null);
        server.stop();
        closeDatabases();
    }

    @Test
    public void firstLaunchStoresEveryDataSetThenThePagerOpensHome() throws Exception {
        // On a first launch the launcher moves to the SplashScreen pager rather than Home.
        Intent next = startAndWait(SplashVideoActivity.class);
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        drainTasks();

        // Key 102 is the ribeye, one of four cuts that must all be stored. Its hash must equal the
        // CRC-32 of the served ribeye image, which ties the row to the downloaded file.
        Cut ribeye = off(() -> CutsDatabase.getInstance(app).getCutsDao().findByKey(102L));
        assertEquals(4, (int) off(() -> CutsDatabase.getInstance(app).getCutsDao().getAllCuts().size()));
        assertEquals(6.5f, ribeye.servingSizeOunces, 0);
        assertEquals(0.25, ribeye.cookingYieldLoss, 0);
        assertEquals(crc("cuts/ribeye-roast.png"), ribeye.hash);
        assertEquals("Roast", off(() -> CookingMethodsDatabase.getDatabase(app).cookingMethodsDao().findByKey(1)));
        // The assertion passes for any weights list of size 10 to 14, since 14 / 5 is 2 in integer
        // division.
        assertEquals(2, (int) off(() -> CookTimesDatabase.getDatabase(app).cookTimesDao().getWeights(102).size() / 5));
        assertEquals(2L, (long) off(() -> HomeMainSlidesDatabase.getInstance(app).getHomeMainSlidesDao().getHomeMainSlidesCount()));
        assertEquals(Arrays.asList("201", "203"),
                off(() -> HomeRecipeSlidesDatabase.getInstance(app).getHomeRecipeSlidesDao().getHomeRecipeSlides()).featuredRecipeKeys);
        assertEquals(3, (int) off(() -> RecipeRoastsDatabase.getInstance(app).recipeRoastsDao().getAll().size()));
        // The slider with key 2 must be stored with an empty recipeKeys list, not left out.
        assertEquals(Collections.emptyList(), slider(2).recipeKeys);
        CutsSelectorQuiz occasion = off(() -> CutsSelectorQuizDatabase.getDatabase(app).cutsSelectorQuizDao().findByKey(1));
        assertTrue(occasion.imagequiz.endsWith("quiz/occasion.png"));
        assertEquals(crc("cuts/ribeye-roast.png"),
                String.valueOf(off(() -> HashMapDataBase.getInstance(app).getHashMapDao().findByName("ribeye-roast")).hash));
        // Each image must exist in its folder under the item's name plus .png, the way
        // BitmapLoader reads it back.
        assertNotNull(image("Cuts", "Ribeye Roast"));
        assertNotNull(image("HomeMainSlides", "roast-quiz"));
        assertNotNull(image("RecipeRoasts", "Classic Prime Rib"));
        assertNotNull(image("CutSelectorQuiz", "Occasion"));
        // No image may have been fetched while the main thread sat in Thread.join during the sync.
        assertEquals(Collections.emptyList(), fetchedWhileMainWaits);

        // The pager: the last page swaps Skip for Done and wires sign-in; Done opens Home.
        SplashScreen pager = Robolectric.buildActivity(SplashScreen.class, next).setup().get();
        // Idling after setup lets the pager's posted work run before the page is changed.
        idle();
        // Index 3 is taken as the last page, so the pager is expected to hold four pages.
        pager.viewPager.setCurrentItem(3);
        idle();
        assertEquals(View.VISIBLE, pager.doneButton.getVisibility());
        pager.findViewById(R.id.splash_signin).performClick();
        // getNextStartedActivity hands intents out in start order, so the sign-in intent must be
        // taken before Done starts Home.
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(SignIn.class.getName(), signIn.getComponent().getClassName());
        assertEquals("splash", signIn.getStringExtra("activity"));
        pager.doneButton.performClick();
        assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Done must clear the first-launch flag, which is what sends later launches straight to
        // Home.
        assertFalse(new FirstLaunchPrefs(app).isFirstTimeLaunch());
    }

    @Test
    public void laterLaunchUpdatesChangedItemsAndOpensHome() throws Exception {
        startAndWait(SplashVideoActivity.class);
        drainTasks();
        // Kept so it can be compared with the file after the second sync.
        Bitmap before = image("Cuts", "Ribeye Roast");
        // Built without an intent. After skip, the next launcher start goes to Home, as asserted
        // below.
        SplashScreen pager = Robolectric.buildActivity(SplashScreen.class).setup().get();
        pager.skipButton.performClick();
        assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The server's ribeye gets a new description and a new image, so a new image hash.
        Path cuts = data.resolve("content/cuts.json");
        // The JSON edit changes only the description. The image copy changes the served bytes, so
        // crc() below yields a new value that the stored hash must follow.
        Files.write(cuts, new String(Files.readAllBytes(cuts), "UTF-8")
                .replace("Rich, well marbled and juicy", "Updated ribeye").getBytes("UTF-8"));
        Files.copy(data.resolve("images/cuts/tenderloin-roast.png"), data.resolve("images/cuts/ribeye-roast.png"),
                StandardCopyOption.REPLACE_EXISTING);

        Intent next = startAndWait(SplashVideoActivity.class);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        drainTasks();
        Cut ribeye = off(() -> CutsDatabase.getInstance(app).getCutsDao().findByKey(102L));
        assertTrue(ribeye.description.startsWith("Updated ribeye"));
        assertEquals(6.5f, ribeye.servingSizeOunces, 0);
        assertEquals(crc("cuts/ribeye-roast.png"), ribeye.hash);
        // sameAs compares pixels, so the stored file must now hold the copied tenderloin picture,
        // not the first download.
        assertFalse(before.sameAs(image("Cuts", "Ribeye Roast")));
        assertEquals(crc("cuts/ribeye-roast.png"),
                String.valueOf(off(() -> HashMapDataBase.getInstance(app).getHashMapDao().findByName("ribeye-roast")).hash));
        // Still four cuts: the update replaces the row for key 102 rather than adding one.
        assertEquals(4, (int) off(() -> CutsDatabase.getInstance(app).getCutsDao().getAllCuts().size()));
        assertEquals(Collections.emptyList(), slider(2).recipeKeys);
    }

    @Test
    public void offlineTheLauncherShowsAToastAndMovesOn() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a first launch shows the toast and still moves on to the pager.
        shadowOf(manager).setActiveNetworkInfo(null);

        Intent next = startAndWait(SplashVideoActivity.class);
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("No Network Connection Available", ShadowToast.getTextOfLatestToast());

        // Marking the first launch as done, while still offline, must send the launcher to Home.
        new FirstLaunchPrefs(app).editor.putBoolean("IsFirstTimeLaunch", false).commit();
        next = startAndWait(SplashVideoActivity.class);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainSplashScreenSyncsOnItsOwnAndOpensHome() throws Exception {
        // MainSplashScreen goes straight to Home and runs its own sync, so the same rows must
        // appear without the launcher.
        Intent next = startAndWait(MainSplashScreen.class);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        drainTasks();

        Cut ribeye = off(() -> CutsDatabase.getInstance(app).getCutsDao().findByKey(102L));
        assertEquals(6.5f, ribeye.servingSizeOunces, 0);
        assertEquals(0.25, ribeye.cookingYieldLoss, 0);
        CutsSelectorQuiz occasion = off(() -> CutsSelectorQuizDatabase.getDatabase(app).cutsSelectorQuizDao().findByKey(1));
        assertTrue(occasion.imagequiz.endsWith("quiz/occasion.png"));
        assertEquals(3, (int) off(() -> RecipeRoastsDatabase.getInstance(app).recipeRoastsDao().getAll().size()));
        assertEquals(2L, (long) off(() -> HomeMainSlidesDatabase.getInstance(app).getHomeMainSlidesDao().getHomeMainSlidesCount()));
        // Here the recipe image hash is checked, where the launcher test checks a cut image.
        assertEquals(crc("recipes/classic-prime-rib.png"),
                String.valueOf(off(() -> HashMapDataBase.getInstance(app).getHashMapDao().findByName("classic-prime-rib")).hash));
        assertEquals(Collections.emptyList(), fetchedWhileMainWaits);
    }

    @Test
    public void nullKeyListsAreStoredEmptyByEverySync() throws Exception {
        // Recipe 203's category and cooking method lists, and the home category list, become JSON
        // null. Each sync must store them as the string [].
        replace("content/recipes.json", "\"categoryKeys\": [2], \"cookingMethodKeys\": [2]",
                "\"categoryKeys\": null, \"cookingMethodKeys\": null");
        replace("content/homerecipecategory.json", "\"categoryKeys\": [1, 2]", "\"categoryKeys\": null");
        assertEquals(SplashScreen.class.getName(), startAndWait(SplashVideoActivity.class).getComponent().getClassName());
        drainTasks();
        Recipe chuck = off(() -> RecipeRoastsDatabase.getInstance(app).recipeRoastsDao().findByKey(203L));
        assertEquals("[]", chuck.categoryKeys);
        assertEquals("[]", chuck.cookingMethodKeys);
        assertEquals("[]", off(() -> HomeRecipeSlidesDatabase.getInstance(app).getHomeRecipeSlidesDao().getHomeRecipeSlides()).categoryKeysJson);

        // The second launch takes the update path with the null lists still in the data, and must
        // store the changed texts.
        new FirstLaunchPrefs(app).editor.putBoolean("IsFirstTimeLaunch", false).commit();
        replace("content/recipes.json", "Chuck roast braised", "Updated chuck");
        replace("content/homerecipecategory.json", "Featured Recipes", "Updated Recipes");
        assertEquals(Home.class.getName(), startAndWait(SplashVideoActivity.class).getComponent().getClassName());
        drainTasks();
        assertTrue(off(() -> RecipeRoastsDatabase.getInstance(app).recipeRoastsDao().findByKey(203L)).description.startsWith("Updated chuck"));
        assertEquals("Updated Recipes", off(() -> HomeRecipeSlidesDatabase.getInstance(app).getHomeRecipeSlidesDao().getHomeRecipeSlides()).title);

        // MainSplashScreen then syncs the same null lists and must still reach Home.
        assertEquals(Home.class.getName(), startAndWait(MainSplashScreen.class).getComponent().getClassName());
    }

    /** Every image answers with text, the first recipe's date is unreadable and there are no quiz questions. */
    @Test
    public void aBadItemOrAnEmptyListNeitherStopsNorCrashesTheSync() throws Exception {
        // Every image file becomes plain text, so each download yields bytes that do not decode as
        // a PNG.
        try (Stream<Path> files = Files.walk(data.resolve("images"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Files.write(file, "not an image".getBytes("UTF-8"));
            }
        }
        replace("content/recipes.json", "2024-05-01T10:00:00", "soon");
        // An empty JSON array leaves the quiz with no items at all.
        Files.write(data.resolve("content/cutselectorquiz.json"), "[]".getBytes("UTF-8"));
        // An exception no code catches ends the app on a device.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions left uncaught on any thread land in this list instead of ending the run. The
        // old handler is put back in finally so later tests see the usual one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            assertEquals(SplashScreen.class.getName(), startAndWait(SplashVideoActivity.class).getComponent().getClassName());
            drainTasks();
            // Two of three recipes: only the one with the unreadable date is dropped. All four
            // cuts are kept even though none of their images decodes.
            assertEquals(2, (int) off(() -> RecipeRoastsDatabase.getInstance(app).recipeRoastsDao().getAll().size()));
            assertEquals(4, (int) off(() -> CutsDatabase.getInstance(app).getCutsDao().getAllCuts().size()));
            assertEquals(Home.class.getName(), startAndWait(MainSplashScreen.class).getComponent().getClassName());
            drainTasks();
            // Checked after both syncs, so a crash from either one fails the test.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** Starts the activity and runs the main looper until it starts another one, whose intent is returned. */
    private Intent startAndWait(Class<? extends Activity> type) throws InterruptedException {
        // setup runs create, start and resume. Each getNextStartedActivity call takes one intent
        // off the queue, so the first intent started is returned and any later ones are left for
        // the next caller.
        Robolectric.buildActivity(type).setup();
        long until = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < until) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " started no activity");
    }

    private void replace(String file, String text, String by) throws IOException {
        Path path = data.resolve(file);
        String content = new String(Files.readAllBytes(path), "UTF-8");
        // Fails the test when the text is missing, instead of letting the server go on serving
        // unchanged data.
        assertTrue(content.contains(text));
        Files.write(path, content.replace(text, by).getBytes("UTF-8"));
    }

    private RoastResult slider(long key) throws Exception {
        // findFirst().get() throws NoSuchElementException when no slider has the key, which fails
        // the calling test.
        return off(() -> RecipeSliderDatabase.getDatabase(app).getRecipeSliderDao().getAll()).stream()
                .filter(slider -> slider.key == key).findFirst().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap image(String folder, String name) {
        // Reads the file the sync saved, in the given folder, named after the item plus .png.
        return new BitmapLoader(app).setDirectory(folder).setFileName(name + ".png").load();
    }

    /** The image hash the server gives: CRC-32 of the PNG. */
    private String crc(String image) throws Exception {
        // getValue is an unsigned 32-bit value from 0 to 4294967295. It is compared as its decimal
        // string, for example "3012345678", with the stored hash.
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(data.resolve("images").resolve(image)));
        return String.valueOf(crc.getValue());
    }

}
