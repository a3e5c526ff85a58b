/*
 * Handles a recharge row's button: a logged-in user starts payment for that row, otherwise login
 * is started for a result, and with no helper the click does nothing.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;

import com.zalnera.androidphone.utils.LoginNavigator;

/**
 * Button click listener.
 */
class PMoneyClickListener implements View.OnClickListener{
	final PMoneyViewHolder holder;
	final LoginNavigator helper;
	
	PMoneyClickListener(PMoneyViewHolder holder,final LoginNavigator helper) {
		this.holder = holder;
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		if (helper != null) {
			if (helper.isLoggedIn()) {
				holder.startRecharge();
			} else {
				helper.startLoginForResult();
			}
		}
	}
}
