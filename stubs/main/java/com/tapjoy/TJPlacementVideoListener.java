// Stand-in for the Tapjoy SDK (no network, no ads served): video events.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
