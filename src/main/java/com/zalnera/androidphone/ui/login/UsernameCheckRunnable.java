/*
 * Checks the typed username through DataFacade on the calling thread. It posts the ErrorInfo to
 * the view's thread in a UsernameCheckResultRunnable, which updates the layout's error state.
 */
package com.zalnera.androidphone.ui.login;

import android.widget.TextView;

import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.ErrorInfo;

class UsernameCheckRunnable implements Runnable {
	final MailRegLayout layout;
	final TextView view;
	
	UsernameCheckRunnable(MailRegLayout layout, TextView editText) {
		this.layout = layout;
		this.view =editText;
	}
	
	@Override
	public void run() {
		ErrorInfo r = DataFacade.getInstance(layout.context).checkUsername(view.getText().toString());
		view.post(new UsernameCheckResultRunnable(this, r));
	}
}
