/*
 * Handles the result of adding a download from the play-select view. For a non-negative id it
 * stops listening for that id, refreshes the list, shows a toast with a highlighted phrase and
 * updates the view's download count. Any other id shows a failure toast.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.jalvatia.v4.dialog.DialogFactory;

/**
 * Only onDownloadAdded acts; the other callbacks are empty.
 */
class CacheAddListener implements DownloadListener2 {

    final BasePlaySelectView view;
    final DownloadClient task;
    final BaseAdapter adapter;

	CacheAddListener(BasePlaySelectView playSelectView,
			DownloadClient client, BaseAdapter adapter) {
		this.view = playSelectView;
		this.task = client;
		this.adapter = adapter;
	}

	@Override
	public void onDownloadFinished(int id) {
		
	}

	@Override
	public void onProgress(int id, float progress, float total) {
		
	}

	@Override
	public void onFailure(int id, int errorCode) {
		
	}

	@Override
	public void onDownloadStarted(int id) {
		
	}

	@Override
	public void onDownloadPaused(int id) {
		
	}

	@Override
	public void onDownloadDeleted(int id) {
		
	}
	
	@Override
	public void onDownloadAdded(int id) {
		// The previous toast is cancelled first so that messages from repeated actions do not
		// stack up.
		if (view.toast != null) {
			view.toast.cancel();
			view.toast = null;
		}
		
        // Only a non-negative id is treated as a successful add.
        if (id >= 0) {
        	// The client's listener for this id is set to null, because only the add event matters
        	// here.
        	task.setListener(id, null);
            adapter.notifyDataSetChanged();
        	SpannableString span = new SpannableString("已添加缓存，请至离线缓存查看");
            // The span runs from index 8 up to, but not including, 12, so the four characters that
            // name offline cache take the highlight colour.
            span.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.ad_download_progress_highlight)), 8, 12, 0);
        	view.toast = DialogFactory.makeToast(span, view.getContext());
        	view.updateDownloadCount();
        } else {
        	view.toast = DialogFactory.makeToast("添加缓存失败", view.getContext());
        }
	}
}
