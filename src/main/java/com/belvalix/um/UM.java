/*
 * Caches the channel from DJDBroadcastReceiver.pidOfTrack; getUmChannel returns "" until
 * updateUmChannel first runs.
 */
package com.belvalix.um;

import com.cyvebex.tool.Tool;

// 渠道号:取自已保存的安装来源
public class UM {
	private static String mUmChannel = "";

	public static void updateUmChannel(){
		mUmChannel = DJDBroadcastReceiver.pidOfTrack(Tool.mActivity);
	}

	public static String getUmChannel(){
		return mUmChannel;
	}
}
