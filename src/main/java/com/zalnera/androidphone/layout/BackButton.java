/*
 * Image button showing the action-bar back icon, with clicks handled by BackButtonClickListener.
 * Its only constructor takes attributes, so it is built from XML.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnera.androidphone.gnb.R;

public class BackButton extends ImageView {
	private Context context;

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		setImageResource(R.drawable.actionbar_back);
		setOnClickListener(new BackButtonClickListener(this));
	}

}
