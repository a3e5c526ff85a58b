/*
 * Confirm-dialog callback; DialogHelper reaches onConfirm through ConfirmClickListener.
 */
package com.zalnera.androidphone.utils;

import android.content.DialogInterface;

/**
 * 提示确认框按钮被点击后的回调接口
 */
public abstract interface ConfirmListener extends DialogInterface.OnClickListener {
	public abstract void onConfirm();
}
