/*
 * Forwards a tap in the virtual video list to the fragment's listener with the video at that
 * position.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.AdapterView;

class VirtualVideoItemClickListener implements AdapterView.OnItemClickListener {
    final VirtualVideosFragment fragment;

    VirtualVideoItemClickListener(VirtualVideosFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tap is ignored when there is no video list, no listener or no video at that
        // position; for example, position 5 with 5 videos does nothing.
        if (this.fragment.videos != null && position < this.fragment.videos.size() && this.fragment.listener != null) {
            this.fragment.listener.onVideoSelected(this.fragment.videos.get(position));
        }
    }
}
