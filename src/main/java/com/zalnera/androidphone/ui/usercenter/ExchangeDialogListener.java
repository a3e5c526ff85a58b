package com.zalnera.androidphone.ui.usercenter;

import android.content.DialogInterface;

class ExchangeDialogListener
  implements DialogInterface.OnClickListener
{
  final UserCreditPointExchangeActivity activity;
  final int points;

  ExchangeDialogListener(UserCreditPointExchangeActivity paramUserCreditPointExchangeActivity, int paramInt)
  {
    this.activity = paramUserCreditPointExchangeActivity;
    this.points = paramInt;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The points are sent as text, e.g. 500 becomes "500".
    this.activity.exchange("" + this.points);
  }
}
