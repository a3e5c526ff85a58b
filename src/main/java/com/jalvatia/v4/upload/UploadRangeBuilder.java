/*
 * Fills one UploadRange through chained setters. build returns the same instance without copying,
 * so later setter calls still change it.
 */
package com.jalvatia.v4.upload;

public class UploadRangeBuilder {

	private UploadRange range;
	
	public UploadRangeBuilder() {
		range = new UploadRange();
	}
	
	public UploadRange build() {
		return range;
	}
	
	public UploadRangeBuilder setStart(int start) {
		range.start = start;
		return this;
	}
	
	public UploadRangeBuilder setEnd(int end) {
		range.end = end;
		return this;
	}
	
	public UploadRangeBuilder setBid(String bid) {
		range.bid = bid;
		return this;
	}
}
