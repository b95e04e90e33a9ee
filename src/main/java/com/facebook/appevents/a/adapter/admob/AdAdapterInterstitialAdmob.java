/*
 * Each allowed preload replaces interstitialAd with a new InterstitialAd for adId, maps its SDK
 * callbacks onto the base event methods, adds every configured test device and then loads. show
 * needs an object built by preload and must pass the base gate; otherwise it answers at once with
 * a closed event.
 */
package com.facebook.appevents.a.adapter.admob;

import com.facebook.appevents.a.AdTestDeviceUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvebex.tool.Tool;

/**
 * Interstitial adapter. Each allowed preload builds a new InterstitialAd.
 */
public class AdAdapterInterstitialAdmob extends AdAdapter {

    private InterstitialAd interstitialAd = null;

    @Override
    public void preload() {
        Tool.log_v("【ad】", "admobInterstitial_preload_lastState:" + state);
        if(isAdCanPreload())
        {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adId);
            interstitialAd.setAdListener(new AdListener()
            {
                @Override public void onAdLoaded()
                {
                    onSdkAdLoaded();
                }

                @Override public void onAdFailedToLoad(int errorCode)
                {
                    // The SDK error code is wrapped in 【】, e.g. code 3 gives "【3】".
                    onSdkAdLoadError("【" + errorCode + "】");
                }

                @Override public void onAdOpened()
                {
                    // The game is paused when the ad actually opens, not when show() is called.
                    onPauseGameByAd();
                }

                @Override public void onAdClosed()
                {
                    onSdkAdClosed();
                }

                @Override public void onAdLeftApplication()
                {
                    // Leaving the app is the only signal that is treated as a click.
                    onSdkAdClicked();
                }
            });

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            for (String testDevice : AdTestDeviceUtils.getAdmobTestDevices())
            {
                adRequestBuilder.addTestDevice(testDevice);
            }
            // The start event is reported before loadAd, so it comes before this request's load
            // result.
            onSdkAdStartLoading();
            interstitialAd.loadAd(adRequestBuilder.build());
        }
    }

    @Override
    public void show() {
        if (interstitialAd != null && isAdCanShow())
        {
            onSdkAdShowing();
            interstitialAd.show();
        }
        else
        {
            onSdkAdClosed();
        }
    }
}
