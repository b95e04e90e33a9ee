/*
 * preload asks the AppLovin ad service for the next ad in zone adId and keeps the received ad in
 * loadedAd. show builds a new dialog each time, attaches listeners that pause the game on display
 * and report closed on hide, renders the stored ad and then clears it, so one loaded ad is shown
 * at most once.
 */
package com.facebook.appevents.a.adapter.applovin;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;

/**
 * Interstitial for an AppLovin zone (adId): the loaded ad is kept until it is shown.
 */
public class AdAdapterInterstitialApplovin extends AdAdapter
{
    private AppLovinAd loadedAd = null;

    @Override
    public void preload()
    {
        if (isAdCanPreload())
        {
            onSdkAdStartLoading();
            AppLovinSdk.getInstance(activity).getAdService().loadNextAdForZoneId(adId, new AppLovinAdLoadListener()
            {
                @Override
                public void adReceived(AppLovinAd ad)
                {
                    // The ad is stored before the loaded event goes out, so it is already in place
                    // when that event is reported.
                    loadedAd = ad;
                    onSdkAdLoaded();
                }

                @Override
                public void failedToReceiveAd(int errorCode)
                {
                    onSdkAdLoadError("【" + errorCode + "】");
                }
            });
        }
    }

    @Override
    public void show()
    {
        if (loadedAd != null && isAdCanShow())
        {
            onSdkAdShowing();
            AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
            dialog.setAdDisplayListener(new AppLovinAdDisplayListener()
            {
                @Override
                public void adDisplayed(AppLovinAd ad)
                {
                    onPauseGameByAd();
                }

                @Override
                public void adHidden(AppLovinAd ad)
                {
                    onSdkAdClosed();
                }
            });
            dialog.showAndRender(loadedAd);
            // Once loadedAd is cleared, a second show without a new preload takes the closed
            // branch.
            loadedAd = null;
        }
        else
        {
            onSdkAdClosed();
        }
    }
}
