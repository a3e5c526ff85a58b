/*
 * Passes index choices from an IndexCallback to the controller's controlListener. onSelected only
 * sets the index, and onChanged first stores the index as currentDefinition and then asks for the
 * definition label to be set from it.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.jalvatia.v4.dialog.IndexCallback;

class PlayerStateSyncAltListener implements IndexCallback {

    final VideoPlayerController controller;
    
    PlayerStateSyncAltListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelected(int index) {
        controller.controlListener.setIndex(index);
    }

    @Override
    public void onChanged(int index) {
        controller.currentDefinition = index;
        controller.controlListener.setDefinitionLabel(index);
    }
    
}
