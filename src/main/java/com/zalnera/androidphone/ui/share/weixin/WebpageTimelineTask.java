/*
 * Shares a webpage link to the timeline. It takes the same steps as the session webpage task with
 * scene WXSceneTimeline. The handler starts it only when getApiSupportLevel returns 1, and it
 * blocks on the thumbnail download.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class WebpageTimelineTask implements Runnable{
	
	final WeixinShareHandler shareHandler;

	WebpageTimelineTask(WeixinShareHandler handler){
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
        req.scene = SendMessageToWX.Req.WXSceneTimeline;//表示分享到朋友圈
        
      //第四步，调用api接口，发送消息到微信
        shareHandler.api.sendReq(req);
        
	}

}
