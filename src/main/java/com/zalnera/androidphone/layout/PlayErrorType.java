/*
 * Kinds of playback failure a player can report.
 */
package com.zalnera.androidphone.layout;

public enum PlayErrorType {
  VIRTUAL_FORBIDDEN, EPISODE_OFFLINE, DETAIL_REQUEST_ERROR, PLAY_ERROR, PLAY_NOT_VIP
}
