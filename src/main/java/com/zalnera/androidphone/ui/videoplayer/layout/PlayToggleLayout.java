/*
 * Keeps the play toggle icon, status text and subtitle text in step with the player; the views are
 * looked up once in the controller's tree in the constructor. showTitle, setMuted and setLocked
 * each call the base class first and then update these views. A tap on the icon goes through
 * PlayToggleClickListener, which toggles playback and feeds the new playing state into setLocked.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

class PlayToggleLayout extends EmptyPlayerListener
{
    final VideoPlayerController controller4;
    private ImageView toggleIcon;
    private TextView titleText;
    private TextView subtitleText;

    public PlayToggleLayout(VideoPlayerController controller)
    {
        super(controller);
        this.controller4 = controller;
        toggleIcon = (ImageView)controller.findViewById(R.id.play_toggle_button);
        titleText = (TextView)controller.findViewById(R.id.dmc_status_text);
        subtitleText = (TextView)controller.findViewById(R.id.substitled_text);
        toggleIcon.setOnClickListener(new PlayToggleClickListener(this, controller));
    }

    @Override
    public void showTitle(String data)
    {
        super.showTitle(data);
        subtitleText.setText(data);
    }

    @Override
    public void setMuted(boolean nav)
    {
        super.setMuted(nav);
        // true shows the pause string with the pause icon, false the playing string with the play
        // icon.
        if (nav)
        {
            titleText.setText(R.string.dmc_pause);
            toggleIcon.setImageResource(R.drawable.video_controller_pause_normal);
        }
        else
        {
            titleText.setText(R.string.dmc_playing);
            toggleIcon.setImageResource(R.drawable.video_controller_play_normal);
        }
    }

    @Override
    public void setLocked(boolean value)
    {
        super.setLocked(value);
        // Receives the playing state: true shows the playing string with the play icon, false the
        // paused string with the pause icon.
        if (value)
        {
            titleText.setText(R.string.dmc_playing);
            toggleIcon.setImageResource(R.drawable.video_controller_play_normal);
        }
        else
        {
            titleText.setText(R.string.dmc_paused);
            toggleIcon.setImageResource(R.drawable.video_controller_pause_normal);
        }
    }
}
