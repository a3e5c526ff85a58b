/*
 * Passes AdItem parse errors to the controller: any error code or message just posts failure
 * message 104 after 100 ms.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.jalvatia.v4.playback.ParseListener;

class PlayUrlErrorCallback
  implements ParseListener
{
  final PlayUrlController controller;
  
  PlayUrlErrorCallback(PlayUrlController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onError(int code, String message)
  {
    this.controller.handler.sendEmptyMessageDelayed(104, 100L);
  }
}
