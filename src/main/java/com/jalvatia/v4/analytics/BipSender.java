/*
 * Uploads the pending buffer as one request and clears it. It runs as a queued task on the worker
 * thread, so no record task can append between reading the buffer and clearing it.
 */
package com.jalvatia.v4.analytics;

import android.ppmedia.util.LogUtils;

import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.http.BipRequest;

import java.util.LinkedHashMap;
import java.util.Map;

class BipSender implements Runnable {
	final BipTracker tracker;

	BipSender(BipTracker tracker) {
		this.tracker = tracker;
	}

	public void run() {
		try {
			BipTracker.sending = true;
			// Without a network the buffer is discarded rather than kept for later.
			if (!NetworkUtil.isNetworkAvailable(tracker.context)) {
				tracker.pending.setLength(0);
				BipTracker.sending = false;
				return;
			}

			// Common parameters are copied in insertion order, and the whole buffer goes under the
			// single key act.
			Map.Entry<String, String>[] params = new Map.Entry[tracker.params
					.size()];
			int i = 0;
			for (Map.Entry<String, String> entry : tracker.params.entrySet())
				params[(i++)] = entry;
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("act", tracker.pending.toString());
			Map.Entry<String, String>[] d = new Map.Entry[m.size()];
			i = 0;
			for (Map.Entry<String, String> entry : m.entrySet())
				d[(i++)] = entry;
			BipRequest bipRequest = DacService.buildUserAction(params, d);

			// An incomplete request leaves the buffer untouched; if the network has dropped or is
			// mobile, the buffer is discarded without posting.
			if ((bipRequest != null) && (bipRequest.getUrl() != null)
					&& (bipRequest.getData() != null)) {
				if ((!NetworkUtil.isNetworkAvailable(tracker.context))
						|| (NetworkUtil.isMobileNetwork(tracker.context))) {
					tracker.pending.setLength(0);
				} else {
					DacService.postData(bipRequest.getUrl(), bipRequest.getData());
					tracker.pending.setLength(0);
				}
			}
			BipTracker.sending = false;
		} catch (Exception e) {
			LogUtils.error("send bip error " + e);
		}
	}
}
