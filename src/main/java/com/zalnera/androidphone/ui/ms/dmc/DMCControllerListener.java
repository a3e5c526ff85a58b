/*
 * Callbacks that the controller's views call to release, seek to a position, set the volume or
 * toggle play and pause.
 */
package com.zalnera.androidphone.ui.ms.dmc;

public abstract interface DMCControllerListener
{
  public abstract void release();
  
  public abstract void seekTo(int position);
  
  public abstract void setVolume(int volume);
  
  public abstract void togglePlayPause();
}
