/*
 * A fluent builder that writes each value straight into one FeatureData, created with the builder,
 * and returns that object from build. Each setter returns the builder so calls can be chained;
 * FileDetailResponse.parseDetail uses it to copy the fields of a JSON result object.
 */
package com.jalvatia.v4.response;

public class FileDetailBuilder {
	private FeatureData detail = new FeatureData();

	/**
	 * Returns the same instance every time, so a setter called after build still changes an object
	 * that was already handed out.
	 */
	public FeatureData build() {
		return detail;
	}

	public FileDetailBuilder setFileName(String fileName) {
		detail.fileName = fileName;
		return this;
	}

	public FileDetailBuilder setStatus(int status) {
		detail.status = status;
		return this;
	}

	public FileDetailBuilder setFileSize(long fileSize) {
		detail.fileSize = fileSize;
		return this;
	}

	/**
	 * The parameter name matches the JSON key the value is read from in FileDetailResponse.
	 */
	public FileDetailBuilder setFeature(String feature_zalnera) {
		detail.feature = feature_zalnera;
		return this;
	}

	/**
	 * The JSON key read for this is finish, while the field it fills is finished.
	 */
	public FileDetailBuilder setFinished(int finish) {
		detail.finished = finish;
		return this;
	}

	public FileDetailBuilder setLeftSize(long leftSize) {
		detail.leftSize = leftSize;
		return this;
	}

	public FileDetailBuilder setFileId(String fileId) {
		detail.fileId = fileId;
		return this;
	}

	public FileDetailBuilder setChannelId(String channelId) {
		detail.channelId = channelId;
		return this;
	}

	public FileDetailBuilder setDownloadUrl(String downLoadUrl) {
		detail.downloadUrl = downLoadUrl;
		return this;
	}

	public FileDetailBuilder setMd5(String md5) {
		detail.md5 = md5;
		return this;
	}

	public FileDetailBuilder setImages(String images) {
		detail.images = images;
		return this;
	}

	public FileDetailBuilder setDefaultImage(String defaultImage) {
		detail.defaultImage = defaultImage;
		return this;
	}

}
