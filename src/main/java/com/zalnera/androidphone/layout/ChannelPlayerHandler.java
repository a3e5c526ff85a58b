/*
 * Main-thread message handler for the channel video view. Message 1 is a self-rescheduling
 * one-second tick that pushes progress to the controller and progress listener, feeds play time or
 * buffer time to MediaSDK, and ends or warns about playback past a recorded end time. Message 2
 * loads an ad page from the String in msg.obj. Message 3 shows the buffering hint only while
 * bufferHintShown is false, and then sets it.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.sdk.MediaSDK;
import com.jalvatia.v4.db.VideoTimeStore;
import com.jalvatia.v4.dialog.DialogFactory;
import com.jalvatia.v4.prefs.PrefsHelper;

class ChannelPlayerHandler extends Handler {

	final ChannelVideoView view;

	ChannelPlayerHandler(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Ticks before playback starts or without a controller do no work here but still
			// reschedule below.
			if (view.isPlaybackStarted() && null != view.playerController) {
				int playerTime = view.getCurrentPosition();
				view.playerController.onProgress(playerTime, view.getDuration());
				view.playStateListener.onProgress(playerTime / 1000);
				if (null != view.playItem
						&& (view.playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL || view.playItem
								.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO)) {
					// With the SDK in use the current time goes to MediaSDK; otherwise only
					// non-live HTTP MP4 playback reports buffer time. Throwables are logged so the
					// tick loop keeps running.
					if ((view.dacHelper != null && view.dacHelper.usingSdk)) {
						try {
							MediaSDK.setCurPlayerTime(playerTime);
						} catch (Throwable e) {
							AppLog.errorWithThrowable(e.toString(), e);
						}
					} else {
						if (view.httpMp4Flag) {
							if (!view.isLive()) {
								try {
									MediaSDK.setPlayerBufferTime(view.getBufferTime());
								} catch (Throwable t) {
									AppLog.error("----error---" + t);
								}
							}
						}
					}

					// The end time comes from boxPlay if set, else from the stored times for the
					// download's playlink; 0 means no end time applies.
					int lastPlayTime = 0;
					if (null != view.boxPlay) {
						lastPlayTime = (int) view.boxPlay.getEndTime();
					} else if (null != view.playItem.downloadInfo) {
						lastPlayTime = VideoTimeStore.getInstance(
								view.getContext()).getTimes(view.playItem.downloadInfo.playlinkId)[1];
					}
					if (lastPlayTime > 0) {
						// The end time is in seconds and playerTime in milliseconds, so an end of
						// 120 matches once playerTime reaches 120000.
						if (lastPlayTime <= playerTime / 1000) {
							if (PrefsHelper.isAutoSkipEnabled(view.getContext())) {
								DialogFactory
										.makeToast(
												view.getContext().getString(
														R.string.app_v4_last_play_time),
												view.getContext());
								view.exitPlayer();
							} else {
								// A non-null view.toast marks the warning as already given, so it
								// appears once rather than on every tick.
								if (null == view.toast) {
									view.toast = Toast
											.makeText(
													view.getContext(),
													view.getContext()
															.getString(
																	R.string.app_v4_last_play_time_and_not_auto_play_next),
													Toast.LENGTH_LONG);
									DialogFactory
											.makeToast(
													view.getContext()
															.getString(
																	R.string.app_v4_last_play_time_and_not_auto_play_next),
													view.getContext());
								}
							}
						}
					} else {
						if (PrefsHelper.isAutoSkipEnabled(view.getContext())) {
							if (playerTime > view.getDuration()
									- 3 * 60 * 1000) {

							}
						}
					}
				} else if (view.isLive()) {
					if (view.isTimeShifting()) {
						// Near the end of a time-shifted stream, e.g. position 3595000 of 3600000,
						// the view switches live source and the break skips rescheduling, ending
						// this tick loop.
						if ((view.getCurrentPosition() + 5 * 1000) >= view.getDuration()) {
							view.changeLiveSource();
							break;
						}
					}
				}
			}
			sendMessageDelayed(obtainMessage(1), 1000);
			break;
		case 2:
			String content = (String) msg.obj;
			view.loadAdPage(content);
			break;

		case 3:
			if (!view.bufferHintShown) {
				boolean isShow = view.isPlaybackStarted()
						&& null != view.playerController
						&& view.playerController.isShowing()
						&& !view.isVideoPlaying()
						&& null != view.getActivity() && !view.getActivity().isFinishing();
				if (isShow) {
					view.playerController.onPlayStateChanged(701);
					view.bufferHintShown = true;
				}
			}
			break;

		default:
			break;
		}

	}
}
