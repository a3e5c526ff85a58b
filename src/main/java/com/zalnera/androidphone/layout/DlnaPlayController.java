/*
 * Remote control for media pushed to a DLNA renderer. The constructor either asks
 * PlayUrlController to resolve a play URL, whose result arrives in PlayInfoCallback, or, when the
 * renderer already plays, only requests its state and position. Renderer events return as
 * broadcasts through DlnaBroadcastReceiver into handleDmcEvent, which updates the shared
 * DMCSession and notifies the DlnaPlayerListener. PlaybackHandler polls the position every 800 ms
 * and clears the seeking and volumeChanging flags one second after a command. registerReceiver
 * must be called before any renderer event can arrive, and unregisterReceiver ends the polling
 * loop.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.ms.DMCSession;
import com.zalnera.androidphone.ui.ms.DmcSessions;
import com.zalnera.androidphone.ui.ms.dmc.DMCControllerListener;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.PlayUrlController;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.dac.DacPlayInfo;
import com.jalvatia.v4.dialog.DialogFactory;
import com.jalvatia.v4.login2.LoginManager;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.PlayInfo2;

/**
 * DLNA遥控器
 */
public class DlnaPlayController implements DMCControllerListener{
	
	/**
	 * Used for renderer commands, broadcasts, receiver registration and saved settings.
	 */
	Context context;
	private PlayUrlController dmcController;
	/**
	 * Last known position and duration in seconds; saveChannelPosition multiplies them by 1000
	 * when storing history.
	 */
	int position;
	int duration;
	Handler handler;
	/**
	 * Guards against double register and unregister calls, and keeps the SAVE_PROGRESS loop in
	 * PlaybackHandler re-posting while true.
	 */
	boolean receiverRegistered;
	private DlnaBroadcastReceiver receiver;
	/**
	 * True for one second after seekTo sends a volume, so that updateVolume ignores renderer
	 * volume reports during that window.
	 */
	boolean volumeChanging;
	/**
	 * True for one second after setVolume seeks; progress reports and position polls are skipped
	 * meanwhile.
	 */
	boolean seeking;
	/**
	 * When true, progress handling and position polling are suppressed.
	 */
	boolean closed;
	/**
	 * Session of the target renderer; PlayInfoCallback replaces it with the resolved session.
	 */
	DMCSession playingDevice;

	/**
	 * True from a resolved play URL until the first PLAYING state. While it is set, progress
	 * reports are dropped, and onDmrPlay then seeks to the restored position.
	 */
	boolean playInfoRequested = false;
	DlnaPlayerListener listener;

	/**
	 * playing true means the renderer already runs this session, so only state and position are
	 * requested. Otherwise a null AdItem starts URL resolution.
	 */
	public DlnaPlayController(DMCSession session, Context context, DlnaPlayerListener listener, boolean playing){
		// The no-argument Handler binds to the calling thread's Looper, so construction must
		// happen on a thread that has one.
		handler = new PlaybackHandler(this);
		this.listener = listener;
		this.context = context;
		playingDevice = session;
		dmcController = new PlayUrlController(this.context, playingDevice);
		dmcController.setPlayUrlListener(new PlayInfoCallback(this));
        // 加载播放url
		if (!playing) {
			dmcController.play((AdItem) null);
		} else {
			DMCUIReceiver.requestState(this.context, playingDevice.renderDevice.uuid);
			DMCUIReceiver.requestPosition(this.context, playingDevice.renderDevice.uuid);
			playingDevice.playing = true;
		}
	}

	/**
	 * Maps a UI quality level to a stream index. Quality 1 gives 5 when playInfo2 has item 5, else
	 * 0 when it has item 0, else -1. Qualities 2, 3 and 4 map to 1, 2 and 3 without checking that
	 * the item exists. Any other quality, or a null playInfo2, gives -1.
	 */
	private int resolveStreamIndex(PlayInfo2 playInfo2, int quality) {
		if(playInfo2==null){
			return -1;
		}
		switch (quality) {
		case 1:
			if(quality == 2){
				if (playInfo2.findItem(0) != null) {
					return 0;
				} else if (playInfo2.findItem(5) != null) {
					return 5;
				} else {
					return -1;
				}
			}else{
				if (playInfo2.findItem(5) != null) {
					return 5;
				} else if (playInfo2.findItem(0) != null) {
					return 0;
				} else {
					return -1;
				}
			}
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		default:
			return -1;
		}
	}

	/**
	 * Clamps the reported volume to 0..100 (130 becomes 100), stores it with mute on the session
	 * and notifies the listener; the whole report is ignored while a volume command is still
	 * settling.
	 */
	private void updateVolume(int volume, boolean mute) {
		if (!volumeChanging) {
			volume = volume > 100 ? 100 : (volume < 0 ? 0 : volume);
			this.playingDevice.volume = volume;
			this.playingDevice.mute = mute;
			if (listener != null) {
				listener.onVolume(volume, mute);
			}
		}
	}

	/**
	 * Drops the report during URL bootstrap or any seek, and when the session is closed, not
	 * playing, or in a state other than playing (0) or paused (2).
	 */
	private void updatePlayProgress(long position, long duration) {
		if (playInfoRequested || listener.isSeeking() || seeking || closed || !playingDevice.playing
				|| (playingDevice.playState != 2 && playingDevice.playState != 0)) {
		    return;
		}
		// Negative values from the renderer become 0. For live streams both values are forced to
		// 0, so the listener gets no timeline.
		duration = duration < 0 ? 0 : duration;
		this.position = (int)(position < 0 ? 0 : position);
		this.duration = (int)duration;
        if (playingDevice.playSource.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
            this.duration =  0;
            this.position =  0;
        }
		listener.onProgress(this.position, this.duration);
        // Within 5 seconds of the end (position 596 of duration 600 gives 601 > 600), the next
        // program is pushed if one exists; otherwise the session is ended.
        long change = 5;
        if (this.position > 0 && this.duration > 0 && this.position + change > this.duration && playingDevice.playing) {
            AppLog.error("DLNASdk_app left 5 second so we check can play next");
            if (canPlayNext()) {
                playingDevice.playing = false; // 设置为非播放状态，就不发送播放进度了
                playNext();
            } else {
                togglePlayPause();
            }
        }
	}
	
	// 监听到遥控器的播放事件
	void handleDmcEvent(Context context, int evt, Bundle data) {
		// data must be non-null and carry a uuid; events for other renderers are ignored.
		String uuid = data.getString("uuid");
		AppLog.error(data + " ----");

		// 只处理当前设备的事件
		if (uuid.equals(playingDevice.renderDevice.uuid)) {
			// Event 141 and event 142 both carry volume and mute. 146 carries position and
			// duration, 143 a transport state string, 144 the current URI, and 153 the result of
			// SetUri.
			switch (evt) {
			case 141 :
				updateVolume((int)data.getLong("volume"), data.getBoolean("mute"));
				break;
			case 142 :
				updateVolume((int)data.getLong("volume"), data.getBoolean("mute"));
				break;
			case 146 :
				updatePlayProgress(data.getLong("position"), data.getLong("duration"));
				break;
			case 143 :
				onPlayStateChanged(data.getString("state"));
				break;
			case 144 :
				onPlayUrlChanged(data.getString("uri"));
				break;
			case 153 :
				String setId = data.getString("uuid");
				onSetUri(setId, (int)data.getLong("error"));
				break;
			default :
				break;
			}
		}
	}
	
	private void onPlayUrlChanged(String uri) {
		AppLog.error("DLNASdk_app onPlayUrlChange: url=" + uri);
	}

	/**
	 * Maps transport states to playState: PLAYING to 0, PAUSED_PLAYBACK to 2, STOPPED to 1 and
	 * TRANSITIONING to 4; other states leave it unchanged.
	 */
	private void onPlayStateChanged(String state) {
		AppLog.error("DLNASdk_app onPlayStateChange: state=" + state);
		if (state.equals("PLAYING")) {
			onDmrPlay();
		} else if (state.equals("PAUSED_PLAYBACK")) {
			onDmrPause();
		} else if(state.equals("STOPPED")) {
			onDmrStop();
		} else if (state.equals("TRANSITIONING")) {
			playingDevice.playState = 4;
		}
	}

	final void stopListening() {
		listener.onStopped();
	}

	private void onDmrPlay() {
		if (listener != null) {
			listener.onPaused(true);
		}
		AppLog.error("DLNASdk_app onDmrPlay mGetPlayInfoStart=" + playInfoRequested);
		// On the first PLAYING after a URL push, seek to the restored history position through
		// setVolume, then hand the device to the listener.
		if (playInfoRequested) {
			setVolume(position);
			listener.onDeviceChanged(playingDevice);
			playInfoRequested = false;
		}
		playingDevice.playState = 0;
		// Starts the position polling loop in PlaybackHandler after 800 ms.
		handler.sendEmptyMessageDelayed(PlaybackHandler.SAVE_PROGRESS, 800);
	}

	private void onDmrStop() {
		// Saves history at the last known position before the polling loop is cancelled.
		saveChannelPosition(playingDevice.playSource, position, duration);
		playingDevice.playState = 1;
		handler.removeMessages(PlaybackHandler.SAVE_PROGRESS);
	}

	private void onDmrPause() {
		if (listener != null) {
			listener.onPlayingChanged(true);
		}
		playingDevice.playState = 2;
	}

	/**
	 * The receiver is created once and registered only when not already registered, for both the
	 * device-change and the DMC event actions.
	 */
	public void registerReceiver() {
		if (!receiverRegistered) {
			if (receiver == null) {
				receiver = new DlnaBroadcastReceiver(this);
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
			filter.addAction("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC");
			context.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
	}

	public void switchQuality(int quality){
        if (dmcController != null && playingDevice != null && playingDevice.playInfo != null) {
            int media = resolveStreamIndex(playingDevice.playInfo, quality);
            // An index of -1 is passed on unchanged when no stream matches the quality.
            dmcController.playWithQuality(media);
        }
	}
	
	/**
	 * Builds a play statistics record and sends it through DacService; type is the action, 1 after
	 * a URL push and 2 when the session ends.
	 */
	public void reportPlayInfo(Context context, DMCSession session, int type) {
	    if (session == null || session.renderDevice == null) return;
        String protocolVersion = session.renderDevice.protocolVersion;
        PlaySource source = session.playSource;
        RenderDevice device = session.renderDevice;
        if(source==null||device==null) return;
		DacPlayInfo dacInfo = new DacPlayInfo(AppHelper.buildReportInfo(context));
		dacInfo.setAction(type);
        dacInfo.loginState = LoginManager.getLoginState(context);
        // Without a protocol version the renderer is reported as version 11 with its name;
        // otherwise the name is left blank.
        if (protocolVersion == null) {
            dacInfo.protocolVersion = "11";
            dacInfo.deviceName = device.name;
        } else {
            dacInfo.protocolVersion = protocolVersion;
            dacInfo.deviceName = "";
        }

        // Channel and live sources report video type 2 with id, title and extra. Downloaded and
        // local files report type 1 with title only. Any other mode sends nothing.
        if (source.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
			dacInfo.videoType = "2";
			dacInfo.videoId = source.videoInfo.getId() + "";
			dacInfo.title = source.videoInfo.getTitle();
			dacInfo.extra = source.videoInfo.getExtra();
        } else if (source.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
			dacInfo.videoType = "2";
            dacInfo.videoId = source.liveInfo.getId() + "";
            dacInfo.title = source.liveInfo.getTitle();
            dacInfo.extra = source.liveInfo.getStartTime() + "";
        } else if (source.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
			dacInfo.videoType = "1";
			dacInfo.videoId = "";
            dacInfo.title = source.getTitle(context);
            dacInfo.extra = "";
        } else if (source.getPlayMode() == PlayMode.PLAYMODE_FILE) {
			dacInfo.videoType = "1";
			dacInfo.videoId = "";
            dacInfo.title = source.getTitle(context);
            dacInfo.extra = "";
        } else {
            return;
        }
        // Whole seconds since the session started, clamped at 0; 65400 ms gives 65.
        long time = SystemClock.elapsedRealtime() - session.startTime;
        time = time<0?0:time;
		dacInfo.playSeconds = (int) (time / 1000);
		AppLog.error("info:" + dacInfo);
		DacService.getInstance(context).sendDefault(dacInfo);
	}

	/**
	 * Replaces the session's source and starts its programInfo through PlayUrlController; a null
	 * item or session does nothing.
	 */
	public void setPlayItem(PlaySource playItem) {
        if (playingDevice != null && playItem != null) {
    		playingDevice.playSource = playItem;
            dmcController.play(playItem.programInfo);
        }
	}
	
	/**
	 * Only channel and download sources keep history. Seconds are stored as milliseconds, so 120
	 * becomes 120000.
	 */
	public void saveChannelPosition(PlaySource playItem, long position, long duration) {
		if (playItem == null) return;
		if(playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL||playItem.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
			ChannelVideoView.saveHistory(context, playItem.videoInfo,
					playItem.programInfo, position * 1000, duration * 1000);
        }
	}

	public void setPlayCallback(AdItem callback) {
        if (dmcController != null) {
            dmcController.play(callback);
        }
	}

	public void setMute(boolean mute) {
        if (playingDevice != null) {
            DMCUIReceiver.setMute(context, playingDevice.renderDevice.uuid, mute);
        }
	}

	/**
	 * Result of SetUri. Error 0 starts playback on the renderer; error 2 shows a testing toast;
	 * any other error shows a failure toast. Both error paths end the session. Returns whether the
	 * uuid matched this session.
	 */
	public boolean onSetUri(String uuid, int error) {
		AppLog.error("DLNASdk_app onSetUri: id=" + uuid + " error=" + error);
		if (playingDevice != null && playingDevice.renderDevice != null && uuid.equals(playingDevice.renderDevice.uuid)) {
			if (error == 0) {
				LoginUtils.recordUmengEvent(context, "dlna_push", "推送成功");
				playingDevice.playState = 0;
                DMCUIReceiver.play(context, uuid);
			} else {
				if (error == 2) {
					DialogFactory.makeToast(context.getString(R.string.dlna_testing), context);
				} else {
					LoginUtils.recordUmengEvent(context, "dlna_push", "推送失败");
					DialogFactory.makeToast(context.getString(R.string.dlna_get_playitem_error), context);
				}
                togglePlayPause();
			}
			return true;
		}
		return false;
	}

	/**
	 * The renderer's play state: 0 playing, 1 stopped, 2 paused.
	 */
	public int getStatus() {
		return playingDevice != null ? playingDevice.playState : 1;
	}

	public String getUuid() {
        return playingDevice != null && playingDevice.renderDevice != null ? playingDevice.renderDevice.uuid : null;
	}

	/**
	 * True only when the resolved index names an existing item; for qualities 2 to 4 this is the
	 * only existence check.
	 */
	public boolean canSwitchTo(int quality) {
        if (playingDevice == null || playingDevice.playInfo == null) {
            return false;
        }
        PlayInfo2 playInfo2 = this.playingDevice.playInfo;
        int index = resolveStreamIndex(playInfo2, quality);
        return playInfo2 != null && playInfo2.findItem(index) != null;
	}

	/**
	 * The argument is a position in seconds. It becomes position, progress reports are blocked for
	 * one second, the renderer seeks and history is saved. As in updatePlayProgress, within 5 s of
	 * the end the next program plays or the session ends. Live or non-playing sessions are
	 * ignored.
	 */
	@Override
	public void setVolume(int volume) {
		if (playingDevice == null || isLiveStream() || !playingDevice.playing) {
			return;
		}
        position = volume;
        handler.sendEmptyMessageDelayed(PlaybackHandler.DISABLE_SEEKING, 1000);
		seeking = true;
		DMCUIReceiver.seekTo(context, playingDevice.renderDevice.uuid, position);
        AppLog.info("DLNASdk_app saveHistory seekTo position:" + position);
		saveChannelPosition(playingDevice.playSource, position, duration);
        long change = 5;
        if (position > 0 && duration > 0 &&
                position + change > duration && playingDevice.playing) {
            AppLog.error("DLNASdk_app left 5 second so we check can play next");
            if (canPlayNext()) {
                playingDevice.playing = false; // 设置为非播放状态，就不发送播放进度了
                playNext();
            } else {
                togglePlayPause();
            }
        }
	}

	public boolean isPlayItemReady() {
        return playingDevice != null && playingDevice.playSource != null
                && playingDevice.playSource.isFileSource();
	}

	public String getPlayUrl() {
		return playingDevice != null ? playingDevice.playUrl : null;
	}

	/**
	 * The argument is a volume. It is stored on the session and sent to the renderer, and renderer
	 * volume reports are ignored for one second; PlaybackHandler then requests the real volume.
	 */
	@Override
	public void seekTo(int volume) {
		playingDevice.volume = volume;
		if (playingDevice != null) {
			handler.sendEmptyMessageDelayed(PlaybackHandler.DISABLE_VOLUME, 1000);
			volumeChanging = true;
			DMCUIReceiver.setVolume(context, playingDevice.renderDevice.uuid, volume);
		}
	}

	/**
	 * Converts the selected stream's id through ChannelVideoView.toPlayModeCode; 0 when there is
	 * no session.
	 */
	public int getSelectedIndex() {
		if(playingDevice==null) return 0;
		return ChannelVideoView.toPlayModeCode(playingDevice.selectedStream.id);
	}

	public boolean hasPlayItemUrl() {
        return playingDevice != null && playingDevice.playSource != null
                && playingDevice.playSource.getNextProgram() != null;
	}

	public String getPlayTitle() {
        return playingDevice != null ? (playingDevice.playSource == null ? "" : playingDevice.playSource.getTitle(context)) : null;
	}
	
	public long getTimeOffset() {
		return 0;
	}
	
	public long getTimeShift() {
		return 0;
	}

	/**
	 * True when playState is 0, the value onDmrPlay sets on PLAYING.
	 */
	public boolean isStopped() {
        return playingDevice != null && playingDevice.playState == 0;
	}

	public long getChannelVideoId() {
        return playingDevice != null && playingDevice.playSource != null && playingDevice.playSource.programInfo != null
                ? playingDevice.playSource.programInfo.getId() : 0;
	}

	public boolean hasChannel() {
		return playingDevice != null && playingDevice.playSource != null
				&& playingDevice.playSource.programInfo != null;
	}

	public boolean isLiveStream() {
        return playingDevice != null && playingDevice.playSource != null
                && playingDevice.playSource.isLive();
	}

	/**
	 * Also cancels pending SAVE_PROGRESS messages; with receiverRegistered false, PlaybackHandler
	 * stops re-posting the loop.
	 */
	public void unregisterReceiver() {
		if (receiverRegistered) {
			context.unregisterReceiver(receiver);
			handler.removeMessages(PlaybackHandler.SAVE_PROGRESS);
			receiverRegistered = false;
		}
	}

    /**
     * Sends play to the renderer unless playState is already 0, then records 0.
     */
    @Override
	public void release() {
		if (playingDevice != null && playingDevice.playState != 0) {
		    DMCUIReceiver.play(context, playingDevice.renderDevice.uuid);
		    playingDevice.playState = 0;
		}
	}

	/**
	 * Pauses only a playing session that is not already recorded as paused (2).
	 */
	public void onPause() {
		if (playingDevice != null && playingDevice.playing && playingDevice.playState != 2) {
            DMCUIReceiver.pause(context, playingDevice.renderDevice.uuid);
			playingDevice.playState = 2;
		}
	}

	public boolean canPlayNext() {
        return playingDevice != null
                && playingDevice.playSource != null
                && playingDevice.playSource.hasNextProgram();
	}

	/**
	 * Resetting position lets PlayInfoCallback restore the new program's own history, because it
	 * only does so when position is 0.
	 */
	public void playNext() {
        if (playingDevice != null && dmcController != null) {
			position = 0;
			duration = 0;
            dmcController.play(playingDevice.playSource.getNextProgram());
        }
	}
	
	public void stopPlayback() {
		if (playingDevice != null) {
			DMCUIReceiver.stop(context, playingDevice.renderDevice.uuid);
			playingDevice.playState = 1;
		}
	}

    /**
     * Ends the session rather than toggling it. It saves history and volume, reports action 2,
     * stops the renderer, removes the session from DmcSessions, broadcasts ACTION_BREAK and tells
     * the listener playback stopped.
     */
    @Override
    public void togglePlayPause() {
        saveChannelPosition(playingDevice.playSource, position, duration);
        DownloadConfig.saveDmcVolume(context, playingDevice.volume);
        reportPlayInfo(context, playingDevice, 2);
        stopPlayback();
        sendBreakBroadcast();
        stopListening();
    }

    public void sendBreakBroadcast() {
        if (DmcSessions.sessions.containsKey(playingDevice.renderDevice.uuid)) {
            DmcSessions.sessions.remove(playingDevice.renderDevice.uuid);
        }
        Intent intent = new Intent("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
        context.sendBroadcast(intent);
    }
}
