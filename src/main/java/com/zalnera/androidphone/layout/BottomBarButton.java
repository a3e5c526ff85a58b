/*
 * Relative layout for a bottom-bar tab. Once its XML children are inflated, it looks up a normal
 * and a selected icon and label by id. The lookups wait for onFinishInflate because the children
 * do not exist yet when the constructor runs.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

public class BottomBarButton extends RelativeLayout {
	private ImageView icon;
	private TextView label;

	private ImageView selectedIcon;
	private TextView selectedLabel;

	private Context context;

	public BottomBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void initViews() {
		icon = (ImageView) findViewById(R.id.bottombar_button_icon);
		label = (TextView) findViewById(R.id.bottombar_button_label);
		selectedIcon = (ImageView) findViewById(R.id.bottombar_button_icon_selected);
		selectedLabel = (TextView) findViewById(R.id.bottombar_button_label_selected);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
