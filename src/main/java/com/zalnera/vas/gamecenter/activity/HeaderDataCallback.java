package com.zalnera.vas.gamecenter.activity;

import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.util.ResultCallback;
import com.jalvatia.v4.util.UrlSigner;

class HeaderDataCallback implements ResultCallback {
	HeaderDataCallback(GCMainActivity gcMainActivity) {
		activity = gcMainActivity;
	}


	/**
	 * All five report URLs are signed before showHeader, so the header only uses signed URLs. On
	 * failure headerInfo stays as it was and nothing is shown.
	 */
	public void onSuccess(Object obj) {
		activity.headerInfo = ((GalleryItem) obj);
		activity.headerInfo.clickReportUrl = UrlSigner
				.signUrl(activity.headerInfo.clickReportUrl);
		activity.headerInfo.exposureReportUrl = UrlSigner
				.signUrl(activity.headerInfo.exposureReportUrl);
		activity.headerInfo.downloadReportUrl = UrlSigner
				.signUrl(activity.headerInfo.downloadReportUrl);
		activity.headerInfo.installReportUrl = UrlSigner
				.signUrl(activity.headerInfo.installReportUrl);
		activity.headerInfo.launchReportUrl = UrlSigner
				.signUrl(activity.headerInfo.launchReportUrl);
		activity.showHeader();
	}

	public void onFailure(Object obj) {
	}


	final GCMainActivity activity;
}
