/*
 * Handles the action tap on a settings row. A logged-in provider gets a confirmation dialog whose
 * positive button unbinds it through UnbindConfirmListener. A logged-out one, when the network is
 * up, is put in the static provider field of OAuth10Activity (type 1) or OAuth20Activity (any
 * other type), and then that activity starts.
 */
package com.zalnera.androidphone.ui.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;

class ShareSettingClickListener implements View.OnClickListener {
	final ShareSettingAdapter adapter;
	final ShareProvider item;

	ShareSettingClickListener(ShareSettingAdapter adapter, ShareProvider item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		if (item.isLoggedIn()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
			builder.setTitle(R.string.note_title);
			builder.setMessage(R.string.share_setting_confirm);
			builder.setPositiveButton(R.string.confirm, new UnbindConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
		} else {
			if (!NetworkUtil.isNetworkAvailable(adapter.activity)) {
				Toast.makeText(adapter.activity, R.string.bad_network, Toast.LENGTH_SHORT).show();

				return;
			}

			// The field is set before startActivity; AuthThread and FetchThread read the OAuth10
			// provider from it.
			if (item.getType() == 1) {
				OAuth10Activity.provider = (OAuth10Provider) item;
				Intent intent = new Intent(adapter.context, OAuth10Activity.class);
				adapter.activity.startActivity(intent);
			} else {
				OAuth20Activity.provider = (OAuth20Provider) item;
				adapter.activity.startActivity(new Intent(adapter.context, OAuth20Activity.class));
			}
		}
	}
}
