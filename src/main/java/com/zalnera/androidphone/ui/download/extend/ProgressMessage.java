package com.zalnera.androidphone.ui.download.extend;

/**
 * Progress of one task, carried in a message's obj to ServiceHandler: the task id, its progress,
 * the bytes done so far and the total bytes.
 */
public class ProgressMessage {
	final int id;
	final float progress;
	final float speed;
	final float total;

	public ProgressMessage(int id, float progress, float speed, float total) {
		this.id = id;
		this.progress = progress;
		this.speed = speed;
		this.total = total;
	}
}
