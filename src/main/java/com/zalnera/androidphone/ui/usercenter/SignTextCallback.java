/*
 * Fetches the sign-in tip text in onExecute, and in onFinish sends it as 39318 to the sign
 * activity's handler, which shows it and then loads the month record. A null tip or onError sends
 * 39319 instead.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.DataFacade;

class SignTextCallback
  implements TaskListener
{
  private String tip;
  final com.zalnera.androidphone.ui.usercenter.SignActivity activity;

  SignTextCallback(com.zalnera.androidphone.ui.usercenter.SignActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError()
  {
    this.activity.handler.sendEmptyMessage(39319);
  }

  @Override
  public void onExecute(String filePath)
  {
    this.tip = DataFacade.getInstance(this.activity).fetchPcardTip();
  }

  @Override
  public void onFinish(String filePath)
  {
    if (this.tip != null)
    {
      Message msg = new Message();
      msg.what = 39318;
      msg.obj = this.tip;
      this.activity.handler.sendMessage(msg);
      return;
    }
    this.activity.handler.sendEmptyMessage(39319);
  }
}
