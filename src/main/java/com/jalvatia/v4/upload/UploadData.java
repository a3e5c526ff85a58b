/*
 * Carries the result of an upload reply: a status, an upload URL and a list of ranges, filled in
 * by UploadDataBuilder through package-private fields.
 */
package com.jalvatia.v4.upload;

import java.util.List;

public class UploadData {
	List<UploadRange> ranges;
	int status;
	String uploadUrl;

	public List<UploadRange> getRanges() {
		return ranges;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public int getStatus() {
		return status;
	}
	

}
