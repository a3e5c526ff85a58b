/*
 * A fluent builder that writes each value into one FileInfo and returns that same object from
 * build, so setters called after build still change it. FileInfoResponse.parseFileInfo chains
 * every setter to copy a JSON result object into the FileInfo.
 */
package com.jalvatia.v4.response;

public class FileInfoBuilder {
	private FileInfo info = new FileInfo();

	public FileInfo build() {
		return info;
	}

	public FileInfoBuilder setFileName(String fileName) {
		info.fileName = fileName;
		return this;
	}

	public FileInfoBuilder setStatus(int status) {
		info.status = status;
		return this;
	}
	
	public FileInfoBuilder setFileSize(long fileSize) {
		info.fileSize = fileSize;
		return this;
	}

	/**
	 * The parameter name follows the JSON key "feature_zalnera" that the value is read from.
	 */
	public FileInfoBuilder setFeature(String feature_zalnera) {
		info.feature = feature_zalnera;
		return this;
	}

	/**
	 * Takes an int here, while FileDetailBuilder stores the file id as a string; FileInfoResponse
	 * reads it with optInt.
	 */
	public FileInfoBuilder setFileId(int fileId) {
		info.fileId = fileId;
		return this;
	}

	/**
	 * A long here, while FileDetailBuilder stores the channel id as a string.
	 */
	public FileInfoBuilder setChannelId(long channelId) {
		info.channelId = channelId;
		return this;
	}

	public FileInfoBuilder setDownloadUrl(String downLoadUrl) {
		info.downloadUrl = downLoadUrl;
		return this;
	}

	/**
	 * The JSON key read for this is finish; the field it fills is finished.
	 */
	public FileInfoBuilder setFinished(int finish) {
		info.finished = finish;
		return this;
	}

	public FileInfoBuilder setMd5(String md5) {
		info.md5 = md5;
		return this;
	}

	public FileInfoBuilder setImages(String images) {
		info.images = images;
		return this;
	}

	public FileInfoBuilder setDefaultImage(String defaultImage) {
		info.defaultImage = defaultImage;
		return this;
	}
}
