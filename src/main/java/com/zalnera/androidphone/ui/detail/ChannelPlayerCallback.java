/*
 * Relays player events to the channel detail activity. Completion replays the header's selected
 * item, and screen-mode requests toggle between full and half play. Item selection updates the
 * header, and cast, share and selection requests open the matching popups, while finishing
 * dismisses the player. onVideoChanged and onError are ignored.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.layout.PlayerCallback;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;

class ChannelPlayerCallback implements PlayerCallback {

    final ChannelDetailActivity activity;

    ChannelPlayerCallback(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        // Either the fragment or its header controller may be null, in which case completion does
        // nothing.
        if (activity.detailFragment != null && activity.detailFragment.getHeaderController() != null) {
            activity.onPlayClick(activity.detailFragment.getHeaderController().getSelectedComment(), null,
                    false);
        }

    }

    @Override
    public void onVideoChanged(LiveInfo info) {

    }

    @Override
    public void onScreenModeRequested(VideoScaleMode scale) {
        // 在全屏与半屏之间切换
        if (activity.screenMode != PlayMode.MODE_FULLPLAY) {
            activity.screenMode = PlayMode.MODE_FULLPLAY;
            activity.updateLayoutMode();
        } else {
            if (activity.screenMode != PlayMode.MODE_HALFPLAY) {
                activity.screenMode = PlayMode.MODE_HALFPLAY;
                activity.updateLayoutMode();
            }

        }
    }

    @Override
    public void onItemSelected(AdItem p) {
        // Unlike onCompletion, this has no null checks, so detailFragment and its header
        // controller must exist.
        activity.detailFragment.getHeaderController().addComment(p);//选中这一项
    }


    @Override
    public void onError() {

    }

    @Override
    public void onCastRequested() {
        activity.showCastDevicePopup();
    }

    @Override
    public void onShareRequested() {
        activity.showSharePopup();
    }

    @Override
    public void onSelectionRequested() {
        activity.showEpisodePopup();
    }

    @Override
    public void onPlayFinished() {
        activity.dismissPlayer();
    }

}
