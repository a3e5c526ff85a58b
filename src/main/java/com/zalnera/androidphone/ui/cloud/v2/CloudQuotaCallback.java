/*
 * Receives the account info response for CloudEntryActivity. It turns used and total space into a
 * quota string and installs a menu adapter built from that string. On failure it hides the
 * progress view and shows a toast.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.ui.cloud.AccountInfo;
import com.zalnera.androidphone.ui.cloud.AccountInfoResponse;

import java.util.List;

class CloudQuotaCallback extends ParsedCallback<AccountInfoResponse> {

    final CloudEntryActivity activity;

    CloudQuotaCallback(CloudEntryActivity activity) {
        this.activity = activity;
    }

    /**
     * Each size is divided by 1024 * 1024 * 1024 bytes and suffixed with GB; the two parts are
     * joined as used/total, such as 5GB/10GB.
     */
    private String formatQuota(AccountInfo info) {
        String usedStr = info.getUsedSize() / (1024 * 1024 * 1024) + "GB";
        String allStr = info.getSpaceSize() / (1024 * 1024 * 1024) + "GB";
        return usedStr + "/" + allStr;
    }

    @Override
    public void onSuccess(AccountInfoResponse result) {
        AccountInfo accountInfo = result.getResult();
        // A null result changes nothing, so the progress view stays visible.
        if (accountInfo != null) {
            String quotaStr = formatQuota(accountInfo);
            List list = activity.buildEntries(quotaStr);
            activity.menuList.setAdapter(new CloudFileAdapter(activity.hostActivity, list));
            activity.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable exception) {
        // The base class handling runs first, before the view and toast updates.
        super.onFailure(exception);
        activity.progressView.setVisibility(View.GONE);
        ToastUtils.showToast(activity.hostActivity, "\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
    }
}
