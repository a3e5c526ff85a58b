/*
 * Click handler for the information notice that PlayerControlsLayout shows when autoplay is off; a
 * tap asks the controller's control listener to replay.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class ControlsClickListener implements View.OnClickListener
{
    final PlayerControlsLayout owner;

    ControlsClickListener(PlayerControlsLayout layout)
    {
        owner = layout;
    }

    @Override
    public void onClick(View view)
    {
        owner.controller2.controlListener.requestReplay();
    }
}
