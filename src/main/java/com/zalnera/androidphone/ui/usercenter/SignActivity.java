/*
 * Shows a month of sign-ins on a CalendarCard and lets the user sign in for today. The month is
 * held in signRecord, one character per day, with '1' meaning signed. The record comes from the
 * launching Intent or from a background RemoteTask. updateSignViews recounts the totals and
 * redraws the card from it, and network failures and other results go to SignHandler as messages.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.cloud.remote.RemoteTask;
import com.zalnera.androidphone.ui.login.LoginListener;
import com.zalnera.androidphone.ui.login.UserGradeManager;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;

import java.util.Calendar;

/**
 * 万能签到
 * */
public class SignActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 控制器，控制数据的显示
	 * */
	private CalendarCard calendarCard;

	/**
	 * 连续签到天数
	 * */
	private TextView signedDaysText;

	/**
	 * 累计签到天数
	 * */
	private TextView streakText;
	/**
	 * 签到按钮
	 * */
	TextView signButton;
	
	/**
	 * 本月签到记录，每一位对应一天，'1'表示已签到
	 * */
	String signRecord;
	
	UserGradeManager loginManager;
	
	boolean signRequested = false;
	
	Handler handler = new SignHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_button:
			signRequested = true;
			submitSign();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_layout);
		signButton = (TextView) findViewById(R.id.sign_button);
		signButton.setOnClickListener(this);
		
		signedDaysText = (TextView) findViewById(R.id.signed_days_txt);
		streakText = (TextView) findViewById(R.id.points_number);
		
		calendarCard = (CalendarCard)findViewById(R.id.CalendarCard);
		calendarCard.setCellRenderer(new CalendarDayRenderer(this));
		calendarCard.refresh();
		
		loginManager = UserGradeManager.getInstance(this);
		loginManager.addGradeListener((LoginListener) null);
		// With a passed record, the button reflects today's state and is disabled once signed, and
		// the handler is messaged instead of fetching. refreshSignRecord still runs afterwards in
		// both cases.
		boolean isSign = getIntent().getBooleanExtra("EXTRA_IS_SIGNED", false);
		signRecord = getIntent().getStringExtra("EXTRA_SIGN_RECORD");
		if (!TextUtils.isEmpty(signRecord)) {
			signButton.setText(isSign ? R.string.signed : R.string.signing);
			signButton.setEnabled(!isSign);
			handler.sendEmptyMessage(39317);
		} else {
			fetchSignRecord();
		}
		refreshSignRecord();
	}
	
	final void fetchSignRecord() {
		// Each of the three requests sends the same handler message when the network is down.
		// Otherwise it runs a RemoteTask in the background with its own callback.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// 网络不可用
			handler.sendEmptyMessage(39319);
		} else {
			RemoteTask remoteTask = new RemoteTask("");
			remoteTask.setListener(new SignCalendarCallback(this));
			BackgroundExecutor.submit(remoteTask);
		}
	}
	
	private void submitSign() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(39319);
		} else {
			RemoteTask remoteTask = new RemoteTask("");
			remoteTask.setListener(new SignStatusCallback(this));
			BackgroundExecutor.submit(remoteTask);
		}
	}
	
	final void refreshSignRecord() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(39319);
		} else {
			RemoteTask remoteTask = new RemoteTask("");
			remoteTask.setListener(new SignTextCallback(this));
			BackgroundExecutor.submit(remoteTask);
		}
	}
	
	final void updateSignViews() {
		// The total of signed days goes to streakText, and the continuous run goes to
		// signedDaysText.
		streakText.setText(String.valueOf(countSignedDays()));
		signedDaysText.setText(String.valueOf(countContinuousDays()));
		calendarCard.refresh();
	}
	
	private int countSignedDays() {
		int count = 0;
		if (!TextUtils.isEmpty(signRecord)) {
			for (int i = 0; i < signRecord.length(); i++) {
				// Counts every '1' in the record; for example, "1101" gives 3.
				if (signRecord.charAt(i) == '1') {
					count++;
				}
			}
		}
		return count;
	}
	
	private int countContinuousDays() {
		int count = 0;
		if (!TextUtils.isEmpty(signRecord)) {
			// Today's index in the record, since day 1 is index 0; the loop walks back while days
			// are '1'. For example, on the 4th with "1101", index 3 is '1' and index 2 is '0', so
			// the run is 1.
			int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
			while (day >= 0 && signRecord.charAt(day) == '1') {
				day--;
				count++;
			}
		}
		return count;
	}
	
	boolean isSignedDay(int day) {
		// The day is 1-based like the calendar, so day 1 reads index 0. An empty or null record
		// counts as unsigned.
		return !TextUtils.isEmpty(signRecord) && signRecord.charAt(day - 1) == '1';
	}
	
}
