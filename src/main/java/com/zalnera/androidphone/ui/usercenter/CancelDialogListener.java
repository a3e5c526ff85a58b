package com.zalnera.androidphone.ui.usercenter;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final UserCreditPointExchangeActivity activity;

  CancelDialogListener(UserCreditPointExchangeActivity paramUserCreditPointExchangeActivity)
  {
    this.activity = paramUserCreditPointExchangeActivity;
  }

  /**
   * The click does nothing here beyond the dialog's own dismissal.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
