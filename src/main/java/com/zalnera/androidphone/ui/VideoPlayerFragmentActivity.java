/*
 * Full-screen, keep-screen-on host for a VideoPlayerFragment. It plays locally from the launching
 * intent, or resumes casting to a render device passed as "playingdevice". onCreate looks up the
 * DMC session for that device, building one from the intent's "playItem" when none is registered,
 * and adds the fragment with auto-play off. onResume restarts casting or hands the intent to the
 * fragment, onPause resets the player, and onDestroy stops its task. onPlayFinished closes the
 * activity.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.PlayerCallback;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.zalnera.androidphone.ui.ms.DMCSession;
import com.zalnera.androidphone.ui.ms.DmcSessions;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;

public class VideoPlayerFragmentActivity extends FragmentActivity implements
		PlayerCallback {

	private VideoPlayerFragment playerFragment;
	private DMCSession deviceSession;
	/**
	 * Set in onCreate when a device extra is present; it decides whether onResume casts or plays
	 * locally.
	 */
	private boolean fromPlayingDevice;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 801 only makes the fragment refresh its play state.
		if (requestCode == 801) {
			AppLog.debug("testdev skipAd");
			playerFragment.refreshPlayState();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.register(this);
		// requestWindowFeature has to run before setContentView; Android throws if content was
		// already added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.video_player_fragment_layout);
		
		RenderDevice device = (RenderDevice) getIntent().getSerializableExtra(
				"playingdevice");
		if (device != null) {
			deviceSession = DmcSessions.sessions.get(device.uuid);
			fromPlayingDevice = true;
			// No registered session for this device, so a temporary one is built from the intent;
			// it is not stored in DmcSessions.
			if (deviceSession == null) {
				deviceSession = new DMCSession();
				deviceSession.playSource = (PlaySource) getIntent()
						.getSerializableExtra("playItem");
				deviceSession.renderDevice = device;
			}
		}

		playerFragment = new VideoPlayerFragment();
		playerFragment.setCallback(this);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, playerFragment).commit();
		// Auto-play is off, so onResume decides what to play.
		playerFragment.setAutoPlay(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		playerFragment.stopPlayerTask();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (playerFragment != null) {
			// Volume keys hide the controller, and the event still goes to the superclass.
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				playerFragment.hideController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActivity.pauseStats(this);
		playerFragment.resetPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.resumeStats(this);
		// Any current playback is stopped before choosing between cast and local play.
		playerFragment.stopPlayback();

		if(fromPlayingDevice){			
			// A session missing from DmcSessions, such as the one built in onCreate, is cast fresh
			// with castWithMode; a registered session is resumed with startCastPayload.
			if (DmcSessions.sessions.get(deviceSession.renderDevice.uuid) == null) {
				playerFragment.castWithMode(deviceSession.renderDevice, deviceSession.playSource);
			} else {
				playerFragment.startCastPayload(deviceSession);
			}
		}
			
		playerFragment.setPlayMode(VideoScaleMode.FULL);
		playerFragment.setFullScreen(false);
		
		// Local playback re-reads the launching intent on every resume.
		if(!fromPlayingDevice){
			playerFragment.handleIntent(getIntent());
			playerFragment.refreshPlayState();
		}
	}

	@Override
	public void onCastRequested() {
	}

	@Override
	public void onCompletion() {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onItemSelected(com.jalvatia.v4.stream.AdItem adItem) {
	}

	@Override
	public void onShareRequested() {
	}

	@Override
	public void onScreenModeRequested(VideoScaleMode mode) {
	}

	@Override
	public void onSelectionRequested() {
	}

	@Override
	public void onPlayFinished() {
		// The fragment's play-finished callback closes this activity.
		finish();
	}


	@Override
	public void onVideoChanged(com.jalvatia.v4.stream.LiveInfo liveInfo) {
	}

}
