/*
 * One range entry from an upload reply, with start, end and bid set by UploadRangeBuilder.
 */
package com.jalvatia.v4.upload;

public class UploadRange {
	public int start;
	public int end;
	public String bid;
	
	public int getStart() {
		return start;
	}
	
	public int getEnd() {
		return end;
	}
	
	public String getBid() {
		return bid;
	}
}
