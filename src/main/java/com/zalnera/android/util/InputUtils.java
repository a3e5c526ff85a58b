package com.zalnera.android.util;

import android.widget.TextView;

/**
 * Reading what a person typed.
 */
public class InputUtils {

	/** The field's text without surrounding blanks; "" when it is empty. */
	public static String getText(TextView input) {
		CharSequence text = input == null ? null : input.getText();
		return text == null ? "" : text.toString().trim();
	}
}
