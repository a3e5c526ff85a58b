package com.zalnera.androidphone.ui.videoplayer.layout;

/**
 * 直播节目单选中监听: a tapped programme, by its begin and end time, day and title.
 */
public interface LiveVideoItemClickListener {

	void onLiveSelected(String sid, String code, String date, String title);
}
