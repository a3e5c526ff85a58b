/*
 * Callback pair for a view's confirm and cancel actions.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface ViewActionListener {

	void onConfirm();

	void onCancel();

}
