package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.net.RequestParams;
import com.jalvatia.v4.net.UserBillingHandler;
import com.jalvatia.v4.net.UserInfoResult;

class UserInfoTask
  implements Runnable
{
  final FollowerCenterActivity activity;

  UserInfoTask(FollowerCenterActivity paramFollowerCenterActivity)
  {
    this.activity = paramFollowerCenterActivity;
  }
  
  @Override
  public void run()
  {
    RequestParams localRequestParams = new RequestParams(this.activity);
    // The lookup is by userId alone, with no token.
    localRequestParams.token = null;
    String str = this.activity.userId;
    localRequestParams.username = str;
    UserBillingHandler localUserBillingHandler = new UserBillingHandler(localRequestParams);
    try
    {
      UserInfoResult localUserInfoResult = localUserBillingHandler.execute();
      // The activity fields change only when nickname and description are both present; otherwise
      // no message goes out.
      if ((localUserInfoResult != null) && (localUserInfoResult.nickName != null) && (localUserInfoResult.description != null))
      {
        this.activity.displayName = localUserInfoResult.nickName;
        this.activity.description = localUserInfoResult.description;
        this.activity.handler.sendEmptyMessage(629145);
      }
    }
    catch (Exception localException)
    {
      // Failures are only printed, and the handler gets no message.
      localException.printStackTrace();
    }
  }
}
