/*
 * Base dialog that, each time it is shown, anchors its window to the bottom of the screen,
 * stretches it to the full screen width and lets a touch outside the dialog cancel it.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

/**
 * 底部对话框样式的基类
 * 
 */
public class BottomDialog extends Dialog {

	public BottomDialog(Context context) {
		// Without a theme argument the detail popup dialog style is used.
		super(context, R.style.detail_popup_dialog_style);
	}

	public BottomDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		this.setCanceledOnTouchOutside(true);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		
		int screenWidth = DisplayUtil.getScreenWidth(getContext());

		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = screenWidth;
		// -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content.
		lp.height = -2;
		window.setWindowAnimations(R.style.detail_popwindow_anim_style);

		super.show();

	}
}
