/*
 * Pull-to-refresh list of point records. onResume loads them when none are held yet, and pulling
 * down reloads them. Each load checks the network first, then submits a RemoteTask whose
 * RecordRequestTask listener receives the result; RecordHandler serves this screen's messages.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.cloud.remote.RemoteTask;
import com.jalvatia.v4.storage.UserSession;

import java.util.ArrayList;

/**
 * 积分记录列表
 */
public class UserCreditPointRecordActivity extends BaseActivity implements PullListener {

    Handler handler = new RecordHandler(this);

    ArrayList<UserSession> records;
    PullToRefreshListView listView;

    RecordAdapter adapter;

    View loadingView;

    /**
     * The flag marks a pull-down load. When it is true and there is no network, the pull gesture
     * is finished; when it is false, the full loading view is shown instead of relying on the
     * list's own refresh header.
     */
    private void loadRecords(boolean id) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (id) {
                listView.onRefreshComplete();
            }
            Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
        } else {
            if (!id) {
                loadingView.setVisibility(View.VISIBLE);
            }
            RemoteTask task = new RemoteTask("");
            task.setListener(new RecordRequestTask(this,id));
            BackgroundExecutor.submit(task);
        }
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.preference_list);
        listView.setPullRefreshEnable(true);
        listView.setPullListener(this);
        loadingView = findViewById(R.id.progress_bar_container_include);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPullDown() {
        loadRecords(true);
    }

    /**
     * Pull-up does nothing, so loads come only from onResume and pull-down.
     */
    @Override
    public void onPullUp() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_point_history);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records already held are kept across resumes, so coming back to the screen does not
        // fetch again.
        if (records == null || records.isEmpty()) {
            loadRecords(false);
        }
    }

}
