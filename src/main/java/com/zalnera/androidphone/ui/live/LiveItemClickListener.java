/*
 * Dispatches taps on the live list according to the list loader's type. Sports and game rows are
 * Program objects played through LiveHelper. Radio rows play inline in the list fragment once the
 * player is loaded. Satellite and city rows open LiveDetailActivity and, if an alarm exists for
 * that item, mark it played in the DAO.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.stream.LiveInfo;

import java.util.Date;

class LiveItemClickListener implements AdapterView.OnItemClickListener {
	final LiveActivity activity;

	LiveItemClickListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Types not listed here produce no action.
		switch (activity.listLoader.getType()) {
		case SPORTS_TV_TYPE:
		case GAME_TV_TYPE:
			Program program = (Program) activity.listView.getAdapter().getItem(position);
			LiveHelper.playProgram(activity, program, activity.dao, activity.liveType);
			break;
		case RADIO_STATION:
			// Radio playback needs loaded to be true; otherwise the tap is only logged.
			if (activity.loaded) {
				activity.emptyTipView.setVisibility(View.VISIBLE);
				LiveInfo item = (LiveInfo) activity.listView.getAdapter()
						.getItem(position);
				if (item != null) {
					// Current playback is stopped before the new station starts, and the
					// play-state display is refreshed afterwards.
					if (activity.listFragment.isPlaying()) {
						activity.listFragment.stopPlayback();
					}
					activity.listFragment.playLiveVideo(item,
							32, null);
					activity.listFragment.refreshPlayState();
					LoginUtils.logLabeledEvent(activity, "radio_station_item_click",
							item.getTitle());
				}
			} else {
				AppLog.error("videoview is not ok");
			}
			break;
		case SATELLITE_TV_TYPE:
		case CITY_TV_TYPE:
			// Exceptions from the cast, the activity launch or the DAO calls are logged by message
			// only.
			try {
				LiveInfo data = (LiveInfo) activity.listView
						.getAdapter().getItem(position);
				Intent intent = new Intent(activity,
						LiveDetailActivity.class);
				intent.putExtra("video", data);
				intent.putExtra("view_from", 32);
				intent.putExtra("cid", LiveHelper.getCategoryId(activity.liveType));
				activity.startActivity(intent);
				
				// The alarm is keyed by the item id as a string plus its channel. A result above
				// -1 means one exists, and its state is set with the current time and 1.
				if (activity.dao.findAlarmId(data.getId() + "", data.getChannel()) > -1) {
					activity.dao.updateAlarmState(data.getId() + "", data.getChannel(),
							new Date().getTime(), 1);
					LoginUtils.logEvent(activity, "live_alarm_play");
				}
			} catch (Exception e) {
				AppLog.error(e.getMessage());
			}
			break;
		}
	}
}
