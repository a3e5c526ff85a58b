/*
 * Download listener that turns the result of adding a cache download into a toast on the ad web
 * view. It stores the toast in adWebView.toast, so the next result can cancel it.
 */
package com.zalnera.androidphone.layout;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.jalvatia.v4.dialog.DialogFactory;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;

/**
 * Only onDownloadAdded is acted on. Every other download event is ignored.
 */
class CacheProgressListener implements DownloadListener2 {
    /**
     * View that owns the toast field being replaced.
     */
    final AdWebView adWebView;
    /**
     * Client the download was added to, used to detach this listener.
     */
    final DownloadClient cacheTask;

    CacheProgressListener(AdWebView adWebView, DownloadClient downloadClient) {
        this.adWebView = adWebView;
        this.cacheTask = downloadClient;
    }

    @Override
    public void onDownloadAdded(int id) {
        // Cancels any toast still showing so that two results never stack.
        if (this.adWebView.toast != null) {
            this.adWebView.toast.cancel();
            this.adWebView.toast = null;
        }
        // A non-negative id means the download was added.
        if (id >= 0) {
            // Detaches this listener from that id, so later events for the download no longer
            // reach it.
            this.cacheTask.setListener(id, null);
            SpannableString spannableString = new SpannableString("已添加缓存，请至离线缓存查看");
            // Characters 8 to 12 are the four characters that name the offline cache section, and
            // they are coloured with the highlight colour.
            spannableString.setSpan(new ForegroundColorSpan(this.adWebView.getResources().getColor(R.color.ad_download_progress_highlight)), 8, 12, 0);
            this.adWebView.toast = DialogFactory.makeToast(spannableString, this.adWebView.getContext());
            return;
        }
        // A negative id means the add failed, and a plain failure toast is shown.
        this.adWebView.toast = DialogFactory.makeToast("添加缓存失败", this.adWebView.getContext());
    }

    @Override
    public void onFailure(int id, int errorCode) {
    }

    @Override
    public void onDownloadStarted(int id) {
    }

    @Override
    public void onProgress(int id, float progress, float total) {
    }

    @Override
    public void onDownloadPaused(int id) {
    }

    @Override
    public void onDownloadFinished(int id) {
    }

    @Override
    public void onDownloadDeleted(int id) {
    }
}
