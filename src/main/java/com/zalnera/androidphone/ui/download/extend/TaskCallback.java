/*
 * Abstract per-task hook whose getProgress the download service calls instead of showing
 * notifications.
 */
package com.zalnera.androidphone.ui.download.extend;

public abstract class TaskCallback {
	public abstract int getProgress();
}
