/*
 * A RelativeLayout that inflates the recommendation group header layout, gives it its own
 * background and keeps references to its title and arrow views; its click handler does nothing.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class CurrentGroup extends RelativeLayout implements View.OnClickListener{

	private View headerView;
	private TextView titleView;
	private ImageView arrowView;
	public CurrentGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	private void initViews()
	{
		headerView = inflate(getContext(), R.layout.recommend_cms_item_group, null);
		headerView.setBackgroundResource(R.drawable.recommend_current_group_bg);
		addView(headerView);
		// These lookups run on this layout after addView, so they find views inside the inflated
		// header; run earlier, they would return null.
		titleView = (TextView)findViewById(R.id.cms_recommend_group_title);
		arrowView = (ImageView)findViewById(R.id.cms_recommend_group_image);
	}
	public void onClick(View v) {
		
	}

}
