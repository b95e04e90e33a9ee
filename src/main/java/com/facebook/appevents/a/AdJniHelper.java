package com.facebook.appevents.a;

/**
 * The bridge to the game's C++ side: each ad event of a unit, named by its adapterKey.
 */
public class AdJniHelper
{
	public static native void nativeOnAdStartLoading(String adapterKey);

	public static native void nativeOnAdLoaded(String adapterKey);

	public static native void nativeOnAdLoadError(String adapterKey, String errorInfo);

	public static native void onSdkAdContinue(String adapterKey);

	public static native void nativeOnAdShow(String adapterKey, String adId);

	public static native void nativeOnAdClosed(String adapterKey, String adId);

	public static native void nativeOnAdClicked(String adapterKey, String adId);

	public static native void nativeOnVideoAdRewardGot(String adapterKey, String adId);

	public static native void nativeOnPauseGameByAd(String adapterKey, String adId);
}
