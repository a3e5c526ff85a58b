/*
 * Posts plain text to the Weixin timeline. It takes the same steps as the session text task,
 * except that no title is set and the scene is WXSceneTimeline. The handler starts it only when
 * getApiSupportLevel returns 1.
 */
package com.zalnera.androidphone.ui.share.weixin;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

class TextTimelineTask implements Runnable{
	
	final WeixinShareHandler shareHandler;
	final String text;
	
	TextTimelineTask(WeixinShareHandler handler,String text){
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
		
		// 第三步，构造SendMessageToWX.Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		// A millisecond timestamp serves as the transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.scene = SendMessageToWX.Req.WXSceneTimeline;// 表示发送给朋友圈

		// 第四步，调用api接口，发送消息到微信
		shareHandler.api.sendReq(req);

	}

}
