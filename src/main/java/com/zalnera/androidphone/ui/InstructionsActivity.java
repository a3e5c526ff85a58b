/*
 * Shows instruction text built from three string resources with the middle part underlined, and
 * any touch on it opens that middle part as a URL in BrowseByURLActivity. The activity serves as
 * the TextView's own MovementMethod. Every callback except onTouchEvent does nothing and returns
 * false, and onTouchEvent consumes every touch. clickCount allows only one browser launch, and
 * onResume resets it so the text works again after the user returns.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.MovementMethod;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

public class InstructionsActivity extends BaseActivity implements MovementMethod {
	
	private String textPart1;
	
	private String textPart2;
	
	private String textPart3;
	
	private SpannableString spannable;
	
	private TextView contentView;
	
	private Button okButton;
	
	/**
	 * Browser launches since the last onCreate or onResume; onTouchEvent launches only while this
	 * is below 1.
	 */
	private int clickCount;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_introduction);
		
		clickCount = 0;
		
		textPart1 = getString(R.string.part1);
		textPart2 = getString(R.string.part2);
		textPart3 = getString(R.string.part3);
		
		okButton = (Button) findViewById(R.id.ok_button);
		contentView = (TextView) findViewById(R.id.content_view);
		
		spannable = new SpannableString(textPart1+textPart2+textPart3);
		// The underline covers exactly the second part: parts of length 4, 10 and 6 underline
		// characters 4 to 14 of the 20. The exclusive flags keep text inserted at either edge from
		// extending it.
		spannable.setSpan(new UnderlineSpan(), textPart1.length(), textPart1.length()+textPart2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.setText(spannable);
		// Setting this activity as the movement method sends the view's touch events to
		// onTouchEvent below.
		contentView.setMovementMethod(this);
		contentView.setFocusable(true);
		
		okButton.setOnClickListener(new InstructionsFeedbackClickListener(this));
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		clickCount = 0;
	}


	@Override
	public boolean canSelectArbitrarily() {
		return false;
	}

	
	@Override
	public void initialize(TextView widget, Spannable text) {
	}

	
	@Override
	public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
		return false;
	}

	
	@Override
	public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
		return false;
	}

	
	@Override
	public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
		return false;
	}

	
	@Override
	public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
		return false;
	}

	
	@Override
	public void onTakeFocus(TextView widget, Spannable text, int direction) {
	}

	
	// opens the underlined middle part as a URL, at most once until the next resume
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// Every touch event reaches here, including down, move and up, so without the counter one
		// tap would start the browser once for each event.
		if (clickCount < 1) {
			clickCount++;
			Intent intent = new Intent();
			intent.setClass(InstructionsActivity.this, BrowseByURLActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", textPart2.toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
		// Returning true consumes all touches, so the text view does no selecting or scrolling of
		// its own.
		return true;
	}

	
	@Override
	public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) {
		return false;
	}

}
