package com.zalnera.android.util;

/**
 * Progress of a request body being sent: onStart once, then the bytes sent so far.
 */
interface ProgressListener {
	void onStart();

	void onProgress(long progress);
}
