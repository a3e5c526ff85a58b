/*
 * Account panel shown only on Nubia devices. It switches between a login entry and the account
 * name with logout, based on the login state held by NubiaAccountUtil. Login uses an existing ZTE
 * account at once, or opens the external account intro screen. When the view becomes visible again
 * after that screen, it completes the login if an account now exists.
 */
package com.zalnera.androidphone.layout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.AlertUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.NubiaAccountUtil;

public class NubiaAccountView extends LinearLayout implements View.OnClickListener {
	private final Context context;
	private View loginEntry;
	private View accountInfo;
	private TextView accountNameView;
	private View logoutEntry;
	private boolean launchedAccountIntro;

	public NubiaAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// On other devices nothing is inflated and the child fields stay null, so refreshState
		// must only run after this branch.
		if (NubiaAccountUtil.isNubiaDevice(this.context)) {
			addView(LayoutInflater.from(getContext()).inflate(R.layout.nubia_account_view, this, false));
			loginEntry = findViewById(R.id.nubia_account_entry);
			accountInfo = findViewById(R.id.nubia_account_name_container);
			logoutEntry = findViewById(R.id.nubia_logout_container);
			findViewById(R.id.nubia_login_button).setOnClickListener(this);
			findViewById(R.id.nubia_logout_button).setOnClickListener(this);
			refreshState();
		} else {
			setVisibility(View.GONE);
		}
	}

	private void refreshState() {
		if (NubiaAccountUtil.isNubiaLoggedIn(context)) {
			loginEntry.setVisibility(View.GONE);
			accountInfo.setVisibility(View.VISIBLE);
			logoutEntry.setVisibility(View.VISIBLE);
			accountNameView = (TextView) findViewById(R.id.nubia_account_name);
			accountNameView.setText(NubiaAccountUtil.getZteAccountName(context));
		} else {
			loginEntry.setVisibility(View.VISIBLE);
			accountInfo.setVisibility(View.GONE);
			logoutEntry.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nubia_login_button) {
			if (NubiaAccountUtil.hasZteAccount(context)) {
				NubiaAccountUtil.setNubiaLogin(context);
				refreshState();
			} else {
				try{
					Intent intent = new Intent();
					// The intro screen is a named component of another app. If that app is
					// missing, the ActivityNotFoundException leads to an alert instead.
					intent.setClassName("com.ztemt.accounts", "com.ztemt.accounts.AccountIntroActivity");
					context.startActivity(intent);
					// Set so onVisibilityChanged can finish the login once the user returns.
					launchedAccountIntro = true;
				} catch (ActivityNotFoundException e) {
					AlertUtils.show(context, null, "打开nubia账户服务时出现出错！");
				}
			}
		}
		// Logout also clears the pending intro flag, so a later visibility change does not log
		// back in.
		if (v.getId() == R.id.nubia_logout_button) {
			NubiaAccountUtil.clearNubiaLogin(context);
			launchedAccountIntro = false;
			refreshState();
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Example: the user opens the intro screen, creates an account and comes back. The view
		// turns VISIBLE and the login is set without a second tap.
		if (visibility == VISIBLE && launchedAccountIntro && NubiaAccountUtil.hasZteAccount(context)) {
			NubiaAccountUtil.setNubiaLogin(context);
			refreshState();
		}
	}
}
