/*
 * Drives each ad unit the way the game does, through AdUtils only: an optional initAdPlatform with
 * a '#'-joined config, then createAdAdapter(key, adId, type), preload, isReady and show or
 * showBanner. The SDK callbacks are posted to the main looper, so idle() runs between steps before
 * anything is read. What the game heard is read back per key with eventsOf, which filters the
 * shared ShadowAdJniHelper event list. The expected lists compare whole event orders, so an extra
 * or missing callback fails the test as surely as a wrong one.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.applovin.AdAdapterInterstitialApplovin;
import com.facebook.appevents.a.adapter.applovin.AdAdapterVideoApplovin;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterInterstitialChartboost;
import com.facebook.appevents.a.adapter.facebook.AdAdapterBannerFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterInterstitialFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterVideoFacebook;
import com.facebook.appevents.a.adapter.ironSource.AdAdapterVideoIronSource;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterVideoTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.a.adapter.vungle.AdAdapterInterstitialVungle;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVideoVungle;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.R;
import org.junit.Test;

public class AdsTest extends GameTestBase {
    /**
     * Expected order for a full interstitial: loading starts, the ad loads, is shown, pauses the
     * game and ends with closed.
     */
    private static final List<String> INTERSTITIAL = Arrays.asList("startLoading", "loaded", "show", "pause", "closed");
    /**
     * Same order as an interstitial, except that a rewarded video ends with reward instead of
     * closed.
     */
    private static final List<String> VIDEO = Arrays.asList("startLoading", "loaded", "show", "pause", "reward");

    /** Creates a unit as the game does, preloads it, shows it once it is ready; returns what the game heard. */
    private static List<String> loadAndShow(String key, String adId, int adType) {
        AdUtils.createAdAdapter(key, adId, adType);
        // Runs the callbacks posted during creation before the unit is preloaded.
        idle();
        AdUtils.preload(key);
        idle();
        // The key is the failure message, so a failing call names the unit that never became
        // ready.
        assertTrue(key, AdUtils.isReady(key));
        AdUtils.show(key);
        idle();
        // Because the event list is shared, this returns every event for the key, including any
        // from earlier calls with the same key.
        return eventsOf(key);
    }

    @Test
    public void adManagerCreatesUnitsAndForwardsCallsAndLifecycle() {
        // Each pair is type code and exact adapter class. Codes 201, 206 and 999 yield the plain
        // AdAdapter, so create falls back to the base class rather than failing.
        Object[][] types = {{100, AdAdapterInterstitialAdmob.class}, {101, AdAdapterInterstitialFacebook.class},
            {102, AdAdapterInterstitialChartboost.class}, {103, AdAdapterInterstitialApplovin.class},
            {104, AdAdapterInterstitialVungle.class}, {201, AdAdapter.class}, {206, AdAdapter.class},
            {300, AdAdapterVideoAdmob.class}, {301, AdAdapterVideoFacebook.class}, {304, AdAdapterVideoVungle.class},
            {305, AdAdapterVideoUnity.class}, {306, AdAdapterVideoApplovin.class}, {307, AdAdapterVideoIronSource.class},
            {308, AdAdapterVideoTapjoy.class}, {400, AdAdapterBannerAdmob.class}, {401, AdAdapterBannerFacebook.class},
            {999, AdAdapter.class}};
        for (Object[] type : types) {
            // assertSame on getClass checks the exact class, so a subclass would not pass.
            assertSame(type[1], AdAdapter.create((Integer) type[0]).getClass());
        }
        // Platform 3 is initialised with an empty config; the unit created next is kept in that
        // platform adapter's mapAdapter under its adId "zone", not under the key.
        AdUtils.initAdPlatform(3, "");
        AdUtils.createAdAdapter("applovin", "zone", 103);
        assertSame(AdAdapterInterstitialApplovin.class, AdUtils.getAdPlatformAdapter(3).mapAdapter.get("zone").getClass());
        // Show is called without any preload, and the only thing the game hears is closed.
        AdUtils.show("applovin");
        assertEquals(Arrays.asList("closed"), eventsOf("applovin"));

        // Platform 4 takes an app id and one placement joined by '#'.
        AdUtils.initAdPlatform(4, "app#placement");
        AdUtils.createAdAdapter("vungle", "placement", 304);
        AdUtils.createAdAdapter("banner", "ca-app-pub-1/1", 400);
        // Creating the banner attaches its strip to the content view at once, so the strip is read
        // as the first child of content before any idle.
        ViewGroup bannerStrip = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View adView = ((ViewGroup) bannerStrip.getChildAt(0)).getChildAt(0);
        idle();
        AdUtils.preload("vungle");
        // The activity is destroyed after the preload is started but before its posted callbacks
        // run. The vungle unit then reports loadError:NoFill, and the banner's view is detached
        // from its parent.
        controller.pause().stop().destroy();
        idle();
        assertEquals(Arrays.asList("loadError:NoFill"), eventsOf("vungle"));
        assertNull(adView.getParent());
    }

    @Test
    public void backKeyNotTakenByAdsFinishesTheGame() {
        // No ad is showing, so the back press is not consumed and the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void admobRewardedVideo() {
        // Platform 0 is initialised with an app id. A second unit, "other", is preloaded first so
        // the test can check how it stands after another unit of the same type loads and shows.
        AdUtils.initAdPlatform(0, "ca-app-pub-1~1");
        AdUtils.createAdAdapter("other", "ca-app-pub-1/2", 300);
        AdUtils.preload("other");
        idle();
        assertEquals(VIDEO, loadAndShow("video", "ca-app-pub-1/1", 300));
        // "other" is expected not to be ready once "video" has loaded and shown.
        assertFalse(AdUtils.isReady("other"));

        // An empty id and an id with no fill fail in different ways. Preloading "empty" twice,
        // with "noFill" in between, shows that a failed unit can be preloaded again and that
        // events stay separate per key.
        AdUtils.createAdAdapter("empty", "", 300);
        AdUtils.createAdAdapter("noFill", "unknown", 300);
        for (String key : new String[] {"empty", "noFill", "empty"}) {
            AdUtils.preload(key);
            idle();
        }
        // Each preload of the empty id gives its own startLoading and loadError pair, so two
        // preloads give four events.
        assertEquals(Arrays.asList("startLoading", "loadError:【1】", "startLoading", "loadError:【1】"), eventsOf("empty"));
        assertEquals(Arrays.asList("startLoading", "loadError:【No Fill】"), eventsOf("noFill"));
    }

    @Test
    public void admobAndFacebookBanners() {
        // Each row is key, ad id and type: one AdMob banner (400) and one Facebook banner (401).
        Object[][] banners = {{"admobBanner", "ca-app-pub-1/1", 400}, {"facebookBanner", "fbBanner", 401}};
        for (Object[] banner : banners) {
            String key = (String) banner[0];
            AdUtils.createAdAdapter(key, (String) banner[1], (Integer) banner[2]);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Each created banner appends one strip, so the newest one is the last child of
            // content. It stays GONE until showBanner makes it visible.
            ViewGroup strip = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            assertEquals(View.GONE, strip.getVisibility());
            AdUtils.preload(key);
            idle();
            // showBanner and hideBanner only switch visibility; neither adds an event, as the
            // expected list below shows.
            AdUtils.showBanner(key);
            assertEquals(View.VISIBLE, strip.getVisibility());
            AdUtils.hideBanner(key);
            assertEquals(View.GONE, strip.getVisibility());
            ((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();
            assertEquals(Arrays.asList("startLoading", "loaded", "clicked", "pause"), eventsOf(key));
        }
    }

    @Test
    public void facebookBannerRefreshesLeaveOnlyTheLatestView() {
        // Reads the inner container that holds the banner's ad views, so its child count shows how
        // many views survive the refreshes.
        AdUtils.createAdAdapter("facebookBanner", "fbBanner", 401);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup strip = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Four preloads run with the network online, offline (null), online and online. The
        // offline one must fail, and each of the others loads a new view.
        for (NetworkInfo network : new NetworkInfo[] {online, null, online, online}) {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            AdUtils.preload("facebookBanner");
            idle();
        }
        assertEquals(Arrays.asList("loaded", "loadError", "loaded", "loaded"),
                eventsOf("facebookBanner").stream().filter(e -> !e.equals("startLoading")).map(e -> e.split(":")[0]).toList());
        // After three successful loads only one ad view remains, so each load replaces the
        // previous view rather than adding to it.
        assertEquals(1, strip.getChildCount());
    }

    @Test
    public void admobInterstitial() {
        assertEquals(INTERSTITIAL, loadAndShow("admob", "ca-app-pub-1/1", 100));
    }

    @Test
    public void facebookInterstitialShowsAndShowsWithAlpha() {
        assertEquals(INTERSTITIAL, loadAndShow("facebook", "fbInterstitial", 101));
        // The unit is preloaded again before showWithAlpha, so that call has a loaded ad to show.
        AdUtils.preload("facebook");
        idle();
        // With 2600 as the alpha argument, the activity's pending transition is in2500 for entry
        // and out for exit.
        AdUtils.showWithAlpha("facebook", 2600);
        assertEquals(R.anim.in2500, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void facebookRewardedVideo() {
        assertEquals(VIDEO, loadAndShow("facebook", "fbVideo", 301));
    }

    @Test
    public void tapjoyConnectsThenPlaysRewardedVideo() {
        // Tapjoy is initialised with its SDK key first; its expected list has no startLoading, so
        // the sequence begins at loaded.
        AdUtils.initAdPlatform(8, "sdkKey");
        assertEquals(Arrays.asList("loaded", "show", "pause", "reward"), loadAndShow("tapjoy", "placement", 308));
    }

    @Test
    public void vunglePlatformInterstitialAndVideo() {
        // Platform 4's config holds the app id followed by two placements, which the two units
        // then use as their ad ids.
        AdUtils.initAdPlatform(4, "app#video#interstitial");
        AdUtils.createAdAdapter("video", "video", 304);
        AdUtils.createAdAdapter("interstitial", "interstitial", 104);
        // "video" is preloaded once alone and then again in the loop, while "interstitial" is
        // preloaded twice. In the expected lists, each unit's first attempt ends in
        // loadError:NoFill and a later preload loads it.
        AdUtils.preload("video");
        idle();
        for (String key : new String[] {"video", "interstitial", "interstitial"}) {
            AdUtils.preload(key);
            idle();
        }
        // Both units are shown before a single idle, so their show callbacks run together.
        AdUtils.show("video");
        AdUtils.show("interstitial");
        idle();
        // The video unit's first event is continue, and neither unit reports startLoading.
        assertEquals(Arrays.asList("continue", "loadError:NoFill", "loaded", "show", "pause", "reward"), eventsOf("video"));
        assertEquals(Arrays.asList("loadError:NoFill", "loaded", "show", "pause", "closed"), eventsOf("interstitial"));
    }

    @Test
    public void chartboostInterstitial() {
        // Chartboost's config is an app id and a signature joined by '#'.
        AdUtils.initAdPlatform(2, "app#signature");
        assertEquals(INTERSTITIAL, loadAndShow("chartboost", "Default", 102));
    }

    @Test
    public void applovinInterstitialAndVideo() {
        assertEquals(INTERSTITIAL, loadAndShow("interstitial", "zone", 103));
        assertEquals(VIDEO, loadAndShow("video", "videoZone", 306));
    }

    @Test
    public void ironSourceRewardedVideo() {
        // ironSource needs its app key before its unit can load.
        AdUtils.initAdPlatform(7, "appKey");
        assertEquals(VIDEO, loadAndShow("ironSource", "DefaultRewardedVideo", 307));
    }

    @Test
    public void unityRewardedVideoAndEmptyPlacement() {
        // Unity is initialised with a game id. A unit with an empty placement then fails with
        // INVALID_ARGUMENT and a message, after startLoading.
        AdUtils.initAdPlatform(5, "gameId");
        assertEquals(VIDEO, loadAndShow("unity", "rewardedVideo", 305));
        AdUtils.createAdAdapter("empty", "", 305);
        AdUtils.preload("empty");
        idle();
        assertEquals(Arrays.asList("startLoading", "loadError:【INVALID_ARGUMENT】empty placement id"), eventsOf("empty"));
    }
}
