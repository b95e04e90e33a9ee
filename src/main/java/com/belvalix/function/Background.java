/*
 * Tracks whether the app has gone to the background or come back, and reports each change to one
 * static listener. It decides by which activity sits on top of the most recent task. init and
 * setBackgroundListener must both run before onStop or onResume, since those use the stored
 * activity and listener. onStop marks the app as background and fires enterBackground, unless the
 * top activity is one of the listed ad activities. onResume clears the mark and fires
 * enterForeground only when the stored activity is back on top.
 */
package com.belvalix.function;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.cyvebex.tool.Tool;

import java.util.List;

public class Background {
    private static Activity mActivity;
    
    public static void init( Activity activity ){
    	mActivity = activity;
    }
    
    private static BackgroundListener mBackgroundListener = null;
    public static void setBackgroundListener( BackgroundListener backgroundListener ){
    	mBackgroundListener = backgroundListener;
    }
    
    /**
     * Set by onStop and cleared by onResume, so each enterForeground answers an earlier
     * enterBackground.
     */
    private static boolean mIsBackground = false;
    
    private static void onUserLeaveHint(){
    }
    
    public static void onStop(){
    	String curClassName = getCurClassName( mActivity.getApplicationContext() );
    	// 为了处理广告因素,剔除如下广告中间插页.
    	if( curClassName.equals( "com.facebook.ads.AudienceNetworkActivity" ) ||
    		curClassName.equals( "com.facebook.ads.InterstitialAdActivity" ) ||
    		curClassName.equals( "com.google.android.gms.ads.AdActivity" ) ||
    		curClassName.equals( "com.chartboost.sdk.CBImpressionActivity" ) ||
    		curClassName.equals( "com.unity3d.ads.adunit.AdUnitActivity" ) ) {
    		return;
    	}
    	
    	Tool.log_v( "background","onStop_curClassName:" + curClassName );
    	mIsBackground = true;
    	if( mIsBackground ) {
    		mBackgroundListener.enterBackground();
    	}
    }
    
    public static void onResume(){
    	String cur = mActivity.getComponentName().getClassName();
    	String curClassName = getCurClassName( mActivity.getApplicationContext() );
    	Tool.log_v( "background", "onResume_curClassName:" + curClassName );
    	// cur is the stored activity's class and curClassName is the real top activity. If another
    	// activity is on top, or no counted onStop came first, nothing fires.
    	if( cur.equals( curClassName ) && mIsBackground ){
    		mIsBackground = false;
    		mBackgroundListener.enterForeground();
    	}
    }
    
    // 获取当前类的名称
    // 需要权限<uses-permission android:name="android.permission.GET_TASKS"/>
    private static String getCurClassName( Context context ){
        ActivityManager am = (ActivityManager)(context.getSystemService( Activity.ACTIVITY_SERVICE));
		// Asks for the most recent task only. If none comes back, the name is empty, which matches
		// no ad activity and no activity class.
		List< ActivityManager.RunningTaskInfo > taskList = am.getRunningTasks(1);  
		if ( taskList.size() > 0 ) {
			ComponentName cn = taskList.get(0).topActivity;
			return cn.getClassName();
		}
		
		return "";
    }
    
    // 检测app是否在后台运行
    private static boolean isAppOnBackground(){
    	ActivityManager activityManager = ( ActivityManager )mActivity.getApplicationContext().getSystemService( Context.ACTIVITY_SERVICE );
    	String packageName = mActivity.getApplicationContext().getPackageName();
    	List< ActivityManager.RunningAppProcessInfo > appProcesses = activityManager.getRunningAppProcesses();
    	// A missing process list counts as being in the background.
    	if( appProcesses == null ) {
			return true;
		}
		
    	for( ActivityManager.RunningAppProcessInfo appProcess : appProcesses ){
    		if( appProcess.processName.equals( packageName ) ) {
    			// 本应用进程的优先级为230时视为不在后台。
    			if( appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE ) {
	    			return false;	
    			}
    		}
    	}
	
		return true;
    }
}
