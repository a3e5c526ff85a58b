/*
 * Fills one UploadResponse's package-private err code and data through chained setters, as used by
 * UploadResponse.parse. build returns that same object.
 */
package com.jalvatia.v4.upload;

public class UploadResponseBuilder {

	private UploadResponse response;
	
	public UploadResponseBuilder() {
		response = new UploadResponse();
	}
	
	public UploadResponse build() {
		return response;
	}
	
	public UploadResponseBuilder setErrCode(int code) {
		response.errCode = code;
		return this;
	}
	
	public UploadResponseBuilder setData(UploadData data) {
		response.data = data;
		return this;
	}
}
