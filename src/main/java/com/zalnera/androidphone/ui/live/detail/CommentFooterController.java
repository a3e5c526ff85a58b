package com.zalnera.androidphone.ui.live.detail;

import android.view.View;

/**
 * Hides the live detail list's "loading more comments" footer once no more comments come.
 */
class CommentFooterController {
	void hideFooter(View footerView) {
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
	}
}
