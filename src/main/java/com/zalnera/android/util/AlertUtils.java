package com.zalnera.android.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with a title and one button that closes it.
 */
public class AlertUtils {

	public static AlertDialog show(Context context, String title, String message) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
