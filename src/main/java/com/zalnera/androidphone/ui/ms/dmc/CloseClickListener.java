/*
 * Click listener that finishes the controller's host activity; the controller's context must be an
 * Activity, or the cast fails.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.app.Activity;
import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final DMCControllerBase controller;
  
  CloseClickListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v)
  {
    ((Activity)this.controller.context).finish();
  }
}
