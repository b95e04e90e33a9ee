// Stand-in for the AppLovin SDK (no network, no ads served): shows a loaded ad, which
// is displayed and then hidden, later on the main thread.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void showAndRender(AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            displayListener.adHidden(ad);
        });
    }
}
