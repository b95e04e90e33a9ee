/*
 * Shows interstitial ads from one Vungle placement, adId, by driving the shared VunglePub
 * singleton and turning its state and events into the base AdAdapter callbacks. init registers a
 * listener that reacts only to events for this adId, since every adapter's listener hears every
 * placement. preload reports whether the placement is playable, isReady checks the same thing, and
 * show either plays it or reports it closed.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.cyvebex.tool.Tool;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public class AdAdapterInterstitialVungle extends AdAdapter {

    //----------------- 子类必须实现的接口 ----------------

    // 初始化广告
    @Override
    public void init( Activity activity, String adapterKey, final String adId, int adType ) {
        super.init(activity, adapterKey, adId, adType);

        // Starts as Inited only if the platform SDK has already finished setting up. Otherwise it
        // waits for AdAdapterVungle's success callback, which calls setinited on each registered
        // adapter.
        if(AdAdapterVungle.isInited) {
            state = State.Inited;
        } else {
            state = State.Initing;
        }

        VunglePub.getInstance().addEventListeners(new VungleAdEventListener() {
        	@Override
        	public void onAdAvailabilityUpdate(@NonNull String s, boolean b) {
			}

        	@Override
        	public void onUnableToPlayAd(@NonNull String s, String s1) {
				// 试图展示广告时出错
			}

        	@Override
        	public void onAdStart(@NonNull String s) { // 广告开始播放
				if(s.equals(adId)) {
					Tool.log_v("【ad", "AdAdapterVideoVungle_onAdStart:" + s + ",adId:" + adId);
					onPauseGameByAd();
				}
			}

        	@Override
        	public void onAdEnd(@NonNull String s, boolean b, boolean b1) {
				// 广告已关闭
				if(s.equals(adId)) {
					Tool.log_v("【ad", "AdAdapterVideoVungle_onAdEnd:" + s + ",adId:" + adId);
					onSdkAdClosed();
				}
			}
		});
    }

    // 检查此插屏是否准备好显示广告了
    @Override
    public boolean isReady() {
        
        // True only when the base check passes, the SDK is initialized and this placement has an
        // ad ready.
        boolean status = true;
        if(super.isReady()) {
            if(!VunglePub.getInstance().isInitialized()) {
                status = false;
            } else if( !VunglePub.getInstance().isAdPlayable(adId) ) {
                status = false;
            }
        } else {
            status = false;
        }

        Tool.log_v("【ad", "AdAdapterVideoVungle_isReady:"+status);
        return status;
    }

    // 预加载广告并通知
    @Override
    public void preload() {
        if(!VunglePub.getInstance().isInitialized()) {
            Tool.log_v("【ad", "AdAdapterVideoVungle_preload_onSdkAdLoadError:" + adId);
            // An SDK that is not yet initialized is reported as continue rather than as a load
            // error.
            onSdkAdContinue();
        } else if( !VunglePub.getInstance().isAdPlayable(adId) ) {
        	// Vungle中预加载是在预缓存了一堆视频,以后每次直接加载这些视频信号.
			// 这里先以加载单个视频代替广告加载效果
			Tool.log_v("【ad", "AdAdapterVideoVungle_preload_loadAd:" + adId);
            // The error is reported at once and the load request goes out after it, so this call
            // never reports success for an ad not yet cached.
            onSdkAdLoadError("NoFill");

			VunglePub.getInstance().loadAd(adId);
        } else {
            Tool.log_v("【ad", "AdAdapterVideoVungle_preload_onSdkAdLoaded:" + adId);
            onSdkAdLoaded();
        }
    }

    // 展示插屏
    @Override
    public void show() {
        if( isAdCanShow() && VunglePub.getInstance().isAdPlayable(adId) ) {
            // 正在展示成功,回调展示状态投票
            onSdkAdShowing();

			// 开始广告
			final AdConfig overridePub = new AdConfig();
			overridePub.setSoundEnabled(true);
			VunglePub.getInstance().playAd(adId, overridePub);

			Tool.log_v("【ad", "AdAdapterVideoVungle_show:"+adId);
        } else {
            // 展示失败,回调展示状态投票
			Tool.log_v("【ad", "AdAdapterVideoVungle_show:fail");
            onSdkAdClosed();
        }
    }
}
