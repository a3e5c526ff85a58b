/*
 * Background job that loads VIP info for the activity's userId and hands the result to the
 * activity handler as message 3; on any exception no message is sent.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.net.VipInfoHandler;
import com.jalvatia.v4.net.VipInfoRequest;
import com.jalvatia.v4.net.VipInfoResult;

class FetchTask
  implements Runnable
{
  final FollowerCenterActivity activity;

  FetchTask(FollowerCenterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    try
    {
      VipInfoRequest request = new VipInfoRequest(this.activity.userId);
      VipInfoResult result = new VipInfoHandler(request).execute();
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(3, result));
    }
    catch (Exception e) {}
  }
}
