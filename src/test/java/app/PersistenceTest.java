/*
 * Checks each Room database of the app through its own singleton accessor and DAO under
 * Robolectric. Every blocking query goes through TestSupport.off, so none runs on the main thread.
 * LiveData queries are read with await, which observes them and idles the main Looper until a
 * value passes a check. Each test seeds rows inside one off block, then reads them back and checks
 * fields, row order and the null result for a missing key. The recipes helper seeds the three
 * recipes the recipe tests share, and tearDown hands every opened database to closeDatabases after
 * each test.
 */
package app;

import static app.TestSupport.off;
import static app.TestSupport.closeDatabases;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.cuts.Cut;
import app.home.Slide;
import app.quiz.db.CutsSelectorQuiz;
import app.recipe.Recipe;
import app.recipe.RecipeRoastsDao;
import category.Category;
import cookTime.CookTimeRecord;
import cookingmethod.CookingMethod;
import hashmap.HashMapRow;
import slider.RoastResult;

/**
 * The Room databases through the app's own getInstance/getDatabase and DAOs. The app builds them
 * without allowMainThreadQueries, so every query runs off the main thread, as the screens' tasks do.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {
    /**
     * The Robolectric application, passed as the Context to every database accessor below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, so each test's seeded rows go through closeDatabases before the next
     * test opens the databases again.
     */
    @After
    public void tearDown() {
        closeDatabases();
    }

    @Test
    public void recipeFiltersReturnTheMatchingRowsInTheirOrder() throws Exception {
        // Each recipe test starts from the three fixture rows that recipes() inserts into a
        // freshly obtained DAO.
        RecipeRoastsDao dao = recipes();
        // The pattern %rib% matches recipe 1 (Prime rib, cost 1) and recipe 3 (Standing rib, cost
        // 3), so ascending cost rank gives 1, 3.
        assertEquals(Arrays.asList(1L, 3L), keys(await(dao.getFilteredNameCostRankAsc("%rib%", 0), l -> true)));
        // Descending cost rank reverses the same two matches to 3, 1.
        assertEquals(Arrays.asList(3L, 1L), keys(await(dao.getFilteredNameCostRankDesc("%rib%", 0), l -> true)));
        // By update date, newest first: recipe 3 (3000 ms) comes before recipe 1 (1000 ms).
        assertEquals(Arrays.asList(3L, 1L), keys(await(dao.getFilteredNameUpdatedDesc("%rib%", 0), l -> true)));
        // Cut 10 and cost 1 hold both recipe 1 and recipe 2, so two rows come back.
        assertEquals(2, await(dao.getFilteredDbCutKeyCostRank(10, 0, 1), l -> true).size());
        // Oldest to newest for a cut and a cost tier.
        assertEquals(Arrays.asList(1L, 2L), keys(await(dao.getFilteredFavouriteCutKeyCostRank(0, 10, 1), l -> true)));
        // Cost rank 3 belongs only to recipe 3.
        assertEquals(Collections.singletonList(3L), keys(await(dao.getFilteredCostRankUpdatedAsc(3, 0), l -> true)));
        // The name pattern plus cut 20 narrows the two rib recipes to recipe 3 alone.
        assertEquals(Collections.singletonList(3L), keys(await(dao.getFilteredNameCutKeyUpdatedDesc("%rib%", 20, 0), l -> true)));

        // A full read by key checks the type conversions: the Date survives as 3000 ms, the blob
        // is the single key byte the fixture wrote, and the fixture's "[7,8]" string comes back
        // from getCategories as the integers 7 and 8.
        Recipe read = off(() -> dao.findByKey(3L));
        assertEquals("Standing rib", read.name);
        assertEquals(new Date(3000), read.updatedDate);
        assertArrayEquals(new byte[]{3}, read.imageBlob);
        assertEquals(Arrays.asList(7, 8), read.getCategories());
        assertEquals(3, off(dao::getAll).size());
    }

    @Test
    public void favouriteToggleReEmitsTheObservedLists() throws Exception {
        RecipeRoastsDao dao = recipes();
        // The same LiveData instance is observed across both toggles, so each assertion sees Room
        // re-emit the query after a write.
        LiveData<List<Recipe>> favourites = dao.getFavourites(true);
        // Every fixture row is created with favourite false, so the first emission is an empty
        // list.
        assertTrue(await(favourites, l -> true).isEmpty());

        // Room re-runs the observed query asynchronously, so the await waits for a non-empty list
        // rather than taking the first value.
        off(() -> { dao.updateFavourite(1, 2); return null; });
        assertEquals(Collections.singletonList(2L), keys(await(favourites, l -> !l.isEmpty())));
        // A second observed query shows the same change: every row with key 2 now has favourite
        // set.
        assertTrue(await(dao.observeResponse(), l -> true).stream().filter(r -> r.key == 2).allMatch(r -> r.favourite));

        // Writing 0 clears the flag, and the await waits until the list has emptied again.
        off(() -> { dao.updateFavourite(0, 2); return null; });
        assertTrue(await(favourites, List::isEmpty).isEmpty());
    }

    @Test
    public void recipeUpdateKeepsTheImagePathOnlyWithoutTheImageVariant() throws Exception {
        RecipeRoastsDao dao = recipes();
        // Both updates run in one background block; key 1 is made a favourite first, to show that
        // the image update keeps the flag.
        off(() -> {
            dao.updateFavourite(1, 1);
            dao.updateWithImage("h2", 1, "new.png", new byte[]{9}, 2, 6, 1, "Rib roast", null, null, "10", "90",
                    "salt", "roast", new Date(5000), "http://r", 10, 2, "d", "[7]", "[1]");
            dao.update("h3", 2, null, 1, 2, 3, "Top round", null, null, "5", "60", "pepper", "braise",
                    null, null, 10, 1, "d", null, null);
            return null;
        });
        // Recipe 1 went through updateWithImage, so its image path, blob and update date are the
        // new values.
        Recipe withImage = off(() -> dao.findByKey(1L));
        assertEquals("new.png", withImage.imageRecipe);
        assertArrayEquals(new byte[]{9}, withImage.imageBlob);
        assertEquals(new Date(5000), withImage.updatedDate);
        assertEquals(2, withImage.costRank);
        // The favourite flag set before the image update is still true after it.
        assertTrue(withImage.favourite);

        // Recipe 2 went through update, which has no image path parameter: "r2.png" from the
        // fixture stays, while the blob and the date, passed as null, are cleared.
        Recipe withoutImage = off(() -> dao.findByKey(2L));
        assertEquals("r2.png", withoutImage.imageRecipe);
        assertNull(withoutImage.imageBlob);
        assertNull(withoutImage.updatedDate);
        assertEquals("h3", withoutImage.hash);
        assertEquals("braise", withoutImage.instructions);
    }

    @Test
    public void cutsAreReadByKeyAndByName() throws Exception {
        // Both cuts are inserted from the cut() helper, then updated, one with an image and one
        // without.
        app.cuts.CutAccess dao = CutsDatabase.getInstance(context).getCutsDao();
        off(() -> {
            dao.insert(cut(101, "Top sirloin"));
            dao.insert(cut(102, "Chuck roast"));
            dao.updateCut("h", 101, "sirloin.png", new byte[]{1}, 5, 3, 8f, 1, 0.25, "Top sirloin roast",
                    "lean", "alt", "sub", "[1]");
            dao.updateCutNoImage("h", 102, null, 6, 2, 6f, 1, 0.3, "Chuck roast", "rich", null, null, "[2]");
            return null;
        });
        // updateCut replaced the fixture's "top.png" with "sirloin.png" and stored the float
        // serving size and the double yield loss exactly.
        Cut sirloin = off(() -> dao.findByKey(101L));
        assertEquals("sirloin.png", sirloin.imgPath);
        assertEquals(8f, sirloin.servingSizeOunces, 0);
        assertEquals(0.25, sirloin.cookingYieldLoss, 0);
        // updateCutNoImage left the "chuck.png" path that the helper gives names starting with
        // "Chuck".
        assertEquals("chuck.png", off(() -> dao.findByKey(102L)).imgPath);
        // A key that was never inserted reads as null, not as an exception.
        assertNull(off(() -> dao.findByKey(103L)));
        // getAllCuts returns the updated names in name order, not key order: 102 ("Chuck roast")
        // comes before 101.
        assertEquals(Arrays.asList("Chuck roast", "Top sirloin roast"),
                off(dao::getAllCuts).stream().map(c -> c.name).collect(Collectors.toList()));
    }

    @Test
    public void cookTimeIsFoundByWeightCutAndDoneness() throws Exception {
        // Records 1 to 3 share cut 101 and differ in weight or doneness; record 4 belongs to cut
        // 102.
        cooktimesdao.CookTimeDao dao = CookTimesDatabase.getDatabase(context).cookTimesDao();
        off(() -> {
            dao.insert(cookTime(1, 5.0, 150.0, 101, 2));
            dao.insert(cookTime(2, 3.0, 90.0, 101, 2));
            dao.insert(cookTime(3, 3.0, 110.0, 101, 4));
            dao.insert(cookTime(4, 4.0, 120.0, 102, 2));
            return null;
        });
        // The weights for cut 101 come back ascending with the duplicate 3.0 kept, and cut 102's
        // 4.0 left out.
        assertEquals(Arrays.asList(3.0, 3.0, 5.0), off(() -> dao.getWeights(101)));
        // Weight 3.0, cut 101 and doneness 4 match only record 3, whose time is 110 minutes.
        assertEquals(110.0, off(() -> dao.findCookTime(3.0, 101L, 4)).cookTimeInMinutes, 0);
        // Weight 4.0 exists only under cut 102, so cut 101 has no match.
        assertNull(off(() -> dao.findCookTime(4.0, 101L, 2)));
        // A null cut key matches no row.
        assertNull(off(() -> dao.findCookTime(3.0, null, 2)));
    }

    @Test
    public void quizRowIsFoundByKeyAndUpdated() throws Exception {
        // The quiz row starts with "q1.png" as its image; the no-image update then changes the
        // title, the description and the byte array.
        app.quiz.db.CutsQuizDao dao = CutsSelectorQuizDatabase.getDatabase(context).cutsSelectorQuizDao();
        off(() -> {
            dao.insert(new CutsSelectorQuiz(1, null, "q1.png", "h1", 1, "Occasion", "d", "[\"a\"]"));
            dao.updateQuizNoImage("h2", 1, new byte[]{4}, "Occasion?", "d2", 2, "[\"b\"]");
            return null;
        });
        // The image path keeps its inserted value, and the byte array passed to updateQuizNoImage
        // is read back through the url field.
        CutsSelectorQuiz quiz = off(() -> dao.findByKey(1));
        assertEquals("q1.png", quiz.imagequiz);
        assertEquals("Occasion?", quiz.title);
        assertArrayEquals(new byte[]{4}, quiz.url);
        assertNull(off(() -> dao.findByKey(2)));
    }

    @Test
    public void slidesAndTheirCountsReadBack() throws Exception {
        // The three slide databases are checked in one test: main slides, featured-recipe
        // categories and recipe sliders.
        app.home.SliderDao main = HomeMainSlidesDatabase.getInstance(context).getHomeMainSlidesDao();
        com.tormelio.roastperfect.homerecipeslidersdb.HomeRecipeSlidesDao featured =
                HomeRecipeSlidesDatabase.getInstance(context).getHomeRecipeSlidesDao();
        dao.RecipeSliderDao sliders = RecipeSliderDatabase.getDatabase(context).getRecipeSliderDao();
        // The featured keys are stored in the order 3, 1, and the category keys as a JSON string.
        Category category = new Category();
        category.key = 1;
        category.featuredRecipeKeys = new ArrayList<>(Arrays.asList("3", "1"));
        category.categoryKeysJson = "[7,8]";
        off(() -> {
            // The Timer slide is inserted before the Recipes slide, so the read below shows that
            // the order does not follow insertion.
            main.insert(new Slide(2, 20, "b.png", null, "Timer", "Second", "b", "h", null, null));
            main.insert(new Slide(1, 10, "a.png", null, "Recipes", "First", "a", "h", null, null));
            // updateByKey matches 20, the second constructor value of the Timer slide, and changes
            // its image to "c.png" and its title to "Second!".
            main.updateByKey("h2", 20, "c.png", null, "c", "Second!", "Timer");
            featured.insert(category);
            sliders.insert(new RoastResult(5, 1, "Holiday", true, new ArrayList<>(Arrays.asList("1", "2")),
                    new ArrayList<>(Collections.singletonList("7"))));
            return null;
        });
        // The count query sees both slides, and the update replaced a row rather than adding one.
        assertEquals(2, (long) off(main::getHomeMainSlidesCount));
        List<Slide> slides = off(main::getHomeMainSlides);
        // The Recipes slide ("First") reads first even though it was inserted second.
        assertEquals(Arrays.asList("First", "Second!"), slides.stream().map(s -> s.title).collect(Collectors.toList()));
        assertEquals("c.png", slides.get(1).imgPath);

        assertEquals(1, (long) off(featured::getHomeRecipeSlidesCount));
        Category read = off(featured::getHomeRecipeSlides);
        // The featured keys keep their stored order 3, 1 rather than being sorted.
        assertEquals(Arrays.asList("3", "1"), read.featuredRecipeKeys);
        // getCategoryKeyList parses the "[7,8]" JSON string into the integers 7 and 8.
        assertEquals(Arrays.asList(7, 8), read.getCategoryKeyList());

        // The slider row keeps its boolean and both string lists through the round trip.
        RoastResult slider = off(sliders::getAll).get(0);
        assertTrue(slider.largeSlider);
        assertEquals(Arrays.asList("1", "2"), slider.recipeKeys);
        assertEquals(Collections.singletonList("7"), slider.categoryKeys);
    }

    @Test
    public void cookingMethodNamesAndImageHashesAreLookedUp() throws Exception {
        // Cooking methods and image hashes live in separate databases and are read back
        // independently.
        cookingmethodsdao.CookingMethodsDao methods = CookingMethodsDatabase.getDatabase(context).cookingMethodsDao();
        com.tormelio.roastperfect.hashmapdb.HashMapDao hashes = HashMapDataBase.getInstance(context).getHashMapDao();
        off(() -> {
            methods.insert(new CookingMethod(1, "Roast"));
            methods.insert(new CookingMethod(2, "Braise"));
            // Two rows are named "cuts": the first batch writes hash 1, the second batch hash 2.
            hashes.insertAll(Arrays.asList(new HashMapRow("cuts", 1, "u1"), new HashMapRow("quiz", 1, "u2")));
            hashes.insertAll(Collections.singletonList(new HashMapRow("cuts", 2, "u3")));
            return null;
        });
        // findByKey returns just the method's name, and null for an unknown key.
        assertEquals("Braise", off(() -> methods.findByKey(2)));
        assertNull(off(() -> methods.findByKey(3)));
        // Looking up "cuts" gives hash 2, the row written by the later insertAll.
        assertEquals(2, off(() -> hashes.findByName("cuts")).hash);
        assertEquals("u2", off(() -> hashes.findByName("quiz")).url);
    }

    // Three recipes: 1 and 2 share cut 10 and cost 1, 3 is cut 20 and cost 3; 1 and 3 name "rib".
    private RecipeRoastsDao recipes() throws Exception {
        // Gets the recipe DAO from the database singleton and inserts the fixture rows in one
        // background block.
        RecipeRoastsDao dao = RecipeRoastsDatabase.getInstance(context).recipeRoastsDao();
        off(() -> {
            dao.insert(recipe(1, "Prime rib", 10, 1, new Date(1000)));
            dao.insert(recipe(2, "Top round", 10, 1, new Date(2000)));
            dao.insert(recipe(3, "Standing rib", 20, 3, new Date(3000)));
            return null;
        });
        return dao;
    }

    /**
     * Builds a recipe with fixed shared fields: its blob is the key as a single byte, its image
     * path is "r<key>.png", its category string is "[7,8]", and favourite is false.
     */
    private static Recipe recipe(long key, String name, long cut, long cost, Date updated) {
        return new Recipe(key, 2, 6, 1, name, "h", null, null, "10", "90", "salt", "roast", updated,
                "http://r", cut, cost, new byte[]{(byte) key}, "r" + key + ".png", "d", "[7,8]", "[1]", false);
    }

    /**
     * Every cut gets the same numbers, but names starting with "Chuck" get "chuck.png" and all
     * others get "top.png", so tests can tell which image path survived an update.
     */
    private static Cut cut(long key, String name) {
        return new Cut(key, 1, 2, 6f, 1, 0.2, name.startsWith("Chuck") ? "chuck.png" : "top.png", null, name,
                "d", "h", "alt", "sub", "[1]");
    }

    /**
     * Sets only the fields the cook-time lookups filter on or return.
     */
    private static CookTimeRecord cookTime(long key, double weight, double minutes, long cut, int doneness) {
        CookTimeRecord record = new CookTimeRecord();
        record.key = key;
        record.weightInPounds = weight;
        record.cookTimeInMinutes = minutes;
        record.cutKey = cut;
        record.degreeOfDoneness = doneness;
        return record;
    }

    /**
     * Maps recipes to their keys, keeping the list order, so the order of a query's result can be
     * compared.
     */
    private static List<Long> keys(List<Recipe> recipes) {
        return recipes.stream().map(r -> r.key).collect(Collectors.toList());
    }

    // Observes the LiveData and runs the main Looper until a value passes the check.
    private static <T> T await(LiveData<T> data, Predicate<T> until) throws InterruptedException {
        // Room's LiveData only runs its query while it has an active observer, so a no-op observer
        // is attached; it is never removed.
        data.observeForever(value -> { });
        // Up to 3000 rounds of 10 ms, about 30 seconds, before failing.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = data.getValue();
            // The value stays null until the first emission, and the predicate lets callers skip
            // stale emissions from before a write.
            if (value != null && until.test(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("LiveData gave no matching value");
    }
}
