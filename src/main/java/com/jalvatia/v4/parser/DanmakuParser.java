package com.jalvatia.v4.parser;

import com.jalvatia.v4.model.DanmakuItems;
import com.jalvatia.v4.model.PlaybackTimer;

import org.w3c.dom.Document;

/**
 * Reads the bullet comments of a loaded source; the comment view takes them from getDanmakus and
 * moves the timer as it plays.
 */
public abstract class DanmakuParser {
	protected Document dataSource;
	private final PlaybackTimer timer = new PlaybackTimer();
	private final DanmakuDisplayer displayer = new DanmakuDisplayer();
	private DanmakuItems danmakus;

	public DanmakuParser load(Document source) {
		dataSource = source;
		danmakus = null;
		return this;
	}

	public PlaybackTimer getTimer() {
		return timer;
	}

	public DanmakuDisplayer getDisplayer() {
		return displayer;
	}

	/** The comments, parsed once from the loaded source. */
	public DanmakuItems getDanmakus() {
		if (danmakus == null) {
			danmakus = parse();
		}
		return danmakus;
	}

	protected abstract DanmakuItems parse();
}
