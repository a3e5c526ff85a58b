/*
 * Serializable description of a local file to upload: its path, the server file id, the
 * lower-cased feature hash and the number of segments requested, which defaults to one. The
 * StringPair constructor takes the id from value and the feature from key. activity is set
 * separately and is the only mutable field.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.app.Activity;

import com.jalvatia.v4.cloudupload.StringPair;

import java.io.Serializable;

public class UploadInfo implements Serializable {
	public final String filePath;
	public final String fid;
	public final String featureHash;
	public final int segmentCount;
	public Activity activity;

	public UploadInfo(String path, StringPair values) {
		this(path, values.value, values.key);
	}

	public UploadInfo(String path, String fId, String feature) {
		this(path, fId, feature,1);
	}

	public UploadInfo(String path, String fId, String feature, int segCount) {
		this.filePath = path;
		this.fid = fId;
		this.featureHash = feature.toLowerCase();
		this.segmentCount = segCount;
	}
}
