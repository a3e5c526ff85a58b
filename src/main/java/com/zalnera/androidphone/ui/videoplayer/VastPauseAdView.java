/*
 * Variant of VastPlayerAdView: after the base class inflates and wires its ad view, it hides the
 * skip view and countdown and insets the ad view 110dp on each side, centered.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

public class VastPauseAdView extends VastPlayerAdView {

	public VastPauseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private RelativeLayout adContainer;
	
	/**
	 * Private, so it does not override the base class's private loadAd; the onFinishInflate steps
	 * of both classes run, the base class's first.
	 */
	private void loadAd() {
		adContainer = (RelativeLayout) findViewById(R.id.adContainer);
		skipView.setVisibility(GONE);
		adView.countdownText.setVisibility(GONE);
		initWebView();
	}
	
	private void initWebView() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.leftMargin = DisplayUtil.dipToPx(activity, 110.0);
		lp.rightMargin = DisplayUtil.dipToPx(activity, 110.0);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
		adView.setLayoutParams(lp);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loadAd();
	}
}
