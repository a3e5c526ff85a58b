/*
 * Delivers the worker outcomes on the handler's thread by mapping the message codes to
 * notifyPlayFailed and notifyPlaySuccess.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.os.Handler;
import android.os.Message;

class PlayUrlHandler
  extends Handler
{
  final PlayUrlController controller;
  
  PlayUrlHandler(PlayUrlController controller)
  {
    this.controller = controller;
  }
  
  // 104: no play url could be obtained, 105: play url is ready
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Any other code is ignored.
    default: 
      break;
    case 104: 
      this.controller.notifyPlayFailed();
      break;
    case 105: 
      this.controller.notifyPlaySuccess();
    }
  }
}
