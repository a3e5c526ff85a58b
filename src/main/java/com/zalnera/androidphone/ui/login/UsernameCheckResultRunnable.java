/*
 * Applies a username check result on the view's thread. A non-"0" error code flags the layout,
 * focuses the field and shows the message; a null result or "0" clears the flag.
 */
package com.zalnera.androidphone.ui.login;

import com.jalvatia.v4.stream.ErrorInfo;

class UsernameCheckResultRunnable implements Runnable {
	final UsernameCheckRunnable parent;
	final ErrorInfo result;
	
	UsernameCheckResultRunnable(UsernameCheckRunnable parent, ErrorInfo result) {
		this.parent = parent;
		this.result = result;
	}
	
	@Override
	public void run() {
		if (result != null && !"0".equals(result.getErrorCode())) {
			parent.layout.hasError = true;
			parent.view.requestFocus();
			parent.view.setError(result.getMessage());
			parent.layout.errorMessage = result.getMessage();
		} else {
			parent.layout.hasError = false;
		}
	}
}
