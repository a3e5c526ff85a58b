/*
 * A fluent builder that writes message, error code and detail straight into one FileDetailResponse
 * and returns that same instance from build; fromJson is its caller here.
 */
package com.jalvatia.v4.response;

public class FileDetailResponseBuilder {
	private FileDetailResponse response = new FileDetailResponse();
	public FileDetailResponse build() {
		return response;
	}
	public FileDetailResponseBuilder setMessage(String message) {
		response.message = message;
		return this;
	}
	public FileDetailResponseBuilder setErrorCode(int errorCode) {
		response.errorCode = errorCode;
		return this;
	}
	public FileDetailResponseBuilder setDetail(FeatureData detail) {
		response.detail = detail;
		return this;
	}

}
