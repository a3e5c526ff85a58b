/*
 * Callback that receives a view, its item and an isAction flag.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

import com.jalvatia.v4.stream.AdItem;

public interface ItemActionListener {
	public void onItemAction(View view, AdItem index, boolean isAction);
}
