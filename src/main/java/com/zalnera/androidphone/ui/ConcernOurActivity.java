/*
 * Shows a follow-us screen whose text is formatted with DataFacade's channel id, and gives its
 * button a SearchEditorActionListener bound to this activity.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.api2.DataFacade;

public class ConcernOurActivity extends BaseActivity{
    
	private TextView concernButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.concern_our);
		TextView title = (TextView) findViewById(R.id.concern_our_pptv);
		title.setText(getString(R.string.concern_our_pptv,DataFacade.getChannelId()));
		
		concernButton = (TextView) findViewById(R.id.concern_our);
		concernButton.setOnClickListener(new SearchEditorActionListener(this));
	}
}
