/*
 * Exercises classes that no screen reaches, one test per group: a hand-built table read through
 * its vtable, keyed codec options and their digest, drawable decoding and loading, error-code map
 * parsing, the model fetch task with its cached copy, map-fragment lifecycle tasks driven against
 * a recording delegate, and a binder proxy round trip. Each test builds its own inputs and shares
 * nothing with the others, apart from the static ModelManager fields and preferences that the
 * model test resets itself. Robolectric supplies the Android framework, so views, binders and
 * preferences all run in-process.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.Resource;
import com.facebook.FacebookSdk;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.codec.Option;
import app.codec.Options;
import app.drawable.DrawableLoader;
import app.drawable.DrawableResourceDecoder;
import app.errors.ErrorCodeConfig;
import app.model.ModelRequestTask;
import mapfragment.CreateViewTask;
import mapfragment.DynamicFragmentDelegate;
import mapfragment.IObjectWrapper;
import mapfragment.OnCreateTask;
import mapfragment.OnInitializeTask;
import mapfragment.OnResumeTask;
import mapfragment.OnStartTask;
import receiver.IReceiverService;
import tables.Table;

/** The files no screen uses (issue 2, "islands"), one test per file group. */
@RunWith(RobolectricTestRunner.class)
public class IslandsTest {

    // tables: a FlatBuffers table with field 0 absent and int field 1 = 42, laid out by hand:
    // root offset, vtable [vtable bytes, table bytes, field offsets...], table [soffset, fields].
    @Test
    public void tableReadsFieldsThroughItsVtable() {
        // Twenty bytes in little-endian order: bytes 0–3 hold the root offset, 4–11 the vtable and
        // 12–19 the table.
        ByteBuffer bb = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        // A root offset of 12 puts the table at byte 12, and __reset is given this value below.
        bb.putInt(0, 12);
        // The vtable at byte 4 records its own size 8, a table size of 8, field 0 at offset 0
        // (absent) and field 1 at offset 4 from the table start.
        bb.putShort(4, (short) 8).putShort(6, (short) 8).putShort(8, (short) 0).putShort(10, (short) 4);
        // The table's soffset of 8 points back from 12 to the vtable at 4, and field 1 sits at 12
        // + 4 = 16 holding 42.
        bb.putInt(12, 12 - 4).putInt(16, 42);
        Table t = new Table();
        t.__reset(bb.getInt(0), bb);
        // Argument 4 is the first field slot after the vtable's two header shorts, that is field
        // 0, and its stored 0 means absent.
        assertEquals(0, t.__offset(4));
        // Field 1's slot 6 yields 4, so the int is read at bb_pos 12 + 4 = 16.
        assertEquals(42, bb.getInt(t.bb_pos + t.__offset(6)));
        // Slot 8 lies past the vtable's 8 bytes, so the test expects 0. Reading it anyway would
        // return the table's soffset bytes instead.
        assertEquals(0, t.__offset(8));
        // With no buffer and position 0, the test expects every lookup to report the field absent
        // rather than fail.
        t.__reset(0, null);
        assertEquals(0, t.__offset(4));
    }

    // codec: lookup by key with defaults, and the cache-key digest over all entries.
    @Test
    public void optionsLookUpByKeyAndDigestTheirValues() throws Exception {
        // Option a has default 1, but only the stored value 5 should count.
        Option<Integer> a = Option.of("a", 1);
        Options options = new Options();
        options.values.put(a, 5);
        options.values.put(Option.of("n", 3), null);
        // A new Option with the same key "a" but default 7 still finds 5, so lookup matches on the
        // key, not on the instance or its default.
        assertEquals(Integer.valueOf(5), options.get(Option.of("a", 7)));
        // Key "b" was never stored, so its own default 9 comes back.
        assertEquals(Integer.valueOf(9), options.get(Option.of("b", 9)));
        // Key "n" is present with a null value. The test expects that null, not the default 3, so
        // presence decides rather than a non-null value.
        assertNull(options.get(Option.of("n", 3)));

        // The lambda is the option's digest hook: it feeds the key and the value's low byte into
        // the MessageDigest, so values 2 and 3 give different input.
        Option<Integer> w = new Option<>("w", 0, (key, value, md) -> {
            md.update(key);
            md.update(value.byteValue());
        });
        Options one = new Options();
        Options two = new Options();
        Options other = new Options();
        one.values.put(w, 2);
        // putAll copies one's entries into two, which makes them equal by value and gives them
        // equal digests.
        two.putAll(one);
        other.values.put(w, 3);
        assertEquals(one, two);
        assertArrayEquals(digest(one), digest(two));
        // Only the stored value differs (2 against 3), and that alone must change the digest.
        assertFalse(Arrays.equals(digest(one), digest(other)));
    }

    /**
     * Runs Options.update over a fresh SHA-256 digest and returns the 32-byte hash, so equal
     * entries yield equal arrays.
     */
    private static byte[] digest(Options options) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        options.update(md);
        return md.digest();
    }

    // drawable: the decoder's resource size and copies; the loader through AppCompat.
    @Test
    public void drawablesDecodeToSizedCopiesAndLoadThroughAppCompat() {
        Context context = RuntimeEnvironment.getApplication();
        // A 100×50 ARGB_8888 bitmap takes 4 bytes per pixel.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        Resource resource = new DrawableResourceDecoder().decode(drawable, 0, 0, null);
        // 100 × 50 × 4 = 20000, the size the resource must report.
        assertEquals(20000, resource.getSize());
        assertEquals(BitmapDrawable.class, resource.getResourceClass());
        // The resource hands out a drawable object other than the one decoded.
        assertNotSame(drawable, resource.get());
        // A null source yields no resource rather than an exception.
        assertNull(new DrawableResourceDecoder().decode(null, 0, 0, null));

        // Uses a platform drawable id, so the load needs no app resource; only a non-null result
        // is checked.
        assertNotNull(DrawableLoader.getDrawable(context, context, android.R.drawable.ic_delete,
                context.getTheme()));
    }

    @Test
    public void errorCodeMapsKeepNonZeroCodesAndSubcodes() throws Exception {
        // Three items: code 190 with subcodes 0 and 459, code 0, and code 2 with no subcodes.
        Map<Integer, Set<Integer>> codes = ErrorCodeConfig.parseCodeMap(new JSONObject(
                "{\"items\":[{\"code\":190,\"subcodes\":[0,459]},{\"code\":0},{\"code\":2}]}"));
        // Code 0 is dropped, which leaves 190 and 2.
        assertEquals(2, codes.size());
        // Subcode 0 is dropped as well, so 190 maps to just {459}.
        assertEquals(new HashSet<>(Arrays.asList(459)), codes.get(190));
        assertTrue(codes.containsKey(2));
        // Code 2 is kept as a key mapped to null, which only containsKey, not get, tells apart
        // from a code that is absent.
        assertNull(codes.get(2));
        // An empty or missing items array gives null rather than an empty map.
        assertNull(ErrorCodeConfig.parseCodeMap(new JSONObject("{\"items\":[]}")));
        assertNull(ErrorCodeConfig.parseCodeMap(new JSONObject("{}")));
    }

    // model: fresh cached models are used as they are; stale ones are refetched, and a failed
    // fetch adds nothing.
    @Test
    public void modelRequestUsesFreshCacheAndRefetchesStaleOne() {
        Context context = RuntimeEnvironment.getApplication();
        // Initialised once for the whole test, before either task run.
        FacebookSdk.sdkInitialize(context);
        // This preferences file and these keys are what the task reads for its cached models; the
        // test seeds them directly.
        SharedPreferences prefs =
                context.getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE);
        // Cached models stamped with the current time, which the task must treat as fresh.
        prefs.edit().putString("models", "{\"x\":1}")
                .putLong("model_request_timestamp", System.currentTimeMillis()).commit();
        // The static fields are cleared so that only this run can set them.
        ModelManager.models = null;
        ModelManager.enabled = false;
        new ModelRequestTask().run();
        // The cached string is adopted as it is; String.valueOf compares its text form whatever
        // type models holds.
        assertEquals("{\"x\":1}", String.valueOf(ModelManager.models));
        assertTrue(ModelManager.enabled);

        // 4 × 24 × 60 × 60 × 1000 = 345600000 ms, four days back, which the task must treat as
        // stale and refetch.
        long stale = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
        prefs.edit().putLong("model_request_timestamp", stale).commit();
        ModelManager.models = null;
        ModelManager.enabled = false;
        new ModelRequestTask().run();
        // No network answer arrives under the test, so the failed fetch leaves models and enabled
        // as they were cleared.
        assertNull(ModelManager.models);
        assertFalse(ModelManager.enabled);
        // The timestamp is unchanged, so a failed fetch does not mark the cache as fresh.
        assertEquals(stale, prefs.getLong("model_request_timestamp", 0));
    }

    // mapfragment: lifecycle tasks reach the map delegate in order, with the saved state going
    // through a copy and back, the fragment's MapOptions added, and the delegate's view shown.
    @Test
    public void mapFragmentTasksForwardLifecycleToTheMapDelegate() {
        // A created, started and resumed activity that acts as the host and as the view context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records each delegate call in order; the final assertion checks this sequence.
        List<String> calls = new ArrayList<>();
        View mapView = new View(activity);
        // A recording delegate: each method notes what it received, and onCreate writes a "camera"
        // entry that later steps must see.
        IMapFragmentDelegate remote = new IMapFragmentDelegate() {
            public void onInflate(IObjectWrapper host, GoogleMapOptions options, Bundle state) {
                // Checks that the host unwraps to this activity and that options were passed.
                calls.add("inflate " + (ObjectWrapper.unwrap(host) == activity) + " " + (options != null));
            }

            public void onCreate(Bundle state) {
                calls.add("create " + (state.getParcelable("MapOptions") != null));
                // Written into the bundle the delegate receives, so the test can see whether the
                // change travels back to saved and on to onCreateView.
                state.putString("camera", "here");
            }

            public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper parent, Bundle state) {
                calls.add("view " + state.getString("camera"));
                // Wrapped so that CreateViewTask can unwrap the view and put it into the
                // container.
                return new ObjectWrapper<>(mapView);
            }

            public void onStart() {
                calls.add("start");
            }

            public void onResume() {
                calls.add("resume");
            }
        };
        Fragment fragment = new Fragment();
        Bundle arguments = new Bundle();
        // The MapOptions argument that onInflate and onCreate are expected to receive.
        arguments.putParcelable("MapOptions", new GoogleMapOptions());
        fragment.setArguments(arguments);
        // The helper is given the delegate up front, so every task is expected to run at once
        // instead of waiting in pendingTasks.
        SupportMapFragment.MapLifecycleHelper helper = new SupportMapFragment.MapLifecycleHelper(fragment, remote);
        Bundle saved = new Bundle();
        FrameLayout container = new FrameLayout(activity);

        // Only the first call passes saved; the tasks carry the same bundle themselves.
        helper.whenReady(saved, new OnInitializeTask(helper, activity, arguments, saved));
        helper.whenReady(null, new OnCreateTask(helper, saved));
        helper.whenReady(null, new CreateViewTask(helper, container, LayoutInflater.from(activity), null, saved));
        helper.whenReady(null, new OnStartTask(helper));
        helper.whenReady(null, new OnResumeTask(helper));

        // "view here" shows that onCreateView received the bundle onCreate wrote to.
        assertEquals(Arrays.asList("inflate true true", "create true", "view here", "start", "resume"), calls);
        // The delegate's write reached the caller's saved bundle, so state handed to the delegate
        // is copied back.
        assertEquals("here", saved.getString("camera"));
        assertSame(mapView, container.getChildAt(0));
        assertTrue(helper.pendingTasks.isEmpty());
        // savedState is cleared once the tasks have run.
        assertNull(helper.savedState);

        // Five queued tasks in lifecycle order, used to check cancellation without running them.
        helper.pendingTasks = new LinkedList<>(Arrays.asList(new OnInitializeTask(helper, activity, arguments, saved),
                new OnCreateTask(helper, saved), new CreateViewTask(helper, container, null, null, saved),
                new OnStartTask(helper), new OnResumeTask(helper)));
        // The test expects tasks to be removed from the tail while their state is at least 2,
        // which leaves the first two with the last at state 1.
        helper.cancelPendingTasks(2);
        assertEquals(2, helper.pendingTasks.size());
        assertEquals(1, helper.pendingTasks.getLast().getState());
    }

    // receiver: the proxy's call reaches a binder as transaction 1 with the bundle and reads its
    // int reply.
    @Test
    public void receiverProxySendsTheBundleAndReadsTheReply() throws Exception {
        // An in-process binder that decodes the call in the layout the generated proxy writes.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Fails unless the parcel starts with this interface descriptor.
                data.enforceInterface("com.facebook.ppml.receiver.IReceiverService");
                // A leading non-zero int marks a bundle that follows, and 0 would mean null.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                reply.writeNoException();
                // Only transaction 1 echoes the bundle's n; any other code answers -1, which would
                // fail the assertion.
                reply.writeInt(code == 1 ? bundle.getInt("n") : -1);
                return true;
            }
        };
        Bundle bundle = new Bundle();
        bundle.putInt("n", 7);
        // The binder has no local interface attached, so asInterface returns the proxy, whose call
        // goes through transact and the onTransact above.
        assertEquals(7, IReceiverService.Stub.asInterface(service).dispatch(bundle));
    }
}
