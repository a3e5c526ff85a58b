/*
 * Shows an episode picker for dated programmes that inflates variety_play_view into itself, with a
 * month selector, a strip of month tabs for one year and a list of episodes. parseDates fills
 * dateMap with year keys mapped to sorted two-digit months and copies the year keys into
 * monthList. The six-argument constructor runs initViews, which reads monthList, and then
 * initData, which builds tabs for its first entry. A tapped row's tag is taken as the AdItem and
 * stored with its view, and dismiss removes the picker and passes both to the
 * VideoItemClickListener.
 */
package com.zalnera.androidphone.ui.download.series;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.DetailSelectView;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *综艺选集弹框
 *
 */
public class VarietyPlayView extends BasePlaySelectView implements AdapterView.OnItemClickListener{
    /**
     * Item and row from the last list tap; both stay null until a row is tapped.
     */
    protected AdItem selectedItem;
    protected View selectedView;
    protected Context context8;
    protected RadioGroup tabGroup;
    protected ListView listView;
    protected ProgressBar loadingProgress;
    protected TextView loadingText,monthSelector;  
    protected TextView expandButton,countText;
    protected List<String> monthList;
    /**
     * Maps each year key to that year's months as two-digit strings, as filled by parseDates.
     */
    protected TreeMap<String,TreeSet<String>> dateMap; 
    protected ArrayList<PositionedAdItem> seriesList;
	protected View placeholderView;
	/**
	 * Set in initViews to the first monthList entry, which after parseDates is a year key.
	 */
	protected String selectedMonth;
	protected VideoItemClickListener selectListener;
	/**
	 * Stays false in this class; VarietyDownloadView turns it on.
	 */
	protected boolean filterEnabled = false;
    protected final RadioGroup.OnCheckedChangeListener tabCheckListener = new VarietyCheckListener(this);
	protected final View.OnClickListener moreClickListener = new VarietyEpisodeClickListener(this);
    private VarietyEpisodeAdapter seriesAdapter;
    Handler handler = new VarietyHandler(this);
    /**
     * Builds no views; subclasses using it must assign the fields and call initViews themselves.
     */
    public VarietyPlayView(Context context) {
        super(context);
    }

	public VarietyPlayView(Context context,VideoItemClickListener listener,List<String> monthList,TreeMap<String,TreeSet<String>> dateMap,ArrayList<PositionedAdItem> itemList,ChannelData data) {
		super(context);
		this.context8 = context;
		this.selectListener=listener;
		this.monthList=monthList;
		this.dateMap=dateMap;
		this.seriesList=itemList;
		this.videoInfo=data;
        initViews();
        initData();
	}

	/**
	 * Rebuilds the tab strip for the year _tag: one fixed-size button per month in dateMap's set,
	 * labelled with the month and 月, tagged with the year followed by the month, and the first
	 * button checked at the end, which notifies tabCheckListener. An empty dateMap leaves the
	 * group empty.
	 */
	protected void showMonthTabs(String _tag) {
		tabGroup.removeAllViews();
		tabGroup.setOnCheckedChangeListener(tabCheckListener);

		int i=0;
		if (dateMap!=null&&dateMap.size()>0) {
			TreeSet<String> dates=dateMap.get(_tag);
			Iterator iter = dates.iterator();
			// 10 dp in pixels, used as the button padding; at density 3.0 it is 30 px.
			int verticalPadding = (int) (10 * getContext().getResources().getDisplayMetrics().density);
			while (iter.hasNext()) {				
				String key=(String) iter.next();
				
				RadioButton rb=new RadioButton(getContext());
				rb.setPadding(verticalPadding, verticalPadding, verticalPadding, verticalPadding);
				rb.setTextSize(16);
				RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DisplayUtil.dipToPx(context8,60), DisplayUtil.dipToPx(context8,36));
				lp.setMargins(0, 0, DisplayUtil.dipToPx(context8,10),0);
	            rb.setLayoutParams(lp);
	            rb.setGravity(Gravity.CENTER);
	            rb.setText(key+"月");
	            rb.setButtonDrawable(new ColorDrawable(0));
	            rb.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.chase_button_bg));
	            rb.setSingleLine();
	            rb.setTextColor(getContext().getResources().getColorStateList(R.color.text_color_serials));
	            rb.setTag(_tag+key);
	            
	            tabGroup.addView(rb);
	            i++;
			}
			((CompoundButton)tabGroup.getChildAt(0)).setChecked(true);	 
		}
	}

	/**
	 * Creates VarietyEpisodeAdapter on the first call, giving it the channel's fallback text when
	 * the data has items; later calls pass the new list to setEpisodes on that same adapter.
	 */
	protected void showList(ArrayList<PositionedAdItem> itemList) {
		if (seriesAdapter==null) {
			seriesAdapter=new VarietyEpisodeAdapter(this,itemList);
			if(videoInfo.hasItems()) {
			    seriesAdapter.setFallbackText(videoInfo.getFallbackText());
			}
			listView.setAdapter(seriesAdapter);
			seriesAdapter.notifyDataSetChanged();
		}else {
			seriesAdapter.setEpisodes(itemList);
		}
		
	}
	/**
	 * Returns true only when data holds at least one entry and every entry has an 8-character date
	 * key made of 8 digits; both collections are cleared first, so monthList must be non-null
	 * whenever dateMap is. The first four digits become the year key and the next two the month,
	 * and the last two are not used.
	 */
	protected boolean parseDates(ChannelData data) {
		boolean hasDate=false;
	    if (dateMap != null) {
	        monthList.clear();
	        dateMap.clear();
            if (data != null && data.getEntries() != null && data.getEntries().size() > 0) {
	            Pattern pattern = Pattern.compile("\\d{8}");
                for (int i = 0; i < data.getEntries().size(); i++) {
                    AdItem entry = data.getEntries().get(i);
                    // A null entry or a key of the wrong length stops parsing with false and keeps
                    // the years collected so far, while a key without 8 digits clears dateMap
                    // before returning false.
                    if (entry == null) {
                        return false;
                    }
                    String timeStr = entry.getDateKey();
                    if (TextUtils.isEmpty(timeStr) || timeStr.length() != 8) {
                        AppLog.error("nodate?->"+timeStr+"  title->"+entry.getCode());
                        return false;
                    }
                    final Matcher matcher = pattern.matcher(timeStr);
                    if (matcher.find()) {
                        String dateStr = matcher.group();
                        String year = dateStr.substring(0, 4);
                        String month = dateStr.substring(4, 6);
                        if (dateMap.containsKey(year)) {
                            dateMap.get(year).add(month);
                        } else {
                            // Months are kept in a TreeSet ordered by
                            // DetailSelectView.stringComparator, so repeated months within a year
                            // collapse to one.
                            TreeSet<String> months = new TreeSet<String>(DetailSelectView.stringComparator);
                            months.add(month);
                            dateMap.put(year, months);
                        }
                    } else {
                        dateMap.clear();
                        return false;
                    }
                }
            
                // monthList receives dateMap's keys, which are years, in dateMap's key order.
                for (String key : dateMap.keySet()) {
                    monthList.add(key);
                }
                hasDate = true;
	        }
	    }
		return hasDate;
	}
    /**
     * Needs a non-empty seriesList and non-null monthList and dateMap; it labels the total count,
     * builds tabs for the first monthList entry, and, when the channel data has items, shows the
     * expand area, preselects the first item's type and builds the entries with moreClickListener.
     */
    protected void initData() {
    	if(seriesList != null && seriesList.size() != 0 && monthList != null && dateMap != null){
	    	int episodeCount = seriesList.size();
	    	countText.setText("全部"+episodeCount+"集");
	    	showMonthTabs(monthList.get(0));
	    	if(videoInfo.hasItems()) {
	    	    findViewById(R.id.expand_more).setVisibility(View.VISIBLE);
	    	    findViewById(R.id.video_expand_container).setVisibility(View.VISIBLE);
	    	    this.videoList = videoInfo.getItems();
	    	    if (videoList != null && videoList.size() > 0) {
	    	        selectedId = videoList.get(0).type;
	    	    }
	    	    bindItemClicks();
	    	}
    	}
    }

    protected void initViews() {
        inflater = (LayoutInflater) context8.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.variety_play_view, this);

        findViewById(R.id.all_episodes_button).setVisibility(View.GONE);
        countText = (TextView) findViewById(R.id.select_episodes_tv);
        tabGroup = ((RadioGroup) findViewById(R.id.months));
        tabLayout=(LinearLayout)findViewById(R.id.tablayout);
        countText.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.episodes_list);
        listView.setOnItemClickListener(this);
        episodeContainer=(LinearLayout)findViewById(R.id.down_container);
        monthSelector = (TextView)findViewById(R.id.month_selector);
        // A non-null monthList needs at least one entry here; the drop-down arrow appears only
        // when there is more than one entry to choose from.
        if(monthList != null){
            selectedMonth = monthList.get(0);
            monthSelector.setText(selectedMonth);
            if(monthList.size() > 1) {
                monthSelector.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down, 0);
            }
            monthSelector.setOnClickListener(new MonthClickListener(this));
        }
        
        
        placeholderView = findViewById(R.id.placeholder);
        placeholderView.setVisibility(View.GONE);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);
        expandButton = (TextView) findViewById(R.id.more_episodes);
        expandButton.setOnClickListener(new VarietyExpandClickListener(this));
        // Must come after the lookups of the loading label and bar it receives.
        updateProgress(loadingText,loadingProgress);
    }

    protected void bindItemClicks() {
        populateEpisodes(moreClickListener);
    }

    /**
     * Removes this view from the activity's player_view_container, runs a 600 ms slide down by the
     * full parent height with the end position kept, and reports the last tapped item and row with
     * false; context8 must be an Activity.
     */
    public void dismiss() {
        final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        final ViewGroup group = (ViewGroup) ((Activity) context8).findViewById(R.id.player_view_container);
        group.removeView(VarietyPlayView.this);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);
        startAnimation(translateAnimation);
        selectListener.onItemClick(selectedView, selectedItem,false);
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unlike SerialsPlayView, the row's tag itself must be the AdItem.
		selectedItem=(AdItem) view.getTag();
		selectedView=view;
		dismiss();
	}
	

    /**
     * Returning true consumes every touch that reaches this view, so it does not pass on to the
     * views behind the picker.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
