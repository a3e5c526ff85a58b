/*
 * Lists DLNA renderer devices in a widget built on VideoBaseWidget. initViews finds the list view
 * and backs it with a DMCRenderListAdapter over the shared DMCUIReceiver.renderDevices. Callers
 * then attach a click listener and mark the chosen renderer by id.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListAdapter;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

/**
 * 视频DLNA控件
 */
public class VideoDLNAWidget extends VideoBaseWidget {

    private ListView listView;
    private DMCRenderListAdapter adapter;

    public VideoDLNAWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener l) {
        // Needs initViews to have run first, or listView is still null.
        listView.setOnItemClickListener(l);
    }

    public void selectRenderer(String id) {
        if(adapter != null){
            adapter.setSelectedUuid(id);
        }
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.ms_renderer_listview);
        adapter = new DMCRenderListAdapter(context, DMCUIReceiver.renderDevices, R.layout.ms_render_item);
        listView.setAdapter(adapter);
    }

    public DMCRenderListAdapter getAdapter() {
        return adapter;
    }
}
