/*
 * Shows the episode picker for an album. The first bindData with a non-empty video list inflates
 * the layout once, loads episodes through HistoryManager and picks the selected one. It then shows
 * one of four layouts: a one-row horizontal grid when layoutType is 1, a month-filtered list when
 * every video has an eight-digit date, a plain list, or a two-column variety grid. The episodes,
 * selectedEpisode, monthsByYear and years fields are shared by these steps, and each adapter is
 * created on first use and reused on later binds. updateSelection later moves the selected and
 * played marks and refreshes whichever widget is visible.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.views.SerialsPlayView;
import com.zalnera.androidphone.ui.detail.views.VarietyPlayView;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选集窗口。刷新时根据channelInfo智能选择列表类型
 *
 */
public class DetailSelectView extends LinearLayout {

    /**
     * Kept for the dp-to-pixel conversions done with DisplayUtil.
     */
    Context context;

    private ListView listView; // 分月用
    TextView expandButton;
    HorizontalScrollView monthScroll; // 分月用
    RadioGroup monthGroup; // 分月用
    private GridView varietyGrid; // 综艺用
    HorizontalScrollView episodeScroll; // 常规选集
    GridView episodeGrid; // 常规选集
    private TextView countText; // ( N )
    private TextView moreButton; // 选集page

    ChannelData videoInfo;
    /**
     * -1 means unset. bindData overwrites this only with a value other than -1, so a target
     * survives later binds and reload.
     */
    private long targetId = -1; // 设置后优先显示该ID

    /**
     * Starts as the value from VideoUtils.isEpisodeList. 1 selects the horizontal grid, and
     * bindData sets it to 2 once the month index is built; getCurrentEpisode treats 2 specially.
     */
    int layoutType; // 列表类型
    /**
     * Holds the keys of monthsByYear in the map's order, so years.get(0) is the first year that
     * comparator yields.
     */
    final List<String> years = new ArrayList<String>();
    /**
     * Cleared by showEpisodeList when the list has at most 10 items.
     */
    boolean expandable = true; // 判断是否可展开
    /**
     * Maps a four-digit year to its set of two-digit months. The map and every month set use
     * stringComparator, and the TreeSet drops duplicate months.
     */
    final TreeMap<String, TreeSet<String>> monthsByYear = new TreeMap<String, TreeSet<String>>(
            stringComparator);

    /**
     * One shared comparator, so the year keys and the month sets are sorted by the same rule.
     */
    public static final Comparator<String> stringComparator = new ReverseStringComparator2();
    private final View.OnClickListener expandClickListener = new ExpandToggleClickListener(
            this);
    /**
     * Guards initViews so the layout is inflated into this view only once, however often bindData
     * runs.
     */
    private boolean viewInflated = false;
    /**
     * Set back to true by updateSelection just before it rebuilds the month buttons.
     */
    boolean checkEnabled = true;
    private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
            this);
    private final RadioGroup.OnCheckedChangeListener checkChangeListener = new FilterCheckedChangeListener(
            this);
    /**
     * Comes from HistoryManager.loadHistory. The selected and played flags live in each item's
     * getState().
     */
    ArrayList<PositionedAdItem> episodes;
    DetailSelectCallback playListener;
    ScrollToTopCallback detailListener;
    /**
     * Set by bindData from targetId or the selected flag, and by updateSelection. It can be null.
     */
    PositionedAdItem selectedEpisode;
    /**
     * Created on the first showEpisodeList call; later calls swap its items through setItems.
     */
    PagedEpisodeAdapter listAdapter;
    TitleAdapter gridAdapter;
    EpisodeGridAdapter episodeAdapter;

    private String selectedYear;
    private String selectedMonth;
    SerialsPlayView serialsPlayView;
    VarietyPlayView varietyPlayView;
    private HeaderDataCallback selectListener;

    public DetailSelectView(Context context, DetailSelectCallback listener) {
        super(context);
        this.context = context;
        this.playListener = listener;
    }

    /**
     * 生成月选择控件，RadioButton
     *
     * @param year  年
     * @param check 是否要设置当前值为选中状态
     */
    private void showMonthButtons(String year, boolean check) {

        // monthsByYear.get(year) below needs year to be a key, so callers pass a value taken from
        // years.
        if (monthsByYear == null || monthsByYear.size() <= 0) {
            return;
        }

        // 生成月份RadioButton
        monthGroup.removeAllViews();
        monthScroll = (HorizontalScrollView) findViewById(R.id.month_scroll);

        Iterator<String> i = monthsByYear.get(year).iterator();
        // Converts to pixels by screen density. At density 2 this gives 16 px of side padding and
        // 24 px of bottom padding.
        int paddingLR = (int) (8 * getContext().getResources()
                .getDisplayMetrics().density);
        int paddingBT = (int) (12 * getContext().getResources()
                .getDisplayMetrics().density);
        LayoutParams monthLP;
        int currentIndex = 0;
        boolean snaped = false;
        while (i.hasNext()) {
            String month = i.next();
            RadioButton button = new RadioButton(getContext());
            button.setPadding(paddingLR, 0, paddingLR, paddingBT);
            button.setTextSize(16);
            monthLP = new RadioGroup.LayoutParams(DisplayUtil.dipToPx(context, 60), DisplayUtil.dipToPx(context, 36));
            monthLP.setMargins(0, 0, DisplayUtil.dipToPx(context, 16), 0);
            button.setLayoutParams(monthLP);
            button.setGravity(Gravity.CENTER);
            button.setText(month + "月");
            // A transparent drawable hides the radio circle, so only the background shows the
            // checked state.
            button.setButtonDrawable(new ColorDrawable(0));
            button.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.bg_selectepisode_click));
            button.setSingleLine();
            button.setTextColor(getContext().getResources().getColorStateList(
                    R.color.episode_month_text));
            // The tag joins year and month, for example "2014" and "10" give "201410". The same
            // prefix is tested against the episode date below.
            button.setTag(year + month);
            monthGroup.addView(button);
            // 恢复选中状态
            if (check && selectedEpisode != null
                    && selectedEpisode.getDate().startsWith(year + month)) {
                button.setChecked(true);
                snaped = true;
            }
            ++currentIndex;
        }

        // Each year key has at least one month, so child 0 exists whenever this is reached.
        if (!snaped) {
            // 默认选首月
            CompoundButton button = ((CompoundButton) monthGroup.getChildAt(0));
            button.setChecked(true);
        }

        // 切换时默认滚动到选中button
        monthScroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ScrollToCheckedListener(this));
    }

    /**
     * The first call builds the adapter and gives it the album's extra text as empty text; later
     * calls only replace its items.
     */
    private void showVarieties(ArrayList<PositionedAdItem> list) {
        if (gridAdapter == null) {
            gridAdapter = new TitleAdapter(this, list);
            if (videoInfo.hasExtra()) {
                gridAdapter.setEmptyText(videoInfo.getExtra());
            }
            varietyGrid.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        } else {
            gridAdapter.setItems(list);
        }
    }

    /**
     * @param list  集合
     * @param clear 是否清除原有数据
     */
    void showEpisodeList(ArrayList<PositionedAdItem> list,
                                 boolean clear) {
        // At 10 items or fewer the list cannot expand; longer lists show the expand button.
        if (list.size() <= 10) {
            expandable = false;
        } else {
            expandButton.setVisibility(View.VISIBLE);
        }

        if (listAdapter == null) {
            // clear is passed to the adapter both at creation and through setItems.
            listAdapter = new PagedEpisodeAdapter(this, list, clear);
            if (videoInfo.hasExtra()) {
                listAdapter.setEmptyText(videoInfo.getExtra());
            }
            listView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        } else {
            listAdapter.setItems(list, clear);
        }
    }

    /**
     * 根据发布日期建立年月索引
     */
    private boolean buildMonthIndex(ChannelData info) {

        if (monthsByYear == null) {
            return false;
        }

        years.clear();
        monthsByYear.clear(); // 索引数据，数据结构

        if (info == null || info.getVideoList() == null
                || info.getVideoList().size() <= 0) {
            return false;
        }

        // The length check below already requires 8 characters, so a match is the whole date. For
        // example 20141002 splits into year 2014 and month 10.
        String numRegex = "\\d{8}"; // 20141002
        String year;
        String month;
        String date;
        Pattern pat = Pattern.compile(numRegex);

        for (int i = 0; i < info.getVideoList().size(); i++) {

            AdItem item = info.getVideoList().get(i);
            if (item == null) {
                return false;
            }

            date = item.getDate();
            if (TextUtils.isEmpty(date) || date.length() != 8) {
                AppLog.error("nodate?->" + date + "  title->" + item.getTitle());
                return false;
            }

            // 将发布日期拆分为年、月
            Matcher mat = pat.matcher(date);
            if (mat.find()) {
                date = mat.group();
                year = date.substring(0, 4);
                month = date.substring(4, 6);

                if (monthsByYear.containsKey(year)) {
                    monthsByYear.get(year).add(month);
                } else {
                    TreeSet<String> months = new TreeSet<String>(stringComparator);
                    months.add(month);
                    monthsByYear.put(year, months);
                }
            } else {
                // A date with a non-digit empties the index so callers don't see it half-built.
                monthsByYear.clear();
                return false;
            }
        }

        // 将年份列表加入索引
        for (String y : monthsByYear.keySet()) {
            years.add(y);
        }

        // The listener gets the same list and map instances that the next call clears and refills.
        if (selectListener != null) {
            selectListener.onListLoaded(years, monthsByYear);
        }

        return true;
    }

    /**
     * Inflates with this as the parent and attaches the layout. One item-click listener is shared
     * by the variety grid, the episode grid and the month list.
     */
    private void initViews() {
        if (!viewInflated) {
            viewInflated = true;

            // 选集列表根布局
            LayoutInflater.from(getContext()).inflate(R.layout.layout_selectepisode, this);
            TextView title = (TextView) findViewById(R.id.tab_select);
            title.getPaint().setFakeBoldText(true);
            // 综艺UI(选集)
            varietyGrid = (GridView) findViewById(R.id.variety_grid);
            varietyGrid.setOnItemClickListener(itemClickListener);

            // 常规选集横向滚动
            episodeScroll = (HorizontalScrollView) findViewById(R.id.episode_scroll);
            episodeGrid = (GridView) findViewById(R.id.episode_grid);
            episodeGrid.setOnItemClickListener(itemClickListener);

            // 分月类
            monthGroup = (RadioGroup) findViewById(R.id.month_group);
            listView = (ListView) findViewById(R.id.episode_list);
            listView.setOnItemClickListener(itemClickListener);
            expandButton = (TextView) findViewById(R.id.expand_collapse);
            expandButton.setOnClickListener(expandClickListener);

            // 适合所有
            countText = (TextView) findViewById(R.id.select_view_count);
            moreButton = (TextView) findViewById(R.id.tab_more);
            moreButton.setOnClickListener(new PlayListClickListener(this));

        }
    }

    /**
     * 根据传入AdItem进行日期恢复选择
     *
     * @param item 默认项
     */
    private void restoreSelection(AdItem item) {

        if (years == null || years.size() <= 0 || episodes == null
                || episodes.size() <= 0) {
            return;
        }

        boolean qualified = false;

        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).timeValue == item.timeValue) {
                qualified = true;
                break;
            }
        }

        if (!qualified) {
            return;
        }

        boolean found = false;
        for (String year : years) {
            for (String month : monthsByYear.get(year)) {
                if (item != null && item.getDate() != null
                        && item.getDate().startsWith(year + month)) {
                    selectedYear = year;
                    selectedMonth = month;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

    }

    /**
     * 重新刷新
     */
    final void reload() {
        bindData(videoInfo, targetId, detailListener);
    }

    /**
     * One column per episode makes the grid a single row inside the horizontal scroll view.
     */
    private void setupEpisodeGrid() {

        if (episodes == null || episodes.size() <= 0 || episodeGrid == null) {
            return;
        }

        // 常规选集
        if (episodeAdapter == null) {
            episodeAdapter = new EpisodeGridAdapter(this, episodes);
            if (videoInfo.hasExtra()) {
                episodeAdapter.setFilter(videoInfo.getExtra());
            }
            episodeGrid.setNumColumns(episodes.size());
            episodeGrid.setColumnWidth(DisplayUtil.dipToPx(context, 60));
            episodeGrid.setAdapter(episodeAdapter);
            episodeAdapter.notifyDataSetChanged();
        } else {
            episodeGrid.setNumColumns(episodes.size());
            episodeAdapter.setItems(episodes);
        }

        // Each column is counted as 78dp. For example, 4 episodes at density 2 take 624 px, which
        // is narrower than a 1080 px screen, so the more tab is hidden. bindData made it visible
        // just before this call.
        int width = DisplayUtil.getScreenWidth(context);
        int totalWidth = DisplayUtil.dipToPx(context, 78) * episodes.size();
        // 如果都不超过屏幕宽度，则不显示
        if (totalWidth < width) {
            findViewById(R.id.tab_more).setVisibility(View.GONE);
        }

        // 切换时默认滚动到选中button
        episodeScroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ScrollToCurrentListener(this));
    }

    /**
     * Gives the list an explicit height so every row shows: first-row height times count, plus 8dp
     * gaps between rows. For example, 5 rows of 100 px at density 2 give 500 + 64 = 564 px. The
     * variety branch runs only when no list adapter exists.
     */
    final void adjustListHeight() {
        if (listAdapter != null && listView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView
                    .getLayoutParams();
            int count = listAdapter.getCount();
            if (count > 0) {
                View listItem = listAdapter.getView(0, null, listView);
                listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int totalHeight = (listItem.getMeasuredHeight()) * count;
                totalHeight += DisplayUtil.dipToPx(context, 8) * (count - 1);
                lp.height = totalHeight;
                listView.setLayoutParams(lp);
            }
        } else if (gridAdapter != null && varietyGrid != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) varietyGrid
                    .getLayoutParams();
            int count = gridAdapter.getCount();

            // Assumes two columns, so 5 items make 3 rows. It also adds 16dp of padding.
            if ((count = ((count + 1) / 2)) > 0) {
                View gridItem = gridAdapter.getView(0, null, varietyGrid);
                gridItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int totalHeight = (gridItem.getMeasuredHeight()) * count;
                totalHeight += DisplayUtil.dipToPx(context, 16);
                totalHeight += DisplayUtil.dipToPx(context, 8) * (count - 1);
                lp.height = totalHeight;
                varietyGrid.setLayoutParams(lp);
            }
        }
    }

    /**
     * Each column takes 60dp plus 16dp spacing, the same 76dp step used for scrolling in
     * updateSelection. For example, 10 columns at density 3 give 1800 + 480 = 2280 px.
     */
    final void adjustGridWidth() {
        if (episodeAdapter == null || episodeGrid == null) {
            return;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) episodeGrid
                .getLayoutParams();
        int columns = episodeAdapter.getCount();
        if (columns > 0) {
            int columnWidth = DisplayUtil.dipToPx(context, 60);
            int totalWidth = columns * columnWidth;
            totalWidth += DisplayUtil.dipToPx(context, 16) * columns;
            lp.width = totalWidth;
            episodeGrid.setLayoutParams(lp);
        }
    }

    /**
     * In month mode with a positive target this returns selectedEpisode even when it is null;
     * without a target it returns the first filtered list item. Otherwise it returns
     * selectedEpisode, then the first episode, and null when there are none.
     */
    public AdItem getCurrentEpisode() {
        if (layoutType == 2) {
            if (targetId > 0) {
                return selectedEpisode;
            } else {
                if (listAdapter != null && !listAdapter.isEmpty()) {
                    return (AdItem) listAdapter.getItem(0);
                }
            }
        }
        if (selectedEpisode != null) {
            return selectedEpisode;
        } else {
            if (episodes != null && !episodes.isEmpty()) {
                return episodes.get(0);
            }
        }
        return null;
    }

    public void setSelectListener(HeaderDataCallback listener) {
        selectListener = listener;
    }

    /**
     * 加载选集信息
     *
     * @param info     当前专辑对象
     * @param targetId 指定播放的视频ID，-1为不设
     */
    public void bindData(ChannelData info, long targetId,
                         ScrollToTopCallback listener) {

        this.videoInfo = info;

        if (listener != null) {
            this.detailListener = listener;
        }

        if (targetId != -1) {
            this.targetId = targetId;
        }

        // Returns before initViews when there are no videos, so the child views may still be
        // missing.
        if (info.getVideoList() == null || info.getVideoList().isEmpty()) {
            return;
        }

        initViews();
        this.layoutType = VideoUtils.isEpisodeList(info);
        episodes = HistoryManager.loadHistory(getContext(), info);

        // An episode whose timeValue equals the target wins and stops the loop. Without one, the
        // last episode flagged as selected is kept.
        if (episodes != null && episodes.size() > 0) {
            // 根据targetId选择确切选集（否则按选中状态自动选择）
            selectedEpisode = null;
            for (int i = 0; i < episodes.size(); i++) {
                if (targetId != -1 && targetId == episodes.get(i).timeValue) {
                    selectedEpisode = episodes.get(i);
                    break;
                }
                if (episodes.get(i).getState().isSelected()) {
                    selectedEpisode = episodes.get(i);
                }
            }
            // The listener is notified even when no episode was selected.
            if (selectListener != null) {
                selectListener.onSelectionChanged(selectedEpisode);
            }
            String count = "( " + episodes.size() + " )";
            countText.setText(count);

            if (layoutType == 1) {
                // 常规选集
                findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                findViewById(R.id.tab_more).setVisibility(View.VISIBLE);
                episodeScroll.setVisibility(View.VISIBLE);
                setupEpisodeGrid();
            } else {
                // Month mode needs a valid date on every video. It forces layoutType to 2 whatever
                // isEpisodeList returned.
                if (buildMonthIndex(videoInfo)) {
                    this.layoutType = 2;
                    findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.month_group_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.tab_more).setVisibility(View.VISIBLE);
                    findViewById(R.id.month_expand_layout).setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);

                    // The listener is attached before showMonthButtons checks the first month, so
                    // that check already notifies it.
                    monthGroup.setOnCheckedChangeListener(checkChangeListener);
                    showMonthButtons(years.get(0), false);

                } else {
                    // 旧综艺、新综艺、电影、非综艺非电影
                    if (!videoInfo.getType().equals("1") || episodes == null
                            || episodes.size() <= 1) {
                        monthsByYear.clear();
                        findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.tab_more).setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // 生成简单选集列表
                        if (episodes != null && episodes.size() > 0) {
                            showEpisodeList(episodes, false);
                        }
                    } else {
                        // 新综艺
                        varietyGrid.setVisibility(View.VISIBLE);
                        showVarieties(episodes);
                    }
                }
            }
            if (playListener != null) {
                playListener.onItemSelected(getCurrentEpisode());
            }
        } else {
            // Reached when the history load returns no episodes. No layout is shown.
            Toast.makeText(getContext(), R.string.no_feature_filter, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches by getIndex. It marks the match as played and selected, clears the selected flag on
     * the others, then refreshes only the first visible widget in order: variety grid, episode
     * grid, month buttons, list. It logs the time at the start and at the end.
     */
    public void updateSelection(AdItem selected) {
        AppLog.info(new Date().toString());
        boolean changed = false;
        for (PositionedAdItem positionedAdItem : episodes) {
            if (positionedAdItem.getIndex() == selected.getIndex()) {
                positionedAdItem.getState().setPlayed(true);
                positionedAdItem.getState().setSelected(true);
                this.selectedEpisode = positionedAdItem;
                changed = true;
            } else {
                if (positionedAdItem.getState().isSelected()) {
                    positionedAdItem.getState().setSelected(false);
                    changed = true;
                }
            }
        }
        if (varietyGrid.getVisibility() == View.VISIBLE && gridAdapter != null) {
            if (changed) {
                gridAdapter.notifyDataSetChanged();
            }
        } else if (episodeGrid.getVisibility() == View.VISIBLE
                && episodeAdapter != null) {
            if (changed) {
                // Scrolls only when the grid is wider than the screen. It centres the item: 76dp
                // times the index, minus half the screen, plus 30dp, clamped at 0. For example, at
                // density 2 with a 1080 px screen, index 10 gives 1520 - 540 + 60 = 1040.
                int currentWidth = episodeGrid.getWidth();
                int currentIndex = episodes.indexOf(selectedEpisode);
                if (currentIndex >= 0 && currentWidth > DisplayUtil.getScreenWidth(context)) {
                    int targetPosition = (DisplayUtil.dipToPx(context, 76) * currentIndex) - (DisplayUtil.getScreenWidth(context) / 2) + DisplayUtil.dipToPx(context, 30);
                    if (targetPosition < 0) {
                        targetPosition = 0;
                    }
                    episodeScroll.scrollTo(targetPosition, 0);
                }
                episodeAdapter.notifyDataSetChanged();
            }
        } else if (monthGroup.getVisibility() == View.VISIBLE
                && monthGroup.getChildCount() > 0) {
            if (changed) {
                checkEnabled = true;
                // Finds the year of the selected date, then rebuilds that year's buttons with the
                // matching month checked.
                restoreSelection(selected);
                showMonthButtons(selectedYear, true);
            }
        } else if (changed && listAdapter != null
                && listView.getVisibility() == View.VISIBLE) {
            listAdapter.notifyDataSetChanged();
        }
        AppLog.info(new Date().toString());
    }

}
