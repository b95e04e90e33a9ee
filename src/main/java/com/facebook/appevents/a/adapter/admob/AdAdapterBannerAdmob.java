/*
 * Implements an AdMob banner unit. init lays a full-screen, bottom-aligned layout over the
 * activity's content. Inside it sits a black full-width strip with a configured bottom margin,
 * holding a scaled AdView; the layout starts hidden. preload and autoPreload build a request with
 * test devices, mark Loading and ask the AdView to load, while the AdListener maps AdMob events to
 * the base onSdk* callbacks. showBanner and hideBanner only toggle the outer layout's visibility,
 * and activity lifecycle calls pass through to the AdView.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.appevents.a.AdTestDeviceUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyvebex.tool.Tool;

public class AdAdapterBannerAdmob extends AdAdapter
{
    /**
     * Created in init, so it is null before that, which the lifecycle methods guard against.
     */
    private AdView adView = null;
    /**
     * Outer container whose visibility is the show/hide switch; showBanner and hideBanner
     * dereference it, so init must come first.
     */
    private LinearLayout adLayout = null;
    
    @Override
    public void init(Activity app, String adapterKey, String adId, int adType)
    {
        // 初始化基类
        super.init(app, adapterKey,adId, adType);
        Tool.log_v("【Ad】", "AdAdapterBannerAdmob：init:" + adId);

        // 底层的View，用于靠底部排列上层的LinearLayout，并设置成下方有空白的
        adLayout = new LinearLayout(app);
        // Filling the whole content area lets bottom gravity place the strip at the screen's
        // bottom edge.
        ViewGroup.LayoutParams layoutParamsLinear = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adLayout.setGravity(Gravity.BOTTOM);

        // 添加一个LinearLayout，用于设置左右排列
        LinearLayout linearLayout = new LinearLayout(app);
        //横向排列
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);

        // 设置底部空白
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The configured margin lifts the strip that many pixels above the bottom.
        bottomParams.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());
        linearLayout.setLayoutParams(bottomParams);

        // Black background color
        linearLayout.setBackgroundColor(Color.BLACK);
        adLayout.addView(linearLayout);

        // 添加布局Layout
        app.addContentView(adLayout, layoutParamsLinear);

        // 创建Admob banner 容器
        adView = new AdView(app);
        // adId here is the AdMob ad unit id.
        adView.setAdUnitId(adId);
        adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize());
        // 缩放比例
        adView.setScaleX(AdBannerCfg.getBannerScale());
        // Equal X and Y scale keep the banner's aspect ratio.
        adView.setScaleY(AdBannerCfg.getBannerScale());

        // 添加事件监听
        adView.setAdListener(new AdListener(){

            @Override
            public void onAdClosed()
            {
                Tool.log_v("bannerTest","admob_onAdClosed");
                super.onAdClosed();
                // A close sets the base state to Closed, which allows a new preload.
                onSdkAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorcode)
            {
                Tool.log_v("bannerTest","admob_onAdFailedToLoad:"+errorcode);
                super.onAdFailedToLoad(errorcode);
                // The code is embedded in the error text, e.g. 3 gives "error 3".
                onSdkAdLoadError("error " + errorcode);
            }
            @Override
            public void onAdLeftApplication()
            {
                Tool.log_v("bannerTest","admob_onAdLeftApplication");
                super.onAdLeftApplication();
                // Leaving the app is reported as a click and also pauses the game.
                onSdkAdClicked();
                AdAdapterBannerAdmob.this.onPauseGameByAd();
            }

            /**
             * Called when the ad is loaded.
             */
            @Override
            public void onAdLoaded()
            {
                Tool.log_v("bannerTest","admob_onAdLoaded");
                super.onAdLoaded();
                onSdkAdLoaded();
            }
            @Override
            public void onAdOpened()
            {
                // Code to be executed when an ad opens an overlay that covers the screen.
                Tool.log_v("bannerTest","admob_onAdOpened");
                // Opening an overlay is logged but not forwarded, so state does not change.
                super.onAdOpened();
            }
        });

        // 添加到界面上
        linearLayout.addView(adView);
        
        // The banner stays hidden until showBanner is called.
        hideBanner();
    }

	/**
	 * Neither this nor preload checks isAdCanPreload, so each call starts a new load even while
	 * one is Loading or Loaded.
	 */
	public void autoPreload()
	{
		// 生成广告请求
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		for (String testDevice:  AdTestDeviceUtils.getAdmobTestDevices())
		{
			adRequestBuilder.addTestDevice(testDevice);
		}

		AdRequest adRequest = adRequestBuilder.build();
		// 加载广告请求
		onSdkAdStartLoading();
		// Loading is set before loadAd so a later listener event can move it to Loaded or Error.
		adView.loadAd(adRequest);
	}
    // 新预加载接口
    @Override
    public void preload()
    {
        // 生成广告请求
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    for (String testDevice:  AdTestDeviceUtils.getAdmobTestDevices())
	    {
		    adRequestBuilder.addTestDevice(testDevice);
	    }

        AdRequest adRequest = adRequestBuilder.build();
        // 加载广告请求
	    onSdkAdStartLoading();
	    adView.loadAd(adRequest);
    }

	@Override
	public void showBanner()
	{
		log("showBanner", "");
		super.showBanner();
		// Only visibility changes; the base state stays where loading left it.
		adLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideBanner()
	{
		log("hideBanner", "");
		super.hideBanner();
		adLayout.setVisibility(View.GONE);
	}

	private static void log(String methodName, String message){
		Tool.log_v("zglog", "AdAdapterBannerAdmob " + methodName + " " + message);
	}
	

	@Override
	public void onPause()
	{
		// The AdView is paused before the base hook runs and resumed after it, mirroring order.
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null)
		{
			adView.resume();
		}
	}

	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			// The view is detached before destroy so no destroyed view stays in the hierarchy;
			// adLayout itself remains in the content view.
			ViewGroup parent = (ViewGroup)adView.getParent();
			if (parent != null)
			{
				parent.removeView(adView);
			}
			adView.destroy();
		}
		super.onDestroy();
	}
}
