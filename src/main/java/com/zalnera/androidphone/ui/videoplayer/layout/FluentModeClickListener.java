/*
 * Handles the fluent-mode button inside the play-mode tip. It hides the tip and asks the control
 * listener for definition label 1. It then shows a toast with characters 4 to 8, the quoted “流畅”,
 * in red: 已切换到 fills indexes 0 to 3 and the opening quote sits at 4.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.dialog.DialogFactory;

class FluentModeClickListener implements View.OnClickListener {
	final PlayerControlLayout layout;
	final VideoPlayerController controller;
	FluentModeClickListener(PlayerControlLayout player, VideoPlayerController controller) {
		this.layout = player;
		this.controller = controller;
	}

	/**
	 * 切换到流畅模式并提示
	 */
	@Override
	public void onClick(View v) {
		layout.tipView.setVisibility(View.GONE);
		layout.controller3.controlListener.setDefinitionLabel(1);
		SpannableString spanStr = new SpannableString("已切换到“流畅”模式");
		spanStr.setSpan(new ForegroundColorSpan(layout.controller3.getResources().getColor(R.color.red)), 4, 8, 0);
		// This toast is not kept in layout.toast, so the download paths never cancel it.
		DialogFactory.makeToast(spanStr, layout.controller3.getContext());
	}
}
