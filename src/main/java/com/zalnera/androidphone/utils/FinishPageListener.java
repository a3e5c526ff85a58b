/*
 * Dialog button listener that finishes the stored activity on any click, ignoring which dialog and
 * which button raised it.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishPageListener implements DialogInterface.OnClickListener {
  private final Activity activity;

  FinishPageListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }

}
