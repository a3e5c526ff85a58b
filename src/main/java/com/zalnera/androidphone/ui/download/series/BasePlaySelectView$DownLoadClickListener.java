/*
 * Handles a tap on a grid cell of a download list by looking up the tapped item in the adapter and
 * deciding whether it may be queued. When neither the series nor the type field of the view's
 * videoInfo equals "1", only DownloadDbUtil.checkCanDownload gates the request. Otherwise the user
 * must also be logged in and hold an enabled VIP detail, or a VIP dialog or the login screen is
 * shown instead. Requests that pass go to BasePlaySelectView.onDownloadItemClick with the same
 * adapter.
 */
package com.zalnera.androidphone.ui.download.series;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.videolist.VideoUtils;

public class BasePlaySelectView$DownLoadClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> adapterview, View itemView, int i, long l)
    {
        AdItem adItem = (AdItem)adapter.getItem(i);
        // Built before the branch so the same confirm listener is handed to checkCanDownload on
        // either download path.
        DownloadConfirmListener onclicklistener = new DownloadConfirmListener(this, adItem);
        if(!"1".equals(view.videoInfo.getSeries()) && !"1".equals(view.videoInfo.type))
        {
            if(DownloadDbUtil.checkCanDownload(view.getContext(), true, true, onclicklistener, null, view.videoInfo.hasItems()))
                BasePlaySelectView.onDownloadItemClick(view, adItem, adapter);
        } else
        if(UserPrefs.isLoggedIn(view.getContext()))
        {
            AdDetail adDetail = PassportClient.parseUserInfo(view.getContext(), UserPrefs.getVip(view.getContext()));
            if(adDetail == null || !adDetail.enabled)
            {
                VideoUtils.showVipDialog(view.getContext(), view.getContext().getString(R.string.need_vip));
            } else
            {
                // Only this path checks for null here; on the other path handleDownloadClick
                // returns silently on a null item.
                if(adItem == null)
                {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(view.getContext(), R.string.no_selected_drama, 0).show();
                    return;
                }
                if(DownloadDbUtil.checkCanDownload(view.getContext(), true, true, onclicklistener, null, view.videoInfo.hasItems()))
                    BasePlaySelectView.onDownloadItemClick(view, adItem, adapter);
            }
        } else
        {
            // The cast means the view must be hosted in an Activity context, or this throws
            // ClassCastException.
            VideoUtils.gotoLogin((Activity)view.getContext(), view.getContext().getString(R.string.v3_login_hint_text), view.getContext().getString(R.string.need_vip), 10010);
        }
    }

    final BasePlaySelectView view;

    BaseAdapter adapter;

    public BasePlaySelectView$DownLoadClickListener(BasePlaySelectView baseplayselectview, BaseAdapter baseadapter)
    {
        view = baseplayselectview;
        adapter = baseadapter;
    }
}
