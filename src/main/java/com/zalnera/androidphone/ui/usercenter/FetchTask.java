package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.net.VipInfoHandler;
import com.jalvatia.v4.net.VipInfoRequest;
import com.jalvatia.v4.net.VipInfoResult;

class FetchTask
  implements Runnable
{
  final FollowerCenterActivity activity;

  FetchTask(FollowerCenterActivity paramFollowerCenterActivity)
  {
    this.activity = paramFollowerCenterActivity;
  }
  
  @Override
  public void run()
  {
    try
    {
      VipInfoRequest localVipInfoRequest = new VipInfoRequest(this.activity.userId);
      VipInfoResult localVipInfoResult = new VipInfoHandler(localVipInfoRequest).execute();
      // Message 3 carries the result, which may be null. Any exception means no message at all.
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(3, localVipInfoResult));
    }
    catch (Exception localException) {}
  }
}
