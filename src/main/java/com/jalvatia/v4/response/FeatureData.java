package com.jalvatia.v4.response;

/**
 * The cloud's record of an uploading file (FileDetailResponse): its feature hash and id, which
 * key and value the later upload steps send, and how far the upload is.
 */
public class FeatureData {
	String fileName;
	int status;
	long fileSize;
	String feature;
	int finished;
	long leftSize;
	String fileId;
	String channelId;
	String downloadUrl;
	String md5;
	String images;
	String defaultImage;

	public int getStatus() {
		return status;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFeature() {
		return feature;
	}

	/** The feature hash, sent as the key of the upload steps. */
	public String getKey() {
		return feature;
	}

	/** The file id, sent as the value of the upload steps. */
	public String getValue() {
		return fileId;
	}
}
