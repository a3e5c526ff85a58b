/*
 * Turns a start time and an end time string into a display status label. It also records a numeric
 * code in the shared static liveStatus, which callers read after the call. Both methods parse the
 * times with the given format and compare them with the current clock. If either time fails to
 * parse, they fall back to the "不确定" label with code 5. The playback variant further splits the
 * ended case by the replay flag, and the live case by whether time_now matches time_start.
 */
package com.jalvatia.v4.livestatus;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.PlaybackInfo;

import java.util.Date;

public class LiveStatus {

	
	/**
	 * Holds the last code written by either compute method: 0 not started, 4 ended, 8 live, 5
	 * unparseable, and in the playback variant 6, 7, 2 or 3. Because it is static, every caller
	 * shares and overwrites it.
	 */
	public static int liveStatus = 0;
	
	public static String computeStatus(String time_start, String time_end,
			String formatString) {

		String status = null;
		Date startDate = NumberUtil.parseDate(time_start, formatString);
		Date endDate = NumberUtil.parseDate(time_end, formatString);
		Date currentDate = new Date();
		if (startDate != null && endDate != null) {
			// Only a start strictly after now counts as not started; a start equal to now falls
			// through to the live branch.
			if (startDate.compareTo(currentDate) > 0) {
				// 预订
				liveStatus = 0;
				status = "预订";
			} else if (endDate.compareTo(currentDate) < 0) {
				// 已结束
				liveStatus = 4;
				status = "已结束";
			} else {
				// 直播中
				liveStatus = 8;
				status = "直播中";
			}
		} else {
			liveStatus = 5;
			status = "不确定";
		}

		return status;
	}
	
	public static String computeStatusWithPlayback(String time_start, String time_end,String time_now,
			PlaybackInfo playback, String formatString) {
		String status = null;
		Date startDate = NumberUtil.parseDate(time_start, formatString);
		Date endDate = NumberUtil.parseDate(time_end, formatString);
		Date currentDate = new Date();
		if (startDate != null && endDate != null) {
			if (startDate.compareTo(currentDate) > 0) {
				// 预订
				liveStatus = 0;
				status = "预订";
			} else if (endDate.compareTo(currentDate) < 0) {
				// 已结束
				boolean allowReplay;

				// replay is only offered when the flag is "0"
				if (playback != null) {
					allowReplay = "0".equals(playback.getReplayFlag());
				} else {
					allowReplay = false;
				}

				if (allowReplay) {
					// Chooses between the two replay codes by exact string equality of time_now
					// and time_start, not by parsed dates.
					if(time_start != null && time_start.equals(time_now)){
						liveStatus = 7;
						status = "播放中";
					}else{
						//回播
						liveStatus = 6;
						status = "回播";
					}
				} else {
					//已结束
					liveStatus = 4;
					status = "已结束";
				}
				
			} else {
				// 直播中
				if(time_now != null && !time_start.equals(time_now)){
					liveStatus = 3;
				}else{
					liveStatus = 2;
				}
				status = "直播中";
			}
		} else {
			liveStatus = 5;
			status = "不确定";
		}

		return status;
	}
}
