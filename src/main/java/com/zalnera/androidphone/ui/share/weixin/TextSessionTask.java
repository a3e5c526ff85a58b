/*
 * Sends plain text to a single Weixin chat. run wraps the text in a WXTextObject and uses it as
 * the message's media, description and title. It then sends the request through the handler's
 * shared api on whichever thread runs the task.
 */
package com.zalnera.androidphone.ui.share.weixin;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

class TextSessionTask implements Runnable{
	
	final WeixinShareHandler shareHandler;
	final String text;
	
	TextSessionTask(WeixinShareHandler handler,String text){
		shareHandler = handler;
		this.text = text;
	}
	
	@Override
	public void run(){
		
		//第一步，初始化一个WXTextObject对象，填写分享的文本内容
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		//第二步，用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;
		msg.title = text;
		
		// 第三步，构造SendMessageToWX.Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		// The current time in milliseconds is the transaction id, so two sends in the same
		// millisecond share one id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.scene = SendMessageToWX.Req.WXSceneSession;// 表示发送给朋友

		// 第四步，调用api接口，发送消息到微信
		shareHandler.api.sendReq(req);

	}

}
