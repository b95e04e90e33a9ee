/*
 * Tracks player return and daily activity and reports it as GET requests to a stats gateway.
 * Lifecycle hooks (init, onResume, onPause, onNetworkReceiver) decide, by comparing today's epoch
 * day with the stored send day, whether to build a 76-slot JSON array and send it from a
 * background thread. The array holds a random install id, the server time, a 320-bit bitmap of
 * days since first login, version codes, device details sent until the first success, channel,
 * Google id, spare lists and play counters. Every value is cached in a static field and persisted
 * through Tool's key-value store. A separate daily report carries the previous day's play seconds
 * and session count.
 */
package com.belvalix.returned;

import app.sdk.ConnectivityReceiver;
import app.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.cyvebex.tool.Tool;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Return {
	
	private static final String CLASSNAME = "Return";
	
	public static boolean inited = false;
	public static Context mActivity;
	
	//------url------
	//url,key;返回的对象
	private static String[][] urlCfg = {
		{"http://ip-api.com/json","countryCode"},
		{"http://ipinfo.io/json","country"},			//返回country
	};
	/**
	 * Sentinel for a failed country lookup; getIpAddress, getIpAddressNet and both country getters
	 * compare against it to decide whether to try another source.
	 */
	public static String countryDef = "unknown";
	/**
	 * Shared by every retry chain of sendRequest; resetRequest zeroes it before each new send so
	 * up to requestRepeatMax attempts are made.
	 */
	private static int requestRepeat = 0;
	private static int requestRepeatMax = 5;

	
	/**
	 * 关卡类型
	 */
	public static int mLevelType = -1;
	/**
	 * The literal "null" marks a slot not yet read from storage; getStringSpareForIndex replaces
	 * it on first access.
	 */
	public static String []mStringSpareList = {"null","null","null","null"};
	/**
	 * 46 slots, -1 meaning not loaded yet. The length fixes the request layout: these fill JSON
	 * positions 26 to 71, so the fixed slots start at 72.
	 */
	private static int []mIntSpareList = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
										  -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
										  -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
										  -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
										  -1,-1,-1,-1,-1,-1,};
	
	private static String mRandomUUID 		= "";
	public static long mServerLoginDate 	= 0;
	public static long mClientLoginDay 		= 0;
	/**
	 * -1 means not read from storage yet; otherwise it is the interval day last written into the
	 * bitmap.
	 */
	private static int mReturnIntervalLoginDay 	= -1;
	/**
	 * Ten 32-bit units hold 320 days: bit d of unit u is set when the player is seen on day
	 * u*32+d+1 after the first login day. Example: day 40 sets bit 7 of unit 1.
	 */
	public static int [] mReturnArray		= {0,0,0,0,0,0,0,0,0,0};
	public static int mFirstVersionCode	= 0;					//第一次登入的版本号
	public static String mChannel		= "";					//渠道号
	public static String mSubChannel	= "";					//子渠道
	
	/**
	 * -1 means not loaded; a nonzero stored value means a non-empty Google id was accepted by the
	 * server.
	 */
	private static int mIsSendGoogleIdFinished 	= -1;
	public static String mGoogleId		= ""; //谷歌id
	
	
	/**
	 * -1 means not loaded; a nonzero stored value means device details were accepted once, after
	 * which empty strings are sent in their slots.
	 */
	private static int mIsSendDeviceInfoFinished = -1;
	/**
	 * Epoch day of the last successful saving send; -1 means not loaded, and 0 (after
	 * resetSendDay) makes the next check pass.
	 */
	private static long mSendDay 				= -1;			//发包的时间---天
	
	public static long enterGameSec 		= 0;			//进入游戏时间----s
	public static long exitGameSec			= 0;			//退出游戏时间----s
	public static long mLastLoginDay		= 0;			//每日行为记录的上次登入时间----天
	//total-time = exitGameSec-enterGameSec
	
	/**
	 * 每日统计分组
	 */
	public static int mEverydayGroup = 1;
	
	private static ConnectivityReceiver mConnectivityReceiver = null;
	
	Map<Long, Integer> loginNumForDayMap = new HashMap<>();
	
	/**
	 * Must run before the other hooks, since it stores the context later calls use for version
	 * code, screen size and package name. Version code, first-login day and UUID are written only
	 * when none is stored, so they keep their first-run values.
	 */
	public static void init(Activity activity) {
		inited = true;
		mActivity = activity;
		if(getFirstVersionCode() == 0){
			putFirstVersionCode();
		}
		
		if(getClientLoginDay() == 0){
			putClientLoginDay();
		}
		
		if(getRandomUUID().equals("")){
			setRandomUUID(Tool.createRandomUUID());
		}
		
		// The country lookup may make up to two blocking HTTP calls, so it runs off the calling
		// thread.
		new Thread(new Runnable() {
			public void run() {
				getCountryCodeForServer();
			}
		}).start();
		
		// Connectivity changes are delivered to ConnectivityReceiver, which is registered on the
		// stored context and must be unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();  
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");   
        mConnectivityReceiver = new ConnectivityReceiver();
        mActivity.registerReceiver(mConnectivityReceiver, filter);  
	}
	
	/**
	 * Unregisters with the same context used for registering, then drops the reference;
	 * onNetworkReceiver can later supply a fresh context.
	 */
	public static void onDestroy(){
		if(mConnectivityReceiver != null){
			mActivity.unregisterReceiver(mConnectivityReceiver);
			mConnectivityReceiver = null;
		}
		mActivity = null;
	}
	
	
	/**
	 * Sends a saving report only when the current epoch day is past the stored send day.
	 */
	public static void handSendRequest(){
		if(isIntervalSendDayFinished()){
			resetRequest();
			sendRequest(true);
		}
	}
	
	
	/**
	 * When the activity is gone, the receiver's context is adopted so the background send can
	 * still read the package name. The send here passes false, so the stored bitmap is reported
	 * without marking a new day.
	 */
	public static void onNetworkReceiver(Context context){
		
		if(mActivity == null){
			mActivity = context;
			Tool.mActivity = context;
		}
		
		if(isIntervalSendDayFinished()){
			resetRequest();
			sendRequest(false);
		}
	}
	
	/**
	 * Without a server time the main report cannot be built (sendRequest stops when the date is
	 * 0), so the first resume fetches it and sends once it arrives.
	 */
	public static void onResume() {
		if(isIntervalSendDayFinished()){
			if(getServerLoginDate() == 0){
				saveTimeForServer();
			}
			else{
				resetRequest();
				sendRequest(true);
			}
		}
		
		//---------每日统计------------
		enterGame();
	}
	
	/**
	 * Records the exit time first, so a later enterGame can measure the gap. On the first day
	 * (interval 0) a report goes out on every pause, not once per day.
	 */
	public static void onPause() {
		//---------每日统计------------
		exitGame();
		
		if((getCurIntervalLoginDay() == 0)||(isIntervalSendDayFinished())){
			resetRequest();
			sendRequest(true);
		}
	}
	
	/**
	 * Fetches the gateway time (act 303) once and persists it; the report is chained inside the
	 * same thread so it only starts after the date is stored.
	 */
	private static void saveTimeForServer(){
		new Thread(new Runnable() {
			public void run() {
				try {
					String url = getUrlServerTime();
					Tool.log_v(CLASSNAME,"展示请求地址(303)：:"+url);
					InputStream inputStream = getInputStreamFromUrl(url);
					JSONObject obj = Tool.getJSONObjectForInputStream(inputStream);
					inputStream.close();
					Tool.log_v(CLASSNAME,"Result:"+obj.toString());
					
					// The "data" field is read as an int and kept; sendEverydayRequest later adds
					// whole days in seconds to it.
					long serverLoginDate = obj.getInt("data");
					putServerLoginDate(serverLoginDate);
					
					resetRequest();
					sendRequest(true);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	//----------------------IP问题处理---------------------
	public static String getIpAddress(){
    	// Tries the two lookup services in random order and stops at the first that returns
    	// something other than countryDef. Any exception leaves the last result, possibly
    	// countryDef.
    	String country = countryDef;
    	try{
    		List<Integer> list = new ArrayList<Integer>();
    		for(int i = 0; i < 2; i++){
    			list.add(i);
    		}
    		// Shuffling the indices 0 and 1 spreads load between the two services.
    		Collections.shuffle(list);
    		for(int i = 0; i < 2; i++){
    			String[] curUrl = urlCfg[list.get(i)];
    			String url = curUrl[0];
    			if(!url.equals("")){
    				country = getIpAddressNet(mActivity,url,curUrl[1]);
    			}
    			
    			if(!country.equals(countryDef)){
    				return country;
    			}
    		}
    	}
    	catch (Exception e) {
		}
    	return country;
    }
	
	//	获取国家代码
    public static String getIpAddressNet(Context context,String url,String msg){
    	// Returns countryDef when the request, parse or key lookup fails. The msg argument is the
    	// JSON key holding the country, taken from urlCfg.
    	String country = countryDef;
    	try {
    		
			InputStream inputStream = getInputStreamFromUrl(url);
			String ret = Tool.getStringForInputStream(inputStream);
			inputStream.close();
			Tool.log_v("Del:","Ret:"+ret);
			JSONObject jsonObj = new JSONObject(ret);
			country = jsonObj.get(msg).toString();
		}
    	catch (Exception e) {
		}
    	return country;
    }
    
    /**
     * Makes network calls when nothing usable is cached, so it must be called off the main thread.
     * A failed lookup stores countryDef, which makes the next call try again.
     */
    public static String getCountryCodeForServer(){
    	
    	String countryCode = Tool.getStringForKey("returnCountry");
    	if(countryCode.equals("") || countryCode.equals(countryDef)){
    		countryCode = getIpAddress();
    		Tool.putStringForKey("returnCountry", countryCode);
    	}
		return countryCode;
    }
    
    /**
     * Never touches the network: uses the cached lookup result, otherwise the device locale's
     * country.
     */
    public static String getCountryCode(){
    	
    	String countryCode = Tool.getStringForKey("returnCountry");
    	if(countryCode.equals("") || countryCode.equals(countryDef)){
    		countryCode = Locale.getDefault().getCountry();
    	}
		return countryCode;
    }
    
    
    
    
	
	//-------------数据发包-----------------
	private static void resetRequest(){
		requestRepeat = 0;
	}
	
	/**
	 * When isSaveData is true, today is marked in the bitmap and the send day is stored on
	 * success; when false, the stored bitmap is sent unchanged and no send day is recorded. The
	 * array uses fixed positions: 0 uuid, 1 date, 2 to 11 bitmap, 12 to 13 version codes, 14 to 18
	 * device details, 19 channel, 20 Google id, 21 sub-channel, 22 to 25 string spares, 26 to 71
	 * int spares, 72 to 75 counters.
	 */
	private static void sendRequest(final boolean isSaveData){
		
		try {
			new Thread(new Runnable() {
				public void run() {
					
					try {
						JSONArray jsonArray = new JSONArray();
						
						int i = 0;
						//	设备标识：实时数据处理
						{
							String uuid = getRandomUUID();						//set搞过来
							jsonArray.put(i++, uuid);
							Tool.log_v(CLASSNAME,"uuid:"+uuid);
						}
						
						
						//	服务器时间：取得的一次
						{
							long date = getServerLoginDate();						//set搞过来
							
							// No server time yet: the whole report is skipped and no retry is
							// scheduled.
							if(date == 0){
								Tool.log_v("return","服务器时间不存在");
								return;
							}
							else{
								jsonArray.put(i++, date);
								Tool.log_v(CLASSNAME,"date:"+date);
							}
						}
						
						
						//	归还计数
						{
							
							// createReturnArray sets today's bit and persists it; getReturnArray
							// only loads what is stored.
							if(isSaveData){
								mReturnArray = createReturnArray();
							}
							else{
								int intervalDay = getCurIntervalLoginDay();
								mReturnArray = getReturnArray(intervalDay);
							}
							i += mReturnArray.length;
							for(int x = 0; x < mReturnArray.length; x++){
								// Written at fixed offset 2 rather than i, so this block depends
								// on uuid and date occupying slots 0 and 1.
								jsonArray.put(x+2, mReturnArray[x]);
								Tool.log_v(CLASSNAME,"mReturnArray["+x+"]:"+mReturnArray[x]);
							}
						}
						
						
						//	首次启动游戏包版本号：对比安装包版本号
						{
							int code = getFirstVersionCode();					//set搞过来
							jsonArray.put(i++, code);
							Tool.log_v(CLASSNAME,"code:"+code);
							
							int curCode = Tool.getVersionCode(mActivity);
							jsonArray.put(i++, curCode);
							Tool.log_v(CLASSNAME,"curCode:"+curCode);
						}
						
						
						{
							String deviceName = "";
							String deviceScreen = "";
							String language = "";
							String country = "";
							String deviceVersion = "";
							// Once the server has accepted device details, the five slots are
							// still written but as empty strings, keeping later positions
							// unchanged.
							if(isSendDeviceInfoFinished() == false){
								//set搞过来
								
								//---------设备类型获取----------
								deviceName 		= Build.MODEL;							//机型
								Tool.log_v(CLASSNAME,"deviceName:"+deviceName);	
								deviceName 		= platform.getStringForAES(deviceName);
								
								//---------设备屏幕尺寸获取----------
								deviceScreen 	= Tool.getDisplayScreenResolution(mActivity);
								Tool.log_v(CLASSNAME,"deviceScreen:"+deviceScreen);
								deviceScreen 	= platform.getStringForAES(deviceScreen);
								
								//---------设备语言获取----------
								language 	= Locale.getDefault().getLanguage();	//语言
								Tool.log_v(CLASSNAME,"language:"+language);
								language 	= platform.getStringForAES(language);
								
								
								country 			= Locale.getDefault().getCountry();//国家
								Tool.log_v(CLASSNAME,"country:"+country);
								country 			= platform.getStringForAES(country);
								
								//----系统版本号-----
								deviceVersion = Build.VERSION.RELEASE;
								Tool.log_v(CLASSNAME,"deviceVersion:"+deviceVersion);
								deviceVersion 	= platform.getStringForAES(deviceVersion);
							}
							
							jsonArray.put(i++, deviceName);
							jsonArray.put(i++, deviceScreen);
							jsonArray.put(i++, language);
							// Prefers the IP-based country; this call may block on the network,
							// which is acceptable here since this runs on the worker thread.
							String ccode = getCountryCodeForServer();
							ccode = platform.getStringForAES(ccode);
							if(ccode == ""){
								jsonArray.put(i++, country);	//总国家----兼容
							}
							else{
								jsonArray.put(i++, ccode);		//总国家
							}
							
							jsonArray.put(i++, deviceVersion);
						}
						
						//	渠道号：
						{
							String channel = getChannel();						//set搞过来
							jsonArray.put(i++, channel);
							Tool.log_v(CLASSNAME,"channel:"+channel);	
						}
						
						//	GoogleId：
						String googleId = "";
						{
							// The id is sent only until a non-empty one has been accepted;
							// afterwards the slot holds an empty string.
							if(isSendGoogleIdFinished() == false){
								googleId = getGoogleId();
								if (!googleId.equals("")) {
									googleId 		= platform.getStringForAES(googleId);
									Tool.log_v("testGoogle","googleId_encrypt:"+googleId);
								}
							}
							jsonArray.put(i++, googleId);
						}
						
						//子渠道
						{
							String subChannel = getSubChannel();
							jsonArray.put(i++, subChannel);
						}
						
						//字符串备用列表
						{
							String []stringSpareList = getStringSpareList();
							i += stringSpareList.length;
							for(int x = 0; x < stringSpareList.length; x++){
								// Offset 22 follows the 22 slots filled before; adding a field
								// above would shift these entries.
								jsonArray.put(x+22, stringSpareList[x]);
							}
						}
						
						//整形备用列表
						{
							int []intSpareList = getIntSpareList();
							i += intSpareList.length;
							for(int x = 0; x < intSpareList.length; x++){
								// 26 = 22 + four string spares; the 46 ints end at 71, just before
								// the fixed counter slots.
								jsonArray.put(x+26, intSpareList[x]);
							}
						}
						
						
						//testForCustom
						{
							//BulldogGameTotalTimeSec	游戏总时长――秒
							int gameSec = Tool.getIntForKey("BulldogGameTotalTimeSec");
							// Positions 72 to 75 are hardcoded and rely on the spare lists keeping
							// their lengths.
							jsonArray.put(72, gameSec);
						}
						{
							//CurMaxLevel 当前游戏进度
							int levelNum = Tool.getIntForKey("CurMaxLevel");
							jsonArray.put(73, levelNum);
						}
						{
							//TotalAdShowNum		总广告播放次数
							int adShowNum = Tool.getIntForKey("TotalAdShowNum");
							jsonArray.put(74, adShowNum);
						}
						//---------
						{
							int levelType = getLevelType();
							jsonArray.put(75, levelType);		//关卡类型
						}
					

						
						
						JSONObject object = new JSONObject();
						object.put("p", mActivity.getPackageName());
						object.put("i", jsonArray);
						
						
						// act 304 is the main report; the payload carries the package name under
						// "p" and the array under "i".
						String url = getUrlFromParameter(304, object);
						Tool.log_v("tempReturn","展示请求地址(304):"+url);
						InputStream inputStream = getInputStreamFromUrl(url);
						JSONObject obj = Tool.getJSONObjectForInputStream(inputStream);
						inputStream.close();
						Tool.log_v("tempReturn","Result:"+obj.toString());
						
						int status = obj.getInt("status");
						
						// A status of 1 is taken as acceptance; only then are the one-time flags
						// and, for saving sends, the send day stored.
						if(status == 1){
							if(isSendDeviceInfoFinished() == false){
								setSendDeviceInfoFinished();
							}
							if(isSendGoogleIdFinished() == false && !googleId.equals("")){
								Tool.log_v("testGoogle","setSendGoogleIdFinished");
								setSendGoogleIdFinished();
							}
							
							if(isSaveData){ //规定天数保存时间记录发包
								setSendDay();
							}
						}
						else{
							// Each retry starts a new thread after a 5 second pause and shares
							// requestRepeat, so with the limit of 5 a report is attempted at most
							// 5 times in total.
							requestRepeat++;
							if(requestRepeat < requestRepeatMax){
								try {
									Thread.sleep(5000);
								} catch (Exception e) {
								}
								sendRequest(isSaveData);
							}
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		catch (Exception e) {
		}
		
	}
	
	//-------------------关卡类型-----------------
	/**
	 * 获取关卡类型
	 */
	public static int getLevelType(){
		// -1 marks not loaded; the stored value is read once and cached.
		if(mLevelType == -1){
			mLevelType = Tool.getIntForKey("return_levelType");
		}
		return mLevelType;
	}
	
	/**
	 * 关卡类型
	 */
	public static void setLevelType(int type){
		// Loads the current value first so an unchanged type neither writes storage nor forces a
		// new report; a change resets the send day.
		mLevelType = getLevelType();
		if(mLevelType != type){
			Tool.log_v("tempReturn","setLevelType_mLevelType:"+mLevelType+","+type);
			mLevelType = type;
			Tool.putIntForKey("return_levelType", mLevelType);
			resetSendDay();
		}
	}
	
	//----------字符串备用列表------------
	public static String[] getStringSpareList(){
		// Forces every slot to be loaded before the array is sent.
		for(int i = 0; i < mStringSpareList.length; i++){
			mStringSpareList[i] = getStringSpareForIndex(i);
		}
		return mStringSpareList;
	}
	public static String getStringSpareForIndex(int index){
		if(mStringSpareList[index].equals("null")){
			mStringSpareList[index] = Tool.getStringForKey("Return_StringSpareList_"+index);
		}
		return mStringSpareList[index];
	}
	public static void setStringSpareListForIndex(int index,String str){
		// Bounds check keeps indexes within 0 to 3; out-of-range calls only log.
		if(index < 0 || index >= mStringSpareList.length){
			Tool.log_v("Return","字符串备用列表支持索引:(0-"+(mStringSpareList.length-1)+")");
			return;
		}
		// Loading before comparing stops the "null" sentinel from being mistaken for a change.
		mStringSpareList[index] = getStringSpareForIndex(index);
		if(!mStringSpareList[index].equals(str)){
			Tool.log_v("return","StringSpareIndex_"+index+"_update:"+mStringSpareList[index]+"=>"+str);	
			mStringSpareList[index] = str;
			Tool.putStringForKey("Return_StringSpareList_"+index, mStringSpareList[index]);
			resetSendDay();
		}
	}
	
	//----------整形备用列表------------
	private static int[] getIntSpareList(){
		for(int i = 0; i < mIntSpareList.length; i++){
			mIntSpareList[i] = getIntSpareForIndex(i);
		}
		return mIntSpareList;
	}
	public static int getIntSpareForIndex(int index){
		// The -1 sentinel means a stored -1 is re-read on every access.
		if(mIntSpareList[index] == -1){
			mIntSpareList[index] = Tool.getIntForKey("Return_IntSpareList_"+index);
		}
		return mIntSpareList[index];
	}
	public static void setIntSpareListForIndex(int index,int val){
		
		// Valid indexes are 0 to 45; anything else is logged and ignored.
		if(index < 0 || index >= mIntSpareList.length){
			Tool.log_v("Return","整形备用列表支持索引:(0-"+(mIntSpareList.length-1)+")");
			return;
		}
		mIntSpareList[index] = getIntSpareForIndex(index);
		// Only a real change persists the value and resets the send day.
		if(mIntSpareList[index] != val){
			Tool.log_v("return","IntSpareIndex_"+index+"_update:"+mIntSpareList[index]+"=>"+val);	
			mIntSpareList[index] = val;
			Tool.putIntForKey("Return_IntSpareList_"+index, val);
			resetSendDay();
		}
	}
	
	//	UUID数据
	public static String getRandomUUID(){
		
		// Empty means not cached yet; the value is read once from storage.
		if(mRandomUUID.equals("")){
			mRandomUUID = Tool.getStringForKey("RandomUUID");
		}
		
		return mRandomUUID;
	}
	public static void setRandomUUID(String uuid){
		mRandomUUID = uuid;
		Tool.putStringForKey("RandomUUID", mRandomUUID);
	}
	
	//服务器的时间
	public static long getServerLoginDate(){
		
		if(mServerLoginDate == 0){
			mServerLoginDate = Tool.getLongForKey("ReturnServerLoginDate2");
		}
		return mServerLoginDate;
	}
	public static void putServerLoginDate(long serverLoginDate){
		mServerLoginDate = serverLoginDate;
		Tool.putLongForKey("ReturnServerLoginDate2", mServerLoginDate);
	}
	
	//------归登入的时间（客户端）------
	/*@return:如果已经获取过,则只退出结果*/
	public static long getClientLoginDay(){
		// Zero means not cached; the stored first-login day replaces it.
		if(mClientLoginDay == 0){
			mClientLoginDay = Tool.getLongForKey("ReturnClientLoginDay2");
		}
		return mClientLoginDay;
	}
	
	/**
	 * Stores days since the epoch: milliseconds divided down to whole UTC days, e.g.
	 * 1,700,000,000,000 ms becomes day 19675.
	 */
	public static void putClientLoginDay(){
		long curTime = new Date().getTime();
		long time = curTime / 1000 / 60 / 60 / 24;
		mClientLoginDay = time;
		Tool.putLongForKey("ReturnClientLoginDay2", mClientLoginDay);
	}
	
	/**
	 * Whole days since the first-login day; 0 is returned when no first-login day exists or the
	 * current day is not after it.
	 */
	public static int getCurIntervalLoginDay(){
		long curTime = new Date().getTime();
		long day = curTime / 1000 / 60 / 60 / 24;
		long oldtime = getClientLoginDay();
		int curIntervalLoginDay = (int)(day - oldtime);
		
		if(curIntervalLoginDay > 0 && oldtime != 0){
			return curIntervalLoginDay;
		}
		else{
			return 0;
		}
	}
	
	//-----------------------归登入天数按32位单元存储--------------------
	//已保存的登入间隔天数
	public static void putIntervalLoginDay(int loginDay){
		mReturnIntervalLoginDay = loginDay;
		Tool.putIntForKey("ReturnIntervalLoginDay2", mReturnIntervalLoginDay);
	}
	/**
	 * now day:表示保存了几天的登入情况
	 */
	public static int getIntervalLoginDay(){
		// Read once when the cache still holds -1.
		if(mReturnIntervalLoginDay == -1){
			mReturnIntervalLoginDay = Tool.getIntForKey("ReturnIntervalLoginDay2");
		}
		return mReturnIntervalLoginDay;
	}
	
	//存储-----归登入天数
	public static synchronized int[] getReturnArray(int intervalDay){
		// Loads units from storage only when all the units covering intervalDay are zero in
		// memory, so in-memory bits are not overwritten. Example: intervalDay 40 covers (39/32)+1
		// = 2 units; intervalDay 0 covers 1 unit; values are capped at the array length of 10.
		boolean isValid = false;
		int unit = Math.min(((intervalDay - 1) / 32) + 1, mReturnArray.length);
		for(int i = 0; i < unit; i++){
			if(mReturnArray[i] != 0){
				isValid = true;			//数据有效了
				break;
			}
		}
		if(isValid == false){
			for(int i = 0; i < unit; i++){
				String key = "ReturnUnitLoginDay2_"+i;
				mReturnArray[i] = Tool.getIntForKey(key);
			}
		}
		
		return mReturnArray;
	}
	/**
	 * Loads first so unsaved units are filled before one unit is replaced and persisted under its
	 * own key.
	 */
	public static synchronized void putReturnArray(int intervalDay,int index,int val){
		mReturnArray = getReturnArray(intervalDay);
		mReturnArray[index] = val;
		String key = "ReturnUnitLoginDay2_"+index;
		Tool.putIntForKey(key, val);
	}
	//cur:当前登入信息储存    old:上一次登入信息储存
	public static synchronized int[] createReturnArray(){
		// Marks today in the bitmap at most once per interval day. Days past 320 are clamped to
		// 320, and nothing changes when today is not after the last stored interval day.
		int curIntervalDay = getCurIntervalLoginDay();
		int oldIntervalDay = getIntervalLoginDay();
		
		{
			Tool.log_v(CLASSNAME,"curIntervalDay:"+curIntervalDay);
			Tool.log_v(CLASSNAME,"oldIntervalDay:"+oldIntervalDay);
		}
		// Day 0 is the first-login day itself, which has no bit.
		if(curIntervalDay == 0){
			Tool.log_v(CLASSNAME,"没有数据");
			return mReturnArray;
		}
		
		//范围最大320天
		if(curIntervalDay > 32*10){
			Tool.log_v(CLASSNAME,"最大统计320天");
			curIntervalDay = 320;
		}
		mReturnArray = getReturnArray(oldIntervalDay);
		Tool.log_v(CLASSNAME,"mReturnArray:"+mReturnArray);
		
		if(curIntervalDay <= oldIntervalDay){
			Tool.log_v(CLASSNAME,"不需要更新");
			return mReturnArray;
		}
	    
		// Day 1 maps to bit 0 of unit 0. Example: day 40 gives curDay 39, unit 1, bit 7, so unit 1
		// is OR'ed with 128. Day 320 sets bit 31 of unit 9, which makes that int negative.
		int curDay = curIntervalDay - 1;
		int curUnit = curDay / 32; //当前天保存的unit
		int curUnitDay = curDay % 32; //当前天保存在unit中的第几天
		
		{
			Tool.log_v(CLASSNAME,"curUnit:"+curUnit);
			Tool.log_v(CLASSNAME,"curUnitDay:"+curUnitDay);	
		}
		
		//修改数据
		mReturnArray[curUnit] |= (1<<curUnitDay);
		{
			Tool.log_v(CLASSNAME,"mReturnArray_new:"+mReturnArray);
		}
		//保存
		putReturnArray(curIntervalDay,curUnit,mReturnArray[curUnit]);
		putIntervalLoginDay(curIntervalDay);
		return mReturnArray;
	}
	
	//第一次安装的版本号
	public static void putFirstVersionCode(){
		// Records the installed version code; init calls it only when none has been stored.
		mFirstVersionCode = Tool.getVersionCode(mActivity);
		Tool.putIntForKey("ReturnFirstVersionCode", mFirstVersionCode);
	}
	public static int getFirstVersionCode(){
		if(mFirstVersionCode == 0){
			mFirstVersionCode = Tool.getIntForKey("ReturnFirstVersionCode");
		}
		return mFirstVersionCode;
	}
	
	//----------渠道号-----------
	public static void setChannel(String channel){
		// Loading before comparing prevents a needless write; any change resets the send day so
		// the next trigger reports the new channel.
		mChannel = getChannel();
		if(!mChannel.equals(channel)){
			Tool.log_v("return","mChannelUpdate:"+mChannel+"=>"+channel);	
			mChannel = channel;
			Tool.putStringForKey("ReturnChannel", mChannel);
			resetSendDay();
		}
	}
	public static String getChannel(){
		if(mChannel.equals("")){
			mChannel = Tool.getStringForKey("ReturnChannel");
		}
		return mChannel;
	}
	
	//------子渠道------
	public static void setSubChannel(String subChannel){
		// Same flow as setChannel but for the sub-channel key.
		mSubChannel = getSubChannel();
		if(!mSubChannel.equals(subChannel)){
			Tool.log_v("return","mChannelUpdate:"+mSubChannel+"=>"+subChannel);	
			mSubChannel = subChannel;
			Tool.putStringForKey("ReturnSubChannel", mSubChannel);
			resetSendDay();
		}
	}
	public static String getSubChannel(){
		if(mSubChannel.equals("")){
			mSubChannel = Tool.getStringForKey("ReturnSubChannel");
		}
		return mSubChannel;
	}
	
	
	private static boolean isSendGoogleIdFinished(){
		// Read once; any nonzero stored value counts as sent.
		if(mIsSendGoogleIdFinished == -1){
			
			mIsSendGoogleIdFinished = Tool.getIntForKey("return_mIsSendGoogleIdFinished2");
		}
		
		if(mIsSendGoogleIdFinished != 0){
			return true;
		}
		else{
			return false;
		}
	}
	private static void setSendGoogleIdFinished(){
		mIsSendGoogleIdFinished = 1;
		Tool.putIntForKey("return_mIsSendGoogleIdFinished2", mIsSendGoogleIdFinished);
	}
	
	//----------GoogleId-----------
	public static void setGoogleId(String googleId){
		// A change persists the id and resets the send day so it goes out with the next report.
		Tool.log_v("testGoogle","setGoogleId:"+mGoogleId);
		if(!mGoogleId.equals(googleId)){
			mGoogleId = googleId;
			Tool.putStringForKey("return_googleId", mGoogleId);
			resetSendDay();
		}
	}
	public static String getGoogleId(){
		// Cached after the first storage read.
		if(mGoogleId == ""){			
			mGoogleId = Tool.getStringForKey("return_googleId");
		}
		Tool.log_v("testGoogle","getGoogleId:"+mGoogleId);
		return mGoogleId;
	}
	
	//---------------设备信息的储存----------------
	private static boolean isSendDeviceInfoFinished(){
		// Any nonzero stored value counts as sent.
		if(mIsSendDeviceInfoFinished == -1){
			
			mIsSendDeviceInfoFinished = Tool.getIntForKey("return_isSendDeviceInfoFinished2");
		}
		
		if(mIsSendDeviceInfoFinished != 0){
			return true;
		}
		else{
			return false;
		}
	}
	private static void setSendDeviceInfoFinished(){
		mIsSendDeviceInfoFinished = 1;
		Tool.putIntForKey("return_isSendDeviceInfoFinished2", mIsSendDeviceInfoFinished);
	}
	
	//----------发包的间隔时间-----------
	/**
	 * 判断发包是否完成
	 */
	private static boolean isIntervalSendDayFinished(){
		//	发包标识保存――天
		long time = new Date().getTime() / 1000 / 60 / 60 / 24;
		// Compares whole epoch days: true as soon as the current day exceeds the last send day,
		// and always true after resetSendDay stores 0.
		long oldtime = getSendDay();
		
		{
			int intervalSendDay = (int)(time - oldtime);
			Tool.log_v("tempReturn","IntervalSendDay2:"+intervalSendDay+",oldtime:"+oldtime);
		}
		
		if(time > oldtime ){
			return true;
		}
		else{
			return false;
		}
	}
	
	public static void resetSendDay(){
		// Clearing to 0 (not -1) keeps getSendDay from reloading, so the next
		// isIntervalSendDayFinished call returns true.
		mSendDay = 0;
		Tool.putLongForKey("ReturnIntervalSendDay2", 0);
	}
	private static void setSendDay(){
		//发包时间
		long time = new Date().getTime() / 1000 / 60 / 60 / 24;
		// Marks today as reported; further saving sends wait until the next epoch day.
		mSendDay = time;
		Tool.putLongForKey("ReturnIntervalSendDay2", mSendDay);
	}
	private static long getSendDay(){
		if(mSendDay == -1){
			mSendDay = Tool.getLongForKey("ReturnIntervalSendDay2");
		}
		return mSendDay;
	}
	
	public static String getUrlFromParameter(int act,JSONObject object) throws UnsupportedEncodingException{
		// The JSON text is URL-encoded as UTF-8 and wrapped in square brackets before being placed
		// in the data parameter.
		String httpRequestUrl = "http://stats.example/gateway.php?act="+act+"&data=";
		{
			httpRequestUrl += "[";
			httpRequestUrl += URLEncoder.encode(object.toString(), "UTF-8");
			httpRequestUrl += "]";
		  
			{
				httpRequestUrl += "&test=1";
			}
		}
		
		return httpRequestUrl;
	}
	
	public static String getUrlServerTime(){
		return "http://stats.example/gateway.php?act=303&data=1&test=1";
	}
	
	public static void setLogMode(boolean val){
	}

	
	public static InputStream getInputStreamFromUrl(String urlStr) {
		// Returns null when the connection or response fails; callers then throw inside their own
		// try blocks and abandon the request.
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			// 建立连接
			HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
			httpConnection.setRequestMethod("GET");
			// 设定参数
			httpConnection.setDoInput(true);
			// 连接
			httpConnection.connect();

			inputStream = httpConnection.getInputStream();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return inputStream;
	}
	
	//-------------------每日统计-----------------
	
	public static void enterGame(){
		Tool.log_v("return_everyday","enterGame");
		// Day numbers here come from seconds divided down to whole days, the same units as
		// exitGame.
		long curSec = Tool.getCurTimeSec();
		setEnterGameSec(curSec);
		long time = curSec / 60 / 60 / 24;
		//	最后一次登入时间	---天
		long lastTime = getLastLoginDay();
		// A first run has no stored day, so today is recorded and no daily report is sent.
		if(lastTime == 0){
			setLastLoginDay(time);
			lastTime = time;
		}
		
		Tool.log_v("return_everyday","curDay:"+time);
		Tool.log_v("return_everyday","lastDay:"+lastTime);
		
		{
			//	如果是第二天,则需要发送数据包
			if(time != lastTime){
				Tool.log_v("return_everyday","发送数据");
				sendEverydayRequest();
			}
		}
		
		{			
			long enterSec = getEnterGameSec();
			long exitSec = getExitGameSec();
			
			Tool.log_v("return_everyday","enterSec:"+enterSec);
			Tool.log_v("return_everyday","exitSec:"+exitSec);
			
			// Gap since the last exit; for example exit at 1000 s and enter at 1200 s gives 200,
			// which counts as a new session because it is at least 120 s.
			long totalSec = enterSec - exitSec;
			
			Tool.log_v("return_everyday","间隔时间:"+totalSec);	
			
			//切游戏2分钟后
			if(totalSec >= (60*2)){
				Tool.log_v("return_everyday","添加登入数");
				addLoginNumForDay(time);
			}
		}
	}
	public static void exitGame(){
		Tool.log_v("return_everyday","exitGame");
		// Adds the session length to today's usage; sessions of 24 hours or more are ignored, as
		// are zero or negative lengths.
		long curSec = Tool.getCurTimeSec();
		setExitGameSec(curSec);
		long enterSec = getEnterGameSec();
		
		Tool.log_v("return_everyday","curSec:"+curSec);
		Tool.log_v("return_everyday","enterSec:"+enterSec);
		
		int sec = (int)(curSec-enterSec);
		
		Tool.log_v("return_everyday","sec:"+sec);	
		
		if(sec >= (60*60*24)){
			return;
		}
		
		if(sec > 0){
			Tool.log_v("return_everyday","添加使用时间");
			long time = curSec / 60 / 60 / 24;
			addUseSceForDay(time, sec);
		}
	}
	//进入游戏时间
	public static void setEnterGameSec(long sec){
		enterGameSec = sec;
		Tool.putLongForKey("ReturnEnterGameSec", sec);
	}
	public static long getEnterGameSec(){
		if(enterGameSec == 0){
			enterGameSec = Tool.getLongForKey("ReturnEnterGameSec");
		}
		return enterGameSec;
	}
	//退出游戏的时间
	public static void setExitGameSec(long sec){
		exitGameSec = sec;
		Tool.putLongForKey("ReturnExitGameSec", sec);
	}
	public static long getExitGameSec(){
		if(exitGameSec == 0){
			exitGameSec = Tool.getLongForKey("ReturnExitGameSec");
		}
		return exitGameSec;
	}
	
	//某天登入数
	/*
	 * @param:天
	 */
	public static void addLoginNumForDay(long curDay){
		// Counts are stored per epoch day under separate keys, so each day's total is independent.
		int curNum = getLoginNumForDay(curDay);
		curNum++;
		Tool.log_v("return_everyday","curDay:"+curDay+",loginNum:"+curNum);	
		String keyStr = "ReturnLoginDay_"+curDay;
		Tool.putIntForKey(keyStr, curNum);
	}
	public static int getLoginNumForDay(long curDay){
		String keyStr = "ReturnLoginDay_"+curDay;
		return Tool.getIntForKey(keyStr);
	}
	//某天使用时间
	public static void addUseSceForDay(long curDay,int useSec){
		// Accumulates seconds under a per-day key.
		int curUse = getUseSecForDay(curDay);
		curUse += useSec;
		Tool.log_v("return_everyday","curDay:"+curDay+",useSec:"+curUse);	
		String keyStr = "ReturnUseTime_"+curDay;
		Tool.putIntForKey(keyStr, curUse);
	}
	public static int getUseSecForDay(long curDay){
		String keyStr = "ReturnUseTime_"+curDay;
		return Tool.getIntForKey(keyStr);
	}
	
	public static long getLastLoginDay(){
		if(mLastLoginDay == 0){
			mLastLoginDay = Tool.getLongForKey("ReturnLastLoginDay");
		}
		return mLastLoginDay;
	}
	public static void setLastLoginDay(long day){
		mLastLoginDay = day;
		Tool.putLongForKey("ReturnLastLoginDay", day);
	}
	
	public static void setGroup1_10(int group){
		mEverydayGroup = group;
	}
	public static int getGroup1_10(){
		return mEverydayGroup;
	}
	
	/**
	 * Days between the given day and the first-login day; the result can be negative if curDay is
	 * earlier.
	 */
	public static int getIntervalLoginDayForDay(long curDay){
		long oldtime = getClientLoginDay();
		Tool.log_v("return_everyday","oldtime:"+oldtime);
		return (int)(curDay - oldtime);
	}
	
	/**
	 * Reports the totals of the last recorded login day; on status 1 that day is moved to today,
	 * so the same day is not reported twice. The array is built on the calling thread and only the
	 * HTTP call runs in the background.
	 */
	public static void sendEverydayRequest(){
		
		try {
			final JSONArray jsonArray = new JSONArray();
			
			{
				long curSec = Tool.getCurTimeSec();
				final long curDay 	= curSec / 60 / 60 / 24;
				
				int i = 0;
				//	设备标识：实时数据处理
				{
					String uuid = getRandomUUID();
					jsonArray.put(i++, uuid);
				}
				
				//最后一次登入时间
				long lastDay = getLastLoginDay();
				Tool.log_v("return_everyday","lastDay:"+lastDay);
				
				{
					int num = getIntervalLoginDayForDay(lastDay);
					Tool.log_v("return_everyday","num:"+num);
					
					//服务器时间
					long date = getServerLoginDate();						//set搞过来
					Tool.log_v("return_everyday","date:"+date);
					
					//---------按服务器时间加上间隔天数计算-------
					if(date == 0){
						Tool.log_v("return_everyday","却少服务器时间");
						return;
					}
					else{
						// Approximates the reported day's server time by adding whole days in
						// seconds; for example num 3 adds 259200.
						long nowDate = date+(num*24*60*60);
						jsonArray.put(i++, nowDate);
					}
				}
				
				{
					//总使用时间
					long total = getUseSecForDay(lastDay);
					jsonArray.put(i++, total);
				}
				{
					//总登入次数
					long total = getLoginNumForDay(lastDay);
					jsonArray.put(i++, total);
				}
				{
					//分组
					int group = getGroup1_10();
					jsonArray.put(i++, group);
				}
				
				new Thread(new Runnable() {
					public void run() {
						
						try {
							JSONObject object = new JSONObject();
							object.put("p", mActivity.getPackageName());
							object.put("i", jsonArray);
							
							String url = getEverydayUrlFromParameter(305, object);
							Tool.log_v("return_everyday","sendEverydayRequest_url:"+url);	
							InputStream inputStream = getInputStreamFromUrl(url);
							JSONObject obj = Tool.getJSONObjectForInputStream(inputStream);
							inputStream.close();
							Tool.log_v("return_everyday","sendEverydayRequest_Result:"+obj.toString());
							
							int status = obj.getInt("status");
							// Without success the last login day stays put, so the next day change
							// retries the same day's totals.
							if(status == 1){
								setLastLoginDay(curDay);
							}
						}
						catch (Exception e) {
						}
					}
				}).start();
				
			}
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Same encoding as getUrlFromParameter; the daily report uses act 305.
	 */
	public static String getEverydayUrlFromParameter(int act,JSONObject object) throws UnsupportedEncodingException{
		String httpRequestUrl = "http://stats.example/gateway.php?act="+act+"&data=";
		{
			httpRequestUrl += "[";
			httpRequestUrl += URLEncoder.encode(object.toString(), "UTF-8");
			httpRequestUrl += "]";
		  
			{
				httpRequestUrl += "&test=1";
			}
		}
		
		return httpRequestUrl;
	}

}
