/*
 * Keeps a UserPresentReceiver, handed this activity, registered for ACTION_USER_PRESENT from
 * onCreate to onDestroy; subclasses supply resumeVideo.
 */
package com.zalnera.player;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 播放界面基类: resumes the video once the device is unlocked (UserPresentReceiver).
 */
public abstract class BasePlayerActivity extends Activity {

	private UserPresentReceiver userPresentReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userPresentReceiver = new UserPresentReceiver(this);
		registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy pairs with the registration in onCreate, so the
		// receiver does not outlive the activity.
		unregisterReceiver(userPresentReceiver);
		super.onDestroy();
	}

	/**
	 * 解锁后继续播放.
	 */
	protected abstract void resumeVideo();
}
