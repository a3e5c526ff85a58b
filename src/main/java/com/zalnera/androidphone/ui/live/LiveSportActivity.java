/*
 * Lists live sports or game programs for the channel passed in as "channel_p", with a
 * recommendation cover as list header and a date header item. onCreate reads the channel, picks a
 * TypeLoader from its title and, when a network is available, registers connectivity and
 * number-ready receivers. Each onResume calls refreshData, which cancels running tasks and submits
 * a program-list task, plus a live task for the channel code while no subjects are loaded.
 * playProgram either hands off to an external player app, offers its download, or opens
 * LiveDetailActivity and marks a matching reservation as played.
 */
package com.zalnera.androidphone.ui.live;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.ViewUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.androidphone.ui.recommend.RecommendType;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.config.ScreenUtil;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.model.DownloadSubject;
import com.jalvatia.v4.model.LiveChannel;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.CoverInfo;
import com.jalvatia.v4.schedule.PlatformIds;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.login2.LoginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 体育/游戏直播
 *
 */
public class LiveSportActivity extends BaseActivity {

    public String sportType;
    public View loadingView;
    LiveCenterAdapter2 adapter;

    public HeaderItem headerItem;

    private DMCRenderListPopup renderPopup;

    ExpandableListView listView;
    View headerView;
    View footerView;
    private TypeLoader typeLoader;
    /**
     * Cleared on a page-1 reload and by updateHeader.
     */
    ArrayList<Program> programs;
    /**
     * While empty, refreshData submits a live task for channelCode.
     */
    ArrayList<CoverInfo> subjects;
    /**
     * Today's date as yyyy-MM-dd.
     */
    String date;
    /**
     * Both task fields are kept so refreshData can cancel a running task before submitting its
     * replacement.
     */
    BaseLoadTask programTask;
    LoadSportTask liveTask;
    private LiveReserveStore reminderStore;
    private Intent intent;
    private com.jalvatia.v4.stream.ProgramItem channel;
    public String showPlayer;
    private TextView titleView;
    String channelCode;
    RecommendCover recommendCover;

    /**
     * The header item is always the first element; updateHeader hands this list to the adapter.
     */
    public ArrayList<Object> items = new ArrayList<Object>();


    final Handler handler = new SportMessageHandler(this);

    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    private BroadcastReceiver unicomReceiver = new UnicomNumberReceiver(this);

    public final RadioGroup.OnCheckedChangeListener checkedListener = new DateRadioListener(this);

    /**
     * 返回尚未结束的节目，并排序。
     *
     * @param programs
     */
    public static ArrayList<Program> filterLivePrograms(ArrayList<Program> programs) {
        // Returns a new list and leaves the input untouched; the sort uses Program's natural
        // ordering.
        ArrayList<Program> result = new ArrayList<Program>();
        for (Program program : programs) {
            Boolean isFinished = Boolean.valueOf(DateUtils3.isExpired(program.getStartDate(), program.getEndDate()));
            if (!isFinished) {
                result.add(program);
            }
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Shows the header and hides the spinner the first time. Sports and game types differ only in
     * the platform value passed to the list task: a code for sports, an id for games. A page-1
     * load empties programs and notifies the adapter so stale rows vanish before new data arrives.
     * Any other type does nothing.
     */
    final void refreshData() {
        if (!ViewUtils.isShown(headerView)) {
            ViewUtils.show(headerView);
            ViewUtils.hide(loadingView);
        }
        switch (typeLoader.getType()) {
            case SPORTS_TV_TYPE:
                if (typeLoader.getPage() == 1) {
                    programs.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                BaseLoadTask.cancelTask(programTask);
                BaseLoadTask.cancelTask(liveTask);
                if (subjects.isEmpty() && !TextUtils.isEmpty(channelCode)) {
                    liveTask = new LoadSportTask(this, channelCode);
                    BackgroundExecutor.submit(liveTask);
                }
                programTask = new LoadSportListTask(this, this, PlatformIds.getPlatformCode());
                BackgroundExecutor.submit(programTask);
                break;
            case GAME_TV_TYPE:
                if (typeLoader.getPage() == 1) {
                    programs.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                BaseLoadTask.cancelTask(programTask);
                BaseLoadTask.cancelTask(liveTask);
                if (subjects.isEmpty() && !TextUtils.isEmpty(channelCode)) {
                    liveTask = new LoadSportTask(this, channelCode);
                    BackgroundExecutor.submit(liveTask);
                }

                programTask = new LoadSportListTask(this, this, PlatformIds.getPlatformId());
                BackgroundExecutor.submit(programTask);
                break;
            default:
                break;
        }
    }

    /**
     * Needs channel to be non-null, since its cover text becomes the title. The recommendation
     * cover is added as a header view here, before any adapter is set on the list.
     */
    private void initViews() {

        headerView = this.findViewById(R.id.layout_header);

        titleView = (TextView) this.findViewById(R.id.txtTitle);
        titleView.setText(channel.getCover());

        listView = (ExpandableListView) this.findViewById(R.id.layout_program2);
        recommendCover = new RecommendCover(this, RecommendType.RECOMMEND);
        listView.addHeaderView(recommendCover);
        loadingView = this.findViewById(R.id.progress_bar_layout);
        footerView = this.findViewById(R.id.progress_more);

        listView.setOnChildClickListener(new SportChildClickListener(this));

        listView.setOnGroupExpandListener(new SportGroupExpandListener(this));

        headerItem = new HeaderItem();
        headerItem.checkedViewId = R.id.date_btn_1;

        items.add(this.headerItem);

    }

    /**
     * Needs mounted external storage. The subject id is the URL's file name without extension, so
     * a URL ending in /player.apk gives "player". With no existing task it asks to download. A
     * task whose control value is anything but 3 shows a stopped toast; only 3 goes on to open or
     * install.
     */
    private void downloadProgram() {
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            AppHelper.getInstance().showConfirmDialog(this);
            AppLog.error("无sdcard");
            return;
        }
        String url = ScreenUtil.PLAYER_APK_URL;
        String id = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        DownloadSubject subject = new DownloadSubject();
        subject.setName(id);
        subject.setId(id);
        subject.setUrl(url);
        subject.type = "app";
        DownloadInfo task = AppInstaller.findDownloadTaskByUrl(this, subject.getUrl());
        if (task == null) {
            showDownloadDialog(subject);
            return;
        }
        if (task.control != 3) {
            Toast.makeText(this, R.string.download_task_stop, Toast.LENGTH_LONG).show();
            return;
        }
        AppInstaller.openOrInstall(this, task.id, "");
    }

    /**
     * Stores the chosen date button as the checked id, empties the program list and rebinds the
     * adapter to items, leaving only the header.
     */
    public void updateHeader(int day) {
        headerItem.checkedViewId = day;
        if (!programs.isEmpty()) {
            programs.clear();
        }
        if (adapter != null) {
            adapter.setGroups(items);
        }
    }

    protected void showDownloadDialog(DownloadSubject subject) {
        new AlertDialog.Builder(this).setTitle(R.string.menu_download)
                .setMessage(getString(R.string.download_new_zalnera_player))
                .setPositiveButton(R.string.ok, new ConfirmClickListener(this, subject))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Does nothing when the program has no first item. A positioned program of the sports type
     * goes to the external player package when it is installed; on a mobile network an upgrade
     * dialog is shown first, and when not installed downloadProgram runs. Any other program opens
     * LiveDetailActivity with view_from 32 and online 0, and sportType goes under the key that
     * readIntent there reads as type. A reservation for the channel and start time is then updated
     * with the current time and flag 1. Every exception is only logged.
     */
    public void playProgram(Program program) {
        try {
            LiveInfo video = new LiveInfo();
            ProgramItem item = program.getFirstItem();
            if (item != null) {
                video.setId(NumberUtil.parseInt(item.channelId));
                video.setTitle(program.title);
                if (program.position > 0 && ScreenUtil.TYPE_SPORTS_TV.equals(this.sportType)) {
                    if (AppHelper.getInstance().isAppInstalled(this, ScreenUtil.PLAYER_PACKAGE)) {
                        if (program.position > 0) {
                            if (NetworkUtil.isMobileNetwork(this)) {
                                AppHelper.showUpgradeDialog(this, new OpenGnbClickListener(this));
                            } else {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(ScreenUtil.PLAYER_PACKAGE, "com.zalnera.androidphone.gnb.ui.FirstActivity"));
                                intent.putExtra("jump_to_sport_live", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } else {
                            if (NetworkUtil.isMobileNetwork(this)) {
                                AppHelper.showUpgradeDialog(this, new PlayVideoClickListener(this, item));
                            } else {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri
                                        .parse("zalnera2://" + item.channelId + "?source=" + ScreenUtil.SOURCE));
                                intent.setComponent(new ComponentName(ScreenUtil.PLAYER_PACKAGE,
                                        "com.zalnera.androidphone.gnb.ui.VideoPlayerActivity"));
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    AppLog.error("" + e);
                                }
                            }
                        }
                    } else {
                        downloadProgram();
                    }
                } else {
                    Intent intent = new Intent(this, LiveDetailActivity.class);
                    int online = 0;
                    video.setOnline(online);
                    intent.putExtra("video", video);
                    intent.putExtra("view_from", 32);
                    intent.putExtra("show_player", NumberUtil.parseInt(showPlayer));
                    intent.putExtra("", sportType);
                    startActivity(intent);
                    int reserveId = this.reminderStore.getReserveId(item.channelId,
                            program.startTime);
                    if (reserveId > -1) {
                        this.reminderStore.updateReserve(item.channelId,
                                program.startTime, new Date().getTime(), 1);
                        LoginUtils.recordUmengEventName(this, "live_alarm_play");
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error("" + e);
        }
    }

    /**
     * 联通服务可用时，移除 position 大于 0 的节目
     *
     * @param filterLivePrograms
     * @return
     */
    public ArrayList<Program> removePaidPrograms(ArrayList<Program> filterLivePrograms) {
        // Returns the input unchanged when the availability check fails or the list is null.
        // Otherwise it removes programs with position > 0 from that same list and returns it.
        // Stepping index back keeps the element shifted into the freed slot from being skipped.
        // Example: positions [0, 2, 3, 0] give [0, 0].
        if (!UnicomCache.isUnicomAvailable(this) || filterLivePrograms == null) {
            return filterLivePrograms;
        }
        for (int index = 0; index < filterLivePrograms.size(); ++index) {
            Program program = filterLivePrograms.get(index);
            if (program.position > 0) {
                filterLivePrograms.remove(index);
                --index;
            }
        }

        return filterLivePrograms;
    }

    /**
     * Everything past setContentView depends on the channel extra; without it, no views, loader or
     * lists are set up. The channel's author, category and title become showPlayer, channelCode
     * and sportType. Receivers are registered only when a network is available, and registration
     * errors are only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_program_list2);

        reminderStore = new LiveReserveStore(this);

        intent = this.getIntent();
        channel = (com.jalvatia.v4.stream.ProgramItem) intent.getSerializableExtra("channel_p");

        if (channel != null) {
            initViews();
            this.showPlayer = channel.getAuthor();
            channelCode = channel.getCategory();
            sportType = channel.getTitle();
            // 直播种类
            if (ScreenUtil.TYPE_SPORTS_TV.equals(sportType)) {
                typeLoader = new TypeLoader(ChannelType.SPORTS_TV_TYPE);
            } else if (ScreenUtil.TYPE_GAME_TV.equals(sportType)) {
                typeLoader = new TypeLoader(ChannelType.GAME_TV_TYPE);
            }
            ViewUtils.gone(this.footerView);
            subjects = new ArrayList<CoverInfo>();
            programs = new ArrayList<Program>();
            // Offset 0 gives today's date.
            date = DateUtils3.formatOffsetDate(0, "yyyy-MM-dd");
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.no_available_network),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (DownloadConfig.getInstance(this).isDmcAvailable()) {
                    this.renderPopup = new DMCRenderListPopup(this, listView);
                }
                // Starts paging at 1 so the first refreshData clears the list.
                typeLoader.setPage(1);
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(connectivityReceiver, filter);
                    registerReceiver(unicomReceiver,
                            new IntentFilter("UNICOM_AUTO_NUMBER_SUCCESS_ACTION"));

                } catch (Exception e) {
                    AppLog.error("" + e);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the render popup if one was made; receiver unregistration errors are only
        // logged.
        if (this.renderPopup != null) {
            renderPopup.dismiss();
        }
        try {
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(unicomReceiver);
        } catch (Exception e) {
            AppLog.error("" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.recommendCover != null) {
            // Stops the cover's automatic scrolling while the activity is hidden.
            recommendCover.stopAutoScroll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen reloads the current type's data.
        refreshData();
    }
}
