package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.Dimensions;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.PlayInfo2;

/**
 * Controller of a media player.
 */
public interface MediaPlayerControl {

	/**
	 * Start play.
	 */
	void startPlay();
	
	/**
	 * Asks the host to share the video.
	 */
	void requestShare();
	
	/**
	 * Asks the host to offer the episode selection.
	 */
	void requestSelection();
	
	/**
	 * Get channel information. 
	 */
	PlayInfo2 getChannelInfo();
	
	/**
	 * Channel Data information.
	 */
	ChannelData getStreamInfo();
	
	/**
	 * The int status arguments and the getStatus value are defined by each implementation, not by
	 * this interface.
	 */
	boolean isPlaying();
	
	boolean isLive();
	
	boolean isCastingOrPlaybackStarted();
	
	/**
	 * Stops casting, if casting.
	 */
	void stopCasting();
	
	/**
	 * Drops the cast and re-checks local playback.
	 */
	void returnToLocalPlayback();
	
	/**
	 * Asks the host to offer the devices to cast to.
	 */
	void requestCast();
	
	/**
	 * Asks the host to play again.
	 */
	void requestReplay();
	
	String getTitle();
	
	int getVideoWidth();
	
	int getVideoHeight();
	
	boolean isSeekable();
	
	/**
	 * Shows the danmaku shortcut view.
	 */
	void showDanmakuShortcut();
	
	int getCurrentPosition();
	
	/**
	 * Set the title of playing video.
	 */
	void setTitle(String title);
	
	/**
	 * Set the view to be anchored.
	 */
	void setAnchorView(View view);
	
	public void setRenderDevice(RenderDevice renderer);
	
	void setPlayItem(LiveInfo item);

	LiveInfo getPlayItem();
	
	void setEpisode(AdItem episode);
	
	public void setScaleMode(VideoScaleMode scaleMode);

	public void setPosition(int position);

	/**
	 * mills is a position for the implementation to seek to; goBack is forwarded as given.
	 */
	public void seekTo(int mills, boolean goBack);

	int getDuration();

	public boolean isSupported(int status);

    public void setVolume(int volume, boolean mute);

    public boolean isAutoPlay();

	public void setPlayMode(int status);

	public Dimensions getPlayerInfo();

	public void setDecodeMode(int status);

	public String getPlayUrl();

	public void setQuality(int type);

	public long getBufferedTime();
	
	public boolean isCompleted();
	
	public boolean isPreparing();
	
	public boolean isControllerShowing();
	
	public void finishActivity();
	
	boolean isLocalPlaybackStarted();
	
	public boolean isMuted();
	
	public boolean isPaused();
	
	public long getPlayedTime();
	
	public long getTotalTime();
	
	public String getCurrentUrl();

	public void onError();

	void onSeek();

	public boolean isLandscape();
	
	int getStatus();
	
	String getChannelName();

	/**
	 * refresh is a lifecycle call.
	 */
	void refresh();

	void seekToStart();

	int getProgress();

	AdItem getEpisode();

	/**
	 * Plays the definition at index, as picked from the list.
	 */
	void setIndex(int index);

	/**
	 * Plays the definition at index and keeps it as the preferred one.
	 */
	void setDefinitionLabel(int index);

	/**
	 * Percent (0-100) of the video that is buffered.
	 */
	int getBufferPercentage();

	/**
	 * Playing a downloaded video.
	 */
	boolean isOfflinePlay();

	/**
	 * Id of the device being cast to, or null when not casting.
	 */
	String getRenderDevice();

	/**
	 * Pauses the video, or the device being cast to.
	 */
	void pause();

	/**
	 * Adds the playing video to the user's favourites.
	 */
	void collect();
}
