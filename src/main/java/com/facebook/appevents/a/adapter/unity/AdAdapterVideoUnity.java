/*
 * preload loads placement adId and maps the load callbacks onto the base events. show checks only
 * the base gate and leaves an unloaded placement to Unity's failure callback, which reports
 * closed. The game pauses when the show starts, and the completion state decides between reward
 * and close.
 */
package com.facebook.appevents.a.adapter.unity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Rewarded video at a Unity Ads placement (adId): a completed show is a reward.
 */
public class AdAdapterVideoUnity extends AdAdapter
{
    @Override
    public void preload()
    {
        if (isAdCanPreload())
        {
            onSdkAdStartLoading();
            UnityAds.load(adId, new IUnityAdsLoadListener()
            {
                @Override
                public void onUnityAdsAdLoaded(String placementId)
                {
                    onSdkAdLoaded();
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message)
                {
                    // The error's name in 【】 is followed by the SDK message.
                    onSdkAdLoadError("【" + error + "】" + message);
                }
            });
        }
    }

    @Override
    public void show()
    {
        if (isAdCanShow())
        {
            onSdkAdShowing();
            UnityAds.show(activity, adId, new IUnityAdsShowListener()
            {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message)
                {
                    // A show that fails, for example on an unloaded placement, reports closed.
                    onSdkAdClosed();
                }

                @Override
                public void onUnityAdsShowStart(String placementId)
                {
                    onPauseGameByAd();
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state)
                {
                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED)
                    {
                        onSdkVideoAdRewardGot();
                    }
                    else
                    {
                        // Any other completion state, such as SKIPPED, reports closed with no
                        // reward.
                        onSdkAdClosed();
                    }
                }
            });
        }
        else
        {
            // A show that the base gate refuses still ends with a closed event.
            onSdkAdClosed();
        }
    }
}
