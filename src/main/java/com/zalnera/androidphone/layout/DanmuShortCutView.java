/*
 * Builds a danmu input panel with two DanmuContent lists, tab labels, a text input and send and
 * close buttons. Each control is wired to a small listener object constructed with this view.
 * Those listeners can reach the package-visible fields (tabs, input, contents, listener,
 * playerController), so these fields act as shared state. setListener and setPlayerController only
 * store their collaborators in fields for that use.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;

public class DanmuShortCutView extends LinearLayout {

	private View panel;
	DanmuSendCallback listener;
	TextView recentTab;
	TextView defaultTab;
	TextView sendButton;
	EditText inputEdit;
	DanmuContent defaultContent;
	DanmuContent recentContent;
	VideoPlayerController playerController;
	private ImageView closeButton;

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.danmu_shortcut, this);

		defaultContent = (DanmuContent) findViewById(R.id.default_danmu_widget);
		// Type 0 fills this list from the asset file; the recent list below uses type 1 to read
		// saved preferences.
		defaultContent.load(0);
		panel = findViewById(R.id.maincnt);
		// A click on the main container is routed to DanmuHideClickListener.
		panel.setOnClickListener(new DanmuHideClickListener(this));
		// The two lists get different callback classes, so picking an entry from each may update
		// the input differently.
		defaultContent.setListener(new DanmuEditTextUpdater(this));

		recentContent = (DanmuContent) findViewById(R.id.recent_danmu_widget);
		recentContent.load(1);
		recentContent.setListener(new DanmuInputTextUpdater(this));

		recentTab = (TextView) findViewById(R.id.danmu_recent);
		recentTab.setOnClickListener(new DanmuTabSwitchListener(this));
		// The recent tab starts selected, and its click listener is a different class from the
		// default tab's.
		recentTab.setSelected(true);

		defaultTab = (TextView) findViewById(R.id.danmu_default);
		defaultTab.setOnClickListener(new DanmuTabSelectListener(this));

		sendButton = (TextView) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new DanmuSendClickListener(this));

		inputEdit = (EditText) findViewById(R.id.input_text);
		inputEdit.addTextChangedListener(new DanmuInputWatcher(this));

		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new DanmuCloseClickListener(this));
	}

	public DanmuShortCutView(Context context) {
		super(context);
		initViews();
	}

	public DanmuShortCutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DanmuShortCutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public void setListener(DanmuSendCallback l) {
		listener = l;
	}

	public void setPlayerController(VideoPlayerController v) {
		playerController = v;
	}
}
