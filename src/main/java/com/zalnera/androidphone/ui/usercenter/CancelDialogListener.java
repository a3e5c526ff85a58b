/*
 * Dialog button listener for the credit point exchange screen; its click handler takes no action,
 * so pressing that button starts no exchange.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final UserCreditPointExchangeActivity activity;

  CancelDialogListener(UserCreditPointExchangeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
