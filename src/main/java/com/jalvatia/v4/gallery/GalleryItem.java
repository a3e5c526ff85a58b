/*
 * Holds one recommended slot read from gallery XML: display and APK fields plus tracking and
 * report URLs, on top of the shared fields inherited from CommonInfo. GalleryParser creates one
 * per Item element and InfoParser fills its public fields.
 */
package com.jalvatia.v4.gallery;

import com.jalvatia.v4.xml.CommonInfo;

public class GalleryItem extends CommonInfo {
	public String image;
	public String icon;
	public String players;
	public String type;
	public String title;
	public String apkPackage;
	public String downloadReport;
	public int location;
	/** XML的type元素, 推荐位的类型. */
	public String itemType;
	/** 推荐的游戏: 下载或详情地址、游戏id、副标题、统计地址、分类、简介、评分和大小. */
	public String url;
	public String subtitle;
	public String trackingUrl;
	public String category;
	public String description;
	public String rating;
	public String size;
	/** 统计地址: 点击、展示、下载、安装、打开. */
	public String clickReportUrl;
	public String exposureReportUrl;
	public String downloadReportUrl;
	public String installReportUrl;
	public String launchReportUrl;

	/**
	 * Prints the original display fields and the inherited CommonInfo ones; url, subtitle, rating,
	 * size and the five report URLs are not included.
	 */
	@Override
	public String toString() {
		return "GCGalleryItem [title=" + title + ", image=" + image
				+ ", players=" + players + ", type=" + type + ", location="
				+ location + ", apk_package=" + apkPackage + ", "
				+ "downloadReport=" + downloadReport + ", icon=" + icon
				+ ", id=" + id + ", gid=" + gameId + ", name=" + name
				+ ", note=" + note + ", link=" + link + ", tag=" + tag
				+ ", tjClick=" + tjClick + ", tjClose=" + tjClose
				+ ", tjDownload=" + tjDownload + ", tjDownsuc=" + tjDownsuc
				+ ", tjInstall=" + tjInstall + ", tjInstallsuc=" + tjInstallsuc
				+ "]";
	}

}
