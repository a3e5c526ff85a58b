/*
 * Click handler for the play toggle icon: pauses when the control listener reports playing,
 * otherwise starts playback, then hands the playing state to the layout's setLocked to update its
 * text and icon.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener
{

    final PlayToggleLayout parent;
    final VideoPlayerController controller;

    PlayToggleClickListener(PlayToggleLayout parent, VideoPlayerController controller)
    {
        this.parent = parent;
        this.controller = controller;
    }

    @Override
    public void onClick(View v)
    {
        if (parent.controller4.controlListener.isPlaying())
        {
            parent.controller4.controlListener.pause();
        }
        else
        {
            parent.controller4.controlListener.startPlay();
        }
        // isPlaying is read again after the call, so the display follows what the player reports
        // rather than what was requested.
        parent.setLocked(parent.controller4.controlListener.isPlaying());
    }
}
