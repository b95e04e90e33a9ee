/*
 * Static helpers that all depend on mActivity being set: every preference call goes through
 * getPrefs, which opens the private preferences file from that Context. Getters return "" or 0 for
 * missing keys, and setters use commit, which writes synchronously on the calling thread. The
 * stream readers consume and close the stream, then decode it as UTF-8.
 */
package com.cyvebex.tool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belvalix.um.DJDBroadcastReceiver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Shared helpers: logging, the engine's UserDefault preferences (Cocos2dxPrefsFile), streams,
 * the version code, the screen size and the clock.
 */
public class Tool {
	/**
	 * Null until AppActivity.onCreate assigns it, so any preference call made before then throws.
	 */
	public static Context mActivity;

	private static SharedPreferences getPrefs(){
		return mActivity.getSharedPreferences("Cocos2dxPrefsFile", Activity.MODE_PRIVATE);
	}

	public static void log_v(String tag, String msg){
		Log.v(tag, msg);
	}

	public static String createRandomUUID(){
		return UUID.randomUUID().toString();
	}

	public static String getStringForInputStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while((len = inputStream.read(buffer)) != -1){
				// Only the len bytes just read are copied, so a short last read adds no stale
				// buffer bytes.
				out.write(buffer, 0, len);
			}
		} finally {
			inputStream.close();
		}
		// Decoding the whole body at once keeps intact a UTF-8 character that was split across two
		// reads.
		return out.toString("UTF-8");
	}

	public static JSONObject getJSONObjectForInputStream(InputStream inputStream) throws Exception {
		return new JSONObject(getStringForInputStream(inputStream));
	}

	public static String getStringForKey(String key){
		return getPrefs().getString(key, "");
	}

	public static void putStringForKey(String key, String value){
		getPrefs().edit().putString(key, value).commit();
	}

	public static int getIntForKey(String key){
		return getPrefs().getInt(key, 0);
	}

	public static void putIntForKey(String key, int value){
		getPrefs().edit().putInt(key, value).commit();
	}

	public static long getLongForKey(String key){
		return getPrefs().getLong(key, 0);
	}

	public static void putLongForKey(String key, long value){
		getPrefs().edit().putLong(key, value).commit();
	}

	public static int getVersionCode(Context context){
		return DJDBroadcastReceiver.getVersionCode(context);
	}

	// 屏幕分辨率:宽x高
	public static String getDisplayScreenResolution(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static long getCurTimeSec(){
		// Integer division truncates, e.g. 12999 ms gives 12 s.
		return System.currentTimeMillis() / 1000;
	}
}
