package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.DataFacade;

class SignTextCallback
  implements TaskListener
{
  private String nickname;
  final com.zalnera.androidphone.ui.usercenter.SignActivity activity;

  SignTextCallback(com.zalnera.androidphone.ui.usercenter.SignActivity paramSignActivity)
  {
    this.activity = paramSignActivity;
  }

  @Override
  public void onError()
  {
    this.activity.handler.sendEmptyMessage(39319);
  }

  @Override
  public void onExecute(String paramString)
  {
    this.nickname = DataFacade.getInstance(this.activity).fetchPcardTip();
  }

  @Override
  public void onFinish(String paramString)
  {
    // A null tip is handled like an error; otherwise the tip text goes in obj.
    if (this.nickname != null)
    {
      Message localMessage = new Message();
      localMessage.what = 39318;
      localMessage.obj = this.nickname;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    this.activity.handler.sendEmptyMessage(39319);
  }
}
