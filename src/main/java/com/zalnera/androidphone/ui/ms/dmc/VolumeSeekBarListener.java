/*
 * Sends volume changes during a drag: autoHide is set true on touch start and false on release,
 * and only while it is true does each progress change update the display and call setVolume.
 * Release sends the final progress once more. Both paths use session.maxVolume as the display
 * range and require controllerListener to be set, because it is called without a null check.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.widget.SeekBar;

import com.zalnera.android.util.AppLog;

class VolumeSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final DMCControllerBase controller;
  
  VolumeSeekBarListener(DMCControllerBase controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (this.controller.autoHide)
    {
      AppLog.error("DLNASdk_app volume onProgressChanged= " + seekBar.getProgress() + " progress=" + progress);
      this.controller.updateProgress(progress, this.controller.session.maxVolume);
      this.controller.controllerListener.setVolume(progress);
    }
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar sb)
  {
    this.controller.autoHide = true;
  }
  
  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    AppLog.error("DLNASdk_app volume onStopTrackingTouch= " + seekBar.getProgress());
    this.controller.autoHide = false;
    this.controller.updateProgress(seekBar.getProgress(), this.controller.session.maxVolume);
    this.controller.controllerListener.setVolume(seekBar.getProgress());
  }
}
