/*
 * Each unit creates its incentivized interstitial once, on the first allowed preload, and reuses
 * it for later loads. show also needs the SDK to report an ad ready. It then shows with three
 * listeners: reward verification sets the flag, playback start pauses the game, and hide reports
 * either the reward or a close. A show that is refused is answered at once with a closed event.
 */
package com.facebook.appevents.a.adapter.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;

import java.util.Map;

/**
 * Rewarded video for an AppLovin zone (adId). A verified reward is recorded and reported on hide.
 */
public class AdAdapterVideoApplovin extends AdAdapter
{
    private AppLovinIncentivizedInterstitial incentivizedInterstitial = null;
    private boolean isAdRewardGot = false;

    @Override
    public void preload()
    {
        if (isAdCanPreload())
        {
            // Built lazily with adId as the zone, so later preloads reuse the same object.
            if (incentivizedInterstitial == null)
            {
                incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(adId, AppLovinSdk.getInstance(activity));
            }
            onSdkAdStartLoading();
            incentivizedInterstitial.preload(new AppLovinAdLoadListener()
            {
                @Override
                public void adReceived(AppLovinAd ad)
                {
                    onSdkAdLoaded();
                }

                @Override
                public void failedToReceiveAd(int errorCode)
                {
                    // The error code is wrapped in 【】, e.g. code 5 gives "【5】".
                    onSdkAdLoadError("【" + errorCode + "】");
                }
            });
        }
    }

    @Override
    public void show()
    {
        // isAdReadyToDisplay covers a preload that is still in flight or has failed; both cases go
        // to the closed branch.
        if (incentivizedInterstitial != null && isAdCanShow() && incentivizedInterstitial.isAdReadyToDisplay())
        {
            // Reset first, so a reward from an earlier show cannot turn this show's close into a
            // reward.
            isAdRewardGot = false;
            onSdkAdShowing();
            incentivizedInterstitial.show(activity, new AppLovinAdRewardListener()
            {
                @Override
                public void userRewardVerified(AppLovinAd ad, Map<String, String> response)
                {
                    isAdRewardGot = true;
                }
            }, new AppLovinAdVideoPlaybackListener()
            {
                @Override
                public void videoPlaybackBegan(AppLovinAd ad)
                {
                    // The game pauses when playback begins; adDisplayed below does nothing.
                    onPauseGameByAd();
                }
            }, new AppLovinAdDisplayListener()
            {
                @Override
                public void adDisplayed(AppLovinAd ad)
                {
                }

                @Override
                public void adHidden(AppLovinAd ad)
                {
                    // Only one of reward or close is reported for a video, never both.
                    if (isAdRewardGot)
                    {
                        onSdkVideoAdRewardGot();
                    }
                    else
                    {
                        onSdkAdClosed();
                    }
                }
            });
        }
        else
        {
            onSdkAdClosed();
        }
    }
}
