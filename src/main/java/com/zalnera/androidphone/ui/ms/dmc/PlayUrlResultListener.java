/*
 * Receives the session and a result code: 0 when the url is ready, -1 on failure.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.androidphone.ui.ms.DMCSession;

public abstract interface PlayUrlResultListener
{
  public abstract void onPlayUrlResult(DMCSession session, int result);
}
