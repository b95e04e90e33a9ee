package com.facebook.appevents.a.adapter;

import android.app.Activity;

import java.util.HashMap;

/**
 * One ad network: its app-level init and the units created under it, keyed by adId.
 */
public class AdPlatformAdapter
{
	protected Activity activity = null;
	protected int adPlatform;
	public HashMap<String, AdAdapter> mapAdapter = new HashMap<String, AdAdapter>();

	public void init(Activity activity, int adPlatform, String platformInitInfo)
	{
		this.activity = activity;
		this.adPlatform = adPlatform;
	}

	// ====== Activity生命周期 ======
	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public boolean onBackPressed(){
		return false;
	}
}
