// Stand-in for Facebook Audience Network (no network, no ads served): a rewarded video; a load answers later
// on the main thread (no fill for an empty placement id), a show plays to the end and closes.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !placementId.isEmpty();
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onLoggingImpression(this);
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            });
        }
    }

    public void destroy() {
    }
}
