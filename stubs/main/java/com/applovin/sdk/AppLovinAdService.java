// Stand-in for the AppLovin SDK (no network, no ads served): a zone's next ad answers later on
// the main thread (no fill for an empty zone id).
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId.isEmpty()) {
                listener.failedToReceiveAd(NO_FILL);
            } else {
                listener.adReceived(new AppLovinAd());
            }
        });
    }
}
