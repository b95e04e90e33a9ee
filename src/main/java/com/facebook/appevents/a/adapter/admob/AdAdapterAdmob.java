/*
 * Holds AdMob setup shared by the AdMob video units: init starts the Mobile Ads SDK with
 * platformInitInfo, and a rewarded-video listener is installed once, lazily. The SDK hands out one
 * rewarded video instance, so curVideoId records which unit last loaded or showed, and each
 * listener event is routed through mapAdapter to that unit's onSdk* callback. isAdRewardGot
 * carries the reward status from onRewarded or onRewardedVideoCompleted to the close event.
 * Activity pause, resume and destroy reach the rewarded instance only after it has been created.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cyvebex.tool.Tool;

public class AdAdapterAdmob extends AdPlatformAdapter
{
    /**
     * Key into mapAdapter for the unit now using the shared instance; events are dropped while it
     * matches no entry.
     */
    private String curVideoId = "";
    /**
     * Raised by reward or completion and consumed and cleared by the close event.
     */
    private boolean isAdRewardGot = false;
    /// Reward-based video ad
    private RewardedVideoAd rewardedVideoAd = null;

	@Override
	public void init(Activity app, int adPlatform, String platformInitInfo)
	{
		super.init(app, adPlatform, platformInitInfo);
		// platformInitInfo is passed straight to MobileAds.initialize as its second argument.
		MobileAds.initialize(app, platformInitInfo);
        Tool.log_v("【ad】AdAdapterAdmob", "int_adPlatform:" + adPlatform  + ",idList:" + platformInitInfo);
	}

    public void setRewardedVideoAdListener()
    {
        // The null check makes repeated calls from every preload cheap: the first creates the
        // instance and listener, later ones reuse them.
        if(rewardedVideoAd == null)
        {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
            {
                @Override
                public void onRewardedVideoAdLoaded()
                {
                    if (mapAdapter.containsKey(curVideoId))
                    {
                        mapAdapter.get(curVideoId).onSdkAdLoaded();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened()
                {
                }

                @Override
                public void onRewardedVideoStarted()
                {
                    // Playback start pauses the game via the current unit.
                    if (mapAdapter.containsKey(curVideoId))
                    {
						mapAdapter.get(curVideoId).onPauseGameByAd();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed()
                {
                    // Close picks one report: reward seen, so onSdkVideoAdRewardGot; none, so
                    // onSdkAdClosed. The flag is cleared even when no unit matches, so the next
                    // video starts unrewarded.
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
                public void onRewarded(RewardItem reward)
                {
                    isAdRewardGot = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication()
                {
	                // Leaving the app counts as a click and also pauses the game.
	                if(mapAdapter.containsKey(curVideoId))
	                {
		                mapAdapter.get(curVideoId).onSdkAdClicked();
		                mapAdapter.get(curVideoId).onPauseGameByAd();
	                }
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i)
                {
                    if (mapAdapter.containsKey(curVideoId))
                    {
	                    // No-fill gets a readable tag; other codes are embedded as numbers, e.g.
	                    // code 2 gives "【2】".
	                    if (i == AdRequest.ERROR_CODE_NO_FILL)
                        {
                            mapAdapter.get(curVideoId).onSdkAdLoadError("【No Fill】");
                        }
                        else
                        {
                            mapAdapter.get(curVideoId).onSdkAdLoadError("【" + i + "】");
                        }
                    }
                }

                @Override
                public void onRewardedVideoCompleted()
                {
                    isAdRewardGot = true;
                }
            });
        }
    }

    public void setCurVideoId(String curVideoId)
    {
        this.curVideoId = curVideoId;
    }

    /**
     * Resets every AdMob video unit in the map, the one just shown included, through cancelReady,
     * because they all share one rewarded instance whose ad was just used; afterwards none reports
     * isReady and all can preload.
     */
    public void cancelVideoReady()
    {
        AdAdapter adAdapter;
        for (String keyInfo : mapAdapter.keySet())
        {
            adAdapter = mapAdapter.get(keyInfo);
            if (adAdapter.getAdType() == AdAdapter.AdType_Video_Admob)
            {
                adAdapter.cancelReady();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Skipped until setRewardedVideoAdListener has created the instance.
        if (rewardedVideoAd != null)
        {
            rewardedVideoAd.pause(activity);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (rewardedVideoAd != null)
        {
            rewardedVideoAd.resume(activity);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (rewardedVideoAd != null)
        {
            rewardedVideoAd.destroy(activity);
        }
    }
}
