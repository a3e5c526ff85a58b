/*
 * Submits today's sign-in in onExecute and reports the outcome in onFinish. Status 0 marks the
 * button signed and refreshes the record; any other status re-enables the button with the server's
 * info text. A missing result or onError shows the failure toast (39319).
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.filetree.ServiceResult;

class SignStatusCallback
  implements TaskListener
{
  private ServiceResult signResult;
  final com.zalnera.androidphone.ui.usercenter.SignActivity activity;

  SignStatusCallback(com.zalnera.androidphone.ui.usercenter.SignActivity activity)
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
    this.signResult = DataFacade.getInstance(this.activity).fetchDailyPcard();
  }

  @Override
  public void onFinish(String filePath)
  {
    if (this.signResult != null)
    {
      if (this.signResult.getStatus() == 0)
      {
        this.activity.handler.sendEmptyMessage(39321);
        // The record is refreshed after a successful sign-in so today's cell redraws as signed.
        this.activity.refreshSignRecord();
        return;
      }
      Message msg = new Message();
      msg.what = 39320;
      msg.obj = this.signResult.getInfo();
      this.activity.handler.sendMessage(msg);
      return;
    }
    this.activity.handler.sendEmptyMessage(39319);
  }
}
