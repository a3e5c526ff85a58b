package com.zalnera.androidphone.ui.ms;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup of a fixed size that shows its content below an anchor view and closes on
 * a touch outside it.
 */
public class DMCPopupWindow extends PopupWindow {
	private final Activity activity;
	private final View anchor;

	public DMCPopupWindow(Activity activity, View content, View anchor, int width, int height) {
		super(content, width, height, true);
		this.activity = activity;
		this.anchor = anchor;
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void show() {
		if (activity.isFinishing() || isShowing()) {
			return;
		}
		if (anchor != null) {
			showAsDropDown(anchor);
		} else {
			showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
		}
	}
}
