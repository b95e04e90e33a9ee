/*
 * Loads and shows a Facebook Audience Network full-screen interstitial and forwards its SDK events
 * to the AdAdapter base class. preload runs only when the base class allows it, destroys any
 * earlier InterstitialAd and loads a new one with every cache flag. show and showWithAlpha display
 * the loaded ad when the base class says it can be shown; otherwise they report a close at once.
 * showWithAlpha also chooses a fade-in animation from the time it is given.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.cyvebex.tool.Tool;

import org.cocos2dx.lib.R;

public class AdAdapterInterstitialFacebook extends AdAdapter {

    /**
     * Null until the first allowed preload; replaced on each later one.
     */
    private InterstitialAd interstitialAd = null;

    @Override
    public void preload() {
        Tool.log_v("【ad】", "facebookBug_preload_lastState:" +state);
        // If the base class refuses a preload, nothing is requested and only a log line is
        // written.
        if(isAdCanPreload())
        {
            Tool.log_v("【ad】", "facebookBug_preload_开始加载");

            if(interstitialAd != null)
            {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            interstitialAd = new InterstitialAd(activity, adId);

            interstitialAd.setAdListener(new InterstitialAdListener()
            {
                @Override public void onInterstitialDisplayed(Ad ad)
                {
                    // Display pauses the game; a later dismissal reports the close.
                    onPauseGameByAd();
                }

                @Override public void onInterstitialDismissed(Ad ad)
                {
                    onSdkAdClosed();
                }

                @Override public void onError(Ad ad, AdError error)
                {
                    onSdkAdLoadError("【"+error.getErrorCode()+"】"+error.getErrorMessage());
                }

                @Override public void onAdLoaded(Ad ad)
                {
                    onSdkAdLoaded();
                }

                @Override public void onAdClicked(Ad ad)
                {
                    onSdkAdClicked();
                }

                @Override public void onLoggingImpression(Ad ad)
                {
                }

            });
            // The listener is attached before loadAd, so no load callback arrives without a
            // handler.
            onSdkAdStartLoading();
            interstitialAd.loadAd(CacheFlag.ALL);
        }else{
            Tool.log_v("【ad】", "facebookBug_preload_没有加载等待超时");

        }
    }


    @Override
    public void show() {
        super.show();

        if (interstitialAd != null && isAdCanShow())
        {
            onSdkAdShowing();
            interstitialAd.show();
            // Replaces the activity transition with the platform's standard fade in and fade out.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else
        {
            // With no ad or no permission to show, a close is reported right away, so the caller's
            // flow goes on as if the ad had ended.
            onSdkAdClosed();
        }

    }



    @Override public void showWithAlpha(float time)
    {
        if (interstitialAd != null && isAdCanShow())
        {
            onSdkAdShowing();
            interstitialAd.show();
        // Picks the largest step of 250 that is not above time, from 1000 to 3250. For example,
        // time 2600 fails the checks for 3250, 3000 and 2750 and gets in2500. Anything under 1250,
        // including negative values, gets in1000.
        int anim = R.anim.in3250;
        if (time >= 3250) anim = R.anim.in3250;
        else if (time >= 3000) anim = R.anim.in3000;
        else if (time >= 2750) anim = R.anim.in2750;
        else if (time >= 2500) anim = R.anim.in2500;
        else if (time >= 2250) anim = R.anim.in2250;
        else if (time >= 2000) anim = R.anim.in2000;
        else if (time >= 1750) anim = R.anim.in1750;
        else if (time >= 1500) anim = R.anim.in1500;
        else if (time >= 1250) anim = R.anim.in1250;
        else anim = R.anim.in1000;
        activity.overridePendingTransition(anim, R.anim.out);
        }
        else
        {
            onSdkAdClosed();
        }

    }
}
