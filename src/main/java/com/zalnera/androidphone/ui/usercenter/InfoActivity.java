package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

/**
 * Builds a static information page from three resource ids in the intent: a title string and two
 * parallel string arrays. For each index it adds one bold dark heading and one gray paragraph to
 * info_container.
 */
public class InfoActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(getIntent().getIntExtra("EXTRA_TITLE_RES", 0));

		int titlesArrayId = getIntent().getIntExtra("EXTRA_TITLE_ARRAY_RES", 0);
		int contentsArrayId = getIntent().getIntExtra(
				"EXTRA_CONTENT_ARRAY_RES", 0);

		// A missing extra yields id 0, which getStringArray cannot resolve. contents must have at
		// least as many entries as titles, because the loop indexes both arrays by the titles'
		// index.
		String[] titles = getResources().getStringArray(titlesArrayId);
		String[] contents = getResources().getStringArray(contentsArrayId);

		LinearLayout infoContainer = (LinearLayout) findViewById(R.id.info_container);

		for (int i = 0; i < titles.length; i++) {
			TextView titleView = new TextView(this);
			titleView.setTextColor(Color.rgb(25, 25, 25));
			titleView.getPaint().setFakeBoldText(true);
			titleView.setText(titles[i]);
			infoContainer.addView(titleView);

			TextView contentView = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are in pixels and separate each paragraph from its heading above and
			// from the next heading below.
			layoutParams.topMargin = 15;
			layoutParams.bottomMargin = 15;
			contentView.setLayoutParams(layoutParams);
			contentView.setTextColor(Color.GRAY);
			contentView.setText(contents[i]);
			infoContainer.addView(contentView);
		}
	}
}
