package com.zalnera.androidphone.ui.barcode;

/**
 * The video or live channel a scanned share link points at.
 */
class DetailTarget {
	final BarcodeCaptureActivity activity;
	boolean isLive;
	long id;
	long subChannelVid;
	/** Start position in seconds, or -1 for none. */
	int startTime = -1;

	DetailTarget(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}
}
