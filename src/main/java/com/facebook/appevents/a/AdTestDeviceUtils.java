/*
 * Returns the live shared list, which starts empty; the Admob interstitial adds each entry to its
 * request as a test device.
 */
package com.facebook.appevents.a;

import java.util.ArrayList;
import java.util.List;

// Admob测试设备列表
public class AdTestDeviceUtils
{
	private static final List<String> admobTestDevices = new ArrayList<String>();

	public static List<String> getAdmobTestDevices()
	{
		return admobTestDevices;
	}
}
