/*
 * Background job that fetches profile data for the activity's userId without a token. When the
 * nickname and the description are both present, it stores them on the activity and sends message
 * 629145 to its handler.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.net.RequestParams;
import com.jalvatia.v4.net.UserBillingHandler;
import com.jalvatia.v4.net.UserInfoResult;

class UserInfoTask
  implements Runnable
{
  final FollowerCenterActivity activity;

  UserInfoTask(FollowerCenterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    RequestParams params = new RequestParams(this.activity);
    params.token = null;
    params.username = this.activity.userId;
    UserBillingHandler billingHandler = new UserBillingHandler(params);
    try
    {
      UserInfoResult userInfo = billingHandler.execute();
      // If any of these is null, nothing is stored and no message is sent.
      if ((userInfo != null) && (userInfo.nickName != null) && (userInfo.description != null))
      {
        this.activity.displayName = userInfo.nickName;
        this.activity.description = userInfo.description;
        this.activity.handler.sendEmptyMessage(629145);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
