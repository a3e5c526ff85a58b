package com.zalnera.androidphone.ui.ms;

import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.StreamItem;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;

import java.io.Serializable;
import java.util.List;

/**
 * One cast to a render device: what plays there, the url pushed to it and the state it reports.
 */
public class DMCSession implements Serializable {
	public RenderDevice renderDevice;
	public PlaySource playSource;
	/** Stream details of playSource, once fetched. */
	public PlayInfo2 playInfo;
	public String playUrl;
	public boolean urlReady;
	/** Quality (ft) of playUrl; -1 before one is chosen. */
	public int ft = -1;
	public int currentQuality;
	/** Stream item per quality 0..3, null where that quality is missing. */
	public List<StreamItem> qualities;
	public StreamItem selectedStream;
	/** 0 stopped, 1 paused, 2 playing, 4 loading. */
	public int playState;
	public boolean playing;
	public int volume;
	public int maxVolume = 100;
	public boolean mute;
	public int position;
	public int duration;
	/** SystemClock.elapsedRealtime() when the cast began. */
	public long startTime = android.os.SystemClock.elapsedRealtime();
}
