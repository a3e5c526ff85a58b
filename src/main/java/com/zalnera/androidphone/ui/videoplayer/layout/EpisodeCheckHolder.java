package com.zalnera.androidphone.ui.videoplayer.layout;

import android.widget.CheckBox;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.stream.PositionedAdItem;

/**
 * Tag of one episode cell: its check box, the episode it shows and that episode's pending task.
 */
class EpisodeCheckHolder {
	public CheckBox checkBox;
	public PositionedAdItem episode;
	public DownloadInfo downloadTask;
}
