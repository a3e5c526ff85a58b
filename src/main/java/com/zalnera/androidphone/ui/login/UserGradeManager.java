/*
 * Singleton that caches grade, credit and point strings in the "USER_BILLING" preferences and
 * keeps per-user daily viewing statistics in a "tongji_" plus username file. Login events drive
 * it: login stamps the session start and queues a GradeRefreshTask that writes results back
 * through putPreference, while logout folds elapsed online time into the statistics and wipes the
 * billing cache. The getters only read cached strings, so they return their defaults until a
 * refresh has stored values. Day boundaries use the default zone's raw offset, so daylight saving
 * is not applied.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.login2.LoginListener;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.ApiResponse;
import com.jalvatia.v4.net.CreditPolicyRequest;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class UserGradeManager implements LoginListener {
	Context context;
	/**
	 * Guards against a second concurrent GradeRefreshTask: set in addGradeListener, cleared by the
	 * task when it finishes.
	 */
	boolean refreshing;
	SharedPreferences billingPrefs;
	private boolean gradeLoaded;
	/**
	 * Callers waiting on the current refresh; as a set, adding the same listener twice still gives
	 * one callback.
	 */
	Set<com.zalnera.androidphone.ui.login.LoginListener> pendingListeners;

	private UserGradeManager(Context context) {
		this.context = context;

		billingPrefs = this.context.getSharedPreferences("USER_BILLING",
				Context.MODE_APPEND);

		pendingListeners = new HashSet<com.zalnera.androidphone.ui.login.LoginListener>();
		// Registers for login and logout callbacks; getInstance creates the object once, so this
		// runs once per process.
		LoginUtils.addListener(this);
	}

	/**
	 * 返回当前时区下该时间点距当天零点的毫秒数
	 */
	private long toLocalTimeMillis(long unixtime) {
		long tz = TimeZone.getDefault().getRawOffset();
		// Shifts to local time, then subtracts whole days; with a +8h offset, unixtime 90,000,000
		// becomes 118,800,000, minus 86,400,000 gives 32,400,000 ms (09:00).
		return unixtime + tz - (unixtime + tz) / 3600000 / 24 * 3600000 * 24;
	}

	private long computeTotalOnlineSeconds(SharedPreferences prefs) {
		long totalTimeOnlineSeconds = 0;
		long logintime = prefs.getLong("_login", 0);
		// Same-day login adds this session to the stored total; otherwise the session crossed
		// midnight and only the time since local midnight counts, so a login at 23:00 and logout
		// at 01:30 gives 5400 seconds.
		if (isSameDay(logintime)) {
			totalTimeOnlineSeconds = prefs.getLong("_ttos", 0);
			totalTimeOnlineSeconds = totalTimeOnlineSeconds
					+ (System.currentTimeMillis() - logintime) / 1000;
		} else {
			totalTimeOnlineSeconds = toLocalTimeMillis(System
					.currentTimeMillis()) / 1000;
		}

		return totalTimeOnlineSeconds;
	}

	private static UserGradeManager instance;

	public static synchronized UserGradeManager getInstance(Context context) {
		if (instance == null)
			instance = new UserGradeManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * storage login time for totalOnlineTime and logouttime
	 * 
	 * @param islogin
	 */
	private void saveSessionTimestamp(boolean islogin) {
		SharedPreferences prefs = getTongjiPreferences();
		// No username means no per-user file, so nothing is recorded.
		if (prefs == null)
			return;

		Editor editor = prefs.edit();
		if (islogin) {
			editor.putLong("_login", System
					.currentTimeMillis());
		} else {
			// Logout stores the accumulated total; "_login" is left as is until the next login
			// overwrites it.
			editor.putLong("_ttos", computeTotalOnlineSeconds(prefs));
		}
		editor.commit();
	}

	private boolean isSameDay(long prevTime) {
		long tz = TimeZone.getDefault().getRawOffset();
		// Whole local days since the epoch; a stored 0 falls on day zero and so never matches
		// today.
		long prev = (prevTime + tz) / 3600000 / 24; 
		long today = (System.currentTimeMillis() + tz) / 3600000 / 24;
		return prev == today;
	}

	private SharedPreferences getTongjiPreferences() {
		String username = UserPrefs.getUsername(context);
		// One file per username keeps statistics of different accounts apart.
		return (TextUtils.isEmpty(username)) ? null : context
				.getSharedPreferences("tongji_" + username,
						Context.MODE_APPEND);
	}

	public String getPreference(String key) {
		return billingPrefs.getString(key, "");
	}

	public String getPreference(String key, String defaultValue) {
		return billingPrefs.getString(key, defaultValue);
	}

	@Override
	public void onLoggedOut() {
		saveSessionTimestamp(false);

		setGradeLoaded(false);
		FriendApi.getRelationCache().clear();

		Editor editor = billingPrefs.edit();
		// Wiping the billing file removes the grade, points and VIP tips so the next account
		// starts empty.
		editor.clear();
		editor.commit();
	}

	public void recordWatchTime(long time, long duration) {
		if (UserPrefs.isLoggedIn(context)) {
			SharedPreferences prefs = getTongjiPreferences();
			if (prefs == null)
				return;

			Editor editor = prefs.edit();
			// "_date" is rewritten on every call, so it always marks the latest recorded play.
			long outdate = prefs.getLong("_date", 0);
			editor.putLong("_date", System.currentTimeMillis());

			// A zero date means nothing was recorded yet and counts as the same day; a date from
			// an earlier day restarts the count at 1 and the total at this duration.
			if (outdate == 0 || isSameDay(outdate)) {
				int count = prefs.getInt("_wc", 0);
				count++;
				editor.putInt("_wc", count);

				long totalWatchTime = prefs.getLong("_wt", 0);
				totalWatchTime = totalWatchTime + duration;
				editor.putLong("_wt", totalWatchTime);

			} else {
				editor.putInt("_wc", 1);
				editor.putLong("_wt", duration);
			}

			editor.commit();
		}
	}

	public void addGradeListener(
			com.zalnera.androidphone.ui.login.LoginListener loginListener) {
		// Null is allowed so a caller can trigger a refresh without waiting on it; a listener
		// added during a running refresh is notified by that run.
		if (loginListener != null)
			pendingListeners.add(loginListener);

		if (refreshing == false) {
			refreshing = true;
			// The network request runs on the background executor, not on the caller's thread.
			BackgroundExecutor.submit(new GradeRefreshTask(this));
		}
	}

	public void setGradeLoaded(boolean gradeLoaded) {
		this.gradeLoaded = gradeLoaded;
	}

	public boolean showGradeMedals(LinearLayout layout) {
		return renderGradeMedals(layout,
				billingPrefs.getString("grade_medal", ""));
	}

	/**
	 * Expects exactly four ";"-separated counts, one per image in imgs order; a count of 1 to 3
	 * draws that many icons, while 0, text or 4 and above draw none. For example "0;2;0;1" draws
	 * two medal_user_diamond icons and one medal_user_driedfish. Returns false, leaving the layout
	 * untouched, only for a null layout, an empty string or a wrong count.
	 */
	public boolean renderGradeMedals(LinearLayout layout, String medals) {
		if (layout == null || TextUtils.isEmpty(medals))
			return false;

		String[] levels = medals.split(";");
		if (levels.length != 4)
			return false;

		// Old icons are removed so repeated calls do not stack medals.
		layout.removeAllViews();

		int[] imgs = new int[] { R.drawable.medal_growth_bird, // 至尊鸟
				R.drawable.medal_user_diamond, // 钻石
				R.drawable.medal_user_crown, // 皇冠
				R.drawable.medal_user_driedfish, };

		int idx = 0;
		for (String aLevel : levels) {
			int level = NumberUtil.toInt(aLevel, 0);
			while (level > 0 && level < 4) {
				ImageView img = new ImageView(layout.getContext());
				img.setImageResource(imgs[idx]);
				img.setPadding(0, 0, 5, 0);
				layout.addView(img);
				level--;
			}
			idx++;
		}

		// When no count produced an icon, a single medal_user_t3 icon is shown instead.
		if (layout.getChildCount() == 0) {
			ImageView img = new ImageView(layout.getContext());
			img.setImageResource(R.drawable.medal_user_t3);
			img.setPadding(0, 0, 5, 0);
			layout.addView(img);
		}
		return true;
	}

	@Override
	public void onLoggedIn() {
		saveSessionTimestamp(true);
		// Starts a grade refresh with no listener so the cache fills right after login.
		addGradeListener(null);
		FriendApi.getRelationCache().clear();
	}

	public void putPreference(String key, String value) {
		Editor editor = billingPrefs.edit();
		editor.putString(key, value);
		// commit writes synchronously; GradeRefreshTask calls this once per field from its
		// background thread.
		editor.commit();
	}

	/**
	 * Only issues the credit policy request whose callback stores the VIP tip strings; it does not
	 * start a GradeRefreshTask.
	 */
	public void refresh() {
		fetchGradeFromServer();
	}

	public String getTodayWatchDuration() {
		SharedPreferences prefs = getTongjiPreferences();
		if (prefs == null)
			return "";

		long outdate = prefs.getLong("_date", 0);
		// Statistics from an earlier day yield "" rather than a stale total.
		if (!isSameDay(outdate))
			return "";

		long totalWatchSec = prefs.getLong("_wt", 0);
		long h = totalWatchSec / 3600;
		long m = (totalWatchSec - h * 3600) / 60;
		// "_wt" is read as seconds; 3725 gives h=1, m=(3725-3600)/60=2, s=5, so "01:02:05"; hours
		// are not capped.
		long s = (totalWatchSec) % 60;

		return String.format("%02d:%02d:%02d", h, m, s);
	}

	public String getTodayWatchCount() {
		SharedPreferences prefs = getTongjiPreferences();
		if (prefs == null)
			return "0";

		long outdate = prefs.getLong("_date", 0);

		// Returns "0" when the last play was on another day.
		return !isSameDay(outdate) ? "0" : "" + prefs.getInt("_wc", 0);
	}

	public void fetchGradeFromServer() {
		new CreditPolicyRequest(context).request(ApiResponse.class,
				new VipTipCallback(this));
	}

	public String getAvailablePoints() {
		return getPreference("avilable_points", "0");
	}

	/**
	 * 获取用户等级
	 */
	public String getUserGrade() {
		return getPreference("user_grade", "0");
	}

	/**
	 * 获取当前等级到下一等级所需成长值
	 */
	public String getCreditToNextGrade() {
		String gradeEnd = getPreference("gradeEnd");
		String credit = getPreference("user_credit");
		if (!TextUtils.isEmpty(gradeEnd) && !TextUtils.isEmpty(credit)) {
			DecimalFormat df = new DecimalFormat("#0.00");
			// Unparsable text counts as 0; gradeEnd "500" and credit "123.5" give "376.50".
			double result = NumberUtil.toDouble(gradeEnd, 0d) - NumberUtil.toDouble(credit, 0d);
			return df.format(result);
		} else {
			return "";
		}
	}

	/**
	 * 获取用户当前成长值
	 */
	public double getUserCredit() {
		String credit = getPreference("user_credit");
		// An empty or unparsable credit yields 0.
		return !TextUtils.isEmpty(credit) ? NumberUtil.toDouble(credit, 0d) : 0;
	}

	/**
	 * 获取下一等级成长值
	 */
	public double getGradeEnd() {
		String gradeEnd = getPreference("gradeEnd");
		return !TextUtils.isEmpty(gradeEnd) ? NumberUtil.toDouble(gradeEnd, 0d) : 0;
	}
}
