/*
 * Fills one UploadData through chained setters. build returns that same instance, so setter calls
 * made after build still change it.
 */
package com.jalvatia.v4.upload;

import java.util.List;

public class UploadDataBuilder {

	private UploadData data;
	
	public UploadDataBuilder() {
		data = new UploadData();
	}
	
	public UploadData build() {
		return data;
	}
	
	public UploadDataBuilder setStatus(int status) {
		data.status = status;
		return this;
	}
	
	public UploadDataBuilder setUploadUrl(String uploadUrl) {
		data.uploadUrl = uploadUrl;
		return this;
	}
	
	public UploadDataBuilder setRanges(List<UploadRange> ranges) {
		data.ranges = ranges;
		return this;
	}
}
