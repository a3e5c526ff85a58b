/*
 * Mail registration button: when the layout's fields validate, hands the entered email and
 * password to the layout's callback for saving.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

/**
 * 邮箱注册按钮
 * 
 */
class MailRegClickListener implements View.OnClickListener {
	
	final MailRegLayout layout;
	
	MailRegClickListener(MailRegLayout layout) {
		this.layout = layout;
	}
	
	public void onClick(View v) {
		if (layout.validate()) {
			layout.callback.saveEntry(layout.emailView.getText().toString(), layout.passwordView.getText().toString());
		}
	}

}
