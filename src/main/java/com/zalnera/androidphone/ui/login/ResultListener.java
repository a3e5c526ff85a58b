/*
 * Receives LoginTask's outcome code on the main thread; 0 means a successful login.
 */
package com.zalnera.androidphone.ui.login;

public interface ResultListener {
	public void onResult(int result);
}
