/*
 * Shows the user's subscriptions as a pull-to-refresh list backed by a SubscribeManager cursor,
 * with per-row progress text drawn from play history. Loading runs off the main thread: loadPage
 * submits SubscribeDataLoader for the current page and loadData submits SubscribeLoadTask for
 * history only; both set loading and report back through handler. SubscribeAdapter reads itemMap,
 * editMode and selectedIds while binding, and edit mode lets taps collect ids for deletion.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.subscribe.SubscribeManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的订阅页面
 */
public class SubscribeActivity extends BaseActivity implements View.OnClickListener {
    boolean editMode = false;

    PullToRefreshListView listView;
    View emptyView;
    SubscribeAdapter adapter;

    private TextView editButton;

    /**
     * Page index passed to SubscribeDataLoader; page 0 also reloads play history, and pull-down
     * resets it to 0.
     */
    int page = 0;

    boolean loading = false;
    boolean hasMore;
    /**
     * 订阅的视频，按视频id索引
     */
    HashMap<Long, VideoInfo> itemMap;

    /**
     * 视频播放记录
     */
    List<HistoryRecord> videoInfos;

    /**
     * 专辑播放记录
     */
    List<ChannelHistoryRecord> albumInfos;

    /**
     * 后台加载得到的专辑播放记录
     */
    List<ChannelHistoryRecord> loadedAlbumInfos;

    /**
     * 后台加载得到的视频播放记录
     */
    List<HistoryRecord> loadedVideoInfos;

    Cursor cursor;
    Set<Long> selectedIds = new HashSet<Long>();
    SubscribeManager subscribeManager;
    /**
     * Background loaders post results here: message 1 carries a vid-keyed map, 2 signals an empty
     * page, and 3 follows a history reload.
     */
    Handler handler = new SubscribeHandler(this);
    private AdapterView.OnItemClickListener itemClickListener = new SubscribeItemClickListener(this);

    /**
     * 根据视频id查找观看进度文字
     * 
     * @param videoId
     * @return
     */
    String findTitleById(long videoId) {
        // Video history is searched first by vid; album history is consulted only if nothing
        // matched, comparing each album id with the decimal string of videoId, so id "42" matches
        // 42. Returns null when neither list matches.
        String videoName = null;

        if (videoInfos != null && !videoInfos.isEmpty()) {
            for (HistoryRecord videoInfo : videoInfos) {
                if (videoInfo.getVideoInfo() != null && videoInfo.getVideoInfo().getVid() == videoId) {
                    videoName = formatEpisodeLabel(videoInfo);
                    videoName = String.format(getString(R.string.got_premiun_export), videoName);
                    break;
                }
            }
        }

        if ((videoName == null) && (albumInfos != null && !albumInfos.isEmpty())) {
            for (ChannelHistoryRecord albumInfo : albumInfos) {
                String channelId = albumInfo.id;
                if (String.valueOf(videoId).equals(channelId)) {
                    videoName = getAlbumSubtitle(albumInfo);
                    videoName = String.format(getString(R.string.got_premiun_export), videoName);
                    break;
                }
            }
        }
        return videoName;
    }

    /**
     * Builds the status line under each subscription. Only items with statusFlag 0 get text, and a
     * non-numeric type falls back to 0, which matches no branch and yields an empty string.
     */
    String formatStatus(VideoInfo channel) {
        // 判断节目是否更新
        String ret = null;
        if (channel == null)
            return null;
        int channelType = 0;
        try {
            channelType = Integer.parseInt(channel.getType());
        } catch (Exception e) {

        }

        boolean end = (channel.state != null) && "3".equals(channel.state);
        if (channel.statusFlag == 0) {
            // For these types state "3" uses subscribe_update_total and "4" uses
            // subscribe_update_to; any other state leaves ret null.
            if (channelType == 1 || channelType == 75099 || channelType == 2 || channelType == 3) {
                if ("3".equals(channel.state)) {
                    ret = getString(R.string.subscribe_update_total, channel.updateInfo);
                } else if ("4".equals(channel.state)) {
                    ret = getString(R.string.subscribe_update_to, channel.updateInfo);
                }
            } else if (channelType == 4) {
                ret = channel.updateInfo;
                // Type 4 reformats an eight-digit updateInfo, so "12345678" becomes "1234-56-78期";
                // other values pass through unchanged.
                if (ret != null && ret.matches("[0-9]{8}")) {
                    ret = ret.substring(0, 4) + "-" + ret.substring(4, 6) + "-" + ret.substring(6, 8) + "期";
                }
            }
        }
        // Non-null text gets the finished suffix when state is "3" and the updated suffix
        // otherwise; null becomes "" with no suffix.
        ret = ret == null ? "" : ret + (end ? "      已完结" : "      已更新");
        return ret;
    }

    /**
     * 根据播放记录格式化期集信息
     * 
     * @param videoInfo
     * @return
     */
    private String formatEpisodeLabel(HistoryRecord videoInfo) {
        String ret = "";

        if (videoInfo == null || videoInfo.getVideoInfo() == null || videoInfo.getAdItem() == null) {
            return ret;
        }

        VideoInfo video = videoInfo.getVideoInfo();
        AdItem adItem = videoInfo.getAdItem();

        // 类型为2、3时显示第几集
        do {
            // For types "2" and "3" the code is parsed as an episode number and the break skips
            // the raw-code fallback; a parse failure is logged and falls through, so code "7"
            // gives episode text while "7a" gives "7a".
            if ("2".equals(video.getType()) || "3".equals(video.getType())) {
                try {
                    ret = getString(R.string.subscribe_episode_info, Integer.parseInt(adItem.getCode()));
                    break;
                } catch (Exception e) {
                    AppLog.error(e.toString());
                }
            }

            ret = adItem == null ? "" : adItem.code;
        } while (false);

        return ret;
    }

    /**
     * 根据专辑播放记录取副标题，与标题相同时返回空串
     * 
     * @param channel
     * @return
     */
    private String getAlbumSubtitle(ChannelHistoryRecord channel) {
        // A missing subtitle, or one equal to the name ignoring case, yields "", so name "Show"
        // with subName "SHOW" shows no subtitle.
        String title = channel.name;
        if (channel.subName == null || title.equalsIgnoreCase(channel.subName)) {
            title = "";
        } else {
            title = channel.subName;
        }

        return title;
    }

    /**
     * Deletes every subscription and requeries so the adapter sees the empty table.
     */
    final void reloadCursor() {
        subscribeManager.clearAll();
        if (cursor != null) {
            cursor.requery();
        }
    }

    /**
     * 删除订阅
     */
    private void deleteSelected() {
        // 删除订阅的视频
        if (!selectedIds.isEmpty()) {
            subscribeManager.delete(selectedIds);
            if (cursor != null)
                cursor.requery();
        }
    }

    /**
     * Unlike loadPage this checks neither loading nor the network; it only refreshes play history
     * through SubscribeLoadTask.
     */
    private void loadData() {
        loading = true;
        BackgroundExecutor.submit(new SubscribeLoadTask(this));
    }

    /**
     * Loads the current page only when no load is pending and the network is up; without network
     * it just toasts and leaves loading false, so a later pull can retry.
     */
    final void loadPage() {
        if (loading) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, getString(R.string.no_signal), Toast.LENGTH_SHORT).show();
        } else {
            // Hides the retry prompt; SubscribeAdapter.notifyDataSetChanged shows it again only
            // when the list is empty and nothing is loading.
            findViewById(R.id.retry_attention).setVisibility(View.GONE);

            loading = true;
            BackgroundExecutor.submit(new SubscribeDataLoader(this, this.page));

        }
    }

    private void confirmDelete() {
        // With nothing listed there is nothing to clear, so edit mode is simply flipped without a
        // dialog.
        if (adapter == null || adapter.getCount() <= 0) {
            toggleEditMode();
        } else {
            // 显示提示，确认后删除
            AlertDialog ad = new AlertDialog.Builder(this).setTitle(R.string.dialog_tip).setMessage(getString(R.string.clear_follow_data))
                    .setPositiveButton(R.string.dialog_ok, new ClearConfirmListener(this)).setNegativeButton(R.string.dialog_cancel, null).create();
            ad.show();
        }
    }

    /**
     * Entering edit mode disables pull-to-refresh, empties the selection, resets the delete
     * counter to 0 and shows the selection bar; leaving restores refresh and hides the bar. Both
     * paths notify the adapter so rows switch layouts.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            listView.setPullRefreshEnable(false);
            ((TextView) findViewById(R.id.delete_num)).setText(getString(R.string.delete_selected, 0));
            selectedIds.clear();
            findViewById(R.id.select_container).setVisibility(View.VISIBLE);
            editButton.setBackgroundResource(R.drawable.subscribe_edit_btn_bg);
            editButton.setBackgroundResource(R.drawable.complete_btn_selector);
            editButton.setText(R.string.subscribe_finish);
        } else {
            listView.setPullRefreshEnable(true);
            findViewById(R.id.select_container).setVisibility(View.GONE);
            editButton.setBackgroundResource(R.drawable.subscribe_edit_btn_bg);
            editButton.setText(R.string.subscribe_edit);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.top_edit == v.getId()) {
            if (itemMap == null || itemMap.isEmpty()) {
                return;
            }
            toggleEditMode();
        } else if (R.id.delete_num == v.getId()) {
            deleteSelected();
            toggleEditMode();
        } else if (R.id.clear_all == v.getId()) {
            confirmDelete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_subscribe_mng_activity);
        subscribeManager = SubscribeManager.getInstance(getApplicationContext());
        subscribeManager.open();

        emptyView = findViewById(R.id.empty_lay);

        listView = (PullToRefreshListView) findViewById(R.id.subscribe_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(itemClickListener);
        editButton = (TextView) findViewById(R.id.top_edit);

        // 初始化查询订阅列表cursor
        cursor = subscribeManager.query();
        startManagingCursor(cursor);

        adapter = new SubscribeAdapter(this, this, cursor);

        listView.setAdapter(adapter);
        // 绑定按钮
        editButton.setOnClickListener(this);
        findViewById(R.id.delete_num).setOnClickListener(this);
        findViewById(R.id.clear_all).setOnClickListener(this);

        listView.setPullListener(new SubscribeRefreshListener(this));

        // The empty view starts visible, which keeps the adapter from showing the retry prompt
        // while the first load is pending.
        emptyView.setVisibility(View.VISIBLE);

        // loadPage sets loading before onResume's loadData runs, and loadData ignores the flag, so
        // both the page load and the history refresh are submitted on first start.
        loadPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (subscribeManager != null)
            subscribeManager.open();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

}
