/*
 * Background task that fetches one page of up to 20 recommended live items for the loader's
 * current type and page. It keeps the items with total and remaining counts and posts itself to
 * the activity handler: message 2 when items arrived, message 1 when the result or its item list
 * is null or empty. Pages after the first also post a ShowLoadingRunnable to the UI thread.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.ProgramList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class LiveListPage extends BaseLoadTask {
	final WeakReference<LiveActivity> activityRef;
	ArrayList<LiveInfo> items;
	int total;
	/** Items left after this page. */
	int offset;

	LiveListPage(LiveActivity activity) {
		activityRef = new WeakReference<LiveActivity>(activity);
	}

	int getTotalCount() {
		return total;
	}

	int getCurrentCount() {
		return offset;
	}

	int computeTotal(ProgramList result) {
		return result.getTotal();
	}

	/**
	 * For example, with total 95 and 5 pages, page 2 gives 95 - 2*20 = 55 remaining; when the page
	 * is not below pageCount the result is 0.
	 */
	int computeOffset(ProgramList result) {
		return activityRef.get().listLoader.getPage() < result.getPageCount() ? (result.getTotal() - activityRef.get().listLoader.getPage() * 20) : 0;
	}

	@Override
	public void run() {
		try {
			if (isCancelled()) {
				return;
			}
			// aid stays 0 for types not listed and is still sent to fetchRecommendations.
			int aid = 0;
			switch (activityRef.get().listLoader.getType()) {
			case RADIO_STATION:// radio station
				aid = 210712;
				break;
			case SATELLITE_TV_TYPE:// satellite tv
				aid = 164;
				break;
			case CITY_TV_TYPE:// city tv
				aid = 156;
				break;
			}
			// The loading indicator is shown only from page 2 on, via runOnUiThread so the view is
			// touched on the UI thread.
			if (activityRef.get().listLoader.getPage() > 1) {
				activityRef.get().runOnUiThread(new ShowLoadingRunnable(this));
			}
			ProgramList result = DataFacade.getInstance(
					activityRef.get())
					.fetchRecommendations(aid, activityRef.get().listLoader.getPage(), 20);
			if (isCancelled()) {
				return;
			}
			if (result != null) {
				this.items = result.getItems();
				AppLog.info("result.size: " + (items != null ? items.size() : 0));
				this.total = computeTotal(result);
				this.offset = computeOffset(result);
				// Rechecked after the counts are stored so that a task cancelled meanwhile sends
				// no message.
				if (isCancelled()) {
					return;
				}
				if (this.items == null || this.items.isEmpty()) {
					Message message = activityRef.get().handler.obtainMessage(1, this);
					activityRef.get().handler.sendMessage(message);
				} else {
					 Message message = activityRef.get().handler.obtainMessage(2, this);
					 activityRef.get().handler.sendMessage(message);
				}
			} else {
				Message message = activityRef.get().handler.obtainMessage(1, this);
				activityRef.get().handler.sendMessage(message);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
