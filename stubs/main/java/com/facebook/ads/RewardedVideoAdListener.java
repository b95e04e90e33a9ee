// Stand-in for Facebook Audience Network (no network, no ads served): rewarded-video events.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
