/*
 * Handles a tap on one share target in the share grid. An event is recorded first, then the first
 * matching case wins: no network shows a toast, a WeixinShareHandler is checked for API support, a
 * logged-in target shares directly, and any other target opens OAuth10Activity or OAuth20Activity
 * for login. The adapter's context must be an Activity, since it starts the login screen for a
 * result with request code 0.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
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

class ShareClickListener implements View.OnClickListener
{
    final VideoShareGridViewAdapter adapter;
    final ShareProvider target;

    ShareClickListener(VideoShareGridViewAdapter videosharegridviewadapter, ShareProvider shareprovider)
    {
        adapter = videosharegridviewadapter;
        target = shareprovider;
    }

    @Override
    public void onClick(View view)
    {
        // Recorded on every tap, before the network check.
        LoginUtils.recordUmengEvent(adapter.context, "detail_share_to", target.getContentId());
        if (!NetworkUtil.isNetworkAvailable(adapter.context))
            Toast.makeText(adapter.context, R.string.login_html_no_network, Toast.LENGTH_SHORT).show();
        else if ((target instanceof WeixinShareHandler))
        {
            // A support level of -1 shows the unsupported message; any other level fills the share
            // content without a login check.
            if (((WeixinShareHandler)target).getApiSupportLevel() == -1)
                Toast.makeText(adapter.context, adapter.context.getString(R.string.share_weixing_network_unsupported), Toast.LENGTH_SHORT).show();
            else
                adapter.populateShareContent(target);
        }
        else
        if (target.isLoggedIn())
            adapter.startShare(target);
        else
        if (target.getType() == 1)
        {
            // Type 1 goes to OAuth10Activity and any other type to OAuth20Activity; the provider
            // reaches the activity only through this static field, so it must be set before the
            // intent starts, and the cast needs a matching provider class.
            OAuth10Activity.provider = (OAuth10Provider)target;
            Intent intent = new Intent(adapter.context, OAuth10Activity.class);
            ((Activity)adapter.context).startActivityForResult(intent, 0);
        }
        else
        {
            OAuth20Activity.provider = (OAuth20Provider)target;
            Intent intent = new Intent(adapter.context, OAuth20Activity.class);
            ((Activity)adapter.context).startActivityForResult(intent, 0);
        }
    }
}
