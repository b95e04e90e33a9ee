// Stand-in for Facebook Audience Network (no network, no ads served): a banner view; a load answers later on
// the main thread (a network error while the device is offline, no fill for an empty placement id), a click
// reports itself.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                adListener.onError(this, AdError.NETWORK_ERROR);
            } else if (placementId.isEmpty()) {
                adListener.onError(this, AdError.NO_FILL);
            } else {
                adListener.onAdLoaded(this);
                adListener.onLoggingImpression(this);
            }
        });
    }

    @Override
    public boolean performClick() {
        adListener.onAdClicked(this);
        return super.performClick();
    }

    public void destroy() {
    }
}
