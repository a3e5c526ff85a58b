/*
 * Dialog button listener that opens the wireless settings through AppHelper for the stored
 * activity, whichever button was pressed.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 打开无线网络设置
 */
final class ConfirmLogoutListener implements DialogInterface.OnClickListener {
  private final Activity activity;

  ConfirmLogoutListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppHelper.openWirelessSettings(activity);
  }

}
