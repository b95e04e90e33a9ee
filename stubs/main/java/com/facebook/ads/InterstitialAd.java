// Stand-in for Facebook Audience Network (no network, no ads served): an interstitial; a load answers later
// on the main thread (no fill for an empty placement id), a show displays and then dismisses.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(CacheFlag cacheFlag) {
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
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
                listener.onInterstitialDismissed(this);
            });
        }
    }

    public void destroy() {
    }
}
