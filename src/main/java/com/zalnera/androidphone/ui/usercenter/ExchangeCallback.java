/*
 * Runs a credit point exchange as a task in two steps. onExecute fetches the service result into a
 * field, and onFinish, which must come after it, turns that result into a message for the exchange
 * screen's handler. Status 0 sends 1000 with the exchange code; any other status sends 1002 with
 * the server's info text. A missing result or onError sends 1001.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.filetree.ServiceResult;

class ExchangeCallback
  implements TaskListener
{
  private ServiceResult result;
  final String exchangeCode;
  final UserCreditPointExchangeActivity activity;

  ExchangeCallback(UserCreditPointExchangeActivity activity, String exchangeCode)
  {
    this.activity = activity;
    this.exchangeCode = exchangeCode;
  }

  @Override
  public void onError()
  {
    this.activity.handler.sendEmptyMessage(1001);
  }

  @Override
  public void onExecute(String filePath)
  {
    this.result = DataFacade.getInstance(this.activity).exchangeItem(this.exchangeCode);
  }

  @Override
  public void onFinish(String filePath)
  {
    // A null result, for example when onExecute returned nothing, is reported as 1001 like an
    // error.
    if (this.result != null)
    {
      if (this.result.getStatus() == 0)
      {
        Message msg = this.activity.handler.obtainMessage(1000);
        if (msg == null)
        {
          msg = new Message();
          msg.what = 1000;
        }
        // On success the exchange code travels to the handler as msg.obj.
        msg.obj = this.exchangeCode;
        this.activity.handler.sendMessage(msg);
        return;
      }
      Message msg = this.activity.handler.obtainMessage(1002);
      if (msg == null)
      {
        msg = new Message();
        msg.what = 1002;
      }
      msg.obj = this.result.getInfo();
      this.activity.handler.sendMessage(msg);
      return;
    }
    this.activity.handler.sendEmptyMessage(1001);
  }
}
