// Stand-in for the ironSource mediation SDK (no network, no ads served): rewarded-video events.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {
    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdRewarded(Placement placement);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdShowFailed(IronSourceError error);
}
