/*
 * Forwards IndexCallback events to the controller's controlListener. onSelected becomes setIndex,
 * and onChanged stores the index as currentDefinition before applying it through setQuality.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.jalvatia.v4.dialog.IndexCallback;

class PlayerStateSyncListener implements IndexCallback {

    final VideoPlayerController controller;
    
    PlayerStateSyncListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelected(int index) {
        controller.controlListener.setIndex(index);
    }

    @Override
    public void onChanged(int index) {
        controller.currentDefinition = index;
        controller.controlListener.setQuality(index);
    }
    
}
