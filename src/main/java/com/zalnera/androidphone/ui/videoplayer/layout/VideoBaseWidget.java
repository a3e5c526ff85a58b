package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 播放器面板控件的基类: a subclass looks up its child views in initViews, which runs once, when
 * the layout's children exist (after inflation, or on the first init call).
 */
public abstract class VideoBaseWidget extends LinearLayout {

	protected Context context;
	private boolean initialized;

	public VideoBaseWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	protected abstract void initViews();

	public void init() {
		if (!initialized) {
			initialized = true;
			initViews();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
}
