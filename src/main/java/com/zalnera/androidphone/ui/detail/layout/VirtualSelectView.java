/*
 * LinearLayout that inflates detail_virtual_select_list into itself when it is constructed from
 * XML and keeps its list_container. It holds a listener, the selected view and one click listener
 * for its items.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;

public class VirtualSelectView extends LinearLayout {

	private LayoutInflater inflater;
	private LinearLayout listContainer;
	VirtualSelectListener listener;
	View selectedView;
	/**
	 * A single VirtualSelectClickListener bound to this view, created with the view and shared by
	 * every item.
	 */
	private OnClickListener itemClickListener = new VirtualSelectClickListener(this);

	public VirtualSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.detail_virtual_select_list, this, true);
		listContainer = (LinearLayout) findViewById(R.id.list_container);
	}

}
