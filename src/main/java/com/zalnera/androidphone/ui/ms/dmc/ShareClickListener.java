/*
 * Records a share-click analytics event, unchecks select and quality, then checks share only when
 * shareWidget is not visible (View.VISIBLE is 0), so share is the only panel this click can check.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;

class ShareClickListener
  implements View.OnClickListener
{
  final DMCControllerBase controller;
  
  ShareClickListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v)
  {
    LoginUtils.recordUmengEventName(this.controller.getContext(), "player_share_click");
    this.controller.setSelectChecked(false);
    this.controller.setQualityChecked(false);
    this.controller.setShareChecked(this.controller.shareWidget.getVisibility() != 0);
  }
}
