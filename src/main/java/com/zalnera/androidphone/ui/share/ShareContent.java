/*
 * Holds the share text, image URL and link that parseShareContent fills.
 */
package com.zalnera.androidphone.ui.share;

public class ShareContent {
	/** 分享的文字内容 */
	public String shareText;
	/** 分享的图片URL */
	public String shareImageURL;
	/** 分享的链接URL */
	public String shareURL;
}
