// Stand-in for the Tapjoy SDK (no network, no ads served): connect answers later on the main
// thread (fails for an empty SDK key); placements by name.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    private static boolean connected = false;

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = sdkKey != null && !sdkKey.isEmpty();
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
