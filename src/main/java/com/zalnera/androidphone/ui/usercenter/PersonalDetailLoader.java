package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.AccountInfoHandler;
import com.jalvatia.v4.net.RequestParams;
import com.jalvatia.v4.net.UserDetail;

import java.net.URLDecoder;

class PersonalDetailLoader
  implements Runnable
{
  final com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity activity;

  PersonalDetailLoader(com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity paramPersonalDetailActivity)
  {
    this.activity = paramPersonalDetailActivity;
  }

  @Override
  public void run()
  {
    RequestParams localRequestParams = new RequestParams(this.activity.getApplicationContext());
    localRequestParams.username = UserPrefs.getUsername(this.activity.getApplicationContext());
    localRequestParams.token = UserPrefs.getToken(this.activity.getApplicationContext());
    AccountInfoHandler localAccountInfoHandler = new AccountInfoHandler(localRequestParams);
    try
    {
      UserDetail localUserDetail = localAccountInfoHandler.request();
      if (localUserDetail != null)
      {
        // Each flag is true only when its field is exactly "1", so a null or any other value
        // counts as not bound.
        this.activity.isBindMail = "1".equals(localUserDetail.province);
        this.activity.isBindPhone = "1".equals(localUserDetail.avatar);
        // URLDecoder throws on a null value; the catch below then logs it and still sends the
        // message.
        String str = URLDecoder.decode(localUserDetail.birthday, "UTF-8");
        // The values are stored before the message is sent, because the handler reads them back
        // from UserPrefs.
        UserPrefs.setEmail(this.activity.getApplicationContext(), str);
        UserPrefs.setPhone(this.activity.getApplicationContext(), localUserDetail.nickname);
        UserPrefs.setMailBound(this.activity.getApplicationContext(), this.activity.isBindMail);
        UserPrefs.setPhoneBound(this.activity.getApplicationContext(), this.activity.isBindPhone);
      }
      // Sent even when the detail is null, so the screen still refreshes from the stored values.
      this.activity.handler.sendEmptyMessage(39319);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.activity.handler.sendEmptyMessage(39319);
    }
  }
}
