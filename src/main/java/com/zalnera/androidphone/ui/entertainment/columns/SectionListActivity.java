/*
 * Lists the items of one column, passed in the "section_info" extra, through a SectionListAdapter
 * built on this activity. The screen closes at once when the extra or its item list is missing.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.os.Bundle;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.ChannelItem;

/**
 * Lists every item of one channel column (the "section_info" extra); an item opens its channel or
 * video.
 */
public class SectionListActivity extends BaseActivity {

    ChannelItem sectionInfo;
    int screenWidth;
    int viewFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionInfo = (ChannelItem) getIntent().getSerializableExtra("section_info");
        if (sectionInfo == null || sectionInfo.getItems() == null) {
            finish();
            return;
        }
        viewFrom = getIntent().getIntExtra("view_from", 0);
        // Screen width in pixels, read once when the screen is created.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        setContentView(R.layout.entertain_section_activity);
        ListView list = (ListView) findViewById(R.id.entertain_section_list);
        // The error view shows in place of the list whenever the adapter has no rows.
        list.setEmptyView(findViewById(R.id.entertain_error));
        list.setAdapter(new SectionListAdapter(this));
    }
}
