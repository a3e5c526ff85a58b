package com.zalnera.vas.gamecenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.jalvatia.v4.game.GameCenter;
import com.jalvatia.v4.util.ResourceUtil;
import com.zalnera.vas.gamecenter.VasBaseActivity;

/**
 * The game centre's example host screen: one button that opens the game centre.
 */
public class ExampleActivity extends VasBaseActivity {

	/** What a tap on the button does. */
	class ClickHandler {
		void handle() {
			GameCenter.getInstance(ExampleActivity.this).show();
		}
	}

	final ClickHandler clickHandler = new ClickHandler();

	final Handler handler = new ExampleHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText(ResourceUtil.getString("gc_gamecenter"));
		button.setOnClickListener(new ExampleClickListener(this));
		setContentView(button);
	}
}
