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

	@Override
	public String toString() {
		return "GCGalleryItem [title=" + title + ", image=" + image
				+ ", players=" + players + ", type=" + type + ", location="
				+ location + ", apk_package=" + apkPackage + ", "
				+ "downloadReport=" + downloadReport + ", icon=" + icon
				+ ", id=" + id + ", gid=" + gid + ", name=" + name
				+ ", note=" + note + ", link=" + link + ", tag=" + tag
				+ ", tjClick=" + tjClick + ", tjClose=" + tjClose
				+ ", tjDownload=" + tjDownload + ", tjDownsuc=" + tjDownsuc
				+ ", tjInstall=" + tjInstall + ", tjInstallsuc=" + tjInstallsuc
				+ "]";
	}

}
