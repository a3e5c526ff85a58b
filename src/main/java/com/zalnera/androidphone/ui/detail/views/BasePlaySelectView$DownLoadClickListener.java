/*
 * Handles taps on episode cells in download mode and decides whether the tapped item may go on to
 * the dialog's download check. When the channel's queryCount is "1" or its virtualFlag is 1, the
 * user must be logged in and hold an enabled VIP detail; otherwise a VIP dialog or the login
 * screen is shown and nothing is queued. Every other channel passes straight to
 * BasePlaySelectView.requestDownload with the same adapter.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.videolist.VideoUtils;

public class BasePlaySelectView$DownLoadClickListener implements AdapterView.OnItemClickListener {

    final BasePlaySelectView owner;
    private BaseAdapter adapter;

    public BasePlaySelectView$DownLoadClickListener(BasePlaySelectView p1,
                                                    BaseAdapter adapter) {
        owner = p1;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int index, long id) {

        // The adapter given at construction, not the AdapterView argument, supplies the item, so
        // both must show the same list. A null item is rejected only inside the gated branch;
        // elsewhere it reaches toggleDownload, which returns without doing anything.
        AdItem item = (AdItem) adapter.getItem(index);

        if ("1".equals(owner.videoInfo.queryCount())
                || owner.videoInfo.virtualFlag == 1) {
            if (UserPrefs
                    .isLoggedIn(owner.getContext())) {
                AdDetail checker = PassportClient.parseUserInfo(owner.getContext(),
                        UserPrefs.getVip(owner.getContext()));
                // A null detail counts the same as a disabled one, so a failed parse shows the VIP
                // dialog.
                if (checker == null || !checker.enabled) {
                    VideoUtils.showVipDialog(
                            owner.getContext(),
                            owner.getContext().getString(
                                    R.string.downloadvip));
                    return;
                } else if (item == null) {
                    Toast.makeText(owner.getContext(),
                            R.string.vip_check_cannot_verify,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // The cast requires the dialog to have been built with an Activity context; the
                // login screen gets the same downloadvip text that the VIP dialog uses.
                VideoUtils.gotoLogin((Activity) owner.getContext(),
                        owner.getContext().getString(R.string.login_to_zalnera),
                        owner.getContext().getString(R.string.downloadvip),
                        10010);
                return;
            }
        }

        BasePlaySelectView.requestDownload(owner, item, adapter);
    }

}
