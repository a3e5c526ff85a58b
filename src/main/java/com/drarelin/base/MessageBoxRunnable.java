/*
 * When run, builds an alert dialog on the manager's main activity in a two-button or one-button
 * form. Its button listeners report the stored tag and click index to the native side.
 */
package com.drarelin.base;

import android.app.AlertDialog;

final class MessageBoxRunnable implements Runnable {
	MessageBoxRunnable(String secondStr, String titleStr, String bodyStr, String firstStr, int nIndex) {
		this.secondButtonText = secondStr;
		this.title = titleStr;
		this.body = bodyStr;
		this.firstButtonText = firstStr;
		this.tagId = nIndex;
	}

	public void run() {
		// An empty second label gives the single-button form; a null label throws on length(), so
		// callers pass an empty string when they want one button.
		if (this.secondButtonText.length() > 0) {
			new AlertDialog.Builder(AndroidAdManager.getManager().m_main_activity)
			.setTitle(this.title)
			.setMessage(this.body)
			.setPositiveButton(this.firstButtonText, new PositiveButtonListener(this))
			.setNegativeButton(this.secondButtonText, new NegativeButtonListener(this))
			.show();
		} else {
			new AlertDialog.Builder(AndroidAdManager.getManager().m_main_activity)
			.setTitle(this.title)
			.setMessage(this.body)
			.setPositiveButton(this.firstButtonText, new SingleButtonListener(this))
			.show();
		}
	}

	final int tagId;
	final String body;
	final String firstButtonText;
	final String secondButtonText;
	final String title;
}
