/*
 * Drives a periodic clock refresh on the controller: each message 10000 schedules the next one 500
 * ms ahead and then calls updateClock, so the loop runs until pending 10000 messages are removed.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.os.Handler;
import android.os.Message;

class ProgressUpdateHandler
  extends Handler
{
  final DMCControllerBase controller;
  
  ProgressUpdateHandler(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 10000: 
      // Re-posts itself every 500 ms to keep the clock refreshed
      this.controller.handler.sendEmptyMessageDelayed(10000, 500L);
      this.controller.updateClock();
      break;
    default: 
      break;
    }
  }
}
