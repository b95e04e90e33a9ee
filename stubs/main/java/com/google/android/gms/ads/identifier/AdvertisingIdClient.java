// Stand-in for Google Play services' AdvertisingIdClient: this device's advertising id is a
// random UUID made once per process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static String deviceAdId = null;

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        if (deviceAdId == null) {
            deviceAdId = UUID.randomUUID().toString();
        }
        return new Info(deviceAdId);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
