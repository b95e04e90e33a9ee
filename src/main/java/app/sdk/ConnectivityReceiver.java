/*
 * Passes every connectivity broadcast, with its receiving context, to Return.onNetworkReceiver and
 * does not check the intent itself.
 */
package app.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvalix.returned.Return;

// 网络变化时补发统计数据
public class ConnectivityReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Return.onNetworkReceiver(context);
	}
}
