/*
 * Handles a tap on the playback button of a finished program. The button switches to the playing
 * label in the live colours, and the fragment is told to select this program for the given date.
 * The adapter refresh then redraws the rows through applyStatus, which can replace that label.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.LiveProgram;

class PlaybackClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final TextView statusView;
    final String date;
    final LiveProgram comment;

    PlaybackClickListener(CommentListAdapter adapter, TextView statusView, String date,
            LiveProgram comment) {
        this.adapter = adapter;
        this.statusView = statusView;
        this.date = date;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        statusView.setText("播放中");
        statusView.setTextColor(adapter.fragment.getResources().getColor(
                R.color.episode_name_live_color));
        statusView.setBackgroundColor(adapter.fragment.getResources().getColor(
                R.color.live_background_color));

        adapter.fragment.onEpisodeSelected(date, comment);
        adapter.notifyDataSetChanged();
    }
}
