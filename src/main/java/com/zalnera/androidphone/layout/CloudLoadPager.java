/*
 * Retry page built in code. It shows a given icon on a given background colour and wires the retry
 * button to CloudRetryClickListener, which holds this pager, whose CloudRetryCallback is set by
 * setListener. The attribute constructor adds no content.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidphone.gnb.R;

public class CloudLoadPager extends LinearLayout {
	CloudRetryCallback listener;

	public CloudLoadPager(Context context, int pageIconId, String backgroundColor) {
		super(context);

		View view = createView(context, pageIconId, backgroundColor);
		// The template fills this layout in both directions.
		addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	public CloudLoadPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View createView(Context context, int pageIconId, String backgroundColor) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.cloud_load_pager_template, null);

		ImageView iconView = (ImageView)view.findViewById(R.id.cloud_pager_image);
		iconView.setBackgroundResource(pageIconId);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
		// backgroundColor must be a form such as "#RRGGBB" or "#AARRGGBB".
		view.setBackgroundColor(Color.parseColor(backgroundColor));

		View retryBtn = view.findViewById(R.id.cloud_retry_btn);
		retryBtn.setOnClickListener(new CloudRetryClickListener(this));
		return view;
	}

	public void setListener(CloudRetryCallback listener) {
		this.listener = listener;
	}
}
