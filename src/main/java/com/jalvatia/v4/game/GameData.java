/*
 * Carries one game's details, listing fields, screenshot URLs and report URLs, added to the shared
 * CommonInfo fields. GameDataParser fills a single instance and GameListParser one per list item,
 * both through InfoParser.fillGameData. GameDataParser also sets apkScreen and locationCode
 * itself.
 */
package com.jalvatia.v4.game;

import com.jalvatia.v4.xml.CommonInfo;

import java.util.ArrayList;

public class GameData extends CommonInfo {
	public String logo;
	public String logoDown;
	public String gsort;
	public String apk;
	public String apkPackage;
	public String apkSize;
	public String apkVersion;
	public String apkRequire;
	/**
	 * Null until GameDataParser meets an apk_screen element; each nested item then adds one entry.
	 */
	public ArrayList<String> apkScreen;
	public String attentions;
	public String gsname;
	public String mark;
	public String downloadReport;
	public String description;
	public String locationCode;
	public String players;
	public String linkBbs;
	public String apkSrc;
	public String apkUpdate;
	public String newServer;
	/** 游戏列表和详情用到的字段. */
	public String apkId;
	public String subtitle;
	public String category;
	public String rating;
	public String size;
	public String version;
	public String trackingUrl;
	public String clickReportUrl;
	public String exposureReportUrl;
	public String downloadReportUrl;
	public String installReportUrl;
	public String launchReportUrl;
	public String installReport;
	public String startReport;

	/**
	 * Omits apkId and every field declared after it, so those never appear in log output.
	 */
	@Override
	public String toString() {
		return "GCGameData [logo=" + logo + ", logoDown=" + logoDown
				+ ", gsort=" + gsort + ", apk=" + apk + ", apkPackage="
				+ apkPackage + ", apkSize=" + apkSize + ", apkVersion="
				+ apkVersion + ", apkRequire=" + apkRequire + ", apkScreen="
				+ apkScreen + ", attentions=" + attentions + ", gsname="
				+ gsname + ", mark=" + mark + ", downloadReport="
				+ downloadReport + ", description=" + description
				+ ", locationCode=" + locationCode + ", players=" + players
				+ ", linkBbs=" + linkBbs + ", apkSrc=" + apkSrc
				+ ", apkUpdate=" + apkUpdate + ", newServer=" + newServer
				+ ", id=" + id + ", gid=" + gameId + ", name=" + name
				+ ", type=" + type + ", note=" + note + ", link=" + link
				+ ", tag=" + tag + ", tjClick=" + tjClick + ", tjClose="
				+ tjClose + ", tjDownload=" + tjDownload + ", tjDownsuc="
				+ tjDownsuc + ", tjInstall=" + tjInstall + ", tjInstallsuc="
				+ tjInstallsuc + "]";
	}

}
