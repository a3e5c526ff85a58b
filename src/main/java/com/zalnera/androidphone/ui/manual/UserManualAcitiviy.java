/*
 * First-run manual that pages help images in a Gallery driven by swipe gestures, with a dot
 * indicator that follows the selection. A forward swipe on the last page hides the gallery and
 * shows a bind panel or a fallback panel. It then restores normal touch handling so the panel's
 * start, skip and close buttons can be clicked. Every exit finishes with result code 2, and
 * showing the bind panel, start and skip each send a stats report built from a URL template.
 */
package com.zalnera.androidphone.ui.manual;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.utils.BuildFlags;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stats.StatsSender;
import com.jalvatia.v4.stats2.FirstOpenReporter;

public class UserManualAcitiviy extends BaseActivity implements
		GestureDetector.OnGestureListener {
	private Gallery gallery;
	private GestureDetector gestureDetector;
	/**
	 * While false, every touch goes to the gesture detector, bypassing the gallery's own
	 * scrolling; showBindGuide sets it to true.
	 */
	private boolean useDefaultTouch = false;
	private ManualPagerAdapter adapter;
	private SwitchPoint switchPoint;
	private View bindPanel;
	private View fallbackPanel;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return useDefaultTouch ? super.dispatchTouchEvent(ev) : gestureDetector
				.onTouchEvent(ev);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the request or result, returning from the startup screen closes the manual.
		setResult(2);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_layout);
		gallery = (Gallery) findViewById(R.id.manual_gallery);
		switchPoint = (SwitchPoint) findViewById(R.id.switch_points);
		gallery.setOnItemSelectedListener(new ManualItemSelectListener(this));
		adapter = new ManualPagerAdapter(this, this);
		gallery.setAdapter(adapter);
		initSwitchPoints();
		gestureDetector = new GestureDetector(this, this);
		bindPanel = findViewById(R.id.manual_bind_panel);
		fallbackPanel = findViewById(R.id.manual_bind_fallback);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		AppLog.debug("onFling");
		int keyCode = 0;
		// A rightward swipe (end x greater than start x) sends DPAD_LEFT to go back a page; a
		// leftward one moves forward. Velocity is ignored.
		if (isForwardSwipe(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			// A forward swipe on the last page opens the bind guide instead of moving.
			if(gallery.getSelectedItemPosition() == gallery.getCount()-1){
				showBindGuide();
				return true;
			}
		}
		gallery.onKeyDown(keyCode, null);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.debug("onResume");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void selectPage(int position) {
		setActivePoint(position);
	}

	/**
	 * Maps action 10, 11 and 12 to event codes 300, 301 and 302 with evf "start"; any other action
	 * leaves both empty. The template gets an empty uid, the device id as puid and the app version
	 * name.
	 */
	void reportAction(Context context, int action) {
		String deviceID = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		String urlFormat = "http://vas.data.example/jk/1.html?app=ppstore"
				+ "&t=coopen&plt=aph&uid=%s&puid=%s&cid=187&ccid=316&evf=%s&ev=%s&ver=%s";
		String formatedUrl = "";
		String versionName = "";
		String evf = "";
		String code = "";
		switch (action) {
		case 10:
			evf = "start";
			code = "300";
			break;
		case 11:
			evf = "start";
			code = "301";
			break;
		case 12:
			evf = "start";
			code = "302";
			break;
		}

		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		formatedUrl = String.format(urlFormat, "", deviceID, evf, code,
				versionName);

		new StatsSender(context, formatedUrl).send();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FirstOpenReporter.sendFirstOpen(this);
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	private boolean isForwardSwipe(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	private void setActivePoint(int pos) {
		if (switchPoint != null) {
			switchPoint.setCurrentPoint(pos);
		}
	}

	private void initSwitchPoints() {
		if (switchPoint != null) {
			// One dot per adapter page, starting at index 0.
			switchPoint.setPointCountStyled(adapter.getCount(), 0);
		}
	}

	private void showBindGuide() {
		LoginUtils.recordUmengEvent(this, "start_bind", "展示绑定下载页");
		// The bind panel and report 10 need both checks to pass; otherwise the fallback panel
		// shows and nothing is reported.
		if (AppConfig.shouldStartGame(this) && BuildFlags.isEnabledFlagE()) {
			reportAction(this, 10);
			bindPanel.setVisibility(View.VISIBLE);
		} else {
			fallbackPanel.setVisibility(View.VISIBLE);
		}
		gallery.setVisibility(View.GONE);
		switchPoint.setVisibility(View.GONE);
		// Default touch dispatch is restored so the panel buttons receive clicks instead of the
		// gesture detector.
		useDefaultTouch = true;
		findViewById(R.id.manual_bind_btn_start).setOnClickListener(
				new StartButtonListener(this));

		findViewById(R.id.manual_bind_btn_skip).setOnClickListener(
				new SkipButtonListener(this));

		findViewById(R.id.manual_bind_btn_close).setOnClickListener(
				new CloseButtonListener(this));
	}
}
