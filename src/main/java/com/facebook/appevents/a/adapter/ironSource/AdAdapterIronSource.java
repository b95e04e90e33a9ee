package com.facebook.appevents.a.adapter.ironSource;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Platform-level ironSource object. It initialises the SDK with the app key in platformInitInfo
 * and owns the one rewarded-video listener; events go to the unit keyed by curVideoId.
 */
public class AdAdapterIronSource extends AdPlatformAdapter
{
    private String curVideoId = "";
    /**
     * True while the unit keyed by curVideoId waits for a video to become available.
     */
    private boolean isVideoLoading = false;
    private boolean isAdRewardGot = false;

    @Override
    public void init(Activity activity, int adPlatform, String platformInitInfo)
    {
        super.init(activity, adPlatform, platformInitInfo);
        Tool.log_v("【ad】AdAdapterIronSource", "int_adPlatform:" + adPlatform + ",appKey:" + platformInitInfo);
        IronSource.setRewardedVideoListener(new RewardedVideoListener()
        {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available)
            {
                if (available && isVideoLoading && mapAdapter.containsKey(curVideoId))
                {
                    isVideoLoading = false;
                    mapAdapter.get(curVideoId).onSdkAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdStarted()
            {
                if (mapAdapter.containsKey(curVideoId))
                {
                    mapAdapter.get(curVideoId).onPauseGameByAd();
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement)
            {
                isAdRewardGot = true;
            }

            @Override
            public void onRewardedVideoAdClosed()
            {
                if (mapAdapter.containsKey(curVideoId))
                {
                    if (isAdRewardGot)
                    {
                        mapAdapter.get(curVideoId).onSdkVideoAdRewardGot();
                    }
                    else
                    {
                        mapAdapter.get(curVideoId).onSdkAdClosed();
                    }
                }
                isAdRewardGot = false;
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error)
            {
                if (mapAdapter.containsKey(curVideoId))
                {
                    mapAdapter.get(curVideoId).onSdkAdClosed();
                }
            }
        });
        IronSource.init(activity, platformInitInfo, IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    /**
     * ironSource loads videos by itself: a unit is loaded at once when a video is available,
     * else when availability next turns true.
     */
    public void loadVideo(String videoId)
    {
        curVideoId = videoId;
        isVideoLoading = !IronSource.isRewardedVideoAvailable();
        if (!isVideoLoading)
        {
            mapAdapter.get(videoId).onSdkAdLoaded();
        }
    }

    public void setCurVideoId(String curVideoId)
    {
        this.curVideoId = curVideoId;
    }
}
