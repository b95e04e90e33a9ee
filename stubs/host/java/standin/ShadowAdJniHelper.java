// Stand-in for the game's native (C++) side of AdJniHelper: a Robolectric shadow that records
// each ad event the Java layer sends to the game, as "event:adapterKey", and prints it.
package standin;

import com.facebook.appevents.a.AdJniHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdJniHelper.class)
public class ShadowAdJniHelper {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private static void record(String event, String adapterKey, String info) {
        events.add(event + ":" + adapterKey + info);
        System.out.println("[game] " + event + " " + adapterKey + info);
    }

    @Implementation
    protected static void nativeOnAdStartLoading(String adapterKey) {
        record("startLoading", adapterKey, "");
    }

    @Implementation
    protected static void nativeOnAdLoaded(String adapterKey) {
        record("loaded", adapterKey, "");
    }

    @Implementation
    protected static void nativeOnAdLoadError(String adapterKey, String errorInfo) {
        record("loadError", adapterKey, ":" + errorInfo);
    }

    @Implementation
    protected static void onSdkAdContinue(String adapterKey) {
        record("continue", adapterKey, "");
    }

    /**
     * This shadow drops adId, as do the other four two-argument events, though the native method
     * receives it; a record such as "show:admobVideo" can't tell one unit's ads apart.
     */
    @Implementation
    protected static void nativeOnAdShow(String adapterKey, String adId) {
        record("show", adapterKey, "");
    }

    @Implementation
    protected static void nativeOnAdClosed(String adapterKey, String adId) {
        record("closed", adapterKey, "");
    }

    @Implementation
    protected static void nativeOnAdClicked(String adapterKey, String adId) {
        record("clicked", adapterKey, "");
    }

    @Implementation
    protected static void nativeOnVideoAdRewardGot(String adapterKey, String adId) {
        record("reward", adapterKey, "");
    }

    @Implementation
    protected static void nativeOnPauseGameByAd(String adapterKey, String adId) {
        record("pause", adapterKey, "");
    }
}
