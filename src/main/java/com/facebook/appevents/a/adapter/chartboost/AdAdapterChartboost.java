/*
 * init starts Chartboost and installs one delegate for every location. platformInitInfo is split
 * on '#': "abc#def" gives app id "abc" and signature "def", while "abc" alone gives an empty
 * signature. Each delegate callback looks up the unit whose adId equals the location in
 * mapAdapter, which AdUtils.createAdAdapter fills, and ignores locations that have no unit.
 */
package com.facebook.appevents.a.adapter.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;

/**
 * Platform-level Chartboost object. platformInitInfo is "appId#appSignature"; the one delegate
 * routes each event to the unit whose adId is the location.
 */
public class AdAdapterChartboost extends AdPlatformAdapter
{
    @Override
    public void init(Activity activity, int adPlatform, String platformInitInfo)
    {
        super.init(activity, adPlatform, platformInitInfo);
        Tool.log_v("【ad】AdAdapterChartboost", "int_adPlatform:" + adPlatform + ",idList:" + platformInitInfo);
        String[] ids = platformInitInfo.split("#");
        Chartboost.startWithAppId(activity, ids[0], ids.length > 1 ? ids[1] : "");
        Chartboost.setDelegate(new ChartboostDelegate()
        {
            @Override
            public void didCacheInterstitial(String location)
            {
                if (mapAdapter.containsKey(location))
                {
                    // An event for a location with no registered unit, such as a unit created
                    // before this platform, is dropped without any report.
                    mapAdapter.get(location).onSdkAdLoaded();
                }
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
            {
                if (mapAdapter.containsKey(location))
                {
                    // The impression error's string form is wrapped in 【】.
                    mapAdapter.get(location).onSdkAdLoadError("【" + error + "】");
                }
            }

            @Override
            public void didDisplayInterstitial(String location)
            {
                if (mapAdapter.containsKey(location))
                {
                    // The pause is sent when the ad is displayed, not when the unit's show() runs.
                    mapAdapter.get(location).onPauseGameByAd();
                }
            }

            @Override
            public void didDismissInterstitial(String location)
            {
                if (mapAdapter.containsKey(location))
                {
                    // A dismissal always reports closed, because this platform has no reward path.
                    mapAdapter.get(location).onSdkAdClosed();
                }
            }
        });
    }
}
