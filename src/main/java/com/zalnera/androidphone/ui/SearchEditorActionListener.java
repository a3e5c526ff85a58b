package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The "关注我们" button of ConcernOurActivity: opens the app's official microblog page through the
 * generic VIEW action.
 */
class SearchEditorActionListener implements View.OnClickListener {

	final ConcernOurActivity activity;

	SearchEditorActionListener(ConcernOurActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weibo.example/")));
	}
}
