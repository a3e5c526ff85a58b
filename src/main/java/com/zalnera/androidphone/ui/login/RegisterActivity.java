/*
 * Registration host: a ViewPager shows the registration forms, and as their KeyValueSink this
 * activity receives the submitted values. Each save method shows a loading dialog and submits a
 * different runnable to BackgroundExecutor, doing nothing when the network check fails.
 * saveAndFinish stores username and password in UserPrefs, drops any third-party token and returns
 * FAST_PREF to the caller.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.videolist.VideoUtils;

/**
 * 手机邮箱注册页面
 *
 */
public class RegisterActivity extends BaseActivity implements KeyValueSink {

	/**
	 * 标签栏Pager
	 */
	ViewPager pager;
	/**
	 * 用户名注册
	 */
	UsernameRegLayout usernameLayout;
	/**
	 * 显示上一个标签按钮
	 */
	TextView prevButton;
	/**
	 * 显示下一个标签按钮
	 */
	TextView nextButton;
	/**
	 * 保存的用户名
	 */
	String username;
	/**
	 * 保存的密码
	 */
	String password;
	/**
	 * 快速登录标志位
	 */
	boolean fastPref;
	/**
	 * 等待框
	 */
	Dialog loadingDialog;

	/**
	 * 处理消息
	 */
	Handler handler = new RegisterHandler(this);

	/**
	 * 完成之后保存数据并响应
	 */
	final void saveAndFinish() {
		UserPrefs.setUsername(this, username);
		UserPrefs.setPassword(this, password);
		
		// Clearing the third-party state means LoginActivity.fillSavedCredentials later fills the
		// saved password instead of the mask.
		if (UserPrefs.isPassportThirdpart(this)) {
			UserPrefs.setToken(this, null);
			UserPrefs.setPassportThirdpart(this, false);
		}

		// 保存快速登录标志位，并返回
		Intent response = getIntent();
		// The launching intent is reused as result data; LoginActivity reads FAST_PREF from it for
		// request 0 and logs in at once when it is true.
		response.putExtra("FAST_PREF", fastPref);

		setResult(RESULT_OK, response);
		finish();
	}

	@Override
	public void saveEntry(String username, String password) {
		// Without network nothing happens: no dialog and no task.
		if(VideoUtils.checkNetwork(getApplicationContext())) {
			loadingDialog = ProgressDialog.show(this, "",
					getString(R.string.register_loading));
			BackgroundExecutor.submit(new RegisterRunnable2(this,username,password));
		}
	}

	@Override
	public void saveEntryWithExtra(String username, String extra,
			String password) {
		if(VideoUtils.checkNetwork(getApplicationContext())) {		
			loadingDialog = ProgressDialog.show(this, "",
					getString(R.string.register_loading));
			// The runnable takes username, password, extra, while this method receives username,
			// extra, password.
			BackgroundExecutor.submit(new RegisterRunnable(this,username,password,extra));
		}
	}
	
	@Override
	public void saveAlternate(String username, String password) {
		if(VideoUtils.checkNetwork(getApplicationContext())) {
			loadingDialog = ProgressDialog.show(this, "",
					getString(R.string.register_loading));
			BackgroundExecutor.submit(new RegisterResultRunnable(this,username,password));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);

		// prevButton opens the username tab and nextButton the mail tab, through the listeners set
		// below.
		prevButton = (TextView)findViewById(R.id.cornor_bar_btn);
		nextButton = (TextView)findViewById(R.id.title_left_bar_btn);

		pager = (ViewPager)findViewById(R.id.register_pager);
		pager.setAdapter(new RegisterPagerAdapter(this));
		pager.setOnPageChangeListener(new RegisterPageChangeListener(this));
		prevButton.setOnClickListener(new ShowUsernameTabListener(this));
		nextButton.setOnClickListener(new ShowMailTabListener(this));
	}
}
