// Stand-in for Google Mobile Ads (no network, no ads served): an interstitial; a load answers
// later on the main thread, a show opens and then closes.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int error = AdRequest.errorFor(adUnitId);
            loaded = error < 0;
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                adListener.onAdOpened();
                adListener.onAdClosed();
            });
        }
    }
}
