/*
 * Receives connectivity broadcasts and only logs them: when UnicomCache reports the app running,
 * it reads the NetworkInfo extra of CONNECTIVITY_ACTION intents and logs whether the network is
 * connected or not, taking no further action in either case.
 */
package com.zalnera.androidphone.ui.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.unicom2.UnicomCache;

public class CloudNetworkReceiver extends BroadcastReceiver{
    
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if(!UnicomCache.isAppRun(context)) {
            AppLog.debug("app not run");
        }else {
            if(intent == null) {
                return;
            }
            
            AppLog.debug("action:" + intent.getAction());
            final String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if(info != null) {
                    AppLog.error(info.toString());
                }
                // A missing NetworkInfo extra is treated like a disconnected network and falls to
                // the else branch.
                if(info != null && info.isConnected()) {
                    AppLog.error("网络连接，不通知");
                    
                    if(NetworkUtil.isMobileNetwork(context)) {
                    }
                } else {
                    AppLog.error("网络断开，不通知");
                }
            }
        }
    }

}
