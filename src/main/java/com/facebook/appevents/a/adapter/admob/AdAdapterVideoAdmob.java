/*
 * Implements an AdMob rewarded video unit that relies on the shared AdAdapterAdmob for its
 * listener and curVideoId routing. preload installs that listener, then, if state allows, records
 * adId as current and loads the shared rewarded instance. show plays it when Loaded and afterwards
 * resets all AdMob video units; otherwise it reports a close at once. Without a platform adapter,
 * both return without effect.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;

import com.facebook.appevents.a.AdTestDeviceUtils;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdAdapterVideoAdmob extends AdAdapter
{
    /// Reward-based video ad parent
    AdAdapterAdmob adAdapterAdmob = null;

    @Override
    public void init(Activity app, String adapterKey, String adId, int adType)
	{
        super.init(app, adapterKey, adId, adType);
        // If the lookup finds nothing, adAdapterAdmob stays null and preload and show do nothing.
        AdPlatformAdapter adAdapter = AdUtils.getAdPlatformAdapter(0);
        if(adAdapter != null)
        {
            this.adAdapterAdmob = (AdAdapterAdmob)adAdapter;
        }
	}

    // 新预加载接口
    @Override
    public void preload()
    {
        super.preload();
        // 加载之前，先设置广告监听
        if (adAdapterAdmob == null)
        {
            return;
        }

        // The listener must be in place before the load so its result reaches this unit.
        adAdapterAdmob.setRewardedVideoAdListener();

        // 满足策略，可以继续加载
        if(isAdCanPreload())
        {
            // 记录当前加载的VideoId
            adAdapterAdmob.setCurVideoId(adId);

            // 生成广告请求
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            for (String testDevice:  AdTestDeviceUtils.getAdmobTestDevices())
            {
                adRequestBuilder.addTestDevice(testDevice);
            }

            // 加载广告请求
            onSdkAdStartLoading();
            // This is the same singleton the platform adapter attached its listener to.
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.loadAd(adId, adRequestBuilder.build());
        }
    }

    @Override
    public void show()
    {
        super.show();

	    if(adAdapterAdmob == null)
	    {
		    return;
	    }
        if(isAdCanShow())
        {
            //设置当前播放的VideoId
            adAdapterAdmob.setCurVideoId(adId);

	        // Showing is set first; cancelVideoReady then moves this and sibling units back to
	        // Inited.
	        onSdkAdShowing();
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.show();

            adAdapterAdmob.cancelVideoReady();
        }
        else
        {
            // When nothing is loaded, the native side gets a close notice at once instead of no
            // reply.
            onSdkAdClosed();
        }
    }
}
