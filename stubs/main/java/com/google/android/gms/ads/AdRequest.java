// Stand-in for Google Mobile Ads (no network, no ads served): the request and its error codes.
// Only Admob-form ad unit ids ("ca-app-pub-...") have inventory here: an empty id is an invalid
// request, any other id gets no fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The error a load of this ad unit gets, or -1 when it is filled. */
    public static int errorFor(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return ERROR_CODE_INVALID_REQUEST;
        }
        return adUnitId.startsWith("ca-app-pub-") ? -1 : ERROR_CODE_NO_FILL;
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
