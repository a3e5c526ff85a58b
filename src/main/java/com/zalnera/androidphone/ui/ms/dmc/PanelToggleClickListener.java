/*
 * Unchecks share and select, then checks quality only when qualityContainer is not currently
 * visible (View.VISIBLE is 0), so a click while it is showing passes false.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.view.View;

class PanelToggleClickListener
  implements View.OnClickListener
{
  final DMCControllerBase controller;
  
  PanelToggleClickListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v)
  {
    this.controller.setShareChecked(false);
    this.controller.setSelectChecked(false);
    this.controller.setQualityChecked(this.controller.qualityContainer.getVisibility() != 0);
  }
}
