/*
 * One message entry from message XML, with icon, author, content, time and extras on top of the
 * shared CommonInfo fields.
 */
package com.jalvatia.v4.msg;

import com.jalvatia.v4.xml.CommonInfo;

public class MsgData extends CommonInfo {
	public String icon;
	public String author;
	public String content;
	public String contentType;
	/**
	 * Matched by ReadRecorder against stored read ids written as #index#.
	 */
	public int itemIndex;
	public String extra;
	public String time;

	@Override
	public String toString() {
		return "GCMsgData [id=" + id + ", name=" + name + ", type=" + type
				+ ", time=" + time + ", tag=" + tag + ", gid=" + gameId + ", icon="
				+ icon + ", author=" + author + ", content=" + content
				+ ", content_type=" + contentType + ", idd=" + itemIndex
				+ ", link=" + link + ", tjDownload=" + tjDownload
				+ ", tjDownsuc=" + tjDownsuc + ", tjInstall=" + tjInstall
				+ ", tjInstallsuc=" + tjInstallsuc + "]";
	}

}
