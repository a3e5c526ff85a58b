/*
 * A fluent builder that writes error code, info and message straight into one FileInfoResponse and
 * returns that same instance from build.
 */
package com.jalvatia.v4.response;

public class FileInfoResponseBuilder {
	private FileInfoResponse response = new FileInfoResponse();
	public FileInfoResponse build() {
		return response;
	}
	public FileInfoResponseBuilder setErrorCode(int errorCode) {
		response.errorCode = errorCode;
		return this;
	}
	public FileInfoResponseBuilder setInfo(FileInfo info) {
		response.info = info;
		return this;
	}
	public FileInfoResponseBuilder setMessage(String message) {
		response.message = message;
		return this;
	}
}
