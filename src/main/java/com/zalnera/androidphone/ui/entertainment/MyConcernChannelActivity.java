/*
 * Lists the channels followed by one user: the user named in the intent, or else the signed-in
 * user. These are the type 300 rows of entertainment_channel for that uid, shown in a
 * pull-to-refresh list. onCreate wires the list and the table observer, reads the target user and
 * chooses the title. onResume and pull-down both call loadChannels, which queries the table the
 * first time or when the target user changed, and otherwise starts one background load thread.
 * Clicks open shortcut screens for built-in rows or the channel detail screen for channel rows.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.detail.SubscribeActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveAlarmHelperActivity;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.db.DatabaseHelper;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.model.FollowTag;

public class MyConcernChannelActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullListener {
    PullToRefreshListView channelList;
    View loadingView;
    MyConcernChannelLoadThread loadThread;
    private MyConcernChannelAdapter adapter;
    /**
     * The user whose follows are listed, taken from the "username" extra or, failing that, from
     * the stored username.
     */
    private String loggedUsername;
    /**
     * The signed-in user, or null when nobody is signed in. It is compared with loggedUsername to
     * choose the title.
     */
    private String currentUsername;
    /**
     * The user the current cursor was queried for. loadChannels compares it with loggedUsername.
     */
    private String username;
    /**
     * Optional FollowTag from the intent, used only for its nickname in the title.
     */
    private FollowTag user;
    /**
     * loaded and loadThread are changed under the activity's monitor here. pendingRefresh is
     * raised under the same lock before a load thread is started.
     */
    boolean loaded, pendingRefresh;
    Cursor cursor;
    private TextView titleView;
    View backButton;

    /**
     * The Handler binds to the thread that builds the activity, so observer callbacks are posted
     * there.
     */
    private ContentObserver cursorObserver = new MyConcernChannelObserver(this, new Handler());

    private final AbsListView.OnScrollListener scrollListener = new MyConcernChannelScrollListener(this);

    @Override
    public void onPullDown() {
        AppLog.error("onRefresh");
        // Clears loaded under the activity's lock, then runs the same load path as onResume.
        synchronized (this) {
            loaded = false;
        }
        loadChannels();
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * An absent or empty "username" extra falls back to the stored username. The "user" extra may
     * be null.
     */
    private void readIntentExtras(Intent intent) {
        loggedUsername = intent.getStringExtra("username");
        user = (FollowTag) intent.getSerializableExtra("user");
        if (TextUtils.isEmpty(loggedUsername)) {
            loggedUsername = UserPrefs.getUsername(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entertainment_my_concern_channel);

        backButton = findViewById(R.id.column_header_back_btn);
        backButton.setOnClickListener(new MyConcernChannelClickListener(this));

        titleView = (TextView) findViewById(R.id.header_title);

        loadingView = findViewById(R.id.loading_layout);

        channelList = (PullToRefreshListView) findViewById(R.id.pull_list);
        channelList.setPullRefreshEnable(true);
        channelList.setPullLoadEnable(false);
        channelList.setPullListener(this);
        channelList.setFooterDividersEnabled(false);
        channelList.setOnItemClickListener(this);
        channelList.setOnScrollListener(scrollListener);

        DatabaseHelper.getInstance(this).registerObserver(
                "entertainment_channel", cursorObserver);

        // The extras must be read before the title is chosen. loggedUsername is dereferenced next,
        // so this step has to leave it non-null.
        readIntentExtras(getIntent());
        if (UserPrefs.isLoggedIn(this)) {
            currentUsername = UserPrefs.getUsername(this);
        }
        // Example: listing "a" while signed in as "a" gives the "mine" title. Signed in as "b"
        // with no nickname, the title is built with "a". With a non-empty nickname, the nickname
        // is used instead.
        if (loggedUsername.equals(currentUsername)) {
            titleView.setText(getString(R.string.concern_channel_title_mine));
        } else {
            if (user != null && !TextUtils.isEmpty(user.getNickname())) {
                titleView.setText(getString(R.string.concern_channel_title_user,
                        user.getNickname()));
            } else {
                titleView.setText(getString(R.string.concern_channel_title_user,
                        loggedUsername));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cursor = null;
        // This pairs with the registration in onCreate and uses the same observer instance.
        DatabaseHelper.getInstance(this).unregisterObserver(
                cursorObserver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The clicked item is the adapter cursor positioned on that row. Only the -3, -1 and -2
        // shortcuts are handled; other type 100 rows and types other than 200 and 300 do nothing.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (cursor != null) {
            int type = cursor.getInt(cursor
                    .getColumnIndex("type"));
            String chid = cursor.getString(cursor
                    .getColumnIndex("chid"));
            String name = cursor.getString(cursor
                    .getColumnIndex("name"));
            int isFollowed = cursor.getInt(cursor
                    .getColumnIndex("isf"));
            int isUnfollow = cursor.getInt(cursor
                    .getColumnIndex("isunfollow"));
            if (type == 100) {
                Intent intent = null;
                if ("-3".equals(chid)) {
                    LoginUtils.recordUmengEventName(this,
                            "my_channel_download_click");
                    intent = new Intent(this,
                            DownloadListActivity.class);
                    // With at least one downloaded video, the download list opens with the select
                    // action; with none, it opens with ACTION_OFFLINE.
                    if (DownloadDbUtil.countVideos(this) > 0)
                        intent.setAction("com.zalnera.androidphone.gnb.ACTION_SELECT");
                    else
                        intent.setAction("ACTION_OFFLINE");
                    startActivity(intent);
                } else if ("-1"
                        .equals(chid)) {
                    LoginUtils.recordUmengEventName(this,
                            "my_channel_follow_helper_click");
                    intent = new Intent(this,
                            SubscribeActivity.class);
                    startActivity(intent);
                } else if ("-2"
                        .equals(chid)) {
                    LoginUtils.recordUmengEventName(this,
                            "my_channel_live_helper_click");
                    intent = new Intent(this,
                            LiveAlarmHelperActivity.class);
                    startActivity(intent);
                }
            } else if (type == 300
                    || type == 200) {
                Channel2 channel = new Channel2();
                channel.channelId = chid;
                channel.name = name;
                channel.type = type;
                channel.isFollowed = isFollowed;
                channel.isUnfollow = isUnfollow;

                Intent intent = new Intent(
                        this,
                        MyChannelDetailActivity.class);
                intent.putExtra("entertainment_follow",
                        channel);
                intent.putExtra(
                        "entertainment_view_visiable",
                        0);
                intent.putExtra("view_from",
                        33);
                // The origin value 2 marks this activity; MyChannelFragment sends 1 under the same
                // key.
                intent.putExtra(
                        "entertainment_channel_from",
                        2);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadChannels();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.debug("onStart");
    }

    private void loadChannels() {
        // The loading view is hidden at the start of every load.
        loadingView.setVisibility(View.GONE);
        // The existing cursor is reused when username equals loggedUsername, or when both are
        // empty. Example: the first resume has no cursor and queries; a later resume for the same
        // "a" takes this branch.
        if ((cursor != null)
                && ((!TextUtils.isEmpty(username) || TextUtils
                .isEmpty(loggedUsername)))
                && ((TextUtils.isEmpty(username) || username
                .equals(loggedUsername)))) {
            synchronized (this) {
                // pendingRefresh is raised on every reuse call, even when a thread is already
                // running. A new thread starts only when none is set.
                pendingRefresh = true;
                if (loadThread == null) {
                    loadThread = new MyConcernChannelLoadThread(this, loggedUsername,
                            currentUsername);
                    loadThread.start();
                }
            }
        } else {
            // Records the target user, then resets loaded and loadThread so a later call can start
            // a fresh thread.
            username = loggedUsername;
            synchronized (this) {
                loaded = false;
                loadThread = null;
            }
            try {
                // An empty target user skips the query, so cursor keeps its previous value. On a
                // first call, that is null and the list is left without an adapter.
                if (!TextUtils.isEmpty(loggedUsername)) {
                    cursor = DatabaseHelper
                            .getInstance(this)
                            .query(
                                    "entertainment_channel",
                                    null,
                                    "type = ? AND uid=?",
                                    new String[]{"300", loggedUsername},
                                    null,
                                    null,
                                    "time DESC,type");
                }
            } catch (Exception e) {
                // A failed query is only logged, and cursor keeps whatever it held before.
                AppLog.errorWithThrowable(e.toString(), e);
            }
            if (cursor != null) {
                // Managing the cursor ties it to this activity's lifecycle.
                startManagingCursor(cursor);
                adapter = new MyConcernChannelAdapter(this, cursor);
                channelList.setAdapter(adapter);
                channelList.stopRefresh();
            } else {
                channelList.setAdapter(null);
            }
        }
    }
}
