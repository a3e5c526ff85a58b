/*
 * Receives the session and the newly chosen ft, which is 0 to 3 when QualitySwitchClickListener
 * calls it.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.androidphone.ui.ms.DMCSession;

public abstract interface QualitySelectListener
{
  public abstract void onQualityChanged(DMCSession session, int ft);
}
