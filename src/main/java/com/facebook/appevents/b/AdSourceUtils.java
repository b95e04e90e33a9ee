/*
 * Keeps static flags and a pending referrer string shared across the app, strips quotes from text,
 * saves strings to app preferences, and declares JNI entry points.
 */
package com.facebook.appevents.b;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AdSourceUtils {
    public static boolean referrerReceived;
    public static String pendingReferrer;
    public static boolean s2sCalled;
    public static boolean logSent;
    /**
     * Must be set before saveToPrefs runs, which reads preferences through it.
     */
    public static Activity activity;

    /**
     * Removes every single and double quote, so "it's" becomes "its".
     */
    public static String stripQuotes(String str) {
        return str
                .replaceAll("'", "")
                .replaceAll("'", "")
                .replaceAll("\"", "");
    }

    public static void saveToPrefs(String key, String value) {
        SharedPreferences localSharedPreferences = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = localSharedPreferences.edit();
        editPref.putString(key, value);
        // apply updates memory at once and writes to disk in the background.
        editPref.apply();
    }

    /**
     * Native methods are resolved through JNI, not Java code.
     */
    public static native void receiveGoogleReferrerBroadcast(String referrerStr);

    public static native void receiveFacebookApi(String fbApiRes);

    public static native void nativeCallS2S();

    public static native void nativeSendLog();
}
