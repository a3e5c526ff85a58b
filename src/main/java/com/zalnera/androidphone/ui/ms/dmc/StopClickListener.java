/*
 * Forwards each click to controllerListener.togglePlayPause; when no listener is set, the click
 * does nothing.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.view.View;

class StopClickListener
  implements View.OnClickListener
{
  final DMCControllerBase controller;
  
  StopClickListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v)
  {
    if (this.controller.controllerListener != null) {
      this.controller.controllerListener.togglePlayPause();
    }
  }
}
