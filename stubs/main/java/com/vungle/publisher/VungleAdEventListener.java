// Stand-in for the Vungle publisher SDK (no network, no ads served): placement events.
package com.vungle.publisher;

public interface VungleAdEventListener {
    void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable);

    void onUnableToPlayAd(String placementId, String reason);

    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);
}
