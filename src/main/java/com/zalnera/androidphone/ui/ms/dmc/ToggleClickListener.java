/*
 * Passes false to the controller's setCloseVisible on every click, whatever the current state.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.view.View;

class ToggleClickListener
  implements View.OnClickListener
{
  final DMCControllerBase controller;
  
  ToggleClickListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v)
  {
    this.controller.setCloseVisible(false);
  }
}
