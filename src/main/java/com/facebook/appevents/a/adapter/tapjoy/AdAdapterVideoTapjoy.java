/*
 * Wraps a Tapjoy placement as a video adapter. init takes its starting state from whether the
 * shared Tapjoy adapter has finished setting up. It then looks that adapter up, creates the
 * placement with it as the placement listener, and adds a video listener. preload requests
 * content; isReady and show both require the placement's content to be available and ready, and
 * show reports a close when it cannot show. Video completion sets a static reward flag on
 * AdAdapterTapjoy rather than state on this object.
 */
package com.facebook.appevents.a.adapter.tapjoy;

import android.app.Activity;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class AdAdapterVideoTapjoy extends AdAdapter {

    /**
     * Stays null when no platform adapter is registered for type 8; preload, isReady and show then
     * skip the placement.
     */
    TJPlacement tjPlacement = null;

    AdAdapterTapjoy adAdapterTapjoy = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);


        // Starts as Inited if the shared Tapjoy setup has already finished, otherwise as Initing.
        if (AdAdapterTapjoy.isInited) {
            state = State.Inited;
        } else {
            state = State.Initing;
        }

        // 8 is the Tapjoy platform type
        AdPlatformAdapter adPlatformAdapter = AdUtils.getAdPlatformAdapter(8);
        if (adPlatformAdapter != null) {
            AdAdapterTapjoy adAdapterTapjoy = (AdAdapterTapjoy) adPlatformAdapter;
            if (adAdapterTapjoy != null) {
                Tool.log_v("TJPlacement", "createtapjoy:"+adId);
                this.adAdapterTapjoy = adAdapterTapjoy;
                // The platform adapter passed here acts as the placement's listener for its
                // request and content callbacks.
                tjPlacement = Tapjoy.getPlacement(adId, adAdapterTapjoy);

                tjPlacement.setVideoListener(new TJPlacementVideoListener() {
                    @Override
                    public void onVideoStart(TJPlacement tjPlacement) {
                        Tool.log_v("TJPlacement", "id:"+tjPlacement.getName()+"onVideoStart");

                    }

                    @Override
                    public void onVideoError(TJPlacement tjPlacement, String s) {
                        Tool.log_v("TJPlacement", "id:"+tjPlacement.getName()+"onVideoError:"+s);


                    }

                    @Override
                    public void onVideoComplete(TJPlacement tjPlacement) {
                        Tool.log_v("TJPlacement", "id:"+tjPlacement.getName()+"onVideoComplete");
                        // The reward flag is static on AdAdapterTapjoy, so it is shared with every
                        // object that reads it there.
                        AdAdapterTapjoy.isAdRewardGot = true;
                        onPauseGameByAd();
                    }
                });
            }
        }
    }

    @Override
    public void preload() {
        if (tjPlacement != null) {
            tjPlacement.requestContent();
        }
    }

    @Override
    public boolean isReady() {

        if (tjPlacement != null) {
            Tool.log_v("TJPlacement", "state:"+state+",isContentAvailable():"+tjPlacement.isContentAvailable()+",isContentReady:"+tjPlacement.isContentReady());
        }
        // Needs base-class readiness and both Tapjoy flags; if either flag is false, the result is
        // false even when the base class reports ready.
        if (super.isReady() && tjPlacement != null && tjPlacement.isContentAvailable() && tjPlacement.isContentReady()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void show() {
        if (isAdCanShow()) {
            if (tjPlacement != null && tjPlacement.isContentAvailable() && tjPlacement.isContentReady()) {
                onSdkAdShowing();
                tjPlacement.showContent();
                return;
            }
        }
        // Reached when the base class refuses or the placement lacks content, so every failed show
        // reports a close.
        onSdkAdClosed();
    }
}
