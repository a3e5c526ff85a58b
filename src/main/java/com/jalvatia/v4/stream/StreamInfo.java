/*
 * The stream description behind PlayInfo2. mode picks segmentGroup for "3" or sourceGroup for "4",
 * baseUrl feeds the typed URL, and tagGroup supplies the first and second rates. timestamp starts
 * at 0.
 */
package com.jalvatia.v4.stream;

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

	/** The names the players read; PlayInfoParser fills them from the fields above. */
	public String type;
	public String videoType;
	public String id;
	public long serverTime;
	public SegmentGroup file;
	public SegmentGroup dataForType3;
	public SegmentGroup sections;
	public SourceInfo stream;
	public SourceInfo dataForType4;
	public SourceInfo extra;
	public SourceInfo liveDelay;
	public String playId;
	public String channelType;
	public String streamUrl;
	public String playUrl;
	public String fid;
	public String sign;
}
