/*
 * Confirm listener for a point exchange dialog; on click it passes the points as text to the
 * activity's exchange method.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.DialogInterface;

class ExchangeDialogListener
  implements DialogInterface.OnClickListener
{
  final UserCreditPointExchangeActivity activity;
  final int points;

  ExchangeDialogListener(UserCreditPointExchangeActivity activity, int points)
  {
    this.activity = activity;
    this.points = points;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Concatenation turns the int into its decimal text; for example, 500 becomes "500".
    this.activity.exchange("" + this.points);
  }
}
