// Stand-in for the drarelin ad SDK's ad container (com.drarelin.base.AdBaseLayout): a layout that
// shows, hides and closes itself.
package com.drarelin.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AdBaseLayout extends RelativeLayout {

	public AdBaseLayout(Context context) {
		super(context);
	}

	public void FirstShow() {
		setVisibility(View.VISIBLE);
	}

	public void HideAd(boolean hide) {
		setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public void CloseAd() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
