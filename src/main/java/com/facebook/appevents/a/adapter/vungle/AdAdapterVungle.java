/*
 * Sets up the Vungle SDK for the whole ad platform from one '#'-separated id list and forwards the
 * activity lifecycle to it. Each ad adapter's init reads the static isInited flag. On success,
 * every adapter registered in mapAdapter is told through setinited.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

public class AdAdapterVungle extends AdPlatformAdapter {
    public static boolean isInited = true;
    //----------------- 子类必须实现的接口 ----------------

    @Override
    public void init( Activity activity, int adPlatform, String idList ) {
        super.init(activity, adPlatform, idList);

        // Cleared here and set again only in onSuccess, so after a failure any adapters created
        // later stay in the Initing state.
        isInited = false;
        Tool.log_v("【ad】AdAdapterVungle", "int_adPlatform:" + adPlatform + ",idList:" + idList);

        // 第一个是应用id,其余为广告位id
        String[] ids = idList.split("#");

        // E.g. "app#p1#p2" gives app id "app" and placements {"p1","p2"}. The check is on string
        // length, so "app" alone still inits with no placements.
        if(idList.length() > 1) {
            String[] adIds = new String[ids.length-1];
            for(int idx = 1; idx < ids.length; idx++){
                adIds[idx-1] = ids[idx];
                Tool.log_v("【ad】AdAdapterVungle", "index:" + idx + ",id:" + adIds[idx-1]);
            }

            VunglePub.getInstance().init( activity, ids[0], adIds, new VungleInitListener() {
                @Override
                public void onSuccess() {
                    isInited = true;
                    Tool.log_v("【ad", "AdAdapterVungle_onSuccess");

                    for( String key : mapAdapter.keySet() ) {
                        mapAdapter.get(key).setinited();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Tool.log_v("【ad", "AdAdapterVungle_onFailure");
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VunglePub.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VunglePub.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        // Listeners are cleared before the base teardown, which drops the ones added by every ad
        // adapter's init.
        VunglePub.getInstance().clearEventListeners();
        super.onDestroy();
    }
}
