package com.zalnera.androidphone.ui.cloud.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.unicom2.UnicomCache;

public class CloudUploadQueueActivity$CloudNetworkReceiver extends BroadcastReceiver
{

  final CloudUploadQueueActivity activity;

  public CloudUploadQueueActivity$CloudNetworkReceiver(CloudUploadQueueActivity taskActivity)
  {
    super();
    activity = taskActivity;
  }


  @Override
 public void onReceive(final Context context,final Intent intent)
  {
    // Broadcasts are ignored while the app is not running.
    if(!UnicomCache.isAppRun(context)){
      AppLog.debug("app not run");
      return;
    }
    if (intent == null)
      return;
    AppLog.debug((new StringBuilder("action:")).append(intent.getAction()).toString());
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
    {
      // "networkInfo" is the key of ConnectivityManager.EXTRA_NETWORK_INFO.
      NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
      if (networkInfo != null){
        AppLog.error(networkInfo.toString());
      }
      if(networkInfo != null && networkInfo.isConnected()){
        AppLog.error("网络连接，不通知");
        // Only a connected mobile network brings up the confirm dialog; a disconnect is only
        // logged.
        if(NetworkUtil.isMobileNetwork(context)){
          CloudUploadQueueActivity.showConfirmDialogFor(activity, activity.self, "在3G状态下，取消文件上传！");
          
        }
      }else{
        AppLog.error("网络断开，不通知");
      }    
    }
  }
}
