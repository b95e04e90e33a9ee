/*
 * Before each test, the static fields of a fixed list of classes are reset to the values they had
 * at the very first start, so no test inherits another's ad units, prefs caches or flags. After
 * that reset, the test server is started (or kept running), its counters are cleared, and
 * AppActivity is built and taken through its start-up lifecycle. Tests then drive the code and
 * read results through the activity, controller, idle, await and eventsOf.
 */
package app.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvalix.function.Background;
import com.belvalix.returned.Return;
import com.belvalix.um.DJDBroadcastReceiver;
import com.belvalix.um.UM;
import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterTapjoy;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVungle;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GameServer;
import standin.ShadowAdJniHelper;

/** Starts AppActivity against the server stand-in, each test from the statics of a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * These classes hold static state that would otherwise carry over between tests; a class that
     * gains static state must be added here to be reset.
     */
    private static final Class<?>[] STATEFUL = {Return.class, Background.class, AdUtils.class, UM.class,
        DJDBroadcastReceiver.class, AdAdapterTapjoy.class, AdAdapterVungle.class, Cocos2dxHelper.class,
        MobileAds.class, VunglePub.class, Tapjoy.class, Chartboost.class, UnityAds.class, IronSource.class};
    /**
     * Filled by the first test to run and used as the baseline by every later one; keyed by field
     * so restore can write straight back.
     */
    private static Map<Field, Object> initial;

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        if (initial == null) {
            initial = new HashMap<>();
            for (Class<?> c : STATEFUL) {
                for (Field field : c.getDeclaredFields()) {
                    // Only static fields are captured; synthetic fields are skipped.
                    if (Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        // A copy is stored, so later changes to the live array, list or map do not
                        // alter the baseline.
                        initial.put(field, copy(field.get(null)));
                    }
                }
            }
        } else {
            for (Map.Entry<Field, Object> entry : initial.entrySet()) {
                restore(entry.getKey(), entry.getValue());
            }
        }
        GameServer.start();
        // Clears the refusal count and the kept requests so one test's requests are never seen by
        // the next.
        GameServer.refuseNext = 0;
        GameServer.received.clear();
        // Clears the events the game heard, so eventsOf only reports events from this test.
        ShadowAdJniHelper.events.clear();
        // setup() takes the activity through create, start and resume, as a launch would.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object value) {
        // Copies are shallow: arrays are cloned, any collection becomes an ArrayList and any map a
        // HashMap. Any other value, elements included, is shared as it is.
        if (value instanceof int[]) return ((int[]) value).clone();
        if (value instanceof Object[]) return ((Object[]) value).clone();
        if (value instanceof Collection) return new ArrayList((Collection) value);
        if (value instanceof Map) return new HashMap((Map) value);
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restore(Field field, Object value) throws Exception {
        // Collections and maps are emptied and refilled in place, so code that holds the same
        // instance sees the reset. A Set stays a Set here even though its baseline copy is a list.
        Object current = field.get(null);
        if (current instanceof Collection) {
            ((Collection) current).clear();
            ((Collection) current).addAll((Collection) value);
        } else if (current instanceof Map) {
            ((Map) current).clear();
            ((Map) current).putAll((Map) value);
        } else if (!Modifier.isFinal(field.getModifiers())) {
            // Final fields that are not collections or maps are left as they are. Copying again
            // keeps the baseline untouched by what the next test does.
            field.set(null, copy(value));
        }
    }

    /** Runs what the SDK stand-ins posted to the main thread. */
    protected static void idle() {
        // Runs every task queued on the main looper, including ones queued while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to ten seconds for a condition that other threads make true; returns it. */
    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 200 checks at 50 ms apart bound the wait at about ten seconds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // The condition is checked once more, so a result that arrives during the last sleep still
        // counts.
        return condition.getAsBoolean();
    }

    /** The events the game heard for one ad unit, as "event" or "event:info". */
    protected static List<String> eventsOf(String adapterKey) {
        List<String> events = new ArrayList<>();
        // Iterates over a snapshot because threads other than the test may append events while
        // this loop runs.
        for (String event : new ArrayList<>(ShadowAdJniHelper.events)) {
            // Events are stored as "event:key" or "event:key:info". A limit of 3 keeps any colons
            // inside the info, so "loadError:video:a:b" becomes "loadError:a:b".
            String[] parts = event.split(":", 3);
            if (parts[1].equals(adapterKey)) {
                events.add(parts.length > 2 ? parts[0] + ":" + parts[2] : parts[0]);
            }
        }
        return events;
    }
}
