/*
 * Entry screen with a menu list and a content list. On every resume it shows a list of loading
 * pages when the user is logged out, or else sends an account request whose callback gets this
 * activity. Returning from login with the helper's request code shows the progress view again and
 * repeats the request.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ListUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.cloud.AccountInfoResponse;
import com.zalnera.androidphone.ui.cloud.CloudRequester;
import com.zalnera.androidphone.ui.cloud.remote.CloudManageActivity;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.zalnera.androidphone.utils.LoginNavigator;
import com.jalvatia.v4.history2.AccountInfoRequest;
import com.jalvatia.v4.request.ApiResponse;

import java.util.List;

public class CloudEntryActivity extends BaseActivity {

    ListView menuList;

    ListView contentList;
    Activity hostActivity;
    View progressView;
    String playlistName;
    String playlistUrl;
    private LoginNavigator requestHelper;
    LoadingAdapter loadingAdapter;

    /**
     * Always returns three rows in a fixed order; a missing playlist name or URL becomes "", so
     * only the cloud path can be null.
     */
    List<CloudItemViewModel> buildEntries(String cloudPathName) {
        List<CloudItemViewModel> entries = ListUtils.newArrayList();
        entries.add(new CloudItemViewModel(null, "我的视频云", cloudPathName, null));
        entries.add(new CloudItemViewModel(null, "播放列表",
                playlistName != null ? playlistName : "", playlistUrl != null ? playlistUrl : ""));
        entries.add(new CloudItemViewModel(null, "加星列表", null, null));
        return entries;
    }


    private void initViews() {

        ((TextView) findViewById(R.id.title)).setText("PP云播");
        initMenuList();
        // Created before onResume, because loadContent asks it for the login state.
        requestHelper = new LoginNavigator(hostActivity);
        progressView = findViewById(R.id.loading_root);
        progressView.setVisibility(View.VISIBLE);
        contentList = (ListView) findViewById(R.id.content);
    }

    private void initMenuList() {
        menuList = (ListView) findViewById(R.id.menu);
        menuList.setOnItemClickListener(new CloudEntryItemClickListener(this));
    }

    /**
     * The loading-pages adapter is built once and reused; the call swaps the content list in for
     * the menu and hides the progress view.
     */
    final void showOfflineList() {
        if(loadingAdapter == null){
            loadingAdapter = new LoadingAdapter(hostActivity, LoadingAdapter.createLoadingPages(hostActivity));
            contentList.setAdapter(loadingAdapter);
        }
        contentList.setVisibility(View.VISIBLE);
        menuList.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    private void loadContent() {
        if (!requestHelper.isLoggedIn()) {
            showOfflineList();
        } else {
            loadStarList();
        }
    }


    final void openManageActivity() {
        ActivityNavigator.launchWithTransition(hostActivity, CloudManageActivity.class);
    }


    final void loadPlaylist() {
        RecentHistoryLoader.loadRecentHistory(hostActivity, new CloudEntryCallback(this));
    }


    final void loadFavorites() {
        new CloudRequester(hostActivity).request(AccountInfoResponse.class, new CloudQuotaCallback(this));
    }

    private void loadStarList() {
        new AccountInfoRequest(hostActivity).request(ApiResponse.class, new EntryStatusCallback(this));
    }

    /**
     * Only the login request code counts; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestHelper != null && requestCode == requestHelper.getRequestCode()) {
            progressView.setVisibility(View.VISIBLE);
            loadStarList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        setContentView(R.layout.cloud_entry);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadContent();
    }
}
