/*
 * Shows a channel's videos in a paged grid with a tab strip above it, along with recommendation,
 * topic, banner and card sections and an optional floating ad. onCreateView inflates the root
 * layout once and wires the grid, tab group and date label. loadData then copies the channel data,
 * picks a grid shape, marks the current video from play history, and builds tabs either as
 * numbered page ranges or as months grouped by year. Checking a tab fires whichever listener
 * loadData last set on the tab group. Paging state is shared through fields: videoList, columns
 * and rows define the pages, and currentVideo and currentPage decide which tab starts checked.
 * onResume runs loadData again on the stored copy and reports the current video to the selection
 * callback.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ad.FloatAdView;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.recommend.RecommendApp;
import com.zalnera.androidphone.utils.ImageUrlAdapter;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.downloadlist.DownloadViewHolder;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.ItemLink;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.stream.RecommendItem;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.videolist.PageInfo;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also acts as the grid's item click listener. A tap passes the tapped view and the task item held
 * in its DownloadViewHolder tag to selectListener.
 */
public class DetailSelectFragment extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * Appended to each two-digit month on the month tabs, so "03" is shown with this suffix after
     * it.
     */
    private static final String MONTH_SUFFIX = "月";
    /**
     * Every video date must match this exactly for the date tabs to be used. parseDates reads the
     * first four characters as the year and the next two as the month.
     */
    private static final String PROGRAM_DATE_STRING_REGEX = "\\d{8}";
    protected GridView gridView;
    private RelativeLayout rootView;
    private Context context;
    private boolean active;
    private RadioGroup tabGroup;
    private DetailSelectCallback selectListener;
    private ImageUrlAdapter imageUrlHelper;
    LinearLayout dateToggleLayout;
    TextView dateLabel;
    private View emptyView;
    
    /**
     * Set from VideoUtils.isEpisodeList in loadData. Any value other than 1 takes the date path.
     */
    private int rangeType = 0; // 1 range,0 date
    /**
     * Videos with play history applied, in display order. getPageVideos and getVideosUpTo slice
     * this list into pages.
     */
    ArrayList<PositionedAdItem> videoList = null;
    /**
     * Chosen in loadData by explicit id or by last-played flag. It is not reset between loads, so
     * it keeps its old value when nothing matches.
     */
    private PositionedAdItem currentVideo;
    /**
     * Derived from the current video's index through getPageIndex. showRanges compares it with
     * each range's position in the list.
     */
    int currentPage = 0; //分页时默认选中页 ,
    /**
     * Orders both the year keys of dateMap and each year's set of months.
     */
    private Comparator<String> dateComparator;
    /**
     * columns * rows is the page size used by all paging math. loadData sets 5x3 for episode lists
     * and 1x10 otherwise.
     */
    protected int columns = 3;
    protected int rows = 3;
    protected ChannelData detailData;
    private LayoutInflater inflater;
    private final View.OnClickListener dateToggleClickListener;
    /**
     * Maps each year to its set of months, filled by parseDates. It is cleared whenever any date
     * is invalid.
     */
    private final TreeMap<String, TreeSet<String>> dateMap;
    /**
     * Holds the keys of dateMap in map order. Entry 0 is shown on dateLabel, and its months are
     * the first ones displayed.
     */
    final List<String> yearList;
    private final RadioGroup.OnCheckedChangeListener dateCheckedListener;
    private final RadioGroup.OnCheckedChangeListener monthCheckedListener;
    final Handler handler;

    protected DetailVideoAdapter videoAdapter;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener itemCoverClickListener;
    /**
     * -1 means no requested video. Any other value makes loadData prefer the video whose vid
     * equals it over the last-played one.
     */
    private long currentVideoId;
    private FloatAdView floatAdView;
    /**
     * Makes setupFirstLoad run once per fragment instance, whether or not the first load had any
     * videos.
     */
    private boolean initialized;
    private View.OnClickListener moreClickListener;
    ExpandCollapseCallback callback;
    
    public DetailSelectFragment()
    {
        // This must be created before dateMap, because the map is built with this comparator.
        dateComparator = new ReverseStringComparator(this);
        dateToggleClickListener = new PageNextClickListener(this);
        dateMap = new TreeMap<String, TreeSet<String>>(dateComparator);
        yearList = new ArrayList<String>();
        dateCheckedListener = new FilterCheckedListener(this);
        monthCheckedListener = new PageSelectListener(this);
        handler = new FragmentHandler(this);
        itemClickListener = new VarietyTagClickListener(this);
        itemCoverClickListener = new SerialTagClickListener(this);
        currentVideoId = -1L;
        moreClickListener = new FeatureListClickListener(this);
    }

    /**
     * Opens the channel detail screen for one video. It passes a VideoInfo built from the id as
     * "detail" and the origin code as "view_from".
     */
    final void startDetailActivity(long videoId, int viewFrom)
    {
        Intent intent = new Intent(getContextSafe(), ChannelDetailActivity.class);
        intent.putExtra("detail", new VideoInfo(videoId));
        intent.putExtra("view_from", viewFrom);
        getContextSafe().startActivity(intent);
    }
    
    /**
     * Fills up to three main recommendations and then up to three "same" recommendations. Each
     * cover is tagged with the item id and shares itemClickListener.
     */
    void bindRecommendations(CategoryIndex order)
    {
        if(order != null)
        {
            List<AdInfo> mainRecommendation = order.getMainList();
            if((mainRecommendation != null) && (mainRecommendation.size() > 0))
            {
                if(mainRecommendation != null)
                {
                    View mainContainer = findView(R.id.topvas_recommend_main);
                    TextView viewMoreMain = (TextView)mainContainer.findViewById(R.id.topvas_more_main);
                    // With fewer than three items, the "more" label loses its drawable and stops
                    // taking clicks.
                    if(mainRecommendation.size() < 3)
                    {
                        viewMoreMain.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        viewMoreMain.setClickable(false);
                    }
                    mainContainer.setVisibility(View.VISIBLE);
                    // Cover ids sit at even positions and title ids at odd positions, so slot k
                    // uses coverIds[2k] and coverIds[2k+1].
                    int coverIds[] = { 
                        R.id.topvas_cover1, 
                        R.id.topvas_title1,
                        R.id.topvas_cover2,
                        R.id.topvas_title2, 
                        R.id.topvas_cover3,
                        R.id.topvas_title3 };
                    int index = 0;
                    for(AdInfo item : mainRecommendation)
                    {
                        AsyncImageView cover = (AsyncImageView)findView(coverIds[index * 2]);
                        cover.display(item.imageUrl);
                        cover.setOnClickListener(itemClickListener);
                        cover.setTag(item.id);
                        ((TextView)findView(coverIds[index * 2 + 1])).setText(item.getTitle());
                        index++;
                        if(index == 3)
                        {
                            break;
                        }
                    }
                    // Slots left empty hide the parent of their cover as INVISIBLE, which keeps
                    // the layout space. With two items, only slot three's parent is hidden.
                    while(index < 3)
                    {
                        View parent = (View) mainContainer.findViewById(coverIds[index * 2]).getParent();
                        parent.setVisibility(View.INVISIBLE);
                        index++;
                    }
                }
                // This is only reached when the main list is non-empty. When the main list is
                // empty, the secondary section is not bound at all.
                List<AdInfo> secondaryRecommendation = order.getSameList();
                if(secondaryRecommendation != null)
                {
                    View otherContainer = findView(R.id.topvas_recommend_other);
                    int[] coverIds = new int[]{
                        R.id.same_cover1,
                        R.id.same_title1,
                        R.id.same_cover2,
                        R.id.same_title2, 
                        R.id.same_cover3,
                        R.id.same_title3 };
                    TextView viewMoreOther = (TextView)otherContainer.findViewById(R.id.topvas_more_same);
                    if(secondaryRecommendation.size() < 3)
                    {
                        viewMoreOther.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        viewMoreOther.setClickable(false);
                    }
                    otherContainer.setVisibility(View.VISIBLE);
                    int index = 0;
                    for(AdInfo item : secondaryRecommendation)
                    {
                        AsyncImageView cover = (AsyncImageView)findView(coverIds[index * 2]);
                        cover.display(item.imageUrl);
                        cover.setOnClickListener(itemClickListener);
                        cover.setTag(item.id);
                        ((TextView)findView(coverIds[index * 2 + 1])).setText(item.getTitle());
                        index++;
                        if(index == 3)
                        {
                            break;
                        }
                    }
                    while(index < 3)
                    {
                        View parent = (View)otherContainer.findViewById(coverIds[index * 2]).getParent();
                        parent.setVisibility(View.INVISIBLE);
                        index++;
                    }
                }
            }
        }
    }
    
    /**
     * Rebuilds the tab group with one radio button per month of the given year. The year must be a
     * key of dateMap, because its month set is read without a null check.
     */
    void showMonths(String year)
    {
        tabGroup.removeAllViews();
        boolean hasSelected = false;
        if((dateMap != null) && (dateMap.size() > 0))
        {
            Iterator<String> months = dateMap.get(year).iterator();
            // Applies 10dp of horizontal padding, converted to pixels with the screen density.
            int padding = (int)(10F * getContextSafe().getResources().getDisplayMetrics().density);
            while(months.hasNext())
            {
                String month = months.next();
                RadioButton rb = new RadioButton(getContextSafe());
                rb.setTextSize(16F);
                rb.setGravity(Gravity.CENTER);
                rb.setText((new StringBuilder(String.valueOf(month))).append(MONTH_SUFFIX).toString());
                rb.setPadding(padding, 0, padding, 0);
                rb.setButtonDrawable(new ColorDrawable(0));
                rb.setSingleLine();
                rb.setTextColor(getContextSafe().getResources().getColorStateList(R.color.detailselect_radiobtn_layout_date_list_txt_color));
                // The tag joins year and month, so year "2015" and month "03" give "201503". The
                // current video's date is compared against this prefix.
                rb.setTag((new StringBuilder(String.valueOf(year))).append(month).toString());
                tabGroup.addView(rb);
                // Checking a button added to the group fires the group's change listener. loadData
                // sets dateCheckedListener before calling this, so the initial check already
                // reaches it.
                if(currentVideo != null && currentVideo.getDate().startsWith((new StringBuilder(String.valueOf(year))).append(month).toString()))
                {
                    rb.setChecked(true);
                    hasSelected = true;
                }
            }

            // When no month holds the current video, the first month tab is checked instead.
            if(!hasSelected)
                ((CompoundButton) tabGroup.getChildAt(0)).setChecked(true);
        }
    }
    
    /**
     * Lays topics out three per row. Each time i is a multiple of 3, a new row is inflated; the
     * next two items fill slots two and three of that row.
     */
    private void bindTopics(List<ItemLink> topics)
    {
        if((topics != null) && (!topics.isEmpty()))
        {
            findView(R.id.topvas_topics_reference).setVisibility(View.VISIBLE);
            ViewGroup topicsContainer = (ViewGroup)findView(R.id.layout_topics);
            View sameContainer = null;
            for(int i = 0; i < topics.size(); i++)
            {
                ItemLink item = topics.get(i);
                TextView desc;
                AsyncImageView cover;
                // With five topics, row one is filled completely and row two gets only slots one
                // and two. The third slot keeps its layout default.
                if(i % 3 == 0)
                {
                    sameContainer = inflater.inflate(R.layout.layout_topvas_main, topicsContainer, false);
                    topicsContainer.addView(sameContainer);
                    desc = (TextView)sameContainer.findViewById(R.id.topvas_title1);
                    desc.setText(item.title);
                    cover = (AsyncImageView)sameContainer.findViewById(R.id.topvas_cover1);
                    cover.display(imageUrlHelper.adaptUrl(item.imageUrl), R.drawable.info_default_topic);
                    cover.setTag(item.id);
                    cover.setOnClickListener(itemClickListener);
                    desc.setVisibility(View.VISIBLE);
                    cover.setVisibility(View.VISIBLE);
                } else
                if(i % 3 == 1)
                {
                    desc = (TextView)sameContainer.findViewById(R.id.topvas_title2);
                    desc.setText(item.title);
                    cover = (AsyncImageView)sameContainer.findViewById(R.id.topvas_cover2);
                    cover.display(imageUrlHelper.adaptUrl(item.imageUrl), R.drawable.info_default_topic);
                    cover.setTag(item.id);
                    cover.setOnClickListener(itemClickListener);
                    desc.setVisibility(View.VISIBLE);
                    cover.setVisibility(View.VISIBLE);
                } else
                {
                    desc = (TextView)sameContainer.findViewById(R.id.topvas_title3);
                    desc.setText(item.title);
                    cover = (AsyncImageView)sameContainer.findViewById(R.id.topvas_cover3);
                    cover.display(imageUrlHelper.adaptUrl(item.imageUrl), R.drawable.info_default_topic);
                    cover.setOnClickListener(itemClickListener);
                    cover.setTag(item.id);
                    desc.setVisibility(View.VISIBLE);
                    cover.setVisibility(View.VISIBLE);
                }
            }

        } else
        {
            findView(R.id.topvas_topics_reference).setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns a new list with the items in reverse order. It returns null instead of an empty list
     * when the input is null or empty.
     */
    private ArrayList<AdItem> reverseList(ArrayList<AdItem> srclist)
    {
        if((srclist != null) && (srclist.size() > 0))
        {
            ArrayList<AdItem> destList = new ArrayList<AdItem>();
            for(int i = srclist.size() - 1; i >= 0; i--)
            {
                destList.add(srclist.get(i));
            }

            return destList;
        } else
        {
            return null;
        }
    }
    
    private void setRootVisibility(int visibility)
    {
        if(rootView != null)
            rootView.setVisibility(visibility);
    }
    
    // Groups the yyyyMMdd dates of all videos by year and month; false if any date is missing or malformed
    private boolean parseDates(ChannelData detail)
    {
        // Both collections are cleared first, so a failed parse leaves no years from an earlier
        // load.
        if(dateMap != null)
        {
            yearList.clear();
            dateMap.clear();
            if((detail == null) || (detail.getVideoList() == null) || (detail.getVideoList().size() <= 0))
            {
                return false;
            }
            // Each date must be non-empty, exactly 8 characters long and match eight digits. Since
            // the length is 8, a match means the whole string is digits.
            Pattern p = Pattern.compile(PROGRAM_DATE_STRING_REGEX);
            AdItem videoInfo = null;
            int i = 0;
            for(; i < detail.getVideoList().size(); i++)
            {
                videoInfo = detail.getVideoList().get(i);
                // Any null entry fails the whole parse, and loadData then falls back to the
                // non-date layout.
                if(videoInfo == null)
                    return false;
                String date = videoInfo.getDate();
                if(!TextUtils.isEmpty(date) && date.length() == 8)
                {
                    Matcher m = p.matcher(date);
                    if(m.find())
                    {
                        date = m.group();
                        // For "20150312" the year is "2015" and the month "03". The day is
                        // ignored.
                        String year = date.substring(0, 4);
                        String month = date.substring(4, 6);
                        // Months of a year already seen join its existing set. A duplicate month
                        // collapses because the collection is a TreeSet.
                        if(dateMap.containsKey(year))
                        {
                            dateMap.get(year).add(month);
                            continue;
                        }
                        TreeSet<String> months = new TreeSet<String>(dateComparator);
                        months.add(month);
                        dateMap.put(year, months);
                    } else
                    {
                        dateMap.clear();
                        return false;
                    }
                } else
                {
                    // Empty or wrong-length dates are logged with the video title, and the parse
                    // stops with false.
                    AppLog.error((new StringBuilder("nodate?->")).append(date).append("  title->").append(videoInfo.getTitle()).toString());
                    return false;
                }
            }

            // Copies the years into yearList in dateMap's comparator order. At least one year
            // exists here, because the video list was non-empty and every date parsed.
            Iterator<String> years = dateMap.keySet().iterator();
            do
            {
                if(!years.hasNext())
                    break;
                String year = years.next();
                yearList.add(year);
            } while(true);
            dateLabel.setText(yearList.get(0));
            return true;
        } else
        {
            return false;
        }
    }
    
    /**
     * The items argument is not used. The result is the grid's top plus bottom padding, or 0
     * before the grid exists.
     */
    int getGridVerticalPadding(int items)
    {
        if(gridView == null)
            return 0;
        else
            return gridView.getPaddingTop() + gridView.getPaddingBottom();
    }
    
    /**
     * Builds one radio button per page range. The tag holds that range's pageIndex, and
     * monthCheckedListener receives the changes.
     */
    private void showRanges(ArrayList<PageInfo> ranges)
    {
        tabGroup.removeAllViews();
        if((ranges == null) || ranges.size() <= 0 || tabGroup == null)
        {
            return;
        }
        tabGroup.setOnCheckedChangeListener(monthCheckedListener);
        int padding = (int)(5F * getContextSafe().getResources().getDisplayMetrics().density);
        for(int i = 0; i < ranges.size(); i++)
        {
            PageInfo pi = ranges.get(i);
            RadioButton rb = new RadioButton(getContextSafe());
            rb.setTextSize(16F);
            rb.setPadding(padding, 0, 0, 0);
            rb.setGravity(Gravity.CENTER);
            rb.setButtonDrawable(new ColorDrawable(0));
            rb.setTextColor(getContextSafe().getResources().getColorStateList(R.color.detailselect_radiobtn_layout_date_list_txt_color));
            rb.setSingleLine();
            // A range with a last id is shown as " first~last", for example " 1~15". A range
            // without one shows only the first id.
            if(pi.lastId != null)
                rb.setText((new StringBuilder(" ")).append(pi.firstId).append("~").append(pi.lastId).toString());
            else
                rb.setText((new StringBuilder(" ")).append(pi.firstId).append("  ").toString());
            rb.setTag(Integer.valueOf(pi.pageIndex));
            tabGroup.addView(rb);
            // The tab at list position currentPage starts checked, which fires
            // monthCheckedListener for that page.
            if(i == currentPage){
                rb.setChecked(true);
            }
            
        }

    }
    
    /**
     * Returns the non-null videos of one page. With 5x3 and page 2, begin is 30 and end 44; with
     * 40 videos, end is clamped to 39. A page past the end yields an empty list.
     */
    ArrayList<PositionedAdItem> getPageVideos(int page)
    {
        if(videoList != null)
        {
            ArrayList<PositionedAdItem> videos = new ArrayList<PositionedAdItem>();
            int begin = page * (columns * rows);
            int end = (page + 1) * (columns * rows) - 1;
            if(end > videoList.size() - 1)
                end = videoList.size() - 1;
            // Logs the computed bounds of each requested page.
            AppLog.error((new StringBuilder("begin:")).append(begin).append("--end:").append(end).toString());
            for(; begin <= end; begin++)
            {
                if(videoList.get(begin) != null)
                {
                    videos.add(videoList.get(begin));
                }
            }
            return videos;
        } else
        {
            return null;
        }
    }
    
    /**
     * Shows a channel banner row for each entry. The "more" label gets a click listener only when
     * there are three or more banners; otherwise it only loses its drawable.
     */
    void bindBanners(ArrayList<Channel2> banners)
    {
        if((banners != null) && (!banners.isEmpty()))
        {
            LinearLayout bannerContainer = (LinearLayout)findView(R.id.banner_container);
            bannerContainer.setVisibility(View.VISIBLE);
            TextView more = (TextView)bannerContainer.findViewById(R.id.channel_banner_more);
            if (banners.size() < 3)
            {
                more.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else
            {
            	more.setOnClickListener(new MoreChannelClickListener(this));
            }
            for (Channel2 channel : banners)
            {
                View bannerItem = LayoutInflater.from(getContextSafe()).inflate(R.layout.channel_list_item, bannerContainer, false);
                AsyncImageView cover = (AsyncImageView)bannerItem.findViewById(R.id.channel_item_cover);
                cover.display(channel.imageUrl);
                ((TextView)bannerItem.findViewById(R.id.channel_item_title)).setText(channel.title);
                ((TextView)bannerItem.findViewById(R.id.channel_item_desc)).setText(channel.description);
                
                bannerContainer.addView(bannerItem);
                
                // Each banner gets its own listener holding its channel, so a tap opens that
                // specific channel.
                bannerItem.setOnClickListener(new ChannelDetailClickListener(this, channel));
            }
        }
    }

    /**
     * Returns every non-null video from index 0 through the end of the given page. With 15 per
     * page and page 1, that is indices 0 to 29, clamped to the list size.
     */
    private ArrayList<PositionedAdItem> getVideosUpTo(int page)
    {
        if(videoList != null)
        {
            ArrayList<PositionedAdItem> videos = new ArrayList<PositionedAdItem>();
            int end = (page + 1) * (columns * rows) - 1;
            if(end > videoList.size() - 1)
                end = videoList.size() - 1;
            for(int i = 0; i <= end; i++)
            {
                if(videoList.get(i) != null)
                {
                    videos.add(videoList.get(i));
                }
            }
            return videos;
        } else
        {
            return null;
        }
    }
    
    /**
     * Shows at most six recommendation cards, which is two rows of three. Every cover is tagged
     * with the item id and shares itemCoverClickListener.
     */
    void bindCards(ArrayList<RecommendItem> cards)
    {
        if((cards != null) && (cards.size() > 0))
        {
            findView(R.id.cards_reference).setVisibility(View.VISIBLE);
            LinearLayout recommendationContainer = (LinearLayout)findView(R.id.layout_cards);
            View cardsContainer = null;
            int num = Math.min(6, cards.size());
            TextView desc;
            AsyncImageView cover;
            // The channel type decides the layout. Narrow covers use a vertical container, the
            // simple item row and smallCover; wide covers use the topic row layout, bigCover and a
            // default topic placeholder.
            if(!ScreenUtil.useWideCover(NumberUtil.parseInt(detailData.getType())))
            {
                recommendationContainer.setOrientation(LinearLayout.VERTICAL);
                for(int i = 0; i < num; i++)
                {
                    RecommendItem item = cards.get(i);
                    if(i % 3 == 0)
                    {
                        cardsContainer = inflater.inflate(R.layout.simple_relevant_item_main, recommendationContainer, false);
                        recommendationContainer.addView(cardsContainer);
                        desc = (TextView)cardsContainer.findViewById(R.id.topvas_title1);
                        cover = (AsyncImageView)cardsContainer.findViewById(R.id.topvas_cover1);
                    } else
                    if(i % 3 == 1)
                    {
                        desc = (TextView)cardsContainer.findViewById(R.id.topvas_title2);
                        cover = (AsyncImageView)cardsContainer.findViewById(R.id.topvas_cover2);
                    } else
                    {
                        desc = (TextView)cardsContainer.findViewById(R.id.topvas_title3);
                        cover = (AsyncImageView)cardsContainer.findViewById(R.id.topvas_cover3);
                    }
                    desc.setText(item.title);
                    desc.setVisibility(View.VISIBLE);
                    // The cover path is appended to a fixed image-host prefix, then passed through
                    // imageUrlHelper.
                    cover.display(imageUrlHelper.adaptUrl((new StringBuilder("http://v.img.media.example/cp120/")).append(item.smallCover).toString()));
                    cover.setOnClickListener(itemCoverClickListener);
                    cover.setVisibility(View.VISIBLE);
                    cover.setTag(item.id);
                }

            } else
            {
                for(int i = 0; i < num; i++)
                {
                    RecommendItem item = cards.get(i);
                    if(i % 3 == 0)
                    {
                        // Row grouping is the same as in bindTopics: a new row at every i
                        // divisible by 3.
                        cardsContainer = inflater.inflate(R.layout.layout_topvas_main, recommendationContainer, false);
                        recommendationContainer.addView(cardsContainer);
                        desc = (TextView)cardsContainer.findViewById(R.id.topvas_title1);
                        desc.setText(item.title);
                        cover = (AsyncImageView)cardsContainer.findViewById(R.id.topvas_cover1);
                        cover.display(imageUrlHelper.adaptUrl((new StringBuilder("http://img31.media.example/sp96/")).append(item.bigCover).toString()), R.drawable.info_default_topic);
                        cover.setOnClickListener(itemCoverClickListener);
                        desc.setVisibility(View.VISIBLE);
                        cover.setVisibility(View.VISIBLE);
                        cover.setTag(item.id);
                    } else
                    if(i % 3 == 1)
                    {
                        desc = (TextView)cardsContainer.findViewById(R.id.topvas_title2);
                        desc.setText(item.title);
                        cover = (AsyncImageView)cardsContainer.findViewById(R.id.topvas_cover2);
                        cover.display(imageUrlHelper.adaptUrl((new StringBuilder("http://img31.media.example/sp96/")).append(item.bigCover).toString()), R.drawable.info_default_topic);
                        cover.setOnClickListener(itemCoverClickListener);
                        desc.setVisibility(View.VISIBLE);
                        cover.setVisibility(View.VISIBLE);
                        cover.setTag(item.id);
                    } else
                    {
                        desc = (TextView)cardsContainer.findViewById(R.id.topvas_title3);
                        desc.setText(item.title);
                        cover = (AsyncImageView)cardsContainer.findViewById(R.id.topvas_cover3);
                        cover.display(imageUrlHelper.adaptUrl((new StringBuilder("http://img31.media.example/sp96/")).append(item.bigCover).toString()), R.drawable.info_default_topic);
                        cover.setOnClickListener(itemCoverClickListener);
                        desc.setVisibility(View.VISIBLE);
                        cover.setVisibility(View.VISIBLE);
                        cover.setTag(item.id);
                    }
                }

            }
        } else
        {
            findView(R.id.cards_reference).setVisibility(View.GONE);
        }
    }
    
    /**
     * Converts a list index to its page number. With 15 per page, index 37 is on page 2.
     */
    private int getPageIndex(int index)
    {
        return index / (columns * rows);
    }
    
    /**
     * Looks views up inside rootView, so it only works after onCreateView has inflated the root.
     */
    protected View findView(int resId)
    {
        return rootView.findViewById(resId);
    }
    
    /**
     * Adds a square floating ad to the bottom-right corner of the root layout. It uses the context
     * field, so it must run after onCreateView has set that field.
     */
    public void addFloatAd()
    {
        floatAdView = (FloatAdView)View.inflate(context, R.layout.float_ad_view, null);
        AppLog.info("zhangsan FloatAdView DetailSelect addFloatAdView");

        // The side is 100/640 of the screen width in integer math. A 1080 px wide screen gives
        // 108000 / 640 = 168 px.
        int width = (getResources().getDisplayMetrics().widthPixels * 100) / 640;
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(width, width);
        // Rules 12 and 11 are RelativeLayout's ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT. The
        // margins keep the ad 10dp from the right edge and 20dp from the bottom.
        layoutParams.addRule(12);
        layoutParams.addRule(11);
        layoutParams.setMargins(0, 0, DisplayUtil.dipToPx(context, 10D), DisplayUtil.dipToPx(context, 20D));

        floatAdView.setListener(new AdWebViewListener(this));
        rootView.addView(floatAdView, layoutParams);
        floatAdView.showAd();
    }
    
    /**
     * Main entry point for new channel data. It decides the grid shape, marks the current video
     * and builds either range tabs or month tabs.
     */
    public void loadData(ChannelData detailData)
    {
        // Calls made before onCreateView are ignored, because no views exist yet.
        if(rootView == null)
            return;
        AppLog.error("---data loading---");
        // With no context or no videos, the empty view is shown unless embedded. First-load setup
        // still runs once, so topics and the background loader start anyway.
        if((getContextSafe() == null) ||
        		(detailData == null) ||
        		(detailData.getVideoList() == null) ||
        		(detailData.getVideoList().size() == 0))
        {
            if(!isEmbedded())
            {
                emptyView.setVisibility(View.VISIBLE);
            }
            if(!initialized){
                setupFirstLoad();
                initialized = true;
            }
            return;
        }
        setRootVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Works on a clone, so the reversal below is applied to this.detailData and not to the
        // argument.
        this.detailData = (ChannelData)detailData.clone();
        if(!initialized){
            setupFirstLoad();
            initialized = true;
        }
        // Episode lists get a 5x3 grid of 15 per page. Dated lists get 1x10, one column of ten
        // rows.
        rangeType = VideoUtils.isEpisodeList(this.detailData);
        ArrayList<AdItem> srcVideoList = this.detailData.getVideoList();
        if(rangeType == 1)
        {
            columns = 5;
            rows = 3;
            // Only lists longer than 60 items whose first and last titles pass
            // VideoUtils.isMultiEpisode are reversed. A 50-episode list keeps its order.
            if((srcVideoList.size() > 60) && 
            		VideoUtils.isMultiEpisode(srcVideoList.get(0).getTitle(), srcVideoList.get(srcVideoList.size() - 1).getTitle()))
            {
                ArrayList<AdItem> destList = reverseList(srcVideoList);
                this.detailData.setVideoList(destList);
            }
        } else
        {
            columns = 1;
            rows = 10;
        }
        videoList = HistoryManager.applyHistory(getContextSafe(), this.detailData);
        if((videoList != null) && (videoList.size() > 0))
        {
            // A vid equal to currentVideoId wins and stops the scan. Otherwise each last-played
            // entry overwrites the previous one, so the last such index decides currentPage.
            for(int i = 0; i < videoList.size(); i++)
            {
                if((currentVideoId != -1L) && (currentVideoId == videoList.get(i).vid))
                {
                    currentVideo = videoList.get(i);
                    currentPage = getPageIndex(i);
                    break;
                }
                if(videoList.get(i).getPlayRecord().isLastPlayed())
                {
                    currentVideo = videoList.get(i);
                    AppLog.error((new StringBuilder("currentVideoPage i:")).append(i).toString());
                    currentPage = getPageIndex(i);
                    AppLog.error((new StringBuilder("currentVideoPage:")).append(currentPage).toString());
                }
            }

            // Range mode sets the column count and builds the range tabs, and this method ends
            // there.
            if(rangeType == 1)
            {
                tabGroup.setVisibility(View.VISIBLE);
                gridView.setNumColumns(columns);
                showRanges(VideoUtils.paginate(videoList, columns, rows));
                return;
            } else
            {
                gridView.setNumColumns(columns);
                // Dates are parsed from the argument, not from the possibly reversed clone. The
                // month tabs depend only on which years and months exist.
                if(parseDates(detailData))
                {
                    // The listener must be set before showMonths, so that the first checked month
                    // reaches it.
                    tabGroup.setOnCheckedChangeListener(dateCheckedListener);
                    AppLog.error("全部是日期");
                    tabGroup.setVisibility(View.VISIBLE);
                    dateToggleLayout.setVisibility(View.GONE);
                    dateLabel.setVisibility(View.VISIBLE);
                    showMonths(yearList.get(0));
                    // The drop-down indicator on the year label appears only when there are at
                    // least two years to choose from.
                    if(yearList.isEmpty() || yearList.size() < 2)
                        dateLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    else
                        dateLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_select_date_indicator_down_normal, 0);
                } else
                {
                    AppLog.error("有非法日期");
                    // An invalid date hides the tabs entirely. The toggle layout gets its listener
                    // and is clicked at once, so that listener runs immediately.
                    dateMap.clear();
                    tabGroup.setVisibility(View.GONE);
                    if((videoList != null) && (videoList.size() > 0))
                    {
                        dateToggleLayout.setOnClickListener(dateToggleClickListener);
                        dateToggleLayout.performClick();
                    }
                    return;
                }
            }
        } else
        {
            // Reached when applying history leaves no videos.
            Toast.makeText(getContextSafe(), R.string.videos_is_null, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Creates the adapter on first use and afterwards only swaps in the new data. The VIP settings
     * are therefore read from detailData only once.
     */
    protected void updateGrid(ArrayList<PositionedAdItem> videos)
    {
        int numColumns = 1;
        // The adapter's column argument is 2 for the single-column date layout and 1 for every
        // other grid shape.
        if(columns == 1)
            numColumns = 2;
        if(videoAdapter == null)
        {
            videoAdapter = new DetailVideoAdapter(getContextSafe(), videos, numColumns, detailData.getType());
            boolean needVip = detailData.isVip();
            // The VIP type is passed only for VIP content, while the VIP flag is always set.
            if (needVip)
            {
            	videoAdapter.setVipType(detailData.getVipType());
            }
            videoAdapter.setVip(needVip);
            gridView.setAdapter(videoAdapter);
        } else
        {
            videoAdapter.setData(videos, numColumns);
        }
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }
    
    /**
     * Falls back to the first video in the list when none was marked current, and returns null
     * when the list is empty or missing.
     */
    public AdItem getCurrentVideo()
    {
		if (currentVideo != null) {
			return currentVideo;			
		} else if (videoList != null && !videoList.isEmpty()) {
			return videoList.get(0);
        } else {
			return null;
		}
    }
    
    /**
     * Prefers the inflater's context saved in onCreateView and otherwise asks the hosting
     * activity.
     */
    protected Context getContextSafe()
    {
        if(context == null)
            return getActivity();
        else
            return context;
    }
    
    /**
     * Subclasses return true to skip the empty view, topics, "more" links, the background loader,
     * the recommended-app row and the floating ad.
     */
    protected boolean isEmbedded()
    {
        return false;
    }
    
    /**
     * Binds topics from whatever data is present, which may be none, and wires both "more" labels.
     * It then submits SelectDataLoader to the background executor.
     */
    protected void setupFirstLoad()
    {
        if(!isEmbedded())
        {
            bindTopics(detailData != null ? detailData.topics : null);
            findView(R.id.topvas_more_main).setOnClickListener(moreClickListener);
            findView(R.id.topvas_more_same).setOnClickListener(moreClickListener);
            BackgroundExecutor.submit(new SelectDataLoader(this));
        }
    }
    
    /**
     * Inflates and wires the root only the first time. Later calls return the same root, which
     * keeps its views and listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = inflater.getContext();
        imageUrlHelper = new ImageUrlAdapter(context);
        // On re-creation this hides the existing root until loadData makes it visible again. On
        // the first call the root does not exist yet, so nothing happens.
        setRootVisibility(View.GONE);
        this.inflater = inflater;
        if(rootView == null)
        {
            rootView = (RelativeLayout)inflater.inflate(R.layout.detailselect_layout_date_list_main, container, false);
            if(!isEmbedded())
            {
            	ViewGroup adContainer = (ViewGroup)rootView.findViewById(R.id.layout_recommend_app);
            	adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(new RecommendApp(context));
            }
            emptyView = rootView.findViewById(R.id.empty_layout);
            tabGroup = (RadioGroup)rootView.findViewById(R.id.detailselect_radioGroup_date_list);
            gridView = (GridView)rootView.findViewById(R.id.detailselect_gridview);
            gridView.setSelector(new ColorDrawable(0));
            gridView.setOnItemClickListener(this);
            dateToggleLayout = (LinearLayout)rootView.findViewById(R.id.detailselect_channels_layout);
            dateLabel = (TextView)rootView.findViewById(R.id.detailselect_channels_text);
            dateLabel.setOnClickListener(new TitleDropdownClickListener(this));
            // 开启浮动广告
            if(!isEmbedded())
	            if (!UnicomCache.isActive(getContextSafe())) {
	                // The floating ad is added only for non-embedded fragments, and only when
	                // UnicomCache.isActive returns false.
	                addFloatAd();
	            }
        }
        return rootView;
    }

    /**
     * Each grid cell's tag is expected to be a DownloadViewHolder. Nothing happens without a
     * selection callback.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(selectListener != null)
        {
            DownloadViewHolder holder = (DownloadViewHolder)view.getTag();
            selectListener.onItemSelected(view, holder.taskItem);
        }
    }
    
    /**
     * Reloads from the stored copy of the data and refreshes the adapter. It then reports
     * getCurrentVideo to the callback; all of this is skipped when no root exists.
     */
    @Override
    public void onResume(){
        if(rootView != null){
            if(detailData != null){
                loadData(detailData);
            }
            DetailVideoAdapter adapter = (DetailVideoAdapter) gridView.getAdapter();
            if(adapter != null)
            	adapter.notifyDataSetChanged();
            if(selectListener != null)
            	selectListener.onItemSelected(getCurrentVideo());
            super.onResume();
        }
    }

}
