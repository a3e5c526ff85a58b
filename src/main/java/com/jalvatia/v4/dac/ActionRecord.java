/*
 * A mutable report record that starts from a copy of the shared DacBaseInfo fields and is then
 * filled in by callers. Public fields are assigned directly and the rest go through setters,
 * several of which accept any Object. setVid and setSourceTag store their argument's string form
 * and keep null as null. getVideoId prefers the separately set videoId and falls back to vid.
 */
package com.jalvatia.v4.dac;

/**
 * 用户行为与播放的上报记录: 打开详情、搜索后播放、打开网页, 以及一次播放结束时的各项时长、卡顿和结果.
 */
public class ActionRecord extends DacBaseInfo {

	/** 行为类型与状态. */
	public String actionType;
	public String actionState;
	public String playStatus;
	public String category;
	public String source;
	public int elapsedTime;
	public String subsetId;
	public String subsetTitle;

	/** 播放各阶段时长, 毫秒或秒 (见各处赋值). */
	public long uiInitDuration;
	public long detailRequestDuration;
	public long adInfoRequestDuration;
	public long adMaterialDownloadDuration;
	public long adDisplayDuration;
	public long playStartDuration;
	public int bufferDuration;
	public int stallCount;
	public int stallTimes;

	public String albumName;
	public String channelName;
	public String displayName;
	public long clientTime;
	public String extraInfo;
	public String sourceTag;
	public String pageUrl;
	public String fromPage;
	public String playStartCode;
	public String playEndCode;
	public String playErrorCode;
	public String online;
	public String onlineValue;
	public String onlinePlayValue;
	public String ppboxVersion;
	public String sdkVersion;
	public String mobile;
	public String mobileChannel;
	public String freeFlowOrdered;
	public String wapType;
	public long recordId;
	public Object liveData;
	public String pushClientId;
	public String vid;

	private String sessionId;
	private String viewFrom;
	/**
	 * videoId, videoType, channelVid, tag, duration, bitrate, playInfo and streamId are held as
	 * plain Object, exactly as passed, unlike vid and sourceTag, which are converted to strings.
	 */
	private Object videoId;
	private String videoTitle;
	private Object videoType;
	private String channelId;
	private Object channelVid;
	private String programId;
	private String title;
	private String type;
	private Object tag;
	private int categoryId;
	private Object duration;
	private int viewDuration;
	private long prepareDuration;
	private int dispatchDuration;
	private String dispatchResult;
	private int seekCount;
	private int stallDuration;
	private int stopReason;
	private boolean playSucceeded;
	private Object bitrate;
	private String networkType;
	private Object playInfo;
	private Object streamId;
	private String streamName;
	private String streamType;

	/**
	 * The base may be null, in which case the common fields keep their defaults, with userType at
	 * -1.
	 */
	public ActionRecord(DacBaseInfo base) {
		super(base);
	}

	/**
	 * Like most setters here, this only stores the value, with no check or trimming, so empty
	 * strings and negative numbers are kept as given.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setViewFrom(String viewFrom) {
		this.viewFrom = viewFrom;
	}

	/**
	 * Numbers and other objects are stored in their string form, so setVid(12345L) stores "12345";
	 * null clears the field rather than becoming the string "null".
	 */
	public void setVid(Object vid) {
		this.vid = vid == null ? null : String.valueOf(vid);
	}

	public void setVideoId(Object videoId) {
		this.videoId = videoId;
	}

	/**
	 * Example: after setVid(7) with no setVideoId, this returns "7"; once setVideoId(9) is called
	 * it returns "9", whatever vid holds.
	 */
	public String getVideoId() {
		return videoId == null ? vid : String.valueOf(videoId);
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public void setVideoType(Object videoType) {
		this.videoType = videoType;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelVid(Object channelVid) {
		this.channelVid = channelVid;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * sourceTag is also a public String field; this setter accepts any object and stores its
	 * string form, keeping null as null.
	 */
	public void setSourceTag(Object sourceTag) {
		this.sourceTag = sourceTag == null ? null : String.valueOf(sourceTag);
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setDuration(Object duration) {
		this.duration = duration;
	}

	public void setViewDuration(int viewDuration) {
		this.viewDuration = viewDuration;
	}

	public int getViewDuration() {
		return viewDuration;
	}

	public void setPrepareDuration(long prepareDuration) {
		this.prepareDuration = prepareDuration;
	}

	public void setDispatchDuration(int dispatchDuration) {
		this.dispatchDuration = dispatchDuration;
	}

	public void setDispatchResult(String dispatchResult) {
		this.dispatchResult = dispatchResult;
	}

	public void setSeekCount(int seekCount) {
		this.seekCount = seekCount;
	}

	public void setStallDuration(int stallDuration) {
		this.stallDuration = stallDuration;
	}

	public void setStopReason(int stopReason) {
		this.stopReason = stopReason;
	}

	public void setPlaySucceeded(boolean playSucceeded) {
		this.playSucceeded = playSucceeded;
	}

	public void setBitrate(Object bitrate) {
		this.bitrate = bitrate;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPlayInfo(Object playInfo) {
		this.playInfo = playInfo;
	}

	public void setStreamId(Object streamId) {
		this.streamId = streamId;
	}

	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}

	public void setStreamType(String streamType) {
		this.streamType = streamType;
	}
}
