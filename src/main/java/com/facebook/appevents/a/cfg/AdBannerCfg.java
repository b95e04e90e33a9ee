/*
 * Every getter returns a constant, so banner margin (0) and scale (1.0) never vary with device or
 * state.
 */
package com.facebook.appevents.a.cfg;

// 横幅广告配置:底部留白、缩放比例与各SDK的标准320x50尺寸
public class AdBannerCfg
{
	public static int getBannerBottomMargin()
	{
		return 0;
	}

	public static float getBannerScale()
	{
		return 1.0f;
	}

	public static com.google.android.gms.ads.AdSize getAdmobBannerAdSize()
	{
		return com.google.android.gms.ads.AdSize.BANNER;
	}

	public static com.facebook.ads.AdSize getFacebookBannerSize()
	{
		return com.facebook.ads.AdSize.BANNER_320_50;
	}
}
