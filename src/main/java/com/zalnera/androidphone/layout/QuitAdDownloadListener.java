/*
 * Reacts only to a download being added for the quit ad view; every other download event is
 * ignored. It cancels any earlier toast. For a non-negative task id it detaches itself from the
 * downloader and shows a success toast; for a negative id it shows a failure toast. The toast is
 * kept on the view so the next call can cancel it.
 */
package com.zalnera.androidphone.layout;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.jalvatia.v4.dialog.DialogFactory;

/* package */class QuitAdDownloadListener implements DownloadListener2 {
    final QuitAdView view;
    final DownloadClient downloader;

    /* package */QuitAdDownloadListener(QuitAdView view, DownloadClient downloader) {
        this.view = view;
        this.downloader = downloader;
    }

    @Override
    public void onDownloadFinished(int taskId) {
    }

    @Override
    public void onProgress(int taskId, float progress, float secondProgress) {
    }

    @Override
    public void onFailure(int taskId, int flag) {
    }

    @Override
    public void onDownloadStarted(int taskId) {
    }

    @Override
    public void onDownloadPaused(int taskId) {
    }

    @Override
    public void onDownloadDeleted(int taskId) {
    }

    @Override
    public void onDownloadAdded(int taskId) {
        if (this.view.toast != null) {
            this.view.toast.cancel();
            this.view.toast = null;
        }

        if (taskId >= 0) {
            downloader.setListener(taskId, null);
            SpannableString text = new SpannableString("已添加缓存，请至离线缓存查看");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    this.view.getResources().getColor(R.color.btn_secondary_color));
            // Span 8 to 12, end exclusive, colours the four characters naming the offline cache
            // section with btn_secondary_color.
            text.setSpan(colorSpan, 8, 12, 0);
            this.view.toast = DialogFactory.makeToast(text, this.view.getContext());
        } else {
            this.view.toast = DialogFactory.makeToast("添加缓存失败", this.view.getContext());
        }
    }

}
