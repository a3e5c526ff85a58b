/*
 * Listener set on status code 2 rows. It only tells the fragment to select this program for its
 * date; it does not restyle the button or refresh the list.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.view.View;

import com.jalvatia.v4.stream.LiveProgram;

class ProgramPlayClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final String date;
    final LiveProgram comment;

    ProgramPlayClickListener(CommentListAdapter adapter, String date, LiveProgram comment){
        this.adapter = adapter;
        this.date = date;
        this.comment = comment;
    }


    @Override
    public void onClick(View v) {
        adapter.fragment.onEpisodeSelected(date, comment);
    }
}
