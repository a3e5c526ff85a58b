/*
 * Tracks a vertical seek drag: controlsVisible is held true while dragging and cleared on release,
 * and on release the controller listener, if set, is asked to seek.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.videoplayer.layout.VerticalSeekBar;
import com.zalnera.androidphone.ui.videoplayer.layout.VerticalSeekListener;

class ProgressSeekListener
  implements VerticalSeekListener
{
  final DMCControllerBase controller;
  
  ProgressSeekListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onSeekBegin(VerticalSeekBar seekBar)
  {
    AppLog.error("onStartTrackingTouch");
    this.controller.controlsVisible = true;
  }
  
  @Override
  public void onSeekEnd(VerticalSeekBar seekBar)
  {
    AppLog.error("onStopTrackingTouch");
    this.controller.controlsVisible = false;
    if (this.controller.controllerListener != null) {
      // The position sent is read from the controller's volumeSeekBar; the seekBar argument is not
      // consulted.
      this.controller.controllerListener.seekTo(this.controller.volumeSeekBar.getProgress());
    }
  }
}
