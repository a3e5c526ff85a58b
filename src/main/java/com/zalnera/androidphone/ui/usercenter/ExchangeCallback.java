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

  ExchangeCallback(UserCreditPointExchangeActivity paramUserCreditPointExchangeActivity, String paramString)
  {
    this.activity = paramUserCreditPointExchangeActivity;
    this.exchangeCode = paramString;
  }

  @Override
  public void onError()
  {
    // 1001 is sent both on error and when no result comes back.
    this.activity.handler.sendEmptyMessage(1001);
  }

  @Override
  public void onExecute(String paramString)
  {
    this.result = DataFacade.getInstance(this.activity).exchangeItem(this.exchangeCode);
  }

  @Override
  public void onFinish(String paramString)
  {
    if (this.result != null)
    {
      // Status 0 sends 1000 with the exchange code in obj; any other status sends 1002 with the
      // server's info text.
      if (this.result.getStatus() == 0)
      {
        Message localMessage2 = this.activity.handler.obtainMessage(1000);
        if (localMessage2 == null)
        {
          localMessage2 = new Message();
          localMessage2.what = 1000;
        }
        localMessage2.obj = this.exchangeCode;
        this.activity.handler.sendMessage(localMessage2);
        return;
      }
      Message localMessage1 = this.activity.handler.obtainMessage(1002);
      if (localMessage1 == null)
      {
        localMessage1 = new Message();
        localMessage1.what = 1002;
      }
      localMessage1.obj = this.result.getInfo();
      this.activity.handler.sendMessage(localMessage1);
      return;
    }
    this.activity.handler.sendEmptyMessage(1001);
  }
}
