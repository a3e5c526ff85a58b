/*
 * Holds one download row as public mutable fields and fills them from a database cursor whose
 * columns use snake_case names such as total_bytes or channel_vid. loadFromCursor copies each
 * column into its matching field and then derives progress from the two byte counts. The class is
 * Serializable, so a whole instance can be passed between components, and setControl is the only
 * setter; everything else is assigned directly.
 */
package com.zalnera.androidphone.ui.download.provider;

import android.database.Cursor;

import java.io.Serializable;

public class DownloadInfo implements Serializable{	
	public int id;
	public String uri;
	public String hint;
	public String dataPath;
	public String mimeType;
	public int control;
	public String title;
	public long channelVid;
	public String channelPlayCode;
	public String channelImageUrl;
	public String channelAct;
	public double channelMark;
	public long totalBytes;
	public long currentBytes;
	public int channelDuration;
	public long totalTime;
	public String channelType;
	public String channelName;
	public long playlinkId;
	public int ft;
	public String cookieData;
	public String userAgent;
	public String referer;
	public String etag;
	public String appSid;
	public String appLink;
	public String appFinishReport;
	public String notificationPackage;
	public int allow3g;
	public String appPackage;
	public String appInstall;
	public String appInstallSuccess;
	public long startTime;
	public String appIcon;
	public String locationCode;
	public long downloadSpeed;
	public String videoTitle;
	public String videoUrl;
	public String videoBitrate;
	public String videoSlotUrl;
	public String uuid;
	
	/**
	 * Set only by loadFromCursor as currentBytes divided by totalBytes, so it is a fraction rather
	 * than a percentage: 250 of 1000 bytes gives 0.25, not 25.
	 */
	public float progress;
	
	public Thread thread;

	/**
	 * Stays -1 until loadFromCursor overwrites it with the last_control column, so an instance
	 * that was never loaded from a cursor keeps this value.
	 */
	public int lastControl = -1;

	public String virtualWebUrl;

	public String virtualSiteId;

	public String virtualExtId;

	public String virtualContentType;

	public String virtualRegion;

	public void setControl(int control) {
		this.control = control;
	}
	
	/**
	 * Reads whatever row the cursor is positioned on, so the caller must move it to a valid row
	 * first; a null cursor leaves every field as it was. Columns fetched with
	 * getColumnIndexOrThrow make the call throw IllegalArgumentException when absent, so the
	 * cursor must include hint, _data, total_bytes, current_bytes, video_bitrate, cookiedata,
	 * useragent, referer, etag, location_code and download_speed.
	 */
	public void loadFromCursor(Cursor cursor) {
		if (cursor != null) {
			// The getColumnIndex lookups return -1 for a missing column instead of throwing,
			// unlike the OrThrow lookups mixed in below.
			id = cursor.getInt(cursor.getColumnIndex("_id"));
			uri = cursor.getString(cursor.getColumnIndex("uri"));
			hint = cursor.getString(cursor.getColumnIndexOrThrow("hint"));
			dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
					
			control = cursor.getInt(cursor.getColumnIndex("control"));
			
			totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
			currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
			
			title = cursor.getString(cursor.getColumnIndex("title"));
			channelVid = cursor.getLong(cursor.getColumnIndex("channel_vid"));
			channelPlayCode = cursor.getString(cursor.getColumnIndex("channel_playcode"));
			channelImageUrl = cursor.getString(cursor.getColumnIndex("channel_imgurl"));
			channelAct = cursor.getString(cursor.getColumnIndex("channel_act"));
			channelMark = cursor.getDouble(cursor.getColumnIndex("channel_mark"));
			channelDuration = cursor.getInt(cursor.getColumnIndex("channel_duration"));
			
			totalTime = cursor.getLong(cursor.getColumnIndex("total_time"));
			
			channelType = cursor.getString(cursor.getColumnIndex("channel_type"));
			channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
			playlinkId = cursor.getLong(cursor.getColumnIndex("playlink_id"));
			ft = cursor.getInt(cursor.getColumnIndex("ft"));
			
			videoBitrate = cursor.getString(cursor.getColumnIndexOrThrow("video_bitrate"));
			videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
			videoSlotUrl = cursor.getString(cursor.getColumnIndex("video_sloturl"));
			
			cookieData = cursor.getString(cursor.getColumnIndexOrThrow("cookiedata"));
			userAgent = cursor.getString(cursor.getColumnIndexOrThrow("useragent"));
			referer = cursor.getString(cursor.getColumnIndexOrThrow("referer"));
			etag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
			
			appSid = cursor.getString(cursor.getColumnIndex("app_sid"));
			appIcon = cursor.getString(cursor.getColumnIndex("app_icon"));
			appLink = cursor.getString(cursor.getColumnIndex("app_link"));
			appFinishReport = cursor.getString(cursor.getColumnIndex("app_finish_report"));
			notificationPackage = cursor.getString(cursor.getColumnIndex("notificationpackage"));
			allow3g = cursor.getInt(cursor.getColumnIndex("allow_3g"));

			appInstall = cursor.getString(cursor.getColumnIndex("app_install"));
			appInstallSuccess = cursor.getString(cursor.getColumnIndex("app_installsuc"));
		
			lastControl = cursor.getInt(cursor.getColumnIndex("last_control"));
			
			virtualWebUrl = cursor.getString(cursor.getColumnIndex("virtual_weburl"));
			virtualSiteId = cursor.getString(cursor.getColumnIndex("virtual_siteid"));
			virtualExtId = cursor.getString(cursor.getColumnIndex("virtual_extid"));
			virtualContentType = cursor.getString(cursor.getColumnIndex("virtual_contenttype"));
			
			uuid = cursor.getString(cursor.getColumnIndex("uuid"));
			
			locationCode = cursor.getString(cursor.getColumnIndexOrThrow("location_code"));
			
			downloadSpeed = cursor.getLong(cursor.getColumnIndexOrThrow("download_speed"));
			
			// The cast makes this a float division, which does not throw: a totalBytes of zero
			// yields NaN or Infinity instead of an ArithmeticException.
			progress = ((float)currentBytes)/totalBytes;
		}
	}

}
