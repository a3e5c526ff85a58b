/*
 * Handles taps on the player's share buttons. The tapped view's id picks a ShareProvider built on
 * the controller's context, and a share event is logged with that provider's content id. A share
 * is attempted only when the network is available. The work then goes back to the controller,
 * through fillShareContent for a WeixinShareHandler and through shareCurrent for any other
 * provider. A provider that is not logged in instead starts an OAuth activity, which receives the
 * provider through a static field.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.OAuth10Activity;
import com.zalnera.androidphone.ui.share.OAuth10Provider;
import com.zalnera.androidphone.ui.share.OAuth20Activity;
import com.zalnera.androidphone.ui.share.OAuth20Provider;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.codec.RenrenShare;
import com.jalvatia.tencent.TencentWeiboApi;
import com.jalvatia.v4.share.WeiboShare;

/**
 * Maps each share button id to a provider and routes it. Weixin goes through fillShareContent. Any other
 * provider shares directly if logged in, or opens the matching OAuth screen first.
 */
class ShareButtonClickListener implements View.OnClickListener {

    final VideoPlayerController controller;
    
    ShareButtonClickListener(VideoPlayerController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onClick(View v) {
        
        Context context = controller.getContext();
        ShareProvider provider = null;
        
        // The mode number given here is the value fillShareContent later reads through
        // getMode.
        if (v.getId() == R.id.sharing_weixin) {
            // Both Weixin buttons use the same handler class and differ only in this mode
            // argument, 1 or 2.
            provider = new WeixinShareHandler(context, 1);
        } else if (v.getId() == R.id.sharing_weixin_timeline) {
            provider = new WeixinShareHandler(context, 2);
        } else if (v.getId() == R.id.sharing_sina_weibo) {
            provider = new WeiboShare(context);
        } else if (v.getId() == R.id.sharing_renren) {
            provider = new RenrenShare(context);
        } else if (v.getId() == R.id.sharing_tencent_weibo) {
            provider = new TencentWeiboApi(context);
        }
        LoginUtils.recordUmengEvent(context, "detail_share_to",  provider.getContentId());
        // Without a network, a short toast is the only result; the event above has already been
        // recorded by then.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
        } else {
            if (provider instanceof WeixinShareHandler) {
                // An API support level of -1 stops the share with a toast; any other level goes on
                // to fillShareContent.
                if (((WeixinShareHandler) provider).getApiSupportLevel() == -1) {
                    Toast.makeText(context, context.getString(R.string.weixin_no_support), Toast.LENGTH_SHORT).show();
                } else {
                    controller.fillShareContent(provider);
                }
            } else {
                // Only a logged-in provider shares at once; otherwise the user is sent to sign in,
                // and nothing is shared in this call.
                if (provider.isLoggedIn()) {
                    controller.shareCurrent(provider);
                } else {
                    // Type 1 selects the OAuth 1.0 screen and any other type the OAuth 2.0 screen,
                    // and the cast expects the provider to implement the matching interface. The
                    // static provider field must be set before startActivity so the new screen can
                    // read it.
                    if (provider.getType() == 1) {
                        OAuth10Activity.provider = (OAuth10Provider) provider;
                        context.startActivity(new Intent(context, OAuth10Activity.class));
                    } else {
                        OAuth20Activity.provider = (OAuth20Provider) provider;
                        context.startActivity(new Intent(context, OAuth20Activity.class));
                    }
                }
            }
        }
    }

}
