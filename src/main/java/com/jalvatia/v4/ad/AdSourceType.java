package com.jalvatia.v4.ad;

/**
 * 广告素材类型, 由素材地址判断 (AdInfo.sourceType).
 */
public class AdSourceType {
	/** 无法识别的素材, 不计入剩余时间. */
	public static final int UNKNOWN = 0;
	/** 图片素材. */
	public static final int IMAGE = 1;
	/** 视频素材. */
	public static final int VIDEO = 2;
	/** 不展示, 通知播放器的广告. */
	public static final int NOTIFY_PLAYER = 3;
	/** 视频素材 (mp4), 同 VIDEO. */
	public static final int MP4 = VIDEO;
	/** 图片素材, 同 IMAGE. */
	public static final int PIC = IMAGE;
}
