/*
 * Runs the advertising-id lookup on a new thread, stores the id through Return.setGoogleId, then
 * calls Return.handSendRequest; any failure is only printed and nothing is sent.
 */
package com.cyvebex.all;

import com.belvalix.returned.Return;
import com.cyvebex.tool.Tool;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class RedData {
	// 广告id只能在工作线程获取
	public static void sendGoogleAdIdForUUID2(){
		new Thread(new Runnable() {
			public void run() {
				try {
					String id = AdvertisingIdClient.getAdvertisingIdInfo(Tool.mActivity).getId();
					Return.setGoogleId(id);
					Return.handSendRequest();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
