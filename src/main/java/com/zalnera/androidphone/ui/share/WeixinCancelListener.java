/*
 * Dialog click listener that calls WeixinShareHandler.shareWebpageToSession on every click. The
 * button index and the stored activity are never read.
 */
package com.zalnera.androidphone.ui.share;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;

class WeixinCancelListener implements DialogInterface.OnClickListener {
	final WeixinShareHandler weixin;
	final ShareActivity activity;
	
	WeixinCancelListener(ShareActivity activity, WeixinShareHandler weixin){
		this.activity = activity;
		this.weixin = weixin;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		this.weixin.shareWebpageToSession();
	} 
}
