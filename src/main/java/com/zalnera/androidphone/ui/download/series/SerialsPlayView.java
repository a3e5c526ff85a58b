/*
 * Builds an episode picker that inflates serials_play_view into itself, shows a total-count label,
 * splits the episode list into page tabs and fills a grid of episode cells. The constructor stores
 * the context, callback, list and channel data and then runs initView, which finds the views and
 * ends in bindData, so every field bindData reads must be assigned before that call. A tap on a
 * grid cell reads the DownloadViewHolder that DetailSerialAdapter stored as the cell's tag, keeps
 * its item and view, and dismisses the picker, which hands the choice to the
 * SerialItemClickListener. The inner adapter can also mark cells by download state when its
 * multi-select flag is on.
 */
package com.zalnera.androidphone.ui.download.series;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.downloadlist.DownloadViewHolder;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.PageInfo;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

public class SerialsPlayView extends BasePlaySelectView implements AdapterView.OnItemClickListener{
    /**
     * Item and cell from the last grid tap; both stay null until a cell is tapped, and dismiss
     * passes them on as they are.
     */
    protected AdItem selectedItem;
    protected View selectedView;
    protected Context context7;
    protected RadioGroup tabGroup;
    protected TextView expandButton, countText;
    protected GridView gridView;
    protected ProgressBar loadingProgress;
    protected TextView loadingText;
    protected ArrayList<PositionedAdItem> seriesList;
    protected View placeholderView;
    protected boolean expanded = false;
    /**
     * Index of the page tab checked when the tabs are built; the default of 0 checks the first
     * tab.
     */
    protected int selectedTab;
    protected SerialItemClickListener callback;
    protected final RadioGroup.OnCheckedChangeListener tabCheckListener = new SerialsCheckListener(this);
    protected final View.OnClickListener expandClickListener = new SerialsEpisodeClickListener(this);
    private DetailSerialAdapter adapter;
    Handler handler = new SerialsHandler(this);

    public SerialsPlayView(Context context, SerialItemClickListener callback,ArrayList<PositionedAdItem> seriesList,ChannelData data) {
        super(context);
        context7 = context;
        this.callback = callback;
        this.seriesList = seriesList;
        // videoInfo is inherited and is read by bindData whenever seriesList is non-null, so data
        // must not be null in that case.
        this.videoInfo=data;
        initView();
    }

    /**
     * Creates the grid adapter on the first call and binds it to gridView; later calls swap the
     * list on that same adapter and refresh it, so the grid keeps a single adapter.
     */
    protected void showSeries(ArrayList<PositionedAdItem> seriesList) {
    	if(adapter==null){
    		adapter = new DetailSerialAdapter(this, seriesList);
    		gridView.setAdapter(adapter);
    		adapter.notifyDataSetChanged();
    	}else{
    		adapter.setSeriesList(seriesList);
    		adapter.notifyDataSetChanged();
    	}
    }

    /**
     * Returns up to 20 non-null items for a zero-based page, or null when seriesList is null. With
     * 45 items, page 1 covers indices 20 to 39, and page 2 covers 40 to 59 clamped to 44, giving
     * five items.
     */
    protected ArrayList<PositionedAdItem> getPage(int pageIndex) {
        ArrayList<PositionedAdItem> result = null;
        if (seriesList != null) {
            result = new ArrayList<PositionedAdItem>();

            int begin = pageIndex * 20;
            int end = (1 + pageIndex) * 20 - 1;

            // Clamps to the last valid index; a page past the end leaves begin above end, so the
            // loop adds nothing and an empty list comes back.
            if (end > seriesList.size() - 1) {
                end = seriesList.size() - 1;
            }
            AppLog.error("begin:" + begin + "--end:" + end);
            for (int i = begin; i <= end; i++) {
                // Null slots are skipped, so a page can hold fewer than 20 items.
                if (seriesList.get(i) != null) {
                    result.add(seriesList.get(i));
                }
            }
        }
        return result;
    }

    /**
     * Rebuilds one radio button per PageInfo; does nothing when pages is null or empty or the
     * group was not found.
     */
    protected void showTabs(ArrayList<PageInfo> pages) {
        if (pages == null || pages.size() <= 0 || tabGroup == null) {
            return;
        }
        tabGroup.removeAllViews();
        // The listener is attached before the buttons are added, so checking the selected tab
        // below already notifies it.
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        // 5 dp in pixels, used as each button's right margin and as its padding; at density 2.0 it
        // is 10 px.
        int verticalPadding = (int) (5 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            PageInfo page = pages.get(i);
            RadioButton rb = new RadioButton(getContext());
            rb.setTextSize(16);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(context7, 36));
            lp.setMargins(0, 0, verticalPadding, 0);
            rb.setLayoutParams(lp);
            rb.setGravity(Gravity.CENTER);
            rb.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.chase_button_bg));
            rb.setTextColor(getContext().getResources().getColorStateList(R.color.text_color_serials));

            rb.setSingleLine();
            // A page with a last id shows a range of first and last id joined by a dash; otherwise
            // the single first id is padded with spaces.
            if (page.lastId != null) {
                rb.setText(page.firstId + "-" + page.lastId);
            } else {
                rb.setText(" " + page.firstId + "  ");
            }
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setPadding(verticalPadding, verticalPadding, verticalPadding, verticalPadding);
            rb.setTag(page.pageIndex);
            tabGroup.addView(rb);
            if (i == selectedTab) {
                rb.setChecked(true);
            }
        }
    }

    /**
     * Finds and configures the views of the inflated layout, wires the grid and the expand button,
     * and ends by binding the data; inflater, tabLayout and episodeContainer are inherited fields
     * set here.
     */
    protected void initView() {
        inflater = (LayoutInflater) context7.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.serials_play_view, this);

        findViewById(R.id.all_button).setVisibility(View.GONE);
        countText = (TextView) findViewById(R.id.select_serials_textview);
        tabGroup = ((RadioGroup) findViewById(R.id.episodes));
        tabLayout=(LinearLayout)findViewById(R.id.tablayout);
        countText.setVisibility(View.VISIBLE);
        // The page tab strip starts hidden while the count label is shown.
        tabLayout.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.episodes_grid);
        gridView.setOnItemClickListener(this);
        episodeContainer=(LinearLayout)findViewById(R.id.down_container);
        placeholderView = findViewById(R.id.placeholder);
        placeholderView.setVisibility(View.GONE);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);
        expandButton = (TextView) findViewById(R.id.more_episodes);
        expandButton.setOnClickListener(new SerialsDownloadListListener(this));
        // updateProgress is inherited and receives the loading label and bar, so both must be
        // looked up before this call.
        updateProgress(loadingText, loadingProgress);
        bindData();
    }
    /**
     * Does nothing when seriesList is null, leaving the count label with its layout text.
     */
    protected void bindData(){
    	if(seriesList != null){
	    	int episodeCount = seriesList.size();
	    	// The label carries the total count, so 12 items give 全部12集.
	    	countText.setText("全部"+episodeCount+"集");
	    	if (seriesList != null && seriesList.size() > 0) {
	            // Paging is skipped for an empty list, so no tabs are built then.
	            ArrayList<PageInfo> pages = VideoUtils.paginate(seriesList, 5, 4);
	            showTabs(pages);
	        }
	    	// When the channel data has items, the expand area is shown, its items are copied to
	    	// videoList, the first item's type is preselected as selectedId and the entries are
	    	// built with expandClickListener.
	    	if(videoInfo.hasItems()) {
	    	    findViewById(R.id.expand_more).setVisibility(View.VISIBLE);
	    	    findViewById(R.id.video_expand_container).setVisibility(View.VISIBLE);
	    	    this.videoList=videoInfo.getItems();
	    	    if(videoList!=null&&videoList.size()>0){
	    	        selectedId=videoList.get(0).type;
	    	    }
	    	    populateEpisodes(expandClickListener);
	    	}
    	}
    }

    /**
     * Removes this view from the activity's player_view_container, runs a 600 ms slide down by the
     * full parent height with the end position kept, and reports the last tapped item and view to
     * the callback with false; context7 must be an Activity for the container lookup.
     */
    public void dismiss() {
        final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        final ViewGroup group = (ViewGroup) ((Activity) context7).findViewById(R.id.player_view_container);
        group.removeView(SerialsPlayView.this);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);
        startAnimation(translateAnimation);
        callback.onItemClick(selectedView, selectedItem,false);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cells are tagged with a DownloadViewHolder by DetailSerialAdapter.buildView, so the
		// holder's taskItem is the tapped episode.
		DownloadViewHolder holder=(DownloadViewHolder) view.getTag();
		selectedItem = holder.taskItem;
		selectedView=view;
		dismiss();
	}



	/**
	 * gridview适配器
	 */
	public class DetailSerialAdapter extends BaseAdapter {

		/**
		 * List shown in the grid; setSeriesList can replace it, and a null list gives zero cells.
		 */
		private ArrayList<PositionedAdItem> seriesList;
		/**
		 * When set together with multiSelect, download state comes from the in-memory
		 * downloadTasks; otherwise it comes from DownloadDbUtil.
		 */
		private boolean matchByTask;
		private boolean multiSelect;
		private String emptyTitle;
		/**
		 * Searched by findTaskById with each cell's resolved time.
		 */
		private ArrayList<DownloadInfo> downloadTasks;
		final SerialsPlayView parentView;
		public DetailSerialAdapter(SerialsPlayView parentView,ArrayList seriesList){
			this.parentView = parentView;
			this.seriesList = seriesList;
		}

		/**
		 * Builds a new TextView on every call without reusing convertView, tags it with a fresh
		 * DownloadViewHolder holding the item and a CheckBox, and styles it by the item's state.
		 */
		private View buildView(int position, View convertView, ViewGroup parent){
			PositionedAdItem entry = seriesList.get(position);
			TextView vItem = new TextView(parentView.context7);
			DownloadViewHolder vHolder = new DownloadViewHolder();
			vHolder.checkBox = new CheckBox(parentView.context7);
			vHolder.taskItem = entry;
			vItem.setTag(vHolder);
			vItem.setPadding(1, 1, 1, 1);
			vItem.setSingleLine();
			vItem.setEllipsize(TextUtils.TruncateAt.END);
			vItem.setTextSize(14);
			// Cell height is 60% of one fifth of the screen width less 64 dp; on a 1080 px screen
			// where 64 dp is 192 px, (1080 - 192) / 5 * 0.6 gives 106 px.
			int height = (int) ((DisplayUtil.getScreenWidth(parentView.context7) - DisplayUtil.dipToPx(parentView.context7, 64)) / 5 * .6);
			vItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height));
			vItem.setGravity(Gravity.CENTER);
			// An empty code falls back to emptyTitle.
			vItem.setText(TextUtils.isEmpty(entry.getCode()) ? emptyTitle : entry.getCode());
			if (entry.getState().isDisabled()) {
				vItem.setTextColor(parentView.context7.getResources().getColor(R.color.gray));
				vItem.setBackgroundResource(R.drawable.serial_disable);
			}else {
				vItem.setTextColor(parentView.context7.getResources().getColor(R.color.orange_text));
				vItem.setBackgroundResource(R.drawable.serial_item);
			}
			// Multi-select marks each cell by download state, and the checkbox ends up checked
			// exactly when hasResult is true.
			if (multiSelect) {
				boolean hasResult = false;
				if (matchByTask) {
					DownloadInfo task = findTaskById(vHolder.taskItem.resolveTime());
					vHolder.checkBox.setChecked(task != null);
					hasResult = task != null;
					if (task != null) {
						vHolder.downloadInfo = task ;
					}
				} else {
					hasResult = DownloadDbUtil.existsChannel(parentView.context7,
							vHolder.taskItem.getCacheKey(), vHolder.taskItem.resolveTime());
					vHolder.checkBox.setChecked(hasResult);
				}
				// For remote items the playlink lookup replaces whatever the task or channel check
				// found.
				if (vHolder.taskItem.isRemote()) {
					hasResult = DownloadDbUtil.hasPlaylink(parentView.context7, vHolder.taskItem.resolveTime());
				}
				if (hasResult) {
					// Because && binds tighter than ||, the database control query runs only when
					// the holder has no task or the task's control is not 3; either source equal
					// to 3 picks circle_serial_item.
					if ((vHolder.downloadInfo != null && vHolder.downloadInfo.control == 3
							|| DownloadDbUtil.queryControl(parentView.context7,
									vHolder.taskItem.getCacheKey(), vHolder.taskItem.resolveTime()) == 3)) {
						vItem.setBackgroundResource(R.drawable.circle_serial_item);
					} else {
						vItem.setBackgroundResource(R.drawable.circle_serial_item_download);
					}
				} else {
					vItem.setBackgroundResource(R.drawable.circle_serial_item_undown);
				}

				// Set again so the checkbox follows the final hasResult, including a remote
				// override.
				vHolder.checkBox.setChecked(hasResult);
			}
			return vItem;
		}
		/**
		 * Linear scan returning the first task whose playlinkId equals id; null when the list is
		 * null, nothing matches or the scan throws.
		 */
		protected DownloadInfo findTaskById(long id) {
			try {
				if (downloadTasks != null) {
					for (DownloadInfo task : downloadTasks) {
						if (task != null && task.playlinkId == id) {
							return task;
						}
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		public PositionedAdItem getSeries(int position){
			return seriesList.get(position);
		}

		public void setSeriesList(ArrayList<PositionedAdItem> seriesList) {
			this.seriesList = seriesList;
		}
		@Override
		public int getCount() {
			return seriesList != null ? seriesList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getSeries(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, so ids are not stable across list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return buildView(position,convertView,parent);
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

	}
}
