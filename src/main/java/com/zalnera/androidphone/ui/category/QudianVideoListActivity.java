/*
 * Lists the videos of one catalog in a pull-to-refresh list and starts the player for a chosen
 * item. onCreate reads catalog_id (default 1) and catalog_title, builds the views, and calls
 * loadData. loadData submits a QudianLoadRunnable with a CatalogRequest to a background executor.
 * While isLoading is true, loadData does nothing. A missing network is reported by sending message
 * 0 to handler.
 */
package com.zalnera.androidphone.ui.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.video.CatalogRequest;
import com.jalvatia.v4.video.VideoItem;

import java.util.ArrayList;

public class QudianVideoListActivity extends BaseActivity {
    PullToRefreshListView listView;
    QudianVideoAdapter adapter;
    View emptyView;
    /**
     * The same list instance is handed to the adapter in initViews, so the adapter shows whatever
     * this list holds.
     */
    ArrayList<VideoItem> items = new ArrayList<VideoItem>();
    Boolean isLoading = false;
    private int catalogId;
    private String catalogTitle;
    String catalogFilter;
    Handler handler = new QudianVideoHandler(this);

    /**
     * With network type 3 and the Unicom cache enabled, it shows a confirmation dialog whose OK
     * button runs clickListener. With any other type and the cache enabled, it shows the network
     * tip dialog and does not play. Without the cache, the video plays at once in both cases.
     */
    final void checkNetworkAndPlay(DialogInterface.OnClickListener clickListener, VideoItem item) {
        int netType = NetworkUtil.getNetworkType(this);
        if (netType != 3) {
            if (UnicomCache.isEnabled(this)) {
                AppHelper.createNetworkTipDialog(this).show();
            } else
                playVideo(item);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            if (UnicomCache.isEnabled(this)) {
                builder.setMessage(R.string.unicom_play_notice);
                builder.setPositiveButton(android.R.string.ok, clickListener);
                builder.setNegativeButton(R.string.cancel, null);
                builder.setTitle(R.string.play_tip);
                builder.setIcon(R.drawable.tip);
                builder.show();
            } else
                playVideo(item);
        }
    }

    void playVideo(VideoItem item) {
        Intent intent = new Intent();
        intent.setClass(this, VideoPlayerFragmentActivity.class);
        Bundle bundle = new Bundle();
        // The player receives view_from 35 and the item under "videoPlayer_ChannelInfo".
        bundle.putInt("view_from", 35);
        bundle.putSerializable("videoPlayer_ChannelInfo", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.category_title);
        title.setText(catalogTitle);
        emptyView = findViewById(R.id.empty);
        listView = (PullToRefreshListView) findViewById(R.id.video_list);
        listView.setPullLoadEnable(true);
        adapter = new QudianVideoAdapter(this, this, items);
        listView.setAdapter(adapter);
        listView.setPullListener(new QudianRefreshListener(this));
        listView.setOnItemClickListener(new QudianItemClickListener(this));
    }

    final void loadData() {
        if (!isLoading) {
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                handler.sendEmptyMessage(0);
            } else {
                // The flag is set before submitting, so a second call made while the request runs
                // is ignored.
                isLoading = true;
                CatalogRequest request = null;
                // A null or "0" catalogFilter builds the unfiltered request with 15. Any other
                // filter builds the filtered request with 10.
                if (this.catalogFilter == null || "0".equals(catalogFilter))
                    request = new CatalogRequest(catalogId, 15);
                else
                    request = new CatalogRequest(catalogId, catalogFilter, 10);
                BackgroundExecutor.submit(new QudianLoadRunnable(this, request));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qudian_video_list_activity);
        Intent intent = getIntent();
        // Without a "catalog_id" extra, catalog 1 is loaded.
        this.catalogId = intent.getIntExtra("catalog_id", 1);
        this.catalogTitle = intent.getStringExtra("catalog_title");
        initViews();
        loadData();
    }
}
