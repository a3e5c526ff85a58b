/*
 * Bottom dialog that lets the user pick an episode from a grid paged in blocks of 20, with range
 * radio buttons above the grid and optional line item buttons. The constructor stores its inputs
 * and runs initViews, which inflates and sizes the layout, wires the controls, fills the storage
 * bar and calls refreshEpisodes to pick the current page and build the range buttons and line
 * items. Tapping a cell stores its item and view and dismisses; dismiss then posts a RefreshTask.
 * The nested adapter draws each episode as a new TextView tagged with a DownloadViewHolder, which
 * the tap handler reads back.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.downloadlist.DownloadViewHolder;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.PageInfo;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class SerialsPlayView extends BasePlaySelectView implements
        AdapterView.OnItemClickListener {

    protected ChannelDetailActivity activity;
    protected OnItemSelectListener detailProvider;
    protected ArrayList<PositionedAdItem> episodes;
    protected PositionedAdItem currentEpisode;
    protected RadioGroup rangeGroup;
    protected TextView countText;
    protected TextView progressText;
    protected TextView expandButton;
    protected ProgressBar progressBar;
    protected View selectedView;
    protected View footerView;
    /**
     * Set by the download subclass.
     */
    protected boolean filterEnabled = false;
    protected GridView gridView;
    /**
     * The item from the last tapped cell, set just before the dialog closes.
     */
    protected AdItem selectedItem;
    /**
     * Page of the current episode, computed in refreshEpisodes; buildRangeButtons checks the
     * button at this position.
     */
    protected int selectedRange;
    protected final RadioGroup.OnCheckedChangeListener rangeCheckListener = new SerialsCheckListener(
            this);

    protected final View.OnClickListener clickListener = new EpisodeClickListener(
            this);

    /**
     * Built with a reference to this dialog.
     */
    Handler handler = new SerialsHandler(this);

    /**
     * Initialize with dependencies.
     */
    public SerialsPlayView(ChannelDetailActivity activity, OnItemSelectListener detailProvider,
                           ArrayList<PositionedAdItem> episodeList, PositionedAdItem selectedItem,
                           ChannelData info) {
        super(activity);

        this.activity = activity;
        this.detailProvider = detailProvider;
        this.episodes = episodeList;
        this.currentEpisode = selectedItem;
        this.videoInfo = info;

        // The fields must be set before initViews, because refreshEpisodes reads episodes,
        // currentEpisode and videoInfo.
        initViews();
    }

    /**
     * Returns the last entry only when its code contains the literal text in the check, otherwise
     * null; it also returns null for a null or empty list.
     */
    protected AdItem findLastMatching(List<AdItem> list) {
        if (list != null && list.size() > 0) {
            AdItem lastEntry = list.get(list.size() - 1);
            if (lastEntry.getCode().contains("预告")) {
                return lastEntry;
            }
        }
        return null;
    }

    private DetailSerialAdapter detailAdapter;

    protected void showEpisodes(ArrayList<PositionedAdItem> episodes) {
        // The adapter is created once and reused; later calls only replace its list.
        if (detailAdapter == null) {
            detailAdapter = new DetailSerialAdapter(this, episodes);
            gridView.setAdapter(detailAdapter);
            detailAdapter.notifyDataSetChanged();
        } else {
            detailAdapter.setEpisodes(episodes);
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pages hold 20 episodes; for example, position 45 is on page 2, and positions 0 to 19 are on
     * page 0.
     */
    protected int pageOf(int episodePosition) {
        return episodePosition / 20;
    }

    /**
     * Rebuilds one range button per page, each tagged with its pageIndex. The listener is attached
     * before any button is checked, so checking the button at selectedRange reaches
     * rangeCheckListener.
     */
    protected void buildRangeButtons(ArrayList<PageInfo> pageList) {
        if (pageList == null || pageList.size() <= 0 || rangeGroup == null) {
            return;
        }

        rangeGroup.removeAllViews();
        rangeGroup.setOnCheckedChangeListener(rangeCheckListener);

        int spacing = (int) (5 * getContext().getResources()
                .getDisplayMetrics().density);

        for (int i = 0; i < pageList.size(); i++) {
            PageInfo pageDesc = pageList.get(i);

            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setTextSize(16);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dpToPx(activity, 36));
            layoutParams.setMargins(0, 0, spacing, 0);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.detail_radio_button_bg));
            radioButton.setTextColor(getContext().getResources()
                    .getColorStateList(R.color.radiobutton_text));
            radioButton.setSingleLine();

            // A page with a last id shows as "first-last"; otherwise the single id is padded with
            // spaces.
            if (pageDesc.lastId != null) {
                radioButton.setText(pageDesc.firstId + "-" + pageDesc.lastId);
            } else {
                radioButton.setText(" " + pageDesc.firstId + "  ");
            }

            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setPadding(spacing, spacing, spacing, spacing);
            radioButton.setTag(pageDesc.pageIndex);
            rangeGroup.addView(radioButton);

            if (i == selectedRange) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Returns the episodes of one 20-item page with null entries skipped, or null when there is no
     * episode list. For example, page 2 of 45 episodes gives begin 40 and end 59, clipped to 44,
     * so five items. A begin past the end gives an empty list.
     */
    protected ArrayList<PositionedAdItem> episodesOfPage(int pageIndex) {
        ArrayList<PositionedAdItem> pageEpisodes = null;
        if (episodes != null) {
            pageEpisodes = new ArrayList<PositionedAdItem>();
            int begin = pageIndex * 20;
            int end = (pageIndex + 1) * 20 - 1;
            if (end > episodes.size() - 1) {
                end = episodes.size() - 1;
            }
            AppLog.error("begin:" + begin + "--end:" + end);
            for (int i = begin; i <= end; i++) {
                if (episodes.get(i) != null) {
                    pageEpisodes.add(episodes.get(i));
                }
            }
        }
        return pageEpisodes;
    }

    protected void initViews() {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater
                .inflate(R.layout.serials_download_dialog, null);

        setContentView(dialogView);

        // The activity must contain top_logo_layout with a fixed height. The dialog height is the
        // screen height minus that height and 25dp.
        View header = this.activity.findViewById(R.id.top_logo_layout);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int headerHeight = params.height;
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.height = DisplayUtil.getScreenHeight(activity)
                - headerHeight - DisplayUtil.dpToPx(activity, 25);

        View closeButton = findViewById(R.id.btn_remove);
        closeButton.setOnClickListener(new DismissClickListener(this));
        // Passed to AppHelper.postToParent after its listener is set.
        AppHelper.postToParent(closeButton);

        countText = (TextView) findViewById(R.id.tv_hint_manage);
        rangeGroup = (RadioGroup) findViewById(R.id.btn_group_detailplay);
        optionContainer = (LinearLayout) findViewById(R.id.ll_detailplay_ration);
        // Play mode shows the episode count and hides quality options; the download subclass
        // reverses both.
        countText.setVisibility(View.VISIBLE);
        optionContainer.setVisibility(View.GONE);

        gridView = (GridView) findViewById(R.id.detailplay_gridview);
        // This dialog handles grid taps itself; a subclass may replace the listener.
        gridView.setOnItemClickListener(this);

        itemContainer = (LinearLayout) findViewById(R.id.detailplay_itemlayout);
        footerView = findViewById(R.id.ll_convert_view);
        footerView.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.ll_progress_strengthen);
        progressText = (TextView) findViewById(R.id.tv_used_remaining_cache);
        expandButton = (TextView) findViewById(R.id.tv_open_manage);
        expandButton.setOnClickListener(new OpenDownloadListListener(this));

        // Runs after all views are found, because both calls write into them.
        updateProgress(progressText, progressBar);
        refreshEpisodes();
    }

    @Override
    public void dismiss() {
        // Posted to the calling thread's looper, so RefreshTask runs after the dialog has closed
        // and this method has returned.
        super.dismiss();
        new Handler().post(new RefreshTask(this));
    }

    /**
     * Does nothing without an episode list. The lookup dereferences currentEpisode, so it must be
     * non-null whenever the list has entries.
     */
    protected void refreshEpisodes() {
        if (episodes != null) {
            int total = episodes.size();
            countText.setText("全部" + total + "集");

            if (episodes != null && episodes.size() > 0) {

                // The first episode whose timeValue matches decides the page; with no match,
                // selectedRange keeps its previous value.
                for (int i = 0; i < episodes.size(); i++) {
                    if (currentEpisode.timeValue == episodes.get(i).timeValue) {
                        selectedRange = pageOf(i);
                        break;
                    }
                }

                ArrayList<PageInfo> pageList = VideoUtils.paginate(
                        episodes, 5, 4);
                buildRangeButtons(pageList);
            }

            // Only channels with line items show the two extra sections and the line buttons, with
            // selectedIndex taken from the activity before populateItems uses it.
            if (videoInfo.hasItems()) {
                findViewById(R.id.fl_register).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_remove_cache_container).setVisibility(
                        View.VISIBLE);

                itemList = videoInfo.getItems();
                selectedIndex = activity.getChannelIndex();

                trailerItem = findLastMatching((List) videoInfo
                        .getEntries());

                populateItems(clickListener);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Relies on every cell carrying a DownloadViewHolder tag, as createItemView sets;
        // dismissing afterwards starts the posted refresh.
        DownloadViewHolder holder = (DownloadViewHolder) arg1.getTag();
        selectedItem = holder.taskItem;
        selectedView = arg1;
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public static class DetailSerialAdapter extends BaseAdapter {

        private ArrayList<PositionedAdItem> episodes;

        /**
         * When multiSelect is set, cells show saved state; useTaskLookup chooses downloadTasks
         * over a database query.
         */
        private boolean multiSelect, useTaskLookup;

        /**
         * Shown in place of an empty episode code.
         */
        private String emptyLabel;

        final SerialsPlayView playView;

        private ArrayList<DownloadInfo> downloadTasks;

        public DetailSerialAdapter(SerialsPlayView p1,
                                                   ArrayList<PositionedAdItem> episodes) {
            playView = p1;
            this.episodes = episodes;
        }

        /**
         * Builds a fresh cell each time without reusing convertView. The height is the screen
         * width minus 64dp, divided among 5 columns, times 0.6; for example, 1080px at density 3
         * gives (1080 - 192) / 5 = 177 in integer division, then 106.
         */
        private View createItemView(int position, View convertView, ViewGroup parent) {
            PositionedAdItem episode = episodes.get(position);

            TextView view = new TextView(playView.activity);

            DownloadViewHolder holder = new DownloadViewHolder();
            holder.checkBox = new CheckBox(playView.activity);
            holder.taskItem = episode;
            view.setTag(holder);

            view.setPadding(1, 1, 1, 1);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextSize(16);

            int partWidth = (int) ((DisplayUtil.getScreenWidth(playView.activity) - DisplayUtil
                    .dpToPx(playView.activity, 64)) / 5 * 0.6);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, partWidth);
            view.setLayoutParams(layoutParams);
            view.setGravity(Gravity.CENTER);

            String name = episode.getCode();
            if (TextUtils.isEmpty(name)) {
                name = emptyLabel;
            }
            view.setText(name);

            // Non-numeric labels get a smaller 14sp font so longer text fits.
            if (!VideoUtils.isNumeric(view.getText().toString())) {
                view.setTextSize(14);
            }

            // Available episodes are drawn orange on the selected background; the multi-select
            // branch below may replace that background.
            if (episode.getState().isAvailable()) {
                view.setTextColor(playView.activity.getResources().getColor(
                        R.color.orange));
                view.setBackgroundResource(R.drawable.zt_horizontal_play_selected_btn_bg);
            } else {
                view.setTextColor(playView.activity.getResources().getColor(
                        R.color.detail_play_item_normal_text));
                view.setBackgroundResource(R.drawable.serial_item_normal_bg);
            }

            boolean hasTask = false;
            if (multiSelect) {
                boolean saveState;

                if (useTaskLookup) {
                    DownloadInfo task = findTask(holder.taskItem.resolveTime());
                    saveState = task != null;
                    holder.checkBox.setChecked(saveState);

                    if (task != null) {
                        holder.downloadInfo = task;
                    }
                } else {
                    saveState = DownloadDbUtil.existsChannel(playView.activity,
                            holder.taskItem.getCacheKey(), holder.taskItem.resolveTime());
                    holder.checkBox.setChecked(saveState);
                }

                // Remote items count as having a task only if a download row holds their playlink; others use
                // saveState. The checkbox ends up reflecting hasTask.
                if (holder.taskItem.isRemote()) {
                    hasTask = DownloadDbUtil.hasPlaylink(playView.activity,
                            holder.taskItem.resolveTime());
                } else {
                    hasTask = saveState;
                }

                // && binds tighter than ||, so the database control value is queried unless the
                // holder's task already has control 3. A value of 3 gives the second finished
                // background.
                if (hasTask) {
                    if (holder.downloadInfo != null
                            && holder.downloadInfo.control == 3
                            || DownloadDbUtil.queryControl(playView.activity,
                            holder.taskItem.getCacheKey(), holder.taskItem.resolveTime()) == 3) {
                        view.setBackgroundResource(R.drawable.zt_check_finish_2);
                    } else {
                        view.setBackgroundResource(R.drawable.zt_check_finish);
                    }
                } else {
                    view.setBackgroundResource(R.drawable.zt_check_bg);
                }
                holder.checkBox.setChecked(hasTask);
            }
            return view;
        }

        /**
         * Linear search by playlink id through the cached tasks; returns null when the list is
         * null, there is no match, or the search throws.
         */
        protected DownloadInfo findTask(long id) {
            try {
                if (downloadTasks != null) {
                    for (DownloadInfo task : downloadTasks) {
                        if (task != null && task.playlinkId == id) {
                            return task;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        public PositionedAdItem getEpisode(int position) {
            return episodes.get(position);
        }

        public void setEpisodes(ArrayList<PositionedAdItem> episodes) {
            this.episodes = episodes;
        }

        @Override
        public int getCount() {
            return episodes != null ? episodes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getEpisode(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
