/*
 * Main-thread handler for the search fragment, fed by the plugin download chain and by
 * SearchPageLoader. Codes 629143 to 629145 report download progress, failure and success. Code 0
 * means a page came back empty. Any other code is a page result tagged with its request id, and it
 * is ignored unless it still matches the fragment's requestId. Page results are appended to
 * itemList until its total is reached.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.zalnera.androidphone.R;

class SearchFragmentHandler extends Handler {
    final QSPSearchFragment fragment;

    SearchFragmentHandler(QSPSearchFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 629145) {
            // Both counters are reset so the next download's progress starts from zero.
            this.fragment.retryCount = 0;
            this.fragment.loadedCount = 0;
            this.fragment.playProgress.dismiss();
            this.fragment.downloadProgress.dismiss();
            // Installs from the file that DownloadTask has just confirmed exists.
            com.jalvatia.v4.play.QvodPlugin.installPlugin(this.fragment.context, this.fragment.cacheFile);
        } else if (msg.what == 629144) {
            this.fragment.retryCount = 0;
            this.fragment.loadedCount = 0;
            this.fragment.playProgress.dismiss();
            this.fragment.downloadProgress.dismiss();
            Toast.makeText(this.fragment.context, R.string.qsp_plugin_download_failed, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 629143) {
            this.fragment.playProgress.dismiss();
            // Integer percentage; for example, retry 30 of total 120 gives 3000 / 120 = 25.
            // Multiplying first keeps small ratios from truncating to 0.
            this.fragment.downloadProgress.setProgress((this.fragment.retryCount * 100) / this.fragment.loadedCount);
            this.fragment.downloadProgress.setMessage(this.fragment.getString(R.string.qsp_plugin_downloading));
            this.fragment.downloadProgress.show();
        } else {
            if (msg.what != 0) {
                // A page whose id no longer matches requestId is dropped before anything changes,
                // so results of a superseded request never enter the list.
                if (this.fragment.requestId != msg.what) {
                    return;
                }
                if (this.fragment.itemList == null) {
                    // The first page becomes itemList itself, and later pages append their items
                    // to it.
                    this.fragment.itemList = (com.jalvatia.v4.media.MediaPage) msg.obj;
                } else {
                    this.fragment.itemList.getItems().addAll(((com.jalvatia.v4.media.MediaPage) msg.obj).getItems());
                }
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                }
                // Paging stops once the collected size reaches getTotal().
                if (this.fragment.itemList.getTotal() <= this.fragment.itemList.getItems().size()) {
                    this.fragment.listView.stopLoadMore();
                    this.fragment.listView.setPullLoadEnable(false);
                }
            } else {
                // The loading view is shown only when no page has arrived yet.
                if (this.fragment.itemList == null) {
                    this.fragment.loadingView.setVisibility(View.VISIBLE);
                }
                this.fragment.listView.stopLoadMore();
                this.fragment.listView.setPullLoadEnable(false);
            }
            // This runs for page results and empty results, but not for the download codes.
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
