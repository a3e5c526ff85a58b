package com.jalvatia.v4.stream;

/**
 * Stream meta data. mode decides whether segmentGroup or sourceGroup is searched.
 */
public class StreamInfo {

	public String mode;
	public String baseUrl;
	public String sourceName;
	public int quality;
	public String language;

	public long timestamp = 0;

	public TagGroup tagGroup;
	public SegmentGroup segmentGroup;
	public SourceInfo sourceGroup;

}
