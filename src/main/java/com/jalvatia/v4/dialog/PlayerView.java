/*
 * Contract between playback logic and a player view. It covers showing content and ad lists,
 * seeking and drag previews, size and position, and quality, channel and format text. It also
 * covers locking, mute, looping and fullscreen, showing or hiding controls, state queries and
 * lifecycle-style hooks. Only the Javadoc on showChannelMenu ties a method to another type: its
 * result arrives through TextCallback.onText. The interface itself sets no call order; any order
 * comes from its implementations.
 */
package com.jalvatia.v4.dialog;

import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

/**
 * Operations callers perform on a player view. showChannelMenu reports its result through a
 * TextCallback; setController hands over the AdGroup; onStart, onResume, onPause and
 * onStop follow lifecycle names.
 */
public interface PlayerView {

	void showList(boolean visible, ArrayList<PositionedAdItem> items, boolean loop);

	void seekTo(int pos);

	void setSize(int width, int height);

	void showItem(LiveInfo info, boolean play);

	void setController(AdGroup group);

	void showTitle(String title);

	void showChannelMenu(String url, TextCallback listener);

	void showInfo(String auth, String url);

	void setMuted(boolean isMuted);

	void setQuality(int quality);

	void setPosition(int left, int top);

	void setChannel(String value);

	void setLocked(boolean locked);

	void onStart();

	void onStop();

	void setIndex(int index);

	void setRange(int range, int quality);

	void setSubtitle(String string);

	void setLoop(boolean loop);

	void hide();

	void setError(String error);

	void setFullscreen(boolean fullscreen);

	void reset();

	void setUrl(String url);

	void setVisible(boolean visible);

	void onComplete();

	void onBuffering();

	int getState();

	boolean isReady();

	void onResume();

	void release();

	void showControls();

	void hideControls();

    void onPause();

	void refresh();

	/** 拖动进度条时预览到的位置和总长. */
	void previewSeek(int position, int duration);

	/** 拖动结束. */
	void finishSeek();

	void setProgress(int progress);

	int getDuration();

	/** 显示当前清晰度的文字. */
	void setFormatText(String text);

	void showEdit();

	void showSelection();

	void stop();
}
