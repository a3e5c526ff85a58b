/*
 * Background task that loads the program schedule for one category on the activity's selected date
 * and reports to the activity's handler. When the selected date is today, yesterday's programs are
 * fetched first, filtered by LiveActivity.filterAvailable and used as the start of the list, with
 * today's programs appended. The combined list is filtered and refined through LiveHelper. A null
 * or empty result is posted as message 4; otherwise the list is sorted and posted as message 3,
 * with this task as the message object.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.schedule.Program;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

class LiveCenterResult extends BaseLoadTask {
	private final String category;
	/**
	 * Weak reference, so the running task does not keep the activity reachable.
	 */
	private final WeakReference<LiveActivity> activityRef;
	ArrayList<Program> programs;

	LiveCenterResult(LiveActivity activity, String category) {
		this.activityRef = new WeakReference<LiveActivity>(activity);
		this.category = category;
	}

	@Override
	public void run() {
		try {
			// Cancellation is checked before work and after each fetch so that a task cancelled
			// during a fetch posts nothing.
			if (isCancelled()) {
				return;
			}
			String today = DateUtils3.formatDate(new Date(), "yyyy-MM-dd");
			if (this.activityRef.get().date.equals(today)) {
				String yesterday = DateUtils3.formatOffsetDate(-1, "yyyy-MM-dd");
				ArrayList<Program> programYesterday = DataFacade.getInstance(this.activityRef.get()).fetchProgramsByCategory(yesterday, this.category);
				if (isCancelled()) {
					return;
				}
				// Yesterday's list only seeds programs when it has entries; otherwise programs
				// stays null and today's result replaces it below.
				if (programYesterday != null && !programYesterday.isEmpty()) {
					this.programs = LiveActivity.filterAvailable(programYesterday);
				}
			}

			ArrayList<Program> result = DataFacade.getInstance(this.activityRef.get()).fetchProgramsByCategory(this.activityRef.get().date, this.category);
			if (isCancelled()) {
				return;
			}
			// For example, 5 available programs from yesterday plus 20 for today give 25 entries
			// before filtering.
			if (this.programs != null) {
				if (result != null) {
					this.programs.addAll(result);
				}
			} else {
				this.programs = result;
			}
			this.programs = LiveHelper.filterPrograms(this.activityRef.get(), this.programs);
			this.programs = LiveHelper.refinePrograms(this.activityRef.get(), this.programs);
			if (programs == null || programs.isEmpty()) {
				Message message = this.activityRef.get().handler.obtainMessage(4, this);
				this.activityRef.get().handler.sendMessage(message);
			} else {
				// Sorting uses Program's natural ordering and happens only on a non-empty list.
				Collections.sort(this.programs);
				Message message = this.activityRef.get().handler.obtainMessage(3, this);
				this.activityRef.get().handler.sendMessage(message);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
