package com.zalnera.androidphone.ui.videoplayer.layout;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.jalvatia.v4.dialog.DialogFactory;

/**
 * Only onDownloadAdded does work. The other callbacks are empty.
 */
class DownloadCallback implements DownloadListener2{
	final PlayerControlLayout layout;
	final DownloadClient client;
	DownloadCallback(PlayerControlLayout player, DownloadClient client) {
		this.layout = player;
		this.client = client;
	}

	/**
	 * Any old toast is cancelled first.
	 */
	@Override
	public void onDownloadAdded(int id) {
		if (layout.toast != null) {
			layout.toast.cancel();
			layout.toast = null;
		}
		// A non-negative id counts as added: that task's client listener is cleared and the list
		// is redrawn. Chars 8 to 12, 离线缓存, are shown red. A negative id means failure.
		if (id >= 0) {
			client.setListener(id, null);
			if (layout.adapter != null) {
				layout.adapter.notifyDataSetChanged();
			}
			SpannableString spanStr = new SpannableString("已添加缓存，请至离线缓存查看");
			spanStr.setSpan(new ForegroundColorSpan(layout.controller3.getResources().getColor(R.color.red)), 8, 12, 0);
			layout.toast = DialogFactory.makeToast(spanStr, layout.controller3.getContext());
		} else {
			layout.toast = DialogFactory.makeToast("添加缓存失败", layout.controller3.getContext());
		}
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
	public void onProgress(int id, float current, float total) {
		
	}

	@Override
	public void onDownloadFinished(int id) {
		
	}

	@Override
	public void onDownloadDeleted(int id) {
		
	}
	
}
