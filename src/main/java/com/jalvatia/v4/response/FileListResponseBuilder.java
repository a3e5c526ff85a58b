/*
 * A fluent builder that writes items, message and error code straight into one FileListResponse
 * and returns that same instance from build; setItems keeps the given list reference, so a null
 * list from parsing stays null.
 */
package com.jalvatia.v4.response;

import java.util.List;

public class FileListResponseBuilder {
	private FileListResponse response = new FileListResponse();
	public FileListResponse build() {
		return response;
	}
	public FileListResponseBuilder setItems(List<FileItem> items) {
		response.items = items;
		return this;
	}
	public FileListResponseBuilder setMessage(String message) {
		response.message = message;
		return this;
	}
	public FileListResponseBuilder setErrorCode(int errorCode) {
		response.errorCode = errorCode;
		return this;
	}
}
