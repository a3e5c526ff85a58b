/*
 * Implements the player control by routing each query and command either to the fragment's cast
 * controller, while fragment.casting is true, or to the local video view. The cast controller
 * keeps times in seconds, so they are scaled to milliseconds here to match the view. Host-level
 * requests such as selection, screen mode, cast, share and replay go to fragment.callback and are
 * dropped when it is null.
 */
package com.zalnera.androidphone.layout;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.View;

import com.zalnera.android.data.sync.FavoritesSyncManager;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.Dimensions;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.VideoInfo;

class PlayerControlDelegate implements MediaPlayerControl {
	final VideoPlayerFragment fragment;

	PlayerControlDelegate(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public ChannelData getStreamInfo() {
		VideoInfo video = fragment.videoView.getVideoInfo();
		if (video instanceof ChannelData) {
			return (ChannelData) video;
		}
		return null;
	}

	@Override
	public Dimensions getPlayerInfo() {
		// Null while casting or before the view has a boxPlay, so callers must handle a missing
		// size.
		if (!fragment.casting && fragment.videoView.getBoxPlay() != null) {
			return fragment.videoView.getBoxPlay().size;
		}
		return null;
	}

	@Override
	public int getProgress() {
		return fragment.videoView.getCurrentPosition();
	}

	@Override
	public AdItem getEpisode() {
		return fragment.videoView.getAdItem();
	}

	@Override
	public LiveInfo getPlayItem() {
		return fragment.videoView.getLiveInfo();
	}

	@Override
	public int getDuration() {
		if (fragment.casting) {
			// Cast duration is in seconds; for example 125 becomes 125000 ms, the unit the local
			// view reports.
			return fragment.castController.duration * 1000;
		}
		return fragment.videoView.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		if (fragment.casting) {
			return fragment.castController.position * 1000;
		}
		return fragment.videoView.getCurrentPosition();
	}

	@Override
	public int getStatus() {
		if (fragment.casting) {
			// The two sources report status in their own codes: the cast controller's status while
			// casting, otherwise the view's play mode code.
			return fragment.castController.getStatus();
		}
		return fragment.videoView.currentPlayModeCode();
	}

	@Override
	public long getBufferedTime() {
		// While casting, the cast position stands in for the buffered time. Locally, the ad item's
		// buffered time is used, and 0 when there is no item.
		if (fragment.casting) {
			return fragment.castController.position * 1000L;
		} else if (fragment.videoView.getAdItem() != null) {
			return fragment.videoView.getAdItem().getBufferedTime();
		}
		return 0;
	}

	@Override
	public long getPlayedTime() {
		if (fragment.casting) {
			return fragment.castController.position * 1000L;
		}
		return fragment.videoView.getCurrentPosition();
	}

	@Override
	public long getTotalTime() {
		if (fragment.casting) {
			// Same scaling as getDuration, but the 1000L factor makes the product a long.
			return fragment.castController.duration * 1000L;
		}
		return fragment.videoView.getDuration();
	}

	@Override
	public String getChannelName() {
		// The name comes from the cast title while casting. For live play it is the live info
		// name, or null when there is no live info. Otherwise it is the view title.
		if (fragment.casting) {
			return fragment.castController.getPlayTitle();
		} else if (fragment.videoView.isLive()) {
			return fragment.videoView.getLiveInfo() == null ? null : fragment.videoView.getLiveInfo().getName();
		}
		return fragment.videoView.getTitle();
	}

	@Override
	public String getPlayUrl() {
		// Null while casting or when the boxPlay or its channel is missing.
		if (!fragment.casting && fragment.videoView.getBoxPlay() != null && fragment.videoView.getBoxPlay().channel != null) {
			return fragment.videoView.getBoxPlay().channel.playUrl;
		}
		return null;
	}

	@Override
	public String getCurrentUrl() {
		if (fragment.casting) {
			return fragment.castController.getPlayUrl();
		}
		return fragment.videoView.getAdUrl();
	}

	@Override
	public boolean isSeekable() {
		return fragment.videoView.isSeekable();
	}

	@Override
	public boolean isPlaying() {
		return fragment.videoView.isVideoPlaying();
	}

	@Override
	public boolean isAutoPlay() {
		return fragment.autoPlay;
	}

	@Override
	public boolean isPreparing() {
		if (fragment.casting) {
			return fragment.castController.playInfoRequested;
		}
		return fragment.videoView.getLiveInfo() != null && fragment.videoView.getLiveInfo().next != null;
	}

	@Override
	public boolean isCompleted() {
		if (fragment.casting) {
			return fragment.castController.isStopped();
		}
		return fragment.videoView.getLiveInfo() != null && fragment.videoView.getLiveInfo().isFinished();
	}

	@Override
	public boolean isPaused() {
		if (fragment.casting) {
			return false;
		}
		return !fragment.videoView.isVideoPlaying();
	}

	@Override
	public boolean isLive() {
		return fragment.videoView.isLive();
	}

	@Override
	public boolean isLocalPlaybackStarted() {
		if (fragment.casting) {
			return false;
		}
		// The video's play has begun (paused included): a panel built meanwhile shows its play row.
		return fragment.videoView.isPlaybackStarted();
	}

	@Override
	public boolean isMuted() {
		// Casting never counts as muted; locally, a music stream volume of 0 counts as muted.
		if (fragment.casting) {
			return false;
		}
		return fragment.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
	}

	@Override
	public boolean isCastingOrPlaybackStarted() {
		if (fragment.casting) {
			// Casting always counts as started, which also makes setPlayItem reset the player.
			return true;
		}
		return fragment.videoView.isPlaybackStarted();
	}

	@Override
	public boolean isLandscape() {
		// While casting, the fragment's full screen flag decides; otherwise the device's current
		// orientation does.
		if (fragment.casting) {
			return fragment.isFullScreen;
		}
		return fragment.videoView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public boolean isControllerShowing() {
		if (fragment.casting) {
			return fragment.castController.canPlayNext();
		}
		return fragment.videoView.getLiveInfo() != null && fragment.videoView.getLiveInfo().previous != null;
	}

	@Override
	public int getVideoWidth() {
		return fragment.videoView.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return fragment.videoView.getVideoHeight();
	}

	@Override
	public String getTitle() {
		if (fragment.casting) {
			return fragment.castController.getPlayTitle();
		}
		return null;
	}

	@Override
	public PlayInfo2 getChannelInfo() {
		return fragment.videoView.getBoxPlay();
	}

	@Override
	public boolean isSupported(int feature) {
		// The feature id is asked of the cast controller while casting and of the view's sources
		// otherwise.
		if (fragment.casting) {
			return fragment.castController.canSwitchTo(feature);
		}
		return fragment.videoView.hasSource(feature);
	}

	@Override
	public void refresh() {
		if (!fragment.casting) {
			fragment.videoView.refreshPlayback();
		}
	}

	@Override
	public void requestSelection() {
		if (fragment.callback != null) {
			fragment.callback.onSelectionRequested();
		}
	}

	@Override
	public void seekToStart() {
		if (fragment.casting) {
			fragment.castController.setVolume(1);
		} else {
			fragment.videoView.seekTo(1, true);
		}
	}

	@Override
	public void seekTo(int time, boolean end) {
		// time is in milliseconds; the cast controller takes whole seconds, so 90500 becomes 90.
		if (fragment.casting) {
			fragment.castController.seekTo(time / 1000);
		} else {
			fragment.videoView.seekTo(time, end);
		}
	}

	@Override
	public void setAnchorView(View view) {
		fragment.doSetAnchor(view);
	}

	@Override
	public void setTitle(String title) {
		if (fragment.subtitleView != null) {
			fragment.subtitleView.setSubtitlePath(title);
		}
	}

	@Override
	public void setPosition(int seconds) {
		if (fragment.casting) {
			fragment.castController.setVolume(seconds);
		} else {
			fragment.videoView.seekTo(seconds * 1000, false);
		}
	}

	@Override
	public void setVolume(int volume, boolean mute) {
		if (fragment.casting) {
			// Locally a positive volume is set as given. A volume of 0 becomes 1 when mute is
			// false and stays 0 when mute is true. Flags 0 means no system volume panel is shown.
			fragment.castController.setVolume(volume);
		} else if (volume > 0) {
			fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		} else if (!mute) {
			fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		} else {
			fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
	}

	@Override
	public void setQuality(int profile) {
		fragment.seekTo(profile);
	}

	@Override
	public void setScaleMode(VideoScaleMode mode) {
		if (fragment.callback != null) {
			fragment.callback.onScreenModeRequested(mode);
		}
	}

	@Override
	public void setPlayItem(LiveInfo item) {
		// The current player is reset first when casting or after playback has begun. Then the
		// item is played with the fragment's viewFrom, and the play state is refreshed for the UI.
		if (isCastingOrPlaybackStarted()) {
			fragment.resetPlayer();
		}
		fragment.playLiveVideo(item, fragment.viewFrom, null);
		fragment.refreshPlayState();
	}

	@Override
	public void setPlayMode(int mode) {
		if (!fragment.casting) {
			fragment.videoView.setPlayMode(mode);
		}
	}

	@Override
	public void setEpisode(AdItem episode) {
		// Casting and local handling can both run. The cast controller gets the episode, and then
		// the view switches to it when playEnabled is set. Otherwise the full screen episode list
		// is updated.
		if (fragment.casting) {
			fragment.castController.setPlayCallback(episode);
		}
		if (fragment.playEnabled) {
			fragment.videoView.switchItem(episode);
		} else if (fragment.controller.isFullScreen()) {
			fragment.controller.updateEpisodeList(false);
		}
	}

	@Override
	public void stopCasting() {
		if (fragment.casting) {
			fragment.stopCasting();
		}
	}

	@Override
	public void returnToLocalPlayback() {
		// The cast is released before the play state refresh, so the refresh sees local playback.
		fragment.releaseCast();
		fragment.refreshPlayState();
	}

	@Override
	public void showDanmakuShortcut() {
		fragment.danmakuShortCutView.setVisibility(View.VISIBLE);
	}

	@Override
	public void startPlay() {
		if (fragment.casting) {
			fragment.castController.release();
		} else {
			fragment.videoView.start();
		}
	}

	@Override
	public void onSeek() {
		if (fragment.casting) {
			// While casting, only a seeking flag is set on the controller; locally, the view is
			// told that a seek has started.
			fragment.castController.seeking = true;
		} else {
			fragment.videoView.notifySeekStart();
		}
	}

	@Override
	public void requestReplay() {
		if (fragment.callback != null) {
			fragment.callback.onCompletion();
		}
	}

	@Override
	public void onError() {
		if (fragment.casting) {
			fragment.castController.togglePlayPause();
		} else {
			fragment.videoView.retryPlay();
		}
	}

	@Override
	public void requestCast() {
		if (fragment.callback != null) {
			fragment.callback.onCastRequested();
		}
	}

	@Override
	public void requestShare() {
		if (fragment.callback != null) {
			fragment.callback.onShareRequested();
		}
	}

	@Override
	public void setDecodeMode(int mode) {
		if (!fragment.casting) {
			fragment.videoView.setDecodeMode(mode);
		}
	}

	@Override
	public void setRenderDevice(RenderDevice device) {
		fragment.castTo(device);
	}

	@Override
	public void finishActivity() {
		fragment.finishActivity();
	}

	@Override
	public void setIndex(int index) {
		if (!fragment.casting) {
			// Both select a channel by index: setIndex passes false to selectChannel, while
			// setDefinitionLabel uses selectChannelAndSave; casting ignores both.
			fragment.videoView.selectChannel(index, false);
		}
	}

	@Override
	public void setDefinitionLabel(int index) {
		if (!fragment.casting) {
			fragment.videoView.selectChannelAndSave(index);
		}
	}

	@Override
	public int getBufferPercentage() {
		return fragment.videoView.getBufferPercentage();
	}

	@Override
	public boolean isOfflinePlay() {
		// True only for a non-null play source that reports it was downloaded.
		PlaySource source = fragment.videoView.getPlaySource();
		return source != null && source.isDownloaded();
	}

	@Override
	public String getRenderDevice() {
		return fragment.getCastDeviceName();
	}

	@Override
	public void pause() {
		if (fragment.casting) {
			fragment.castController.onPause();
		} else {
			fragment.videoView.pause();
		}
	}

	@Override
	public void collect() {
		// Only ChannelData videos are added to favorites; other video types and a missing video
		// are ignored.
		ChannelData channel = getStreamInfo();
		if (channel != null) {
			FavoritesSyncManager.getInstance(fragment.videoView.getContext()).addFavorite(channel);
		}
	}
}
