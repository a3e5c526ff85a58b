/*
 * Handles the result of queuing one episode for caching. On success it stops listening for that
 * download id, refreshes the episode list, shows a toast with part of its text recoloured and
 * updates the badge. On failure it shows a failure toast. The toast is kept in the play view's
 * cacheToast field, which DeleteCacheClickListener also replaces.
 */
package com.zalnera.androidphone.ui.download.series;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.jalvatia.v4.dialog.DialogFactory;

/**
 * Listener for adding an episode to the cache. Only onDownloadAdded does anything; all the other callbacks
 * are empty.
 */
class CacheAddCallback implements DownloadListener2 {
	final BasePlaySelectView playView;
	final DownloadClient cacheTask;
	final BaseAdapter adapter;

	CacheAddCallback(BasePlaySelectView playView, DownloadClient cacheTask, BaseAdapter adapter) {
		this.playView = playView;
		this.cacheTask = cacheTask;
		this.adapter = adapter;
	}

	@Override
	public void onDownloadAdded(int id) {
		// Cancelling before replacing keeps at most one of these toasts on screen, whichever
		// listener made the earlier one.
		if (this.playView.cacheToast != null) {
			this.playView.cacheToast.cancel();
			this.playView.cacheToast = null;
		}
		if (id >= 0) {
			// With the listener for this id cleared, later progress or finish events for the
			// download no longer reach this callback.
			this.cacheTask.setListener(id, null);
			this.adapter.notifyDataSetChanged();
			SpannableString ex = new SpannableString("已添加缓存，请至离线缓存查看");
			// highlight the "离线缓存" part of the message
			ex.setSpan(new ForegroundColorSpan(this.playView.getResources().getColor(R.color.text_color_commen_gray_selector)), 8, 12, 0);
			this.playView.cacheToast = DialogFactory.makeToast(ex, this.playView.getContext());
			this.playView.updateBadge();
			return;
		}
		// A negative id counts as a failed add, so the list and the badge are left as they were.
		this.playView.cacheToast = DialogFactory.makeToast("添加缓存失败", this.playView.getContext());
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
