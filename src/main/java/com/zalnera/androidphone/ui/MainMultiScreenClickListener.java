/*
 * On tap, looks for a multi-screen session that has a render device. If one is found, it opens the
 * full-screen player aimed at that device and records the move. If none is found, it hides the
 * main activity's tip view.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.ms.DMCSession;
import com.zalnera.androidphone.ui.ms.DmcSessions;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;

import java.util.Map;
import java.util.Set;

class MainMultiScreenClickListener implements View.OnClickListener {
	
	final MainFragmentActivity activity;
	
	MainMultiScreenClickListener(final MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RenderDevice playDevice = null;
		if (!DmcSessions.sessions.isEmpty()) {
			Set<Map.Entry<String, DMCSession>> devices = DmcSessions.sessions.entrySet();
			// Every session is scanned, and the last one in the map's iteration order with a
			// non-null device wins, so with several devices the choice follows that order.
			for (Map.Entry<String, DMCSession> entry : devices) {
				if (entry.getValue().renderDevice != null) {
					playDevice = entry.getValue().renderDevice;
				}
			}
		}
		if (playDevice == null) {
			if (activity.tipView != null) {
				activity.tipView.setVisibility(View.GONE);
			}
		} else {
			Intent intent = new Intent(activity, VideoPlayerFragmentActivity.class);
			intent.putExtra("playingdevice", playDevice);
			activity.startActivity(intent);
			BipTracker.trackMove(activity, "tips.multi", ActionType.move, "app://iph.player.example/v4/player/fullsrceen");
		}
	}
}
