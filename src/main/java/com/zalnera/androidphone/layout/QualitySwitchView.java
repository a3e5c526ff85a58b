/*
 * Abstract helper that inflates a four-option radio layout into a given container and then lets a
 * subclass set up the options.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.zalnera.androidphone.gnb.R;

/**
 * 画面清晰度切换组件
 */
public abstract class QualitySwitchView implements PopupWindow.OnDismissListener {
	
	public Context context;
	
	public RadioButton firstRadio, secondRadio, thirdRadio, fourthRadio;
	
	protected final ViewGroup parent;
	
	protected LinearLayout rootView;
	
	public QualitySwitchView(Context context, ViewGroup parent) {
		this.context = context;
		this.parent = parent;
	}

	/**
	 * 初始化与绑定
	 */
	public void inflateAndBind() {
		// Inflated with no root and then appended to the container; the four radio fields stay
		// null until this runs, and setupOptions is only called after all are assigned.
		rootView = (LinearLayout) View.inflate(context, R.layout.quality_layout, null);
		parent.addView(rootView);
		this.firstRadio = (RadioButton) rootView.findViewById(R.id.first);
		this.secondRadio = (RadioButton) rootView.findViewById(R.id.second);
		this.thirdRadio = (RadioButton) rootView.findViewById(R.id.three);
		this.fourthRadio = (RadioButton) rootView.findViewById(R.id.four);
		setupOptions();
	}

	protected abstract void setupOptions();

	/**
	 * 隐藏视图
	 */
	public void hide() {
		// Hides the whole container, not just the inflated layout, and INVISIBLE keeps its space.
		parent.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDismiss() {
	}
	
}
