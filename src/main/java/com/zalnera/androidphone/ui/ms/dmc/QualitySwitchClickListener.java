/*
 * Maps the clicked quality radio to an ft, records an analytics event for it, hides the switch
 * view, and tells the listener only when the new ft differs from the session's current one.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.view.View;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.login2.LoginUtils;

class QualitySwitchClickListener
  implements View.OnClickListener
{
  final DMCControllerBaseQualitySwitchView controller;
  
  QualitySwitchClickListener(DMCControllerBaseQualitySwitchView controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v)
  {
    // The default of 1 covers firstRadio and any other view, and each later radio overrides it;
    // the ft sent is selectft - 1, so it runs from 0 to 3.
    int selectft = 1;
    if (v == this.controller.firstRadio) {
      LoginUtils.recordUmengEvent(this.controller.context, "play_quality_switch", "low");
    }
    if (v == this.controller.secondRadio)
    {
      LoginUtils.recordUmengEvent(this.controller.context, "play_quality_switch", "middle");
      selectft = 2;
    }
    if (v == this.controller.thirdRadio)
    {
      LoginUtils.recordUmengEvent(this.controller.context, "play_quality_switch", "high");
      selectft = 3;
    }
    if (v == this.controller.fourthRadio)
    {
      LoginUtils.recordUmengEvent(this.controller.context, "play_quality_switch", "bd");
      selectft = 4;
    }
    this.controller.hide();
    AppLog.error("DLNASdk_app currentft=" + this.controller.session.ft + " selectft=" + (selectft - 1));
    // For example, secondRadio gives selectft 2 and ft 1; if session.ft is already 1, no callback
    // fires.
    if ((this.controller.session.ft != selectft - 1) && (this.controller.listener != null)) {
      this.controller.listener.onQualityChanged(this.controller.session, selectft - 1);
    }
  }
}
