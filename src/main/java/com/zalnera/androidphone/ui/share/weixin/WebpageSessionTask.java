/*
 * Shares a webpage link to a single chat. run takes the URL and title from the handler, downloads
 * the thumbnail from thumbUrl, encodes it as PNG bytes and sends the request through the handler's
 * api. Because it blocks on the network, the handler runs it on its own thread.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class WebpageSessionTask implements Runnable{
	
	final WeixinShareHandler shareHandler;

	WebpageSessionTask(WeixinShareHandler handler){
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
        
        // If the download returns null, toPngBytes substitutes the bundled image. The downloaded
        // bitmap is recycled once it has been encoded.
        Bitmap bmp = ImageUtil.downloadBitmap(shareHandler.thumbUrl);
        msg.thumbData = ImageUtil.toPngBytes(shareHandler.shareContext,bmp,true);
        
      //第三步，构造SendMessageToWX.Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = SendMessageToWX.Req.WXSceneSession;// 表示发送给朋友
        
      //第四步，调用api接口，发送消息到微信
        shareHandler.api.sendReq(req);
        
	}

}
