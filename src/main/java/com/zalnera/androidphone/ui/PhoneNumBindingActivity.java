/*
 * Binds a phone number to the logged-in account in two steps: send a code, then submit. Tapping
 * get-code queues BindResultDecodedTask and starts a one-second Timer countdown driven by
 * BindCountdownTask. stopCountdown cancels the timer, resets the count to 30, restores the
 * original click listener and posts a text reset. Submitting goes through bindPhone, which sends
 * the stored username, password and token together with the number and code.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneNumBindingActivity extends BaseActivity{

	EditText phoneEdit, codeEdit;
	TextView getCodeView;
	private Button submitButton;
	private Timer countDownTimer;
	private TimerTask countDownTask;
	/**
	 * Countdown length; remainingSeconds returns to this value on every stopCountdown.
	 */
	private final int countdownSeconds = 30;
	int remainingSeconds = countdownSeconds;
	private View.OnClickListener getCodeClickListener;

	static void requestVerifyCode(PhoneNumBindingActivity activity, String phoneNum) {
		activity.sendVerifyCode(phoneNum);
	}
	
	void sendVerifyCode(String phoneNum) {
		String url = com.jalvatia.v4.api.ApiUrls.getSendPhoneCodeUrl(phoneNum);
		new BindResultDecodedTask(this).execute(url);
		// The countdown starts as soon as the request is queued, not when the server replies.
		startCountdown();
	}

	final void bindPhone(String number, String code) {
		
		String url = com.jalvatia.v4.api.ApiUrls.getUpdatePhoneBoundUrl(com.jalvatia.v4.login2.UserPrefs.getUsername(this), com.jalvatia.v4.login2.UserPrefs.getPassword(this), number, code, com.jalvatia.v4.login2.UserPrefs.getToken(this));
		new BindResultTask(this).execute(url);
	}

	private void initViews() {
		phoneEdit = (EditText)findViewById(R.id.phone_num);
		codeEdit = (EditText)findViewById(R.id.code);
		submitButton = (Button)findViewById(R.id.submit);
		submitButton.setOnClickListener(new BindClickListener(this));
		getCodeView = (TextView)findViewById(R.id.get_code);
		getCodeClickListener = new BindSendCodeClickListener(this);
		getCodeView.setOnClickListener(getCodeClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_layout);
		initViews();
	}
	
	// -----------Handle verify code count down ---------------------

	private void startCountdown() {
		countDownTimer = new Timer();
		countDownTask = new BindCountdownTask(PhoneNumBindingActivity.this);
		// With a delay of 0 the first tick runs at once, then every 1000 ms on the Timer's own
		// thread rather than the UI thread.
		countDownTimer.schedule(countDownTask, 0, 1000);
	}

	final void stopCountdown() {
		if (countDownTask != null) {
			countDownTask.cancel();
			countDownTask = null;
		}
		
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		remainingSeconds = countdownSeconds;
		
		// Restores the get-code listener kept in getCodeClickListener, so a new code can be
		// requested.
		getCodeView.setOnClickListener(getCodeClickListener);
		// The text reset is posted, so it runs on the view's UI thread whichever thread calls
		// stopCountdown.
		getCodeView.post(new BindResetTextRunnable(this));
	}

}
