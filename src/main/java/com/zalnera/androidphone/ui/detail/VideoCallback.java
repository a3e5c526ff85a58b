package com.zalnera.androidphone.ui.detail;

import com.jalvatia.v4.stream.AdGroup;

/**
 * Receives the episode group chosen for playback.
 */
public interface VideoCallback {

    void onVideoReady(AdGroup group);
}
