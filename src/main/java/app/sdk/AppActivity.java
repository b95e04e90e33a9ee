/*
 * Hosts the game and passes its lifecycle to Background, Return and AdUtils, all static. onCreate
 * first publishes itself through static fields, then initialises each service and registers as
 * Background's listener, which forwards foreground changes to the Cocos2d-x engine. Teardown runs
 * the other way round: ads and Return are destroyed before super.onDestroy.
 */
package app.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.belvalix.function.Background;
import com.belvalix.function.BackgroundListener;
import com.belvalix.returned.Return;
import com.cyvebex.tool.Tool;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.b.AdSourceUtils;

import org.cocos2dx.lib.Cocos2dxHelper;

// 游戏主界面:把生命周期交给后台检测、留存统计与广告
public class AppActivity extends Activity implements BackgroundListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tool.getPrefs and RedData read this field, so it is set before any service is
		// initialised.
		Tool.mActivity = this;
		AdSourceUtils.activity = this;
		Background.init(this);
		Background.setBackgroundListener(this);
		Return.init(this);
		AdUtils.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdUtils.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Background.onResume();
		Return.onResume();
		AdUtils.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Return.onPause();
		AdUtils.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Background.onStop();
		AdUtils.onStop();
	}

	@Override
	protected void onDestroy() {
		AdUtils.onDestroy();
		Return.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// AdUtils asks every platform and unit, and the default back behaviour runs only when none
		// of them handled the key.
		if (!AdUtils.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void enterBackground() {
		Cocos2dxHelper.onEnterBackground();
	}

	@Override
	public void enterForeground() {
		Cocos2dxHelper.onEnterForeground();
	}
}
