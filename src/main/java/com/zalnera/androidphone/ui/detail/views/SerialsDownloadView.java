/*
 * Download mode of the episode picker. Its constructor reuses the parent's layout, then shows the
 * quality options, footer and download count badge instead of the episode count, and limits line
 * items to groups named "0". The grid gets a VideosDownAdapter, and taps go through the download
 * click listener rather than the parent's select-and-dismiss handler, which leads to the VIP check
 * and the download toggle.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;

public class SerialsDownloadView extends SerialsPlayView {

    private VideosDownAdapter downAdapter;

    public SerialsDownloadView(ChannelDetailActivity activity, OnItemSelectListener controller,
                               ArrayList<PositionedAdItem> episodeList, PositionedAdItem selectedItem, ChannelData info) {
        // The parent constructor has already inflated the layout and found countText,
        // optionContainer, footerView and the grid, so the changes below act on those views.
        super(activity, controller, episodeList, selectedItem, info);
        countText.setVisibility(View.GONE);
        optionContainer.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);

        // The badge must be assigned before updateDownloadCount, which writes to it.
        downloadCountView = (TextView) findViewById(R.id.txt_potential_stream);
        updateDownloadCount();
        populateOptions();

        View options = findViewById(R.id.ll_remove_videos);
        RelativeLayout.LayoutParams optionsParams = (RelativeLayout.LayoutParams) options.getLayoutParams();
        // Adds a 42dp bottom margin to the ll_remove_videos view.
        optionsParams.setMargins(0, 0, 0, DisplayUtil.dpToPx(activity, 42));

        filterEnabled = true;
        filterDownloaded();
    }

    /**
     * Applies only when the channel has line items and itemList was set by the parent. It rebuilds
     * the line buttons from the filtered list, so a default click is fired again.
     */
    private void filterDownloaded() {
        if (videoInfo.hasItems()) {
            if (itemList != null) {
                List<AdGroup> filteredGroups = new ArrayList<AdGroup>();
                for (AdGroup group : itemList) {
                    if (group.name.equals("0")) {
                        filteredGroups.add(group);
                    }
                }
                itemList = filteredGroups;
                populateItems(clickListener);
            }
        }
    }

    @Override
    protected void showEpisodes(ArrayList<PositionedAdItem> episodes) {
        // Creates the adapter and its click listener once; later calls only swap the episode list
        // inside the same adapter.
        if (downAdapter == null) {
            downAdapter = new VideosDownAdapter(activity, episodes, false,
                    true, this);

            gridView.setAdapter(downAdapter);
            // Replaces the click listener the parent set in initViews, so taps in this mode never
            // dismiss the dialog.
            gridView.setOnItemClickListener(new BasePlaySelectView$DownLoadClickListener(this,
                    downAdapter));
        } else {
            downAdapter.setVideos(episodes);
        }
    }

}
