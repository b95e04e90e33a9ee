// Stand-in for the Chartboost SDK (no network, no ads served): load errors.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        SESSION_NOT_STARTED,
        NO_AD_FOUND
    }
}
