package com.zalnera.androidphone.ui.unicom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.unicom2.UnicomCache;

public class UnicomReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// When ApiUrls.verbose is true, every broadcast is ignored.
		if(ApiUrls.verbose){
			return;
		}
		
		// Broadcasts are ignored unless isAppRun reports the app as running.
		if(!UnicomCache.isAppRun(context)){
			AppLog.debug("app not run");
			return;
		}
		if (intent != null) {
			AppLog.debug("action:" + intent.getAction());
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if(networkInfo != null){
					AppLog.error(networkInfo.toString());
				}
				
				// A missing network info counts as disconnected and goes to updatePlayer.
				if(networkInfo!=null && networkInfo.isConnected()){
					AppLog.error("网络连接，不通知");
					UnicomDialogs.onNetworkChanged(context.getApplicationContext(), networkInfo);
				}else{
					AppLog.error("网络断开，不通知");
					UnicomDialogs.updatePlayer();
				}
			}else if("auto_get_number".equals(intent.getAction())){
				// An app-start request takes the connected path with null network info.
				AppLog.error("app启动，自动取号");
				UnicomDialogs.onNetworkChanged(context.getApplicationContext(), null);
			}
		}
	}
	
}
