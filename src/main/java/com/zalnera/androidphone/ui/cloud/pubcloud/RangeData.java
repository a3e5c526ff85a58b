/*
 * Bundles one segment's bytes, its range and a stream positioned at the range start. The block
 * request can then hash the bytes and stream the body from the same segment.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import com.jalvatia.v4.upload.UploadRange;

import java.io.InputStream;

public final class RangeData {

	final byte[] data;
	final InputStream stream;
	final UploadRange range;

	public RangeData(byte[] data, UploadRange range, InputStream stream) {
		this.data = data;
		this.range = range;
		this.stream = stream;
	}

}
