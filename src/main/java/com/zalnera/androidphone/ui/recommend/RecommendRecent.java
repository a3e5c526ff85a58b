/*
 * Shows the recently watched list as a paged Gallery with previous and next buttons. initViews
 * runs from onFinishInflate, so the child views are found only when this layout is inflated from
 * XML. loadRecent picks its source by login state: the signed-in user's recent list from
 * SyncStore, or local HistoryManager records converted to ChannelHistoryRecord. An empty list
 * hides the whole view. Otherwise loadRecent creates or refreshes a RecommendRecentAdapter and
 * calls updateButtons to enable the buttons from the current selection.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;

import java.util.ArrayList;

public class RecommendRecent extends LinearLayout implements View.OnClickListener {
    
    private Gallery gallery;
    private View prevButton, nextButton;
    private RecommendRecentAdapter adapter;
    
    public RecommendRecent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        // Both buttons start disabled until updateButtons runs.
        prevButton = findViewById(R.id.prev_button);
        prevButton.setEnabled(false);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.next_button);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        gallery = (Gallery) findViewById(R.id.recent_gallery);
        gallery.setOnItemSelectedListener(new RecommendRecentSelectListener(this));
    }
    
    /**
     * With no selection both buttons are disabled; otherwise prev needs a page before the current
     * one and next needs a page after it. For 3 pages at position 2, prev is enabled and next
     * disabled.
     */
    final void updateButtons() {
        final int pos = gallery.getSelectedItemPosition();
        if(pos < 0) {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
        } else {
            prevButton.setEnabled(pos > 0);
            nextButton.setEnabled(gallery.getCount() > 0 && pos < (gallery.getCount() - 1));
        }
    }

    public void loadRecent() {
        final SyncStore syncStore;
        if(UserPrefs.isLoggedIn(getContext())) {
            String username = UserPrefs.getUsername(getContext());
            syncStore = SyncStore.getInstance(getContext());
            final ArrayList<ChannelHistoryRecord> his = syncStore.getRecentList(username);
            if(his == null || his.isEmpty()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // The adapter is created once and bound to gallery; later loads only replace its
                // list.
                if(adapter == null) {
                    adapter = new RecommendRecentAdapter(getContext(), his, gallery);
                    gallery.setAdapter(adapter);
                } else {
                    adapter.setItems(his);
                }
                updateButtons();
            }
        } else {
            HistoryManager manager = new HistoryManager(getContext());
            ArrayList<HistoryRecord> historyList = manager.getAllRecords();
            if (historyList == null || historyList.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                ArrayList<ChannelHistoryRecord> loadList = new ArrayList<ChannelHistoryRecord>();
                ChannelHistoryRecord channelHistoryRecord = null;
                for (HistoryRecord hr : historyList) {
                    channelHistoryRecord = new ChannelHistoryRecord();
                    // hr.videoInfo and hr.liveInfo are read without checks, so both must be set on
                    // every record. The "" + concatenation turns the numeric ids into strings.
                    channelHistoryRecord.id = "" + hr.videoInfo.getVid();
                    channelHistoryRecord.name = hr.videoInfo.getSubtitle();
                    channelHistoryRecord.channelId = "" + hr.liveInfo.getChannelId();
                    // Stored in seconds: 125000 ms becomes 125.
                    channelHistoryRecord.duration = hr.watchTimeMillis / 1000L;
                    channelHistoryRecord.isVideo = hr.isVideo;
                    channelHistoryRecord.url = hr.url;
                    channelHistoryRecord.subName = SyncStore.getDisplayName(hr.videoInfo,hr.liveInfo);
                    loadList.add(channelHistoryRecord);
                }
                if(adapter == null) {
                    adapter = new RecommendRecentAdapter(getContext(), loadList, gallery);
                    gallery.setAdapter(adapter);
                } else {
                    adapter.setItems(loadList);
                }
                updateButtons();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button moves the Gallery one page, and a page holds two records.
        if(v.getId() == R.id.prev_button)
            AppHelper.moveGalleryPrevious(gallery);
        else if (v.getId() == R.id.next_button)
            AppHelper.moveGalleryNext(gallery);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
