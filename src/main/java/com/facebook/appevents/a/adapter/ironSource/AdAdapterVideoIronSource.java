/*
 * Holds the ironSource platform adapter, looked up once in init, and drives it: preload hands adId
 * to loadVideo, and show makes adId the platform's current id before showing. A unit created
 * before platform 7 exists keeps a null reference, even after that platform is created.
 */
package com.facebook.appevents.a.adapter.ironSource;

import android.app.Activity;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.ironsource.mediationsdk.IronSource;

/**
 * Rewarded video at an ironSource placement (adId). Events arrive through AdAdapterIronSource.
 */
public class AdAdapterVideoIronSource extends AdAdapter
{
    AdAdapterIronSource adAdapterIronSource = null;

    @Override
    public void init(Activity app, String adapterKey, String adId, int adType)
    {
        super.init(app, adapterKey, adId, adType);
        // 7 is the ironSource platform type; without it preload does nothing and show closes.
        AdPlatformAdapter adPlatformAdapter = AdUtils.getAdPlatformAdapter(7);
        if (adPlatformAdapter != null)
        {
            adAdapterIronSource = (AdAdapterIronSource) adPlatformAdapter;
        }
    }

    @Override
    public void preload()
    {
        if (adAdapterIronSource != null && isAdCanPreload())
        {
            onSdkAdStartLoading();
            adAdapterIronSource.loadVideo(adId);
        }
    }

    @Override
    public void show()
    {
        // Availability is checked for the SDK as a whole, not for this placement.
        if (adAdapterIronSource != null && isAdCanShow() && IronSource.isRewardedVideoAvailable())
        {
            // Set before showing, so the platform's start, reward and close callbacks reach this
            // unit even if another unit preloaded last.
            adAdapterIronSource.setCurVideoId(adId);
            onSdkAdShowing();
            IronSource.showRewardedVideo(adId);
        }
        else
        {
            onSdkAdClosed();
        }
    }
}
