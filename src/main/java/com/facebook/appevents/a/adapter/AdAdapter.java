/*
 * Implements the base ad unit for a Cocos2d-x game, plus a factory that turns a numeric type code
 * into a network-specific subclass. Each instance keeps its activity, key, id, type and a
 * load/show state. Subclasses drive that state by calling the onSdk* callbacks from their SDK
 * listeners. Each callback updates state on the calling thread, then posts a matching AdJniHelper
 * notification to the GL thread, tagged with adapterKey and, for show, close, click, reward and
 * pause, with adId. The game side reads isReady and calls preload, show, banner and lifecycle
 * hooks, which do nothing here unless overridden; init must run first so callbacks carry the
 * stored key and id.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.applovin.AdAdapterInterstitialApplovin;
import com.facebook.appevents.a.adapter.applovin.AdAdapterVideoApplovin;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterInterstitialChartboost;
import com.facebook.appevents.a.adapter.facebook.AdAdapterBannerFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterInterstitialFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterVideoFacebook;
import com.facebook.appevents.a.adapter.ironSource.AdAdapterVideoIronSource;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterVideoTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.a.adapter.vungle.AdAdapterInterstitialVungle;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVideoVungle;
import com.cyvebex.tool.Tool;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdAdapter
{
	// 广告类型
	public static final int AdType_Interstitial_Admob = 100;
	/**
	 * The hundreds digit groups the format (1 interstitial, 2 native, 3 video, 4 banner) and the
	 * rest picks the network; these are the codes create switches on.
	 */
	public static final int AdType_Interstitial_Facebook = 101;
	public static final int AdType_Interstitial_Chartboost = 102;
	public static final int AdType_Interstitial_Applovin = 103;
	public static final int AdType_Interstitial_Vungle = 104;
	
	/**
	 * Neither native code has a case in create, so both yield a plain AdAdapter whose show,
	 * preload and native methods do nothing.
	 */
	public static final int AdType_Native_Facebook = 201;
	public static final int AdType_Native_Bulldog = 206;
	
	public static final int AdType_Video_Admob = 300;
	public static final int AdType_Video_Facebook = 301;
	public static final int AdType_Video_Vungle = 304;
	public static final int AdType_Video_Unity = 305;
	public static final int AdType_Video_Applovin = 306;
	public static final int AdType_Video_IronSource = 307;
	public static final int AdType_Video_Tapjoy = 308;
	
	public static final int AdType_Banner_Admob = 400;
	public static final int AdType_Banner_Facebook = 401;

	
	//异步处理的状态机
	public enum State{
		Initing,
		Inited,
		Loading,
		Loaded,
		Error,
		Showing,
		Closed,
	}
	
	/**
	 * A new adapter starts in Inited, not Initing, so isAdCanPreload is true right after
	 * construction.
	 */
	protected State state = State.Inited;
	protected Activity activity = null;
	protected String adapterKey = null;
	protected String adId = null;
	protected int adType;
	
	/**
	 * Unknown codes fall to the default branch and get a do-nothing base AdAdapter, so the result
	 * is never null; the returned object is uninitialized and needs init before use.
	 */
	public static AdAdapter create(int adType){
		switch(adType){
		case AdType_Interstitial_Admob:
			return new AdAdapterInterstitialAdmob();
		case AdType_Interstitial_Facebook:
			return new AdAdapterInterstitialFacebook();
		case AdType_Interstitial_Chartboost:
			return new AdAdapterInterstitialChartboost();
		case AdType_Interstitial_Applovin:
			return new AdAdapterInterstitialApplovin();
		case AdType_Interstitial_Vungle:
			return new AdAdapterInterstitialVungle();
			
		case AdType_Video_Admob:
			return new AdAdapterVideoAdmob();
		case AdType_Video_Facebook:
			return new AdAdapterVideoFacebook();
		case AdType_Video_Vungle:
			return new AdAdapterVideoVungle();
		case AdType_Video_Unity:
			return new AdAdapterVideoUnity();
		case AdType_Video_Applovin:
			return new AdAdapterVideoApplovin();
		case AdType_Video_IronSource:
			return new AdAdapterVideoIronSource();
		case AdType_Video_Tapjoy:
			return new AdAdapterVideoTapjoy();
			
		case AdType_Banner_Admob:
			return new AdAdapterBannerAdmob();
		case AdType_Banner_Facebook:
			return new AdAdapterBannerFacebook();
			
		default:
			return new AdAdapter();
		}
	}
    
    /**
     * Only stores the fields; subclasses call this first and then build their SDK objects, which
     * read activity and adId.
     */
    public void init(Activity activity, String _adapterKey, String _adId, int _adType)
    {
    	this.activity = activity;
    	this.adapterKey = _adapterKey;
    	this.adId = _adId;
    	this.adType = _adType;
    }

    public int getAdType()
    {
    	return adType;
    }

    /**
     * True only in Loaded; once show moves the state to Showing, a second call returns false.
     */
    public boolean isReady(){
    	return (state == State.Loaded);
    }

    public void preload(){
    }
    
    /**
     * Any state but Initing drops back to Inited, e.g. Loaded becomes Inited, so isReady turns
     * false and isAdCanPreload turns true.
     */
    public void cancelReady(){
		if(this.state != State.Initing){
	    	Tool.log_v("【ad", "cancelReady_adapterKey:" + this.adapterKey + ",state:" + this.state);
	    	this.state = State.Inited;
	    }
	}

    /**
     * Unlike cancelReady, this resets to Inited from every state, Initing included.
     */
    public void setinited(){
		Tool.log_v("【ad", "setinited_adapterKey:" + this.adapterKey + ",state:" + this.state);
    	this.state = State.Inited;
    }
    
    public void show(){
    	
    }
    
    /**
     * The base ignores maxAlpha and does a plain show.
     */
    public void showWithAlpha(float maxAlpha){
    	this.show();
    }

    public void hide(){
    	
    }
    
    public void showBanner(){
    	
    }

    public void hideBanner(){
    	
    }

//	true：当前不在Initing、Showing、Loading、Loaded状态
    protected boolean isAdCanPreload()
    {
    	// Inited, Error and Closed fall through to true, so a failed or finished ad can be
    	// requested again, while a load in progress or a loaded, unshown ad blocks a duplicate
    	// request.
    	switch(state)
		{
			case Initing:
			case Showing:
			case Loading:
			case Loaded:
			{
				return false;
			}
		}
    	return true;
    }

    //	true当前Loaded状态
    protected boolean isAdCanShow()
    {
    	// Same test as isReady, kept protected for subclasses' show paths.
    	switch(state)
    	{
			case Loaded:
			{
				return true;
			}
		}
    	return false;
    }
    
    public void onSdkAdStartLoading()
    {
    	Tool.log_v("【ad", "onSdkAdStartLoading_adapterKey:" + this.adapterKey + ",lastState:" + this.state);
    	// State is set before posting, so a Java-side isReady right after sees the new state even
    	// though the native notification runs later.
    	this.state = State.Loading;
    	// Native game code is called only on the GL thread, so the JNI call is queued there
    	// instead of running on the SDK's callback thread.
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.nativeOnAdStartLoading(adapterKey);
			}
		});
    }
    
    public void onSdkAdLoaded()
    {
    	Tool.log_v("【ad", "onSdkAdLoaded_adapterKey:" + this.adapterKey + ",lastState:" + this.state);
    	this.state = State.Loaded;
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.nativeOnAdLoaded(adapterKey);
			}
		});

    }

    public void onSdkAdLoadError(final String errorInfo)
    {
    	Tool.log_v("【ad", "onSdkAdLoadError_adapterKey:" + this.adapterKey + ",lastState:" + this.state);
    	// Error counts as preloadable, so the next preload may retry.
    	this.state = State.Error;
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.nativeOnAdLoadError(adapterKey, errorInfo);
			}
		});
    }
    
    /**
     * Changes no state and writes no log; it only forwards the key to native code.
     */
    public void onSdkAdContinue()
    {
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.onSdkAdContinue(adapterKey);
			}
		});
    }
    
    
    public void onSdkAdShowing()
    {
    	Tool.log_v("【ad", "onSdkAdShowing_adapterKey:" + this.adapterKey + ",lastState:" + this.state);
    	this.state = State.Showing;
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.nativeOnAdShow(adapterKey, adId);
			}
		});
    }

    public void onSdkAdClosed()
    {
    	Tool.log_v("【ad", "error_onSdkAdClosed_adapterKey:" + this.adapterKey + ",adId:" + this.adId + ",lastState:" + this.state);
    	// Closed is preloadable, so the unit can load its next ad.
    	this.state = State.Closed;
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.nativeOnAdClosed(adapterKey, adId);
			}
		});
    }

    public void onSdkAdClicked()
    {
    	Tool.log_v("【ad", "onSdkAdClicked_adapterKey:" + this.adapterKey + ",lastState:" + this.state);
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.nativeOnAdClicked(adapterKey, adId);
			}
		});
    }

	public void onSdkVideoAdRewardGot()
	{
		Tool.log_v("【ad", "onSdkVideoAdRewardGot_adapterKey:" + this.adapterKey + ",lastState:" + this.state);
		// Ends in the same Closed state as onSdkAdClosed; only the native notification differs,
		// telling the game a reward was earned.
		this.state = State.Closed;
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.nativeOnVideoAdRewardGot(adapterKey, adId);
			}
		});

	}

	public void onPauseGameByAd()
	{
		Tool.log_v("【ad", "onPauseGameByAd_adapterKey:" + this.adapterKey + ",lastState:" + this.state);
    	// Leaves state untouched, so the pause notice can come in the middle of a show.
    	Cocos2dxHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdJniHelper.nativeOnPauseGameByAd(adapterKey, adId);
			}
		});

	}

	// ====== 以下为Native广告才用到的接口和功能 ======	
	public String getNatvieAdContentJson(){
		// Non-native adapters report an empty string as their content.
		return "";
	}

	public void nativeAdClicked(){

	}

	public void nativeAdClosed(){

	}

	public void nativeAdChoiceClicked(){

	}
	public void nativeAdShow(){

	}

	// ====== Activity生命周期 ======
	public void onStart() {
	}
	
	public void onResume() {
	}
	
	public void onPause() {
	}
	
	public void onStop() {
	}
	
	public void onDestroy() {
		
	}
	
	public boolean onBackPressed(){
		// The base adapter never claims the back press.
		return false;
	}

	private static void log(String methodName, String message){
		Tool.log_v("zglog", "AdAdapter " + methodName + " " + message);
	}
	
	
}
