// Stand-in for the ironSource mediation SDK (no network, no ads served): init with an app key makes a
// rewarded video available later on the main thread; a show starts, rewards, closes and makes
// the next video available.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    private static RewardedVideoListener listener;
    private static boolean available = false;

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (!appKey.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> setAvailable(true));
        }
    }

    private static void setAvailable(boolean isAvailable) {
        available = isAvailable;
        listener.onRewardedVideoAvailabilityChanged(isAvailable);
    }

    public static boolean isRewardedVideoAvailable() {
        return available;
    }

    public static void showRewardedVideo(String placementName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!available) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
                return;
            }
            setAvailable(false);
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdRewarded(new Placement());
            listener.onRewardedVideoAdClosed();
            setAvailable(true);
        });
    }
}
