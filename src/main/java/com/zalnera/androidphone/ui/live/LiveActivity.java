/*
 * Screen for live content whose mode comes from the intent's "type" extra. switchType maps the
 * codes 100 to 104 onto ChannelType loaders, and resetData clears the lists and adapters.
 * loadContent then cancels any running task and submits a LiveListPage or LiveCenterResult to
 * BackgroundExecutor. Helper objects built with this activity (the handler, the scroll, click and
 * radio listeners, and the player and container callbacks) receive the activity itself, so its
 * package-visible fields act as shared state between them. Without a network connection, onCreate
 * shows the error panel and never attaches the template container.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.ViewUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.PlayerCallback;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.CategoryFilterTemplate;
import com.zalnera.androidphone.layout.template.container.TemplateContainerListener;
import com.zalnera.androidphone.layout.template.container.TemplateContainerUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.schedule.PlatformIds;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.stream.LiveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 直播相关Activity
 */
public class LiveActivity extends FragmentActivity {

    public PullToRefreshListView refreshList;
    ListView listView;
    /**
     * Null when the intent has no "type" extra. switchType and showEmptyState compare it against
     * string codes.
     */
    public String liveType = null;
    LiveHelper liveHelper;
    LiveListAdapter listAdapter;
    BaseLoadTask loadTask;
    TypeLoader listLoader;
    private TypeHelper typeHelper;
    View headerView;
    public View emptyTipView;
    View progressView;

    ViewGroup rootContainer;
    ViewGroup loadingContainer;
    private View errorView;
    private View extraBanner;
    private String title = "";
    /**
     * Cleared on the first page of radio station, satellite and city loads.
     */
    ArrayList<LiveInfo> items;
    /**
     * Cleared on the first page of sports and game loads.
     */
    ArrayList<Program> radioItems;
    private LiveCenterAdapter centerAdapter;
    View errorPanel;
    private View filterButton;
    private Intent intent;
    CategoryFilterTemplate categoryFilter;
    VideoPlayerFragment listFragment;

    private RadioGroup typeGroup;
    private DMCRenderListPopup renderPopup;
    TemplateContainerUtils templateUtils;
    LiveReserveStore dao;
    RadioStationAdapter radioAdapter;
    String date;

    Boolean loaded = false;

    /**
     * 第一次加载
     */
    boolean firstLoad = true;

    /**
     * Page size handed to TemplateContainerUtils in onCreate.
     */
    private final int pageSize = 32;

    /**
     * 过滤可用的节目单
     *
     * @param programs
     * @return
     */
    public static ArrayList<Program> filterAvailable(
            ArrayList<Program> programs) {
        // Keeps each program for which isSameDay returns false for its start and end dates, then
        // sorts the result in Program's natural order. The input list is only read.
        ArrayList<Program> video = new ArrayList<Program>();
        Date startTime;
        Date endTime;
        for (Program program : programs) {
            startTime = program.getStartDate();
            endTime = program.getEndDate();
            if (!Boolean.valueOf(DateUtils3.isSameDay(startTime, endTime))) {
                video.add(program);
            }
        }
        Collections.sort(video);
        return video;
    }

    /**
     * Swaps the spinner for the error panel, which retries when clicked. A code other than 6 or 7
     * shows the panel with whatever icon and text it already has.
     */
    void showEmptyState(int type) {
        progressView.setVisibility(View.GONE);
        errorPanel.setVisibility(View.VISIBLE);
        ImageView imgView = (ImageView) errorPanel
                .findViewById(R.id.error_icon);
        final TextView textView = (TextView) errorPanel
                .findViewById(R.id.text_main_prompt);
        errorPanel.setOnClickListener(new RetryClickListener(this));
        // 6: 网络不可用；7: 没有内容
        switch (type) {
            case 6:
                imgView.setImageResource(R.drawable.ic_network_unavailable);
                textView.setText(getString(R.string.network_unavailable));
                break;

            case 7:
                imgView.setImageResource(R.drawable.ic_no_resource);
                // The no-content text depends on the mode: channel text for 101 and 102, radio
                // text for 103, and program text for every other value, including null.
                if ("102".equals(liveType) || "101".equals(liveType)) {
                    textView.setText(getString(R.string.no_resource_live_channel));
                } else if ("103".equals(liveType)) {
                    textView.setText(getString(R.string.no_resource_radio));
                } else {
                    textView.setText(getString(R.string.no_resource_live_program));
                }

                break;

            default:
                break;
        }
    }

    <T> void setAdapterAndRefresh(ArrayAdapter<T> arrayAdapter) {
        // The adapter is attached before the notify, so the refresh reaches the list view.
        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * 切换直播模式
     */
    final void switchType() {
        // Hides the list and resets the player before choosing a loader. An unrecognised liveType
        // leaves the previous listLoader in place, so resetData reloads with that loader, or loads
        // nothing if none was ever set.
        ViewUtils.gone(listView);
        extraBanner.setVisibility(View.GONE);
        hideCategoryPanel();
        // Only modes 100 and 104 show the type selector and the extra banner. The other modes hide
        // the selector, and the banner stays gone.
        if ("100".equals(liveType)) {
            listLoader = new TypeLoader(ChannelType.SPORTS_TV_TYPE);
            ViewUtils.isShown(typeGroup);
            ViewUtils.show(typeGroup);
            extraBanner.setVisibility(View.VISIBLE);
        } else if ("101".equals(liveType)) {
            ViewUtils.hide(typeGroup);
            listLoader = new TypeLoader(ChannelType.SATELLITE_TV_TYPE);
        } else if ("102".equals(liveType)) {
            ViewUtils.hide(typeGroup);
            listLoader = new TypeLoader(ChannelType.CITY_TV_TYPE);
        } else if ("103".equals(liveType)) {
            listLoader = new TypeLoader(ChannelType.RADIO_STATION);
            ViewUtils.hide(typeGroup);
        } else if ("104".equals(liveType)) {
            listLoader = new TypeLoader(ChannelType.GAME_TV_TYPE);
            ViewUtils.isShown(typeGroup);
            ViewUtils.show(typeGroup);
            extraBanner.setVisibility(View.VISIBLE);
        }
        resetData();
    }

    final void resetData() {
        // Requires items and radioItems to exist; onCreate creates them right after initView.
        items.clear();
        radioItems.clear();

        if (listAdapter != null) {
            listAdapter = null;
        }

        if (centerAdapter != null) {
            centerAdapter = null;
        }

        if (radioAdapter != null) {
            radioAdapter = null;
        }

        listView.setAdapter(null);

        // The footer supplied by liveHelper is removed so that a fresh load starts without it.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(liveHelper.getFooterView());
        }

        if (listLoader != null) {
            // Resetting to page 1 makes loadContent clear the list for the chosen type before it
            // loads.
            listLoader.setPage(1);
            loadContent();
        }
    }

    /**
     * The handler, the scroll listener and the later listeners all take this activity and work
     * through its fields.
     */
    final Handler handler = new LiveActivityHandler(this);

    final AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(
            this);

    private void loadContent() {
        // When the spinner is already visible, the list and the error panel are left as they are.
        if (!ViewUtils.isShown(progressView)) {
            ViewUtils.gone(listView);
            ViewUtils.show(progressView);
            ViewUtils.gone(errorPanel);
        }

        // With no network, the no-network state is shown and no task is submitted.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showEmptyState(6);
        } else {
            switch (listLoader.getChannelType()) {
                case RADIO_STATION:
                    if (listLoader.getPage() == 1) {
                        items.clear();
                    }
                    // Each branch cancels the current task before replacing loadTask, so an
                    // earlier request is cancelled before the new one starts.
                    BaseLoadTask.cancelTask(loadTask);
                    loadTask = new LiveListPage(this);
                    BackgroundExecutor.submit(loadTask);
                    break;

                case SATELLITE_TV_TYPE:
                    if (listLoader.getPage() == 1) {
                        items.clear();
                    }
                    BaseLoadTask.cancelTask(loadTask);
                    loadTask = new LiveListPage(this);
                    BackgroundExecutor.submit(loadTask);
                    break;

                case CITY_TV_TYPE:
                    if (listLoader.getPage() == 1) {
                        items.clear();
                    }
                    BaseLoadTask.cancelTask(loadTask);
                    loadTask = new LiveListPage(this);
                    BackgroundExecutor.submit(loadTask);
                    break;

                case SPORTS_TV_TYPE:
                    if (listLoader.getPage() == 1) {
                        radioItems.clear();
                    }

                    BaseLoadTask.cancelTask(loadTask);
                    // The sports mode passes the platform code, and the game mode below passes the
                    // platform id.
                    loadTask = new LiveCenterResult(this, PlatformIds.getPlatformCode());
                    BackgroundExecutor.submit(loadTask);
                    break;

                case GAME_TV_TYPE:
                    if (listLoader.getPage() == 1) {
                        radioItems.clear();
                    }

                    BaseLoadTask.cancelTask(loadTask);
                    loadTask = new LiveCenterResult(this, PlatformIds.getPlatformId());
                    BackgroundExecutor.submit(loadTask);

                    break;

                default:
                    break;
            }
        }

    }

    private final RadioGroup.OnCheckedChangeListener typeCheckedListener = new RadioDateChangeListener(this);

    /**
     * Finds the list and the type selector, builds their helpers, and places a player fragment in
     * the header slot. It also wires the filter button to CloseRadioClickListener.
     */
    private void initListViews() {
        listView = (ListView) findViewById(R.id.live_list);
        listView.setOnItemClickListener(itemClickListener);
        errorPanel = findViewById(R.id.error_panel);
        liveHelper = new LiveHelper(this);
        liveHelper.init();

        typeGroup = (RadioGroup) findViewById(R.id.live_type_group);
        typeGroup.setOnCheckedChangeListener(typeCheckedListener);
        typeHelper = new TypeHelper(typeGroup);
        typeHelper.init();

        emptyTipView = findViewById(R.id.empty_tip);
        listFragment = new VideoPlayerFragment();
        listFragment.setPlayMode(VideoScaleMode.RAIDO);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.live_header, listFragment).commit();
        // commit() only schedules the transaction, so the callback is in place before the fragment
        // is attached.
        listFragment.setCallback(fragmentListener);

        filterButton = findViewById(R.id.btn_category_filter);
        filterButton.setOnClickListener(new CloseRadioClickListener(this));
    }

    private final PlayerCallback fragmentListener = new LivePlayerCallback(this);

    private void initContainers() {
        loadingContainer = (ViewGroup) findViewById(R.id.loading_result);
        errorView = findViewById(R.id.error_result);
        rootContainer = (ViewGroup) findViewById(R.id.live_root_container);
    }

    /**
     * Shows the loaded content and hides every error and progress view. The two containers are
     * null-checked, while errorPanel and progressView are assumed present.
     */
    final void showList() {
        if (loadingContainer != null) {
            if (loadingContainer.getVisibility() != View.VISIBLE) {
                loadingContainer.setVisibility(View.VISIBLE);
            }
        }
        if (errorView != null) {
            if (errorView.getVisibility() != View.GONE) {
                errorView.setVisibility(View.GONE);
            }
        }
        errorPanel.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }


    /**
     * Shows the error result instead of the content. The error panel and the spinner are left
     * unchanged.
     */
    final void showErrorView() {
        if (loadingContainer != null) {
            if (loadingContainer.getVisibility() != View.GONE) {
                loadingContainer.setVisibility(View.GONE);
            }
        }
        if (errorView != null) {
            if (errorView.getVisibility() != View.VISIBLE) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the player and hides the empty tip. It does nothing before the fragment is created;
     * switchType and onStop both call it.
     */
    final void hideCategoryPanel() {
        if (listFragment != null) {
            listFragment.resetPlayer();
            if (emptyTipView != null) {
                emptyTipView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_main_main);
        dao = new LiveReserveStore(this);
        intent = getIntent();
        if (intent != null) {
            liveType = intent.getStringExtra("type");
            title = intent.getStringExtra("title");
        }
        // initView reads title, so the intent extras must be read first.
        initView();
        items = new ArrayList<LiveInfo>();
        radioItems = new ArrayList<Program>();
        // Today's date as yyyy-MM-dd, offset by zero days.
        date = DateUtils3.formatOffsetDate(0, "yyyy-MM-dd");

        // Without DMC, renderPopup stays null and playLive always starts playback on the phone.
        if (DownloadConfig.getInstance(this).isDmcAvailable()) {
            renderPopup = new DMCRenderListPopup(this, categoryFilter);
        }
        templateUtils = new TemplateContainerUtils(this, "app://aph.video.example/v4/cate/live", pageSize);
        // Offline, the template container is never attached and the activity is not registered
        // with BaseActivity.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            this.showEmptyState(6);
        } else {
            templateUtils.setHeaderView(headerView);
            templateUtils.attach(containerListener);
            BaseActivity.register(this);
        }
    }


    TemplateContainerListener containerListener = new LiveContainerListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and the player task stopped when the screen goes away.
        if (renderPopup != null) {
            renderPopup.dismiss();
        }
        if (listFragment != null) {
            listFragment.stopPlayerTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.pauseStats(this);
        if (listFragment != null) {
            listFragment.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.resumeStats(this);
        // templateUtils is always created in onCreate, so it is non-null here.
        templateUtils.notifyDataChanged();
        if (centerAdapter != null) {
            centerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        hideCategoryPanel();
    }

    /**
     * 设置标题及列表等视图
     */
    protected void initView() {
        TextView titleView = (TextView) findViewById(R.id.live_main_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        progressView = findViewById(R.id.loading_container);
        // The spinner is visible from the start and is hidden by showList or showEmptyState.
        progressView.setVisibility(View.VISIBLE);
        extraBanner = findViewById(R.id.live_extra_banner);
        // Inflated with no parent. onCreate hands it to templateUtils as the header only when the
        // network is available.
        headerView = LayoutInflater.from(this).inflate(R.layout.live_header, null);
        initListViews();
        initContainers();
    }

    /**
     * 选台接口
     *
     * @param live
     * @param viewFrom
     * @param playDirect 是否在手机上直接播放
     */
    public void playLive(LiveInfo live, int viewFrom, boolean playDirect) {
        // Plays on the phone when asked to, or when no DMC popup exists. Otherwise the popup picks
        // a remote renderer and PlayLiveCallback receives the result.
        if (playDirect || renderPopup == null) {
            Intent intent = new Intent(this, VideoPlayerFragmentActivity.class);
            intent.putExtra("videoPlayer_LiveVideo", live);
            intent.putExtra("view_from", viewFrom);
            startActivity(intent);
        } else {
            renderPopup.selectByRemote(live, new PlayLiveCallback(this, live, viewFrom));
        }
    }

    /**
     * item 监听器
     */
    public final AdapterView.OnItemClickListener itemClickListener = new LiveItemClickListener(this);


}
