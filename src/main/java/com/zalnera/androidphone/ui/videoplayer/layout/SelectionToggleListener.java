/*
 * Records the event "player_selection_click", then shows or hides the controller's content view.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class SelectionToggleListener implements View.OnClickListener {

    final VideoPlayerController controller;

    SelectionToggleListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        com.jalvatia.v4.login2.LoginUtils.recordUmengEventName(controller.getContext(), "player_selection_click");
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, and VISIBLE becomes
        // GONE.
        if (controller.contentView.getVisibility() != View.VISIBLE) {
            controller.contentView.setVisibility(View.VISIBLE);
        } else {
            controller.contentView.setVisibility(View.GONE);
        }
    }

}
