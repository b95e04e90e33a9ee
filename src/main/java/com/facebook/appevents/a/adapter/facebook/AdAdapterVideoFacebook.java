/*
 * Loads and shows a Facebook Audience Network rewarded video and reports its outcome to the
 * AdAdapter base class. When the base class allows it, preload replaces any earlier
 * RewardedVideoAd, clears the reward flag and starts a load. show plays the video if the base
 * class allows it and otherwise reports a close. The completion callback sets the flag, and the
 * close callback reads it to send either a reward report or a plain close.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.cyvebex.tool.Tool;

public class AdAdapterVideoFacebook extends AdAdapter {

    private RewardedVideoAd rewardedVideoAd = null;

    /**
     * Set when the video completes and read when it closes.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void preload() {
        Tool.log_v("", "bugAdVideo_preload:"+isAdCanPreload()+"，state:"+ state);



        if(isAdCanPreload())
        {
            if(rewardedVideoAd != null)
            {
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }
            rewardedVideoAd = new RewardedVideoAd(activity, adId);

            rewardedVideoAd.setAdListener(new RewardedVideoAdListener()
            {

                @Override public void onRewardedVideoCompleted()
                {
                    isAdRewardGot = true;
                }

                @Override public void onLoggingImpression(Ad ad)
                {
                    // Pauses the game once the SDK logs an impression.
                    onPauseGameByAd();
                }

                @Override public void onRewardedVideoClosed()
                {
                    // A close after completion reports the reward instead of a close, so each
                    // close sends exactly one of the two.
                    if(isAdRewardGot)
                    {
                        onSdkVideoAdRewardGot();
                    }
                    else
                    {
                        onSdkAdClosed();
                    }
                }

                @Override public void onError(Ad ad, AdError error)
                {
                    onSdkAdLoadError("【"+error.getErrorCode()+"】"+error.getErrorMessage());
                }

                @Override public void onAdLoaded(Ad ad)
                {
                    onSdkAdLoaded();
                }

                @Override

                public void onAdClicked(Ad ad)
                {
                    onSdkAdClicked();
                    onPauseGameByAd();
                }

            });
            // Cleared on each new load, so a reward from an earlier video does not carry over.
            isAdRewardGot = false;
            onSdkAdStartLoading();
            rewardedVideoAd.loadAd();

            Tool.log_v("", "bugAdVideo_preload:finished");


        }

    }


    @Override
    public void show() {
        if(isAdCanShow())
        {

            onSdkAdShowing();
            rewardedVideoAd.show();
        }else{
            onSdkAdClosed();
        }
    }

}
