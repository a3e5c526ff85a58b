/*
 * A LinearLayout for the user center menu. It holds a MenuItemListener callback, a shared
 * MenuClickListener and a LayoutInflater taken from the constructor's context.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 个人中心菜单栏
 * */
public class UserCenterMenu extends LinearLayout {
	/**
	 * 菜单项点击回调
	 * */
	MenuItemListener menuCallback;

	private View.OnClickListener clickListener = new MenuClickListener(this);

	private LayoutInflater inflater;

	public UserCenterMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
	}
}
