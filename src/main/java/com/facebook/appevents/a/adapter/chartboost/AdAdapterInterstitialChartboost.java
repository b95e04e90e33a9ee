/*
 * preload only asks Chartboost to cache location adId, and the load result comes back through the
 * platform delegate. show needs a cached interstitial as well as the base gate; otherwise it
 * reports closed at once.
 */
package com.facebook.appevents.a.adapter.chartboost;

import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.a.adapter.AdAdapter;

/**
 * Interstitial at a Chartboost location (adId). Events arrive through AdAdapterChartboost.
 */
public class AdAdapterInterstitialChartboost extends AdAdapter
{
    @Override
    public void preload()
    {
        if (isAdCanPreload())
        {
            onSdkAdStartLoading();
            Chartboost.cacheInterstitial(adId);
        }
    }

    @Override
    public void show()
    {
        if (isAdCanShow() && Chartboost.hasInterstitial(adId))
        {
            onSdkAdShowing();
            Chartboost.showInterstitial(adId);
        }
        else
        {
            onSdkAdClosed();
        }
    }
}
