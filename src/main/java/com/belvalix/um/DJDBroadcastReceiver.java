/*
 * Captures the install referrer from the store's broadcast and keeps the first one in shared
 * preferences. It then reports it to a remote gateway along with the package name, language and
 * version code. pidOfTrack reads the stored referrer back and pulls a source tag out of it, and
 * isOfferWallRef and isAdwordsFbRef sort that tag into groups. When Return is already inited,
 * storing a referrer also refreshes the channel and resends its request.
 */
package com.belvalix.um;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.belvalix.returned.Return;
import com.cyvebex.all.RedData;
import com.cyvebex.tool.Tool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

// 获取google广播
public class DJDBroadcastReceiver extends BroadcastReceiver {

	/**
	 * When true, isOfferWallRef answers true whatever the stored referrer is.
	 */
	public static boolean mIsOfferWallTest;
	public static void setOfferWallTest( boolean isTest ){
		mIsOfferWallTest = isTest;
	}

	private static String mUrlAddress = "http://gateway.example/other/www/wwwroot/gateway.php";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if( intent.getAction().equals( "com.android.vending.INSTALL_REFERRER" ) ) {
			
			// 已有渠道来源时不再记录
			if( ! getReferrerChannel( context ).equals( "" ) ){
				return;
			}

			String referrer = intent.getStringExtra( "referrer" );
			Log.d( "referrer", "DJDBroadcastReceiver--referrer:" + referrer + "packname:" + context.getPackageName() );
			
			if( !TextUtils.isEmpty( referrer ) ){
				putReferrerChannel( context, referrer );
			}
			
		}
	}
	
	public static void putReferrerChannel( final Context context, final String value ){
		// A stored value starting with this scheme is never replaced, even by a later call.
		if( getReferrerChannel(context).startsWith( "redgame://fb.com" ) ) {
			return;
		}
		
		SharedPreferences pref = context.getSharedPreferences( "Cocos2dxPrefsFiles", Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = pref.edit();

		editor.putString( "um_ReferrerChannel", value );

		editor.commit();
		
		if ( Return.inited ){
			Log.d( "referrer", "send updateUmChannel and Request..." );
			
			UM.updateUmChannel();
			Return.setChannel( UM.getUmChannel() );
			Return.handSendRequest();
			
			RedData.sendGoogleAdIdForUUID2();
		}

		final String packname = context.getPackageName();
		final String language = getLanguage();
		final int versionCode = getVersionCode( context );

		// The report runs on its own thread because it is a blocking network call. Any failure,
		// including a null stream from getInputStreamFromUrl, ends in the catch, which only prints
		// it.
		new Thread( new Runnable() {

			@Override
			public void run() {
				try{
					JSONObject object = new JSONObject();
					object.put( "language", language );
					object.put( "versionCode", versionCode );
					// Only the referrer is URL-encoded inside the JSON. The other fields go in as
					// they are.
					object.put( "referrer", URLEncoder.encode( new String( value.getBytes(), "UTF-8" ), "UTF-8" ) );

					JSONObject json = new JSONObject();
					json.put( "packname", packname );
					json.put( "info", object );

					String urlGET = getUrlFromParameter( 104, json );
					Tool.log_v( "referrer", "展示请求地址(104):" + urlGET );
					InputStream is = getInputStreamFromUrl( urlGET );
					is.close();
				} catch ( Exception e ){
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static String getReferrerChannel( Context context ){
		SharedPreferences pref = context.getSharedPreferences( "Cocos2dxPrefsFiles", Context.MODE_PRIVATE );
		return pref.getString( "um_ReferrerChannel", "" );
	}
	
	public static String subStringFromRge( String s, String start, String end ){
		// Returns the text between start and the next end after it. E.g. s "a=1&utm_source=g&b=2"
		// with start "utm_source=" and end "&" gives "g". An empty end returns the rest of s, and
		// a start or end that is not found gives an empty result.
		int beg = s.indexOf( start );
		if( beg == -1 ) return "";
		beg += start.length();

		if( ! end.equals( "" ) ){
			int en = s.indexOf( end, beg );

			if( en == -1 ) return "";

			s = s.substring( beg, en );
		}else{
			s = s.substring( beg );
		}

		return s;
	}

	public static String subStringFromFind( String s, String str, String back ){
		// 字符串中含有str时返回back
		if( s.indexOf(str) == -1 ){
			return "";
		} else {
			return back;
		}
	}

	public static String pidOfTrack( Context context ){
		
		String s = getReferrerChannel(context);
		
		String pid = "";
		
		// 1.pid
		String fg = "&";
		// With a '?' the string is split on both '?' and '&' as a regex, so any leading URL part
		// is cut away from the first parameter.
		if( s.contains( "?" ) ) {
			fg = "[?&]";
		}
		
		String[] ss = s.split( fg );
		for (int i = 0; i < ss.length; i++) {
			String[] str = ss[i].split( "=" );
			if (str[0].equals( "pid" ) && str.length > 1) {
				// Only the part before the first underscore is kept, e.g. "pid=fb-ads_123" gives
				// "fb-ads". A bare "pid=" splits to one element and is skipped.
				pid = str[1].split( "_", -1 )[0];
				break;	
			}
		}
		
		// 2.utm_source
		if ( pid.equals( "" ) ) {
			// The fallbacks are tried in this order and stop at the first non-empty result. The
			// last three return a fixed marker, not a value taken from the string.
			pid = subStringFromRge( s, "utm_source=", "&" );
		}

		if ( pid.equals( "" ) ) {
			pid = subStringFromFind( s, "mat_click_id", "mat_click_id" );
		}
		
		if ( pid.equals( "" ) ) {
			pid = subStringFromFind( s, "adsplayload=CAE", "adsplayload" );
		}
		
		if ( pid.equals( "" ) ) {
			pid = subStringFromFind( s, "campaigntype=a&network=", "campaigntype=a" );
		}

		Log.v("Del:",  "reference:" + s );
		Log.v("Del:", "pid:" + pid );

		return pid;
	}
	
	public static Boolean isOfferWallRef( Context context ){
		if( mIsOfferWallTest ) return true;

		String pid = pidOfTrack( context );

		String[] pids = new String[] {
				"supersonicads",
				"tapjoy",
				"sponsorpay",
		};

		for( int i = 0; i < pids.length; ++i ){
			// Exact match on the tag, which pidOfTrack has already cut at its first underscore.
			if( pid.equals( pids[i] ) ) return true;
		}

		return false;
	}
	
	public static Boolean isAdwordsFbRef( Context context ) {
		String pid = pidOfTrack( context );

		String[] pids = new String[] {
				"adwords",
				"fb-",
				"campaigntype=a"
		};

		for( int i = 0; i < pids.length; ++i ){
			// Prefix match, so "fb-ads" counts, and so does the "campaigntype=a" marker set by
			// pidOfTrack.
			if( pid.startsWith( pids[i] ) ) return true;
		}

		return false;
	}

	public static int getVersionCode( Context context ) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo( context.getPackageName(), PackageManager.GET_CONFIGURATIONS );

			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// 0 means the package lookup failed.
		return 0;
	}

	public static String getLanguage(){
        Locale locale = Locale.getDefault();  
        return locale.getLanguage();// 语言
	}

	/**
	 * 得到get请求地址,直接在使用InputStream的底层网络才请求地址.
	 */
	public static String getUrlFromParameter( int act, JSONObject jsonData ){
		// The JSON goes in raw between brackets. E.g. act 104 and {"packname":"p"} give
		// ?act=104&data=[{"packname":"p"}]&test=1 after the address.
		return mUrlAddress + "?act=" + act + "&data=[" + jsonData.toString() + "]&test=1";
	}
	
	/**
	 * 通过网络GET请求获取输入流,失败时返回null
	 */
	public static InputStream getInputStreamFromUrl( String url ){
		InputStream is = null;

		try{
			URL urlObj = new URL( url );
			HttpURLConnection conn = ( HttpURLConnection )urlObj.openConnection();
			conn.setRequestMethod( "GET" );
			conn.setDoInput( true );
			conn.connect();
			is = conn.getInputStream();
		} catch( Exception e ) {
			e.printStackTrace();

			is = null;
		}

		// The caller owns the returned stream and must close it.
		return is;
	}
}
