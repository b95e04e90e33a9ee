package com.facebook.appevents.a.adapter.tapjoy;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

/**
 * Platform-level Tapjoy object. It connects the SDK with the key in platformInitInfo and is the
 * listener of every placement; events go to the unit whose adId is the placement name.
 */
public class AdAdapterTapjoy extends AdPlatformAdapter implements TJPlacementListener {
    public static boolean isInited = false;
    /**
     * Set by a unit when its video completes, read on dismiss, then cleared.
     */
    public static boolean isAdRewardGot = false;

    @Override
    public void init(Activity activity, int adPlatform, String platformInitInfo) {
        super.init(activity, adPlatform, platformInitInfo);
        Tool.log_v("【ad】AdAdapterTapjoy", "int_adPlatform:" + adPlatform + ",key:" + platformInitInfo);

        Tapjoy.connect(activity.getApplicationContext(), platformInitInfo, null, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                isInited = true;
                for (String key : mapAdapter.keySet()) {
                    mapAdapter.get(key).setinited();
                }
            }

            @Override
            public void onConnectFailure() {
                Tool.log_v("【ad】AdAdapterTapjoy", "onConnectFailure");
            }
        });
    }

    private AdAdapter getAdapter(TJPlacement tjPlacement) {
        return mapAdapter.get(tjPlacement.getName());
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // A request that found no content is a failed load.
        if (!tjPlacement.isContentAvailable() && getAdapter(tjPlacement) != null) {
            getAdapter(tjPlacement).onSdkAdLoadError("No Content");
        }
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        if (getAdapter(tjPlacement) != null) {
            getAdapter(tjPlacement).onSdkAdLoadError("【" + tjError.code + "】" + tjError.message);
        }
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        if (getAdapter(tjPlacement) != null) {
            getAdapter(tjPlacement).onSdkAdLoaded();
        }
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        if (getAdapter(tjPlacement) != null) {
            if (isAdRewardGot) {
                getAdapter(tjPlacement).onSdkVideoAdRewardGot();
            } else {
                getAdapter(tjPlacement).onSdkAdClosed();
            }
        }
        isAdRewardGot = false;
    }
}
