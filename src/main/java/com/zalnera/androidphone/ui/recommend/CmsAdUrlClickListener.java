/*
 * Dialog button handler for a CMS recommendation item: it parses the item's getStartTime value as
 * a URI and starts an ACTION_VIEW intent with the adapter's context.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalvatia.v4.stream.VideoInfo;

/**
 * cms在线推荐
 */
class CmsAdUrlClickListener implements DialogInterface.OnClickListener {
	final VideoInfo adItem;
	final CmsRecommendAdapter adapter;

    CmsAdUrlClickListener(CmsRecommendAdapter adapter, VideoInfo adItem) {
        this.adapter = adapter;
        this.adItem = adItem;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(adItem.getStartTime());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			adapter.context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
};
