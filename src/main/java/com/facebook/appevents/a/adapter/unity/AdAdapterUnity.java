package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;
import com.unity3d.ads.UnityAds;

/**
 * Platform-level Unity Ads object: initialises the SDK once with the game id in platformInitInfo.
 */
public class AdAdapterUnity extends AdPlatformAdapter
{
    @Override
    public void init(Activity activity, int adPlatform, String platformInitInfo)
    {
        super.init(activity, adPlatform, platformInitInfo);
        Tool.log_v("【ad】AdAdapterUnity", "int_adPlatform:" + adPlatform + ",gameId:" + platformInitInfo);
        UnityAds.initialize(activity, platformInitInfo, false);
    }
}
