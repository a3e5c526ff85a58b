/*
 * Points a VideoView at a file on external storage and draws a danmaku overlay on a
 * DanmakuSurfaceView, with buttons that change orientation, control the overlay or add a comment
 * to it. initViews sets the global danmaku style, prepares the view with a parser and attaches
 * callback, click and prepared listeners built with this activity. onClick acts on the overlay
 * buttons only after the danmaku view exists and reports that it is prepared. onDestroy releases
 * that view before the activity is torn down.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.zalnera.androidphone.R;

import java.io.InputStream;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class MainActivity extends Activity implements View.OnClickListener {
	DanmakuSurfaceView danmakuView;

	private com.jalvatia.v4.parser.DanmakuParser danmakuParser;

	View controlsView;
	private Button orientationButton;
	private Button pauseButton;
	private Button hideButton;
	private Button forwardButton;
	private Button stopButton;
	private Button sendButton;

	/**
	 * With no stream it returns a MainConfigProvider built with this activity and parses nothing.
	 * Otherwise it loads the stream into a loader of the default type and wraps the loader's data
	 * source in a new parser. A ParseException is only printed, so a parser is still returned.
	 */
	private com.jalvatia.v4.parser.DanmakuParser loadDanmakuParser(InputStream stream) {
		if (stream == null) {
			return new MainConfigProvider(this);
		} else {
			com.jalvatia.v4.loader.ParserBuilder loader = com.jalvatia.v4.factory.ParserFactory.create(com.jalvatia.v4.factory.ParserFactory.sDefaultType);
			try {
				loader.load(stream);
			} catch (com.jalvatia.v4.loader.ParseException e) {
				e.printStackTrace();
			}

			com.jalvatia.v4.parser.DanmakuParser parser = new com.jalvatia.v4.parsers.DanmakuParserImpl();
			parser.load(loader.getDataSource());

			return parser;
		}
	}

	private void initViews() {
		controlsView = findViewById(R.id.controls);
		orientationButton = (Button) findViewById(R.id.orientation);
		pauseButton = (Button) findViewById(R.id.pause);
		hideButton = (Button) findViewById(R.id.hide);
		forwardButton = (Button) findViewById(R.id.forward);
		stopButton = (Button) findViewById(R.id.stop);
		sendButton = (Button) findViewById(R.id.send);

		orientationButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		controlsView.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		danmakuView = (DanmakuSurfaceView) findViewById(R.id.danmaku_view);
		com.jalvatia.v4.danmakuconfig.DanmakuConfig.INSTANCE.setDanmakuStyle(2, 3.f);
		// Either view may be missing from the layout, so each one is set up only when it is found.
		if (danmakuView != null) {
			// initViews always passes null, so the parser here is always a MainConfigProvider.
			danmakuParser = loadDanmakuParser(null);
			danmakuView.setCallback(new MainEventListener(this));
			danmakuView.prepare(danmakuParser);
			danmakuView.showFps(true);
			danmakuView.enableDrawingCache(true);

			((View) danmakuView).setOnClickListener(new MainTipClickListener(this));
		}

		if (videoView != null) {
			videoView.setOnPreparedListener(new MainPreparedListener(this));
			videoView.setVideoPath(Environment.getExternalStorageDirectory() + "/1.flv");
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the controls panel hides it even before the danmaku view is ready, because this
		// check comes before the prepared guard.
		if (v == controlsView) {
			controlsView.setVisibility(View.GONE);
		}

		if (danmakuView == null || !danmakuView.isPrepared()) {
			return;
		}

		if (v == orientationButton) {
			// Switches between landscape and portrait; any other requested orientation, such as
			// unspecified, goes to landscape.
			setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (v == pauseButton) {
			danmakuView.pause();
		} else if (v == hideButton) {
			danmakuView.hide();
		} else if (v == forwardButton) {
			danmakuView.seekForward();
		} else if (v == stopButton) {
			danmakuView.stop();
		} else if (v == sendButton) {
			com.jalvatia.v4.item.DanmakuItem danmaku = com.jalvatia.v4.parser.DanmakuFactory.createDanmaku(1);
			danmaku.text = "\u6769\u6b10\u69f8\u6d93\ufffd\u6f6f\u5bee\u7470\u7bb7";
			danmaku.padding = 5;
			danmaku.priority = 1;
			// Scheduled 100 ms past the parser timer's current time.
			danmaku.time = danmakuParser.getTimer().currentMillis + 100;
			// Text size scales with display density minus 0.6: at density 2.0 this gives 25 × 1.4
			// = 35.
			danmaku.textSize = 25f * (danmakuParser.getDisplayer().getDensity() - 0.6f);
			danmaku.textColor = Color.RED;
			danmaku.textShadowColor = Color.WHITE;
			danmaku.borderColor = Color.GREEN;
			danmakuView.addDanmaku(danmaku);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);

		initViews();
	}

	@Override
	protected void onDestroy() {
		// The surface view is released only if it was found in the layout, and before
		// super.onDestroy.
		if (danmakuView != null) {
			danmakuView.release();
		}
		super.onDestroy();
	}
}
