// Stand-in for Google Mobile Ads (no network, no ads served): a banner view; a load answers later on
// the main thread, a click opens the advertiser and leaves the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int error = AdRequest.errorFor(adUnitId);
            if (error < 0) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    public boolean performClick() {
        adListener.onAdOpened();
        adListener.onAdLeftApplication();
        return super.performClick();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
