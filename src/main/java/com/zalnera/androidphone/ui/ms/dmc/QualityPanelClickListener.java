/*
 * Unchecks share and quality, then checks select only when selectWidget is not currently visible
 * (View.VISIBLE is 0), so a click while it is showing passes false.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.view.View;

class QualityPanelClickListener
  implements View.OnClickListener
{
  final DMCControllerBase controller;
  
  QualityPanelClickListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v)
  {
    this.controller.setShareChecked(false);
    this.controller.setQualityChecked(false);
    this.controller.setSelectChecked(this.controller.selectWidget.getVisibility() != 0);
  }
}
