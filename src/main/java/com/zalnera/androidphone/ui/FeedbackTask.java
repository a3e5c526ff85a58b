/*
 * Sends a FeedbackInfo through FeedbackReporter on a background thread and hands the integer that
 * submit returns to the target activity's handleFeedbackId on the UI thread. The target is held
 * through a WeakReference and is skipped if it has been collected. The separate activity field
 * holds a strong reference.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;

import com.zalnera.android.data.handler.FeedbackReporter;
import com.jalvatia.v4.model.FeedbackInfo;

import java.lang.ref.WeakReference;

class FeedbackTask extends AsyncTask<FeedbackInfo, Void, Integer> {

		final FeedbackActivity activity;
		private final WeakReference<FeedbackActivity> activityRef;

		public FeedbackTask(FeedbackActivity activity, FeedbackActivity target) {
			super();
			this.activity = activity;
			activityRef = new WeakReference<FeedbackActivity>(target);
		}

		@Override
		protected Integer doInBackground(FeedbackInfo... params) {
			return sendFeedback(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handleFeedbackResult(result);
		}
		
		protected Integer sendFeedback(FeedbackInfo... params) {
			// execute must get at least one FeedbackInfo; only the first is sent.
			FeedbackReporter handler = new FeedbackReporter(params[0]);
			return handler.submit();
		}
		
		protected void handleFeedbackResult(Integer result) {
			// A null target means the activity is gone, and the result is then dropped.
			FeedbackActivity target = activityRef.get();
			if (target != null) {
				target.handleFeedbackId(result);
			}
		}

	}
