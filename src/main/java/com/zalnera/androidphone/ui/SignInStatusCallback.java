/*
 * Fetches the current month's sign-in card map in onExecute. In onFinish it reads today's
 * character from that map to set isSigned, then sends message 39319 to the fragment's handler.
 * Errors are ignored, and nothing is sent when the map is null.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.storage.CardMap;

import java.util.Date;

class SignInStatusCallback implements TaskListener {

		private CardMap sessionInfo;
		final UserCenterFragment home;

		SignInStatusCallback(UserCenterFragment home) {
			this.home = home;
		}

		@Override
		public void onError() {
		}

		@Override
		public void onExecute(String result) {
			sessionInfo = DataFacade.getInstance(home.context).fetchMonthPcard();
		}

		@Override
		public void onFinish(String result) {
			if (sessionInfo != null) {
				home.signRecord = sessionInfo.getCardMap();
				if (home.signRecord != null) {
					Date date = new Date();
					// getDate gives the day of the month, 1 to 31, so the 5th reads charAt(4); '1'
					// means signed. A map shorter than today's day throws.
					final int day = date.getDate();
					home.isSigned = home.signRecord.charAt(day - 1) == '1' ? true : false;
					home.handler.sendEmptyMessage(39319);
				}
			}
		}
}
