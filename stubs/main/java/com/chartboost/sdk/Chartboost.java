// Stand-in for the Chartboost SDK (no network, no ads served): a session starts with an app id;
// caching a location answers later on the main thread (fails before the session or for an empty
// location); a show displays and then dismisses.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static boolean started = false;
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };
    private static final Set<String> cached = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = !appId.isEmpty();
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            } else if (location.isEmpty()) {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            } else {
                cached.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cached.remove(location)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                delegate.didDisplayInterstitial(location);
                delegate.didDismissInterstitial(location);
            });
        }
    }
}
