/*
 * AdUtils keeps two static registries, platforms by number and units by adapterKey, and routes the
 * game's calls to them. The order matters: init stores the Activity, initAdPlatform creates and
 * initialises a platform, and createAdAdapter creates a unit and also files it under its adId in
 * its platform's map, which works only if that platform already exists. Calls with an unknown
 * adapterKey do nothing, and isReady answers false for them.
 */
package com.facebook.appevents.a;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterChartboost;
import com.facebook.appevents.a.adapter.ironSource.AdAdapterIronSource;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVungle;
import com.cyvebex.tool.Tool;

import java.util.HashMap;

/**
 * The ad manager the game calls through JNI: platforms by number (adType % 100) and units by
 * adapterKey.
 */
public class AdUtils
{
	/**
	 * Passed to every platform and unit init; it is null until init runs.
	 */
	private static Activity activity = null;
	private static HashMap<Integer, AdPlatformAdapter> mapPlatform = new HashMap<Integer, AdPlatformAdapter>();
	private static HashMap<String, AdAdapter> mapAdapter = new HashMap<String, AdAdapter>();

	public static void init(Activity act)
	{
		activity = act;
	}

	public static void initAdPlatform(int adPlatform, String platformInitInfo)
	{
		Tool.log_v("【ad】AdUtils", "initAdPlatform:" + adPlatform + ",info:" + platformInitInfo);
		AdPlatformAdapter platformAdapter;
		// Numbers without a case get the base AdPlatformAdapter, which only stores its fields and
		// starts no SDK.
		switch(adPlatform)
		{
		case 0:
			platformAdapter = new AdAdapterAdmob();
			break;
		case 2:
			platformAdapter = new AdAdapterChartboost();
			break;
		case 4:
			platformAdapter = new AdAdapterVungle();
			break;
		case 5:
			platformAdapter = new AdAdapterUnity();
			break;
		case 7:
			platformAdapter = new AdAdapterIronSource();
			break;
		case 8:
			platformAdapter = new AdAdapterTapjoy();
			break;
		default:
			platformAdapter = new AdPlatformAdapter();
			break;
		}
		// A second call with the same number replaces the adapter; the new one starts with an
		// empty adId map, so earlier units stop receiving its events.
		mapPlatform.put(adPlatform, platformAdapter);
		platformAdapter.init(activity, adPlatform, platformInitInfo);
	}

	public static void createAdAdapter(String adapterKey, String adId, int adType)
	{
		Tool.log_v("【ad】AdUtils", "createAdAdapter:" + adapterKey + ",adId:" + adId + ",adType:" + adType);
		AdAdapter adAdapter = AdAdapter.create(adType);
		adAdapter.init(activity, adapterKey, adId, adType);
		// A duplicate adapterKey replaces the earlier unit here; that unit stays in its platform's
		// map unless the new one has the same adId.
		mapAdapter.put(adapterKey, adAdapter);
		// The platform is the last two digits of adType, e.g. 207 % 100 = 7; if no platform is
		// registered under that number, the unit gets no platform-routed events.
		AdPlatformAdapter platformAdapter = getAdPlatformAdapter(adType % 100);
		if(platformAdapter != null)
		{
			platformAdapter.mapAdapter.put(adId, adAdapter);
		}
	}

	public static AdPlatformAdapter getAdPlatformAdapter(int adPlatform)
	{
		return mapPlatform.get(adPlatform);
	}

	public static void preload(String adapterKey)
	{
		if(mapAdapter.containsKey(adapterKey))
		{
			mapAdapter.get(adapterKey).preload();
		}
	}

	public static boolean isReady(String adapterKey)
	{
		// The containsKey check comes first, so an unknown key never reaches a null adapter.
		return mapAdapter.containsKey(adapterKey) && mapAdapter.get(adapterKey).isReady();
	}

	public static void show(String adapterKey)
	{
		if(mapAdapter.containsKey(adapterKey))
		{
			mapAdapter.get(adapterKey).show();
		}
	}

	public static void showWithAlpha(String adapterKey, float maxAlpha)
	{
		if(mapAdapter.containsKey(adapterKey))
		{
			mapAdapter.get(adapterKey).showWithAlpha(maxAlpha);
		}
	}

	public static void hide(String adapterKey)
	{
		if(mapAdapter.containsKey(adapterKey))
		{
			mapAdapter.get(adapterKey).hide();
		}
	}

	public static void showBanner(String adapterKey)
	{
		if(mapAdapter.containsKey(adapterKey))
		{
			mapAdapter.get(adapterKey).showBanner();
		}
	}

	public static void hideBanner(String adapterKey)
	{
		if(mapAdapter.containsKey(adapterKey))
		{
			mapAdapter.get(adapterKey).hideBanner();
		}
	}

	// ====== Activity生命周期:先平台,后广告单元 ======
	public static void onStart()
	{
		// Within each group the order follows HashMap iteration, so no platform or unit can rely
		// on being notified before another.
		for(AdPlatformAdapter platformAdapter : mapPlatform.values()) platformAdapter.onStart();
		for(AdAdapter adAdapter : mapAdapter.values()) adAdapter.onStart();
	}

	public static void onResume()
	{
		for(AdPlatformAdapter platformAdapter : mapPlatform.values()) platformAdapter.onResume();
		for(AdAdapter adAdapter : mapAdapter.values()) adAdapter.onResume();
	}

	public static void onPause()
	{
		for(AdPlatformAdapter platformAdapter : mapPlatform.values()) platformAdapter.onPause();
		for(AdAdapter adAdapter : mapAdapter.values()) adAdapter.onPause();
	}

	public static void onStop()
	{
		for(AdPlatformAdapter platformAdapter : mapPlatform.values()) platformAdapter.onStop();
		for(AdAdapter adAdapter : mapAdapter.values()) adAdapter.onStop();
	}

	public static void onDestroy()
	{
		for(AdPlatformAdapter platformAdapter : mapPlatform.values()) platformAdapter.onDestroy();
		for(AdAdapter adAdapter : mapAdapter.values()) adAdapter.onDestroy();
	}

	// 任一平台或广告单元处理了返回键时返回true
	public static boolean onBackPressed()
	{
		boolean handled = false;
		// The |= operator does not short-circuit, so every platform and unit still receives the
		// back press after one has handled it.
		for(AdPlatformAdapter platformAdapter : mapPlatform.values()) handled |= platformAdapter.onBackPressed();
		for(AdAdapter adAdapter : mapAdapter.values()) handled |= adAdapter.onBackPressed();
		return handled;
	}
}
