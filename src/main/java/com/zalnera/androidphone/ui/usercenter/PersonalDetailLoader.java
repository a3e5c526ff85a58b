/*
 * Loads the account's bind status and contact details on a background thread using the stored
 * username and token, then copies them into the activity and UserPrefs. It ends by sending 39319
 * whether the request succeeded, returned nothing or threw, so the handler refreshes the bind rows
 * in every case.
 */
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

  PersonalDetailLoader(com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    RequestParams params = new RequestParams(this.activity.getApplicationContext());
    params.username = UserPrefs.getUsername(this.activity.getApplicationContext());
    params.token = UserPrefs.getToken(this.activity.getApplicationContext());
    AccountInfoHandler infoHandler = new AccountInfoHandler(params);
    try
    {
      UserDetail detail = infoHandler.request();
      if (detail != null)
      {
        // The flags are taken from detail.province and detail.avatar as they stand, true only for
        // "1", and are set on the activity before anything below can throw.
        this.activity.isBindMail = "1".equals(detail.province);
        this.activity.isBindPhone = "1".equals(detail.avatar);
        // URLDecoder throws on a null value; the catch below then logs it and still sends the
        // message.
        String email = URLDecoder.decode(detail.birthday, "UTF-8");
        // If decode throws, the activity already holds the new flags while UserPrefs keeps the old
        // email, phone and bound values.
        UserPrefs.setEmail(this.activity.getApplicationContext(), email);
        // The phone is stored from detail.nickname without decoding, unlike the email.
        UserPrefs.setPhone(this.activity.getApplicationContext(), detail.nickname);
        UserPrefs.setMailBound(this.activity.getApplicationContext(), this.activity.isBindMail);
        UserPrefs.setPhoneBound(this.activity.getApplicationContext(), this.activity.isBindPhone);
      }
      // A null detail skips the copy, so the handler shows the values already in UserPrefs.
      this.activity.handler.sendEmptyMessage(39319);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.activity.handler.sendEmptyMessage(39319);
    }
  }
}
