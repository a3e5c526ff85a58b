/*
 * Registers a new account by phone number. The user requests a verification code, then submits
 * number, password and code to the register URL through RegisterResultTask. The code request
 * starts a one-second Timer countdown that RegisterCountdownTask drives and stopCountdown resets
 * to 30 seconds. On success, the trimmed phone number and password are stored as the login
 * credentials. The activity then finishes with RESULT_OK and FAST_PREF set to true.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneRegisterActivity extends BaseActivity{

	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	EditText repeatEdit;
	TextView getCodeView;
	private Button submitButton;
	private Timer countDownTimer;
	private TimerTask countDownTask;
	private final int countdownSeconds = 30;
	int remainingSeconds = countdownSeconds;
	private View.OnClickListener getCodeClickListener;

	static void requestVerifyCode(PhoneRegisterActivity activity, String phoneNum) {
		activity.sendVerifyCode(phoneNum);
	}
	
	final void register(String phoneNum, String password, String code) {
		String url = com.jalvatia.v4.api.ApiUrls.getRegisterPhoneUrl(phoneNum, password, code);
		new RegisterResultTask(this).execute(url);
	}

	private void initViews() {
		phoneEdit = (EditText)findViewById(R.id.phone_num);
		codeEdit = (EditText)findViewById(R.id.code);
		passwordEdit = (EditText)findViewById(R.id.password);
		repeatEdit = (EditText)findViewById(R.id.password_repeat);
		submitButton = (Button)findViewById(R.id.submit);
		submitButton.setOnClickListener(new RegisterClickListener(this));
		getCodeView = (TextView)findViewById(R.id.get_code);
		getCodeClickListener = new RegisterSendCodeClickListener(this);
		getCodeView.setOnClickListener(getCodeClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_register_layout);
		initViews();
	}
	
	/**
	 * The countdown begins right after the request is queued, whatever the reply turns out to be.
	 */
	void sendVerifyCode(String phoneNum) {
		String url = com.jalvatia.v4.api.ApiUrls.getSendPhoneCodeUrl(phoneNum);
		new RegisterResultDecodedTask(this).execute(url);
		startCountdown();
	}

	final void onRegisterSuccess() {
		// Username and password are read again from the fields and trimmed, not taken from the
		// values register sent.
		com.jalvatia.v4.login2.UserPrefs.setUsername(this, phoneEdit.getText().toString().trim());
		com.jalvatia.v4.login2.UserPrefs.setPassword(this, passwordEdit.getText().toString().trim());
		// The launching intent is reused as the result, so the caller's own extras come back with
		// FAST_PREF added.
		Intent intent = getIntent();
		intent.putExtra("FAST_PREF", true);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	// -----------Handle verify code count down ---------------------

	private void startCountdown() {
		countDownTimer = new Timer();
		countDownTask = new RegisterCountdownTask(PhoneRegisterActivity.this);
		// The first tick runs at delay 0, then every second on the Timer's thread.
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
		// Reset so the next countdown starts again from 30.
		remainingSeconds = countdownSeconds;
		
		getCodeView.setOnClickListener(getCodeClickListener);
		getCodeView.post(new RegisterResetTextRunnable(this));
	}

}
