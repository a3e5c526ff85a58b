/*
 * Saves the nickname currently in the personal detail screen's nickname view through AccountApi.
 * On errorCode "0" it stores the same text in UserPrefs and sends 39317; otherwise it sends 39318
 * with an error text.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.AccountApi;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.BaseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class NicknameSubmitTask
  implements Runnable
{
  final PersonalDetailActivity activity;

  NicknameSubmitTask(PersonalDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The text is read from the view when the task runs, so the saved nickname is whatever the
    // view holds at that moment.
    BaseResult result = AccountApi.saveNickname(this.activity.getApplicationContext(), this.activity.nickNameTv.getText().toString());
    if ((result != null) && ("0".equals(result.errorCode)))
    {
      UserPrefs.setNickName(this.activity.getApplicationContext(), this.activity.nickNameTv.getText().toString());
      this.activity.handler.sendEmptyMessage(39317);
      return;
    }
    try
    {
      // No reply gives a local fallback text; a decode failure on the server message is only
      // logged and nothing is sent.
      String message;
      if (result == null)
        message = this.activity.getString(R.string.nickname_save_fail);
      else
        message = URLDecoder.decode(result.message, "UTF-8");
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(39318, message));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
    }
  }
}
