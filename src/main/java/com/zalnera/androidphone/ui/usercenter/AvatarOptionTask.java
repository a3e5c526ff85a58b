/*
 * Saves a gender value through AccountApi and reports back to the personal detail screen's
 * handler. On success it stores the value in UserPrefs and sends 39315; on failure it sends 39316
 * with a text to show.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.AccountApi;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.BaseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class AvatarOptionTask
  implements Runnable
{
  final int gender;
  final AvatarOptionListener parent;

  AvatarOptionTask(AvatarOptionListener parent, int gender)
  {
    this.parent = parent;
    this.gender = gender;
  }

  @Override
  public void run()
  {
    BaseResult result = AccountApi.saveGender(this.parent.activity.getApplicationContext(), this.gender);
    // Only errorCode "0" counts as success; the gender is stored only then.
    if ((result != null) && ("0".equals(result.errorCode)))
    {
      UserPrefs.setGender(this.parent.activity.getApplicationContext(), this.gender);
      this.parent.activity.handler.sendEmptyMessage(39315);
      return;
    }
    try
    {
      String message;
      // With no reply a local fallback string is used; otherwise the server's URL-encoded message
      // is decoded as UTF-8.
      if (result == null)
        message = this.parent.activity.getString(R.string.gender_save_fail);
      else
        message = URLDecoder.decode(result.message, "UTF-8");
      this.parent.activity.handler.sendMessage(this.parent.activity.handler.obtainMessage(39316, message));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    catch (RuntimeException e)
    {
      // A null or malformed server message makes decode throw; the error is only logged, and the
      // handler then gets no message.
      e.printStackTrace();
    }
  }
}
