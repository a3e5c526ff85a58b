package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.live.detail.CommentDataListener;
import com.jalvatia.v4.stream.LiveDay;
import com.jalvatia.v4.stream.LiveProgram;

import java.util.List;

/**
 * The detail list's answers: a program picked (or the schedule loaded) plays the channel and
 * checks the match's play data; a reset stops the player.
 */
class LiveDetailFragmentListener implements CommentDataListener {
	final LiveDetailActivity activity;

	LiveDetailFragmentListener(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(String date, LiveProgram selectedEpisode, List<LiveDay> days) {
		if (activity.showPlayer == 1 && activity.video != null) {
			activity.playCurrentVideo();
			activity.loadBoxData();
		}
	}

	@Override
	public void onDataReset() {
		if (activity.playerFragment != null) {
			activity.playerFragment.resetPlayer();
		}
	}
}
