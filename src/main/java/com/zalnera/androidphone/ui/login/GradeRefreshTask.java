/*
 * Background job that fetches the logged-in user's grade and points and copies each returned field
 * into UserGradeManager's billing preferences. When it ends, it marks the grade as loaded on
 * success and clears the manager's refreshing flag so a later refresh can start. It then reports
 * the outcome to each waiting listener and empties the wait set.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.util.Log;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.RequestParams;
import com.jalvatia.v4.net.UserBillingHandler;
import com.jalvatia.v4.net.UserInfoResult;

import java.util.Iterator;

class GradeRefreshTask implements Runnable {
	final UserGradeManager owner;

	GradeRefreshTask(UserGradeManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		boolean result = false;
		// With no stored username the request is skipped and result stays false, but listeners are
		// still notified below.
		if (!TextUtils.isEmpty(UserPrefs.getUsername(this.owner.context))) {
			RequestParams params = new RequestParams(this.owner.context);
			params.token = UserPrefs.getToken(this.owner.context);
			params.username = UserPrefs.getUsername(this.owner.context);
			UserBillingHandler handler = new UserBillingHandler(params);
			try {
				UserInfoResult userGrade = handler.execute();
				if (userGrade != null) {
					this.owner.putPreference("user_grade", userGrade.grade);
					this.owner.putPreference("user_credit", userGrade.credit);
					this.owner.putPreference("gradeEnd", userGrade.gradeEnd);
					this.owner.putPreference("gradeBegin", userGrade.gradeBegin);
					this.owner.putPreference("grade_medal", userGrade.gradeMedal);
					this.owner.putPreference("today_obtain_credit", userGrade.todayObtainCredit);
					// putPreference stores strings only, so the numeric point totals are turned
					// into text by concatenation.
					this.owner.putPreference("total_points", "" + userGrade.totalPoints);
					this.owner.putPreference("avilable_points", "" + userGrade.availablePoints);
					result = true;
				}
			} catch (Exception e) {
				// Any exception counts as failure; fields committed before the throw stay in the
				// preferences.
				Log.w("GradeRefreshTask", "Grade request failed", e);
			}
		}

		if (result == true) {
			this.owner.setGradeLoaded(true);
		}
		// Cleared on success and on failure alike, so a failed run does not block later refreshes.
		this.owner.refreshing = false;
		if (!this.owner.pendingListeners.isEmpty()) {
			Iterator<com.zalnera.androidphone.ui.login.LoginListener> it = this.owner.pendingListeners.iterator();
			while (it.hasNext()) {
				com.zalnera.androidphone.ui.login.LoginListener il = it.next();
				il.onUserUpdated(result);
			}
			// Emptied after notifying, so each listener gets one callback per refresh.
			this.owner.pendingListeners.clear();
		}
	}
}
