/*
 * Reads the search box trimmed of surrounding whitespace; a blank entry shows the gnb_empty_search
 * toast, anything else goes to queryFollowStatus. Example: "  bob " becomes "bob".
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class SearchClickListener implements View.OnClickListener {

	final GNBAddFriendActivity activity;

	SearchClickListener(GNBAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String searchText = activity.searchInput.getText().toString().trim();
		if ("".equals(searchText)) {
			Toast.makeText(activity, R.string.gnb_empty_search, Toast.LENGTH_SHORT).show();
		} else {
			activity.queryFollowStatus(searchText);
		}
	}
}
