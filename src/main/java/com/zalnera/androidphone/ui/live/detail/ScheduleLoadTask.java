package com.zalnera.androidphone.ui.live.detail;

import android.os.AsyncTask;

import com.zalnera.android.data.handler.ParadeListHandler;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.LiveDay;
import com.jalvatia.v4.stream.LiveProgram;
import com.jalvatia.v4.stream.Parade;
import com.jalvatia.v4.stream.ParadeList;
import com.jalvatia.v4.stream.ParadeRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the channel's programme lists (live-parade.api) for the five days the date tabs show, two
 * days back to two days on, when the opened channel brought none. A day the server has no list for
 * is left out.
 */
class ScheduleLoadTask extends AsyncTask<Void, Void, List<LiveDay>> {
	private final LiveDetailFragment fragment;
	private final String vid;

	ScheduleLoadTask(LiveDetailFragment fragment, String vid) {
		this.fragment = fragment;
		this.vid = vid;
	}

	@Override
	protected List<LiveDay> doInBackground(Void... none) {
		List<LiveDay> days = new ArrayList<LiveDay>();
		for (int offset = -2; offset <= 2; offset++) {
			ParadeRequest request = new ParadeRequest(vid);
			request.date = NumberUtil.formatDate(DateUtils3.addDays(new Date(), offset), "yyyy-MM-dd");
			try {
				List<ParadeList> lists = new ParadeListHandler(fragment.getSafeContext(), request).execute();
				for (ParadeList list : lists) {
					LiveDay day = new LiveDay();
					day.date = list.date;
					for (Parade parade : list.parades) {
						LiveProgram program = new LiveProgram();
						program.title = parade.name;
						program.beginTime = parade.beginTime;
						program.endTime = parade.endTime;
						day.programs.add(program);
					}
					days.add(day);
				}
			} catch (Exception e) {
				AppLog.error("no programme list for " + request.date + ": " + e);
			}
		}
		return days;
	}

	@Override
	protected void onPostExecute(List<LiveDay> days) {
		fragment.showSchedule(days);
	}
}
