/*
 * Category group whose constructor inflates a template holding a bold title and a
 * HorizontalTextListView, and adds it as a child.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

public class CategoryTagGroup extends RelativeLayout {
	private Context context;
	private TextView titleView;
	private HorizontalTextListView tagList;

	public CategoryTagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflated with a null root and then added. addView therefore gives the template's root
		// this layout's default (wrap-content) params.
		View view =  inflate(context, R.layout.category_tag_group_template, null);
		addView(view);

		titleView = (TextView)view.findViewById(R.id.category_tag_group_title);
		titleView.getPaint().setFakeBoldText(true);
		tagList = (HorizontalTextListView) view.findViewById(R.id.category_tag_group_list);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
