/*
 * Shows one followed channel, passed in the "entertainment_follow" extra, as a pull-to-refresh
 * list of columns fetched page by page from the interact service. onCreate builds the views and
 * calls loadPage, which fetches page 0 and, for a logged-in user, marks the channel as read. Pulls
 * go through loadList, and each answer is handled in handleResult, which fills the columns list
 * that the adapter draws. isRequesting stops new pull requests from starting while one is open.
 * The follow button shows the local follow record and asks the service to follow or unfollow.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.db.EntertainmentChannelDao;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.ChannelItem;
import com.jalvatia.v4.stream.ChannelItem2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A followed channel's page: its columns (pages of items from the interact service), a follow
 * button and a refresh menu. The channel comes in the "entertainment_follow" extra.
 */
public class MyChannelDetailActivity extends BaseActivity implements View.OnClickListener {

    static final int DEFAULT_TAB = 0;
    /**
     * Values of actionType, set by loadPage and onClick: ACTION_RELOAD for a list load,
     * ACTION_READ when following, and ACTION_UNFOLLOW when unfollowing.
     */
    static final int ACTION_RELOAD = 0;
    static final int ACTION_READ = 1;
    static final int ACTION_UNFOLLOW = 2;

    /** Set by a pull-down; the reply ends the refresh header and clears it. */
    static boolean pendingRefresh;

    Context context;
    Channel2 channel;
    int viewFrom;
    PullToRefreshListView listView;
    /**
     * The same list object as listView; handleResult closes the pull header through it.
     */
    PullToRefreshListView refreshView;
    View loadingView;
    View errorView;
    private Button followButton;
    boolean loaded;
    /**
     * Set by loadData; while it is true, loadList ignores further pulls.
     */
    boolean isRequesting;
    int actionType = ACTION_RELOAD;
    int statusCode;
    int subType;
    int pageIndex;
    /**
     * The page size; a page starts at page times this, so page 2 starts at item 40.
     */
    int pageSize = 20;
    /**
     * Passed to the adapter, which reads this same list, so changes show once notifyDataSetChanged
     * runs.
     */
    private final ArrayList<ChannelItem> columns = new ArrayList<ChannelItem>();
    private NewMyChannelDetailColumnsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        channel = (Channel2) getIntent().getSerializableExtra("entertainment_follow");
        // Without a channel the screen closes before any view is built, so nothing below runs.
        if (channel == null) {
            finish();
            return;
        }
        viewFrom = getIntent().getIntExtra("view_from", 0);
        InteractApi.setContext(getApplicationContext());
        setContentView(R.layout.entertainment_channel_detail_activity);
        ((TextView) findViewById(R.id.channel_name)).setText(channel.name);
        findViewById(R.id.column_header_back_btn).setOnClickListener(this);
        followButton = (Button) findViewById(R.id.channel_follow_btn);
        followButton.setOnClickListener(this);
        // The "entertainment_view_visiable" extra hides the follow button for any value other than
        // 1; a missing extra shows it.
        followButton.setVisibility(getIntent().getIntExtra("entertainment_view_visiable", 1) == 1
                ? View.VISIBLE : View.GONE);
        loadingView = findViewById(R.id.channel_columns_loading);
        errorView = findViewById(R.id.entertain_error);
        listView = (PullToRefreshListView) findViewById(R.id.channel_columns_listview);
        refreshView = listView;
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullListener(new PullRefreshListener(this));
        adapter = new NewMyChannelDetailColumnsAdapter(this, channel, columns);
        listView.setAdapter(adapter);
        TextView refreshItem = new TextView(this);
        refreshItem.setText(R.string.channel_menu_refresh);
        new ChannelOptionsPopup(this, this, findViewById(R.id.channel_more_btn), refreshItem);
        // Drawn before the first load so the button shows the stored follow state right away.
        updateFollowButton();
        loadPage(0, DEFAULT_TAB, false);
    }

    /**
     * Reloads from page 0 and, for a logged-in user, marks the channel's messages as read.
     */
    void loadPage(int page, int tab, boolean showRefresh) {
        // pageIndex takes the given page, so later pull-ups count on from it.
        pageIndex = page;
        actionType = ACTION_RELOAD;
        loaded = false;
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // Only a caller asking for the refresh header sets the flag; otherwise any flag left by an
        // earlier pull is kept as it is.
        if (showRefresh) {
            pendingRefresh = true;
        }
        loadData(pageIndex, pageSize);
        String uid = UserPrefs.getUsername(context);
        // uid is read before the login check, but only a logged-in user's mark-as-read call uses
        // it.
        if (UserPrefs.isLoggedIn(context)) {
            InteractApi.markAsRead(context, channel.channelId, uid,
                    new FollowResultCallback(this, channel.channelId, uid));
        }
    }

    /** A pull-up asks for the next page, a pull-down for the first one again. */
    void loadList(boolean more) {
        if (isRequesting) {
            return;
        }
        // A pull-up moves to the next page. A pull-down goes back to page 0 and sets
        // pendingRefresh so the header closes when the answer arrives.
        if (more) {
            pageIndex++;
        } else {
            pageIndex = 0;
            pendingRefresh = true;
        }
        loadData(pageIndex, pageSize);
    }

    void loadData(int page, int size) {
        isRequesting = true;
        // The offset is page times size, so page 0 always asks for the first 20 items, and page ==
        // 0 tells the callback that the answer replaces the list.
        InteractApi.fetchChatMessages(context, channel.channelId, page * size, size,
                new ReloadResultCallback(this, page == 0));
    }

    /**
     * Reads {"status":..,"subType":..,"columns":[{"items":[..],"videos":[..]}]}; a reload
     * replaces the columns, a next page adds to them.
     */
    void handleResult(String result, boolean reload) {
        try {
            JSONObject json = new JSONObject(result);
            statusCode = json.optInt("status");
            subType = json.optInt("subType");
            // Clearing happens only after the JSON has parsed, so an unreadable reply leaves the
            // old columns in place.
            if (reload) {
                columns.clear();
            }
            JSONArray array = json.optJSONArray("columns");
            // A missing "columns" array adds nothing; after a reload that leaves the list empty,
            // which shows the error view.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject column = array.getJSONObject(i);
                ChannelItem item = new ChannelItem();
                item.items = parseItems(column.optJSONArray("items"));
                item.videos = parseItems(column.optJSONArray("videos"));
                columns.add(item);
            }
        } catch (Exception e) {
            // A failure inside the loop keeps the columns built so far; the views below are
            // updated either way.
            AppLog.error(e.toString());
        }
        if (pendingRefresh) {
            refreshView.onRefreshComplete();
            pendingRefresh = false;
        }
        loadingView.setVisibility(View.GONE);
        // The error view follows whether the list is empty, not whether the request failed: a
        // failed next page over a full list shows no error.
        errorView.setVisibility(columns.isEmpty() ? View.VISIBLE : View.GONE);
        refreshData();
    }

    private static ArrayList<ChannelItem2> parseItems(JSONArray array) {
        ArrayList<ChannelItem2> list = new ArrayList<ChannelItem2>();
        // A null array gives an empty list and non-object entries are skipped; missing fields fall
        // back to the opt defaults, "" or 0.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null)
                continue;
            ChannelItem2 item = new ChannelItem2();
            item.id = o.optString("id");
            item.itemType = o.optInt("itemType");
            item.title = o.optString("title");
            item.name = o.optString("name");
            item.largeImageUrl = o.optString("largeImageUrl");
            item.smallImageUrl = o.optString("smallImageUrl");
            item.showType = o.optInt("showType");
            item.link = o.optString("link");
            item.pageType = o.optString("pageType");
            item.vid = o.optString("vid");
            item.timestamp = o.optLong("timestamp");
            list.add(item);
        }
        return list;
    }

    void refreshData() {
        updateFollowButton();
        adapter.notifyDataSetChanged();
    }

    void updateFollowButton() {
        // A logged-out user always sees the not-followed state, whatever the local record says.
        boolean following = UserPrefs.isLoggedIn(context) && EntertainmentChannelDao
                .isFollowing(context, channel.channelId, UserPrefs.getUsername(context));
        followButton.setText(following ? R.string.channel_followed : R.string.channel_follow);
        followButton.setSelected(following);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.column_header_back_btn) {
            finish();
        } else if (v == followButton) {
            // A logged-out user gets the login dialog instead of a request.
            if (!UserPrefs.isLoggedIn(context)) {
                showLoginDialog();
                return;
            }
            String uid = UserPrefs.getUsername(context);
            boolean following = EntertainmentChannelDao.isFollowing(context, channel.channelId, uid);
            // The request reverses the current state: following sends 0 to unfollow, and not
            // following sends 1 to follow.
            actionType = following ? ACTION_UNFOLLOW : ACTION_READ;
            loadingView.setVisibility(View.VISIBLE);
            InteractApi.followChannel(context, channel.channelId, uid, following ? 0 : 1,
                    new ReadResultCallback(this, channel.channelId, uid));
        }
    }

    private void showLoginDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.channel_login_tip);
        LinearLayout buttons = new LinearLayout(this);
        Button login = new Button(this);
        login.setText(R.string.channel_login);
        login.setOnClickListener(new LoginDialogClickListener(this, dialog, this));
        Button cancel = new Button(this);
        cancel.setText(R.string.channel_cancel);
        cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        buttons.addView(login);
        buttons.addView(cancel);
        dialog.setContentView(buttons);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 redraws the follow button from the current login and
        // follow record.
        if (requestCode == 1) {
            updateFollowButton();
        }
    }
}
