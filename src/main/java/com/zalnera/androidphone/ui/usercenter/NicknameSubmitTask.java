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

  NicknameSubmitTask(PersonalDetailActivity paramPersonalDetailActivity)
  {
    this.activity = paramPersonalDetailActivity;
  }

  @Override
  public void run()
  {
    BaseResult localBaseResult = AccountApi.requestByUsername(this.activity.getApplicationContext(), this.activity.nickNameTv.getText().toString());
    // The nickname is stored only on errorCode "0"; on failure the handler only shows the error
    // text.
    if ((localBaseResult != null) && ("0".equals(localBaseResult.errorCode)))
    {
      UserPrefs.setNickName(this.activity.getApplicationContext(), this.activity.nickNameTv.getText().toString());
      this.activity.handler.sendEmptyMessage(39317);
      return;
    }
    try
    {
      String str;
      // No reply falls back to a local string; otherwise the server's URL-encoded message is
      // shown.
      if (localBaseResult == null)
        str = this.activity.getString(R.string.nickname_save_fail);
      else
        str = URLDecoder.decode(localBaseResult.message, "UTF-8");
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(39318, str));
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    catch (RuntimeException localRuntimeException)
    {
      localRuntimeException.printStackTrace();
    }
  }
}
