/*
 * Opens the live detail screen for one live video and reports the click as type 2 with its page
 * and position.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.jalvatia.v4.stream.LiveInfo;

class LiveItemClickListener implements View.OnClickListener {

    final LiveVideoListView view;
    private LiveInfo video;

    public LiveItemClickListener(LiveVideoListView view, LiveInfo video) {
        this.view = view;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.context, LiveDetailActivity.class);
        intent.putExtra("video", video);
        view.context.startActivity(intent);

        if (view.loadListener != null) {
            // Pages hold five lives: index 12 gives page 3, position 3. A video missing from the
            // list (index -1) comes out as page 1, position 0.
            int pos = view.pager.getLives().indexOf(video);
            int page = pos / 5 + 1;
            pos = pos - (page - 1) * 5 + 1;
            view.loadListener.onVideoSelected(2, video.getVid(), video.getTitle(), page, pos, true);
        }
    }

}
