/*
 * Shows a single list of the pages from LoadingAdapter.createLoadingPages; hostActivity is set
 * before initList because the adapter is built from it.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

public class CloudLoadingActivity2 extends BaseActivity {

    private Activity hostActivity;
    private ListView listView;

    private void initList() {
        listView = (ListView) findViewById(R.id.loading_list);
        listView.setAdapter(new LoadingAdapter(hostActivity, LoadingAdapter.createLoadingPages(hostActivity)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_first);
        hostActivity = this;
        initList();
    }

}
