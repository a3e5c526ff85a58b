/*
 * Takes the first GalleryItem of a non-empty result as the activity's dialogItem, signs its five
 * report URLs with UrlSigner and then shows the dialog. A null or empty result leaves dialogItem
 * unchanged and shows nothing.
 */
package com.zalnera.vas.gamecenter.activity;

import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.util.ResultCallback;
import com.jalvatia.v4.util.UrlSigner;
import com.jalvatia.v4.xml.DataList;

class HeaderDataCallback implements ResultCallback {
	HeaderDataCallback(GCMainActivity activity) {
		this.activity = activity;
	}


	public void onSuccess(Object obj) {
		// The loader hands over the dialog banner list; its first item is the dialog's.
		DataList list = (DataList) obj;
		if (list == null || list.dataList == null || list.dataList.isEmpty()) {
			return;
		}
		// dialogItem is replaced before the URLs are signed, so showDialog sees the signed values
		// of this item.
		activity.dialogItem = ((GalleryItem) list.dataList.get(0));
		activity.dialogItem.clickReportUrl = UrlSigner
				.signUrl(activity.dialogItem.clickReportUrl);
		activity.dialogItem.exposureReportUrl = UrlSigner
				.signUrl(activity.dialogItem.exposureReportUrl);
		activity.dialogItem.downloadReportUrl = UrlSigner
				.signUrl(activity.dialogItem.downloadReportUrl);
		activity.dialogItem.installReportUrl = UrlSigner
				.signUrl(activity.dialogItem.installReportUrl);
		activity.dialogItem.launchReportUrl = UrlSigner
				.signUrl(activity.dialogItem.launchReportUrl);
		activity.showDialog();
	}

	/**
	 * A failure is ignored, and no dialog is shown.
	 */
	public void onFailure(Object obj) {
	}


	final GCMainActivity activity;
}
