/*
 * Shows a toast saying an upload finished, built from the string resources with the masked path
 * after the first of them. Nothing is shown when the context is null or the path is empty.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.content.Context;

import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;

public final class UploadNotifier {


	public static void showToast(Context context, String filePath) {
		if (context == null || StringUtils2.isEmpty(filePath)) {
			return;
		}
		String strMaskPath = StringUtils2.mask(filePath);
		ToastUtils.showToast(context,
				context.getString(R.string.toast_upload_finished)
						+ strMaskPath
						+ context.getString(R.string.toast_upload_to_cloud) + ","
						+ context.getString(R.string.toast_upload_check));

	}
}
