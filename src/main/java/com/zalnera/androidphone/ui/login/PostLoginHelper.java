/*
 * Reacts to login outcomes from the library LoginTask it extends. On success it flags a stats
 * upload with "1" and starts the sync service with the stored username, then the WAY service. It
 * then starts PhoneBindingCheckTask, which routes to the main or binding screen and finishes the
 * activity, and BindStatusTask on a first login only. Each failure hook shows a login_fail alert
 * with a reason string. Every hook catches and logs its own exceptions, so a missing activity or
 * failed service start only produces a log line.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.AlertUtils;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.login2.UserPrefs;

/**
 * 登录结果处理：成功后同步数据，失败时提示
 */
public class PostLoginHelper extends com.jalvatia.v4.login2.LoginTask {
	
	/**
	 * Held directly for the two tasks, while the other steps go through the inherited activityRef.
	 */
	private final Activity activity;

		public PostLoginHelper(Activity activity) {
			super(activity);
			this.activity = activity;
		}

	  @Override
	  public void onSuccess() {
			try {
				AppHelper.startStatsUpload(activityRef.get(), "1");

				//同步登录状态以及同步标识
				Intent mIntent = new Intent(activityRef.get(),SyncAdapterService.class);
				mIntent.putExtra("user", UserPrefs.getUsername(activityRef.get()));
				activityRef.get().startService(mIntent);

				Intent wayIntent = new Intent(activityRef.get(),WAYService.class);
				wayIntent.putExtra("devicetype","aphone");
				wayIntent.setAction("get");
				activityRef.get().startService(wayIntent);
				
				//检查绑定过手机
				new PhoneBindingCheckTask(activity).execute();
				//检查是登录还是注册
				if(UserPrefs.isFirstLogin(activity)){//注册登录检查关注状态设置
					// Runs only while the first-login flag is set; that task clears the flag once
					// the follow check succeeds.
					new BindStatusTask(activity).execute();
				}
				
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
	 
	  @Override
	protected void onPending() {
			try {
				AlertUtils.show(
						activityRef.get(),
						activityRef.get().getString(R.string.login_fail),
						activityRef.get().getString(
								R.string.login_fail_verify_pending));
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}

	    @Override
	protected void onRejected() {
			try {
				AlertUtils.show(
						activityRef.get(),
						activityRef.get().getString(R.string.login_fail),
						activityRef.get().getString(R.string.login_fail_verify_denied));
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}

	    @Override
	protected void onFailure() {
			try {
				AlertUtils.show(
						activityRef.get(),
						activityRef.get().getString(R.string.login_fail),
						activityRef.get().getString(R.string.login_error_msg));
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}

	    @Override
	protected void onUnexpected() {
			try {
				AlertUtils.show(
						activityRef.get(),
						activityRef.get().getString(R.string.login_fail),
						activityRef.get().getString(R.string.login_error_msg));
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
	}
