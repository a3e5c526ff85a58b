/*
 * Answers a request that arrived from Weixin with a webpage message built from the handler's share
 * URL, title and thumbnail. The reply goes out through sendResp rather than sendReq. The handler's
 * requestExtras must hold the incoming request Bundle before this task runs.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class RespondMessageTask implements Runnable{
	
	final WeixinShareHandler shareHandler;

	RespondMessageTask(WeixinShareHandler handler){
		shareHandler = handler;
	}
	
	@Override
	public void run(){
		
		//第一步初始化一个WXWebpageObject，填充URL
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareHandler.getShareUrl();

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareHandler.title;
        
        Bitmap bmp = ImageUtil.downloadBitmap(shareHandler.thumbUrl);
        msg.thumbData = ImageUtil.toPngBytes(shareHandler.shareContext,bmp,true);
        
        // Rebuilding the request from the Bundle recovers its transaction. That transaction is
        // copied into the response so the SDK can pair the reply with the request.
        GetMessageFromWX.Req req = new GetMessageFromWX.Req(shareHandler.requestExtras);
        
      //第三步，构造GetMessageFromWX.Resp
        GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
        resp.transaction = req.transaction;
        resp.message = msg;
        
        //第四步，调用api接口，发送消息到微信
        shareHandler.api.sendResp(resp);
        
	}

}
