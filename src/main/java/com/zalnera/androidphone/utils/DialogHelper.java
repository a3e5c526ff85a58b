/*
 * Builds and shows alert dialogs with the info icon and the tips title. showConfirmDialog pairs a
 * cancel button, which only cancels, with a caller-supplied positive listener. showDialog and
 * showSingleButtonDialog wire the negative button to a ConfirmListener's onConfirm through
 * ConfirmClickListener, and add a positive button that uses the same listener's onClick only when
 * two buttons are wanted.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalnera.android.util.Preconditions;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidphone.R;

/**
 * 对话框助手
 */
public class DialogHelper {

	/**
	 * 展示确定/取消对话框
	 * 
	 * @param activity
	 *            Android上下文
	 * @param message
	 *            对话框提示消息
	 * @param listener
	 *            监听事件
	 */
	public static void showConfirmDialog(Activity activity, String message, String positiveButtonText,
			DialogInterface.OnClickListener listener) {
		// The activity, listener and button text must be non-null; the message is optional and
		// skipped when empty.
		Preconditions.checkNotNull(activity);
		Preconditions.checkNotNull(listener);
		Preconditions.checkNotNull(positiveButtonText);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setIcon(android.R.drawable.ic_dialog_info).setTitle(activity.getResources().getString(R.string.tips));
		if (!StringUtils2.isEmpty(message)) {
			builder.setMessage(message);
		}

		builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new CancelClickListener());

		builder.setPositiveButton(positiveButtonText, listener);
		builder.create().show();
	}

	public static void showSingleButtonDialog(Activity activity, String message, String singleButtonText,
			ConfirmListener listener) {
		// The single button is the negative one, labeled singleButtonText, and clicking it calls
		// onConfirm.
		showDialog(activity, message, null, singleButtonText, true, listener);

	}

	public static void showDialog(Activity activity, String message, String positiveButtonText, String negativeButtonText,
			boolean isSingledButton, ConfirmListener listener) {

		Preconditions.checkNotNull(activity);
		Preconditions.checkNotNull(listener);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setIcon(R.drawable.ic_dialog_info).setTitle(activity.getResources().getString(R.string.tips));
		if (!StringUtils2.isEmpty(message)) {
			builder.setMessage(message);
		}
		builder.setNegativeButton(negativeButtonText, new ConfirmClickListener(listener));

		if (!isSingledButton) {
			builder.setPositiveButton(positiveButtonText, listener);
		}
		builder.create().show();
	}
}
