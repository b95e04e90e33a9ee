// Stand-in for the AppLovin SDK (no network, no ads served): a rewarded video of a
// zone: preload through the ad service; a show displays, plays, verifies the reward and hides.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd loadedAd = null;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
                listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return loadedAd != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd ad = loadedAd;
        loadedAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            playbackListener.videoPlaybackBegan(ad);
            // The reward is always reported as verified, with an amount of "1". The AppLovin SDK
            // checks the reward with its server and can instead report it rejected, over quota or
            // failed.
            rewardListener.userRewardVerified(ad, Collections.singletonMap("amount", "1"));
            displayListener.adHidden(ad);
        });
    }
}
