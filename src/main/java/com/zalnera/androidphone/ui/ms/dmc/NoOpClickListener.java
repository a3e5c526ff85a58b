/*
 * Click listener whose onClick does nothing; onClick never reads the stored controller.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final DMCControllerBase controller;
  
  NoOpClickListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v) {}
}
