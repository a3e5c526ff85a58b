/*
 * Feeds an expandable list of search results in three fixed groups whose headers are blank views,
 * so only the child rows show content. Group 0 has at most one child, a single LiveVideoListView
 * that appears after setLiveChannel turns it on. Group 1 lists the first VideoInfo list one per
 * row and, while its show-more flag is set, ends with a shared "more" header row. Group 2 packs
 * the second list two items per row. getChildrenCount and getChildView must agree on these
 * layouts. The header, content, empty and more views are inflated once in the constructor and
 * reused by showEmpty and setOnMoreClickListener.
 */
package com.zalnera.androidphone.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.util.ScreenUtil;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseExpandableListAdapter {
    Context context;

    /**
     * Rows of group 1. getChildrenCount and getChildId read this list without a null check, so it
     * must be non-null before the list asks for rows.
     */
    private ArrayList<VideoInfo> firstGroupAds;
    private ArrayList<VideoInfo> secondGroupAds;

    /**
     * When true, group 1 gets one extra trailing row that renders headerView. It is toggled
     * through setShowMore(0, ...).
     */
    private boolean showMoreFirstGroup = true;
    /**
     * Set through setShowMore(1, ...) and read back by isShowMore(1). Group 2's row count does not
     * depend on it.
     */
    private boolean showMoreSecondGroup = true;

    private LayoutInflater inflater;

    OnVideoSelectedListener subItemListener;
    OnReloadListener clickListener;

    boolean loaded = false;
    /**
     * Decides whether group 0 has its single child and whether the live view is visible.
     */
    boolean liveChannelVisible = false;

    /**
     * Inflated once and returned for every "more" row, so the list always receives this same
     * instance for that row.
     */
    private View headerView;
    View contentView;
    private View moreButton;
    View emptyView;

    /**
     * Created once here and returned as group 0's only child, so it keeps its state across list
     * refreshes.
     */
    private LiveVideoListView liveListView;

    public SearchResultAdapter(Context context, ArrayList<VideoInfo> firstGroupAds,
            ArrayList<VideoInfo> secondGroupAds) {
        super();
        this.context = context;
        this.firstGroupAds = firstGroupAds;
        this.secondGroupAds = secondGroupAds;
        inflater = LayoutInflater.from(context);


        liveListView = new LiveVideoListView(context);

        // Inflated without a parent. The content, more-button and empty views are looked up inside
        // it, so showEmpty and setOnMoreClickListener act on the same row that group 1 shows last.
        headerView = inflater.inflate(R.layout.search_listview_header, null);
        contentView = headerView.findViewById(R.id.layout_content);
        moreButton = headerView.findViewById(R.id.new_to_load);
        emptyView = headerView.findViewById(R.id.layout_empty);
     }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group 0 has no data object and yields null. A null list in group 1 or 2 also yields
        // null.
        Object child = null;
        if (groupPosition == 0) {
            //  直播台
        } else if (groupPosition == 1) {
            if (firstGroupAds != null)
                child = firstGroupAds.get(childPosition);
        } else if (groupPosition == 2) {
            if (secondGroupAds != null)
                child = secondGroupAds.get(childPosition);
        }
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the video id as the row id. The size check lets group 1's trailing "more" row fall
        // through to 0, and group 0 always returns 0.
        if (groupPosition == 1) {
            if (childPosition < firstGroupAds.size())
                return firstGroupAds.get(childPosition).getVid();
        } else if (groupPosition == 2) {
            if (childPosition < secondGroupAds.size())
                return secondGroupAds.get(childPosition).getVid();
        }
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // Dispatches on the group: 0 gives the live list view, 1 gives an ad row or the more row,
        // and 2 gives a two-cell row.
        View childView = null;
        //  直播台
        if (groupPosition == 0) {
            childView = getLiveView();
        } else if (groupPosition == 1) {
            childView = getAdItemView(childPosition, isLastChild, convertView,
                    parent);
        } else if (groupPosition == 2) {
            childView = getSecondGroupItemView(childPosition, isLastChild,
                    convertView, parent);
        }
        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        switch (groupPosition) {
            case 0: // 直播台
                // Either one row for the whole live list or none.
                count = liveChannelVisible ? 1 : 0;
                break;
            case 1:
                count = firstGroupAds.size();
                // Adds a row for the shared "more" header. For example, 4 ads with the flag set
                // give 5 rows, and the fifth, as the last child, is turned into headerView by
                // getAdItemView.
                count = showMoreFirstGroup ? count + 1 : count;
                break;
            case 2:
                // Takes the ceiling of size/2 because each row holds two items. For example, 5
                // items give 2 + 1 = 3 rows, and the last row has only a left cell.
                count = secondGroupAds.size()/2;
                count += secondGroupAds.size() % 2 != 0 ? 1 : 0;
                break;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return "";
    }

    @Override
    public int getGroupCount() {
        // 直播台 + 视频部分 + 精彩内容
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // Each group header is a new empty View, so the groups show no header content.
        return new View(context);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not promised to stay the same across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View getAdItemView(int position, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // The last child is the "more" row only while the flag is set. With the flag off, the last
        // ad renders as a normal row.
        if (isLastChild && showMoreFirstGroup) {
            convertView = createHeaderView(position, convertView, parent);
        } else {
            ViewHolder holder;
            // The tag check matters because a recycled convertView can be the shared headerView.
            // That view carries no ViewHolder and must not be rebound as an ad row.
            if (convertView != null
                    && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.search_listview_item1,
                        null);
                holder = new ViewHolder();
                holder.image = (AsyncImageView) convertView
                        .findViewById(R.id.actor_photo);
                holder.title = (TextView) convertView.findViewById(R.id.news_title);
                holder.source = (TextView) convertView
                        .findViewById(R.id.new_original_from);
                holder.area = (TextView) convertView
                        .findViewById(R.id.director_name);
                holder.director = (TextView) convertView.findViewById(R.id.actor_name);
                holder.grid = (GridView) convertView.findViewById(R.id.grid_menu);
                convertView.setTag(holder);
            }
            VideoInfo info = (VideoInfo) getChild(1, position);
            if (info != null) {

                String actorsBig = info.getActors();
                // Swaps the size segment in the actors image URL before display, so "a_96X128.jpg"
                // becomes "a_230X306.jpg". An empty value is passed on unchanged.
                if (!TextUtils.isEmpty(actorsBig))
                    actorsBig = actorsBig.replace("_96X128.", "_230X306.");

                holder.image.display(
                        actorsBig, R.drawable.bg_default_vertical);
                // Type 0 makes the click handler report group 2 (see bindClickListener).
                bindClickListener(holder.image, 0, info, position);
                holder.title.setText(info.getSubtitle());
                if (!TextUtils.isEmpty(info.getChannel())) {
                    holder.source.setVisibility(View.VISIBLE);
                    holder.source.setText(context.getString(R.string.search_from)
                            + info.getChannel());
                } else
                    holder.source.setVisibility(View.GONE);

                // Shows the area line only when NumberUtil.parseInt gives a non-zero value for it;
                // otherwise the line is hidden.
                if (NumberUtil.parseInt(info.getArea()) != 0) {
                    holder.area.setVisibility(View.VISIBLE);
                    holder.area.setText(context.getString(R.string.search_area)
                            + info.getArea());
                } else
                    holder.area.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(info.getDirector())) {
                    holder.director.setVisibility(View.VISIBLE);
                    holder.director.setText(context.getString(R.string.search_director)
                            + info.getDirector());
                } else
                    holder.director.setVisibility(View.GONE);

                // 当前展开的第一项
                if(position == 0 && (info.displayType != 1)){
                    // The tag grid is built only for the first row, and only when displayType is
                    // not 1. Every other row hides the grid so a recycled view does not keep one.
                    SearchVideoSubAdapter adapter = new SearchVideoSubAdapter(context, info);
                    if(adapter.getCount() > 0){
                        int index = 0;
                        // For position 0 this gives column 1, and the inline assignment sets index
                        // to 1. The section argument is then 0 - 0 + 1 = 1, so setCallback
                        // receives (listener, 1, 1).
                        int column = position / 2 +1;
                        adapter.setCallback(subItemListener,
                                index = column, position - ((index-1) * 2) + 1);
                        int num = adapter.getColumnCount();
                        holder.grid.setVisibility(View.VISIBLE);
                        holder.grid.setNumColumns(num);
                        // A transparent drawable, so taps on grid cells draw no highlight.
                        holder.grid.setSelector(new ColorDrawable(0));
                        holder.grid.setAdapter(adapter);
                        // Sizes the grid to hold all of its rows (see setGridHeight).
                        setGridHeight(holder.grid, num);
                    }else{
                        holder.grid.setVisibility(View.GONE);
                    }
                }else{
                    holder.grid.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Computes the rows as the ceiling of items over columns, then sets the height to rows × 42dp
     * − 12dp plus vertical padding. For example, at density 2 with 10 tags in 5 columns there are
     * 2 rows, giving 2 × 84 − 24 = 144 px plus padding. With no adapter set, the height is left
     * unchanged.
     */
    private void setGridHeight(GridView gridView, int num) {
        ListAdapter adapter = gridView.getAdapter();
        if(adapter != null){
            int len = adapter.getCount();
            int height = 0;
            float density = gridView.getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams lp = gridView.getLayoutParams();
            if(len % num == 0){
                height = len / num;
            }else{
                height = 1 + len / num;
            }
            lp.height = height * (int) (42*density) - (int) (12*density) + gridView.getPaddingTop() + gridView.getPaddingBottom();
            gridView.setLayoutParams(lp);
        }
    }

    private View createHeaderView(int position, View convertView,
            ViewGroup parent) {
        // The arguments are ignored and the single headerView instance is returned every time.
        return headerView;
    }

    private void bindClickListener(AsyncImageView image, int type,
            VideoInfo info, int position) {
        // Maps the item type to the group number passed to ItemClickListener. Type 0 (group 1 ads)
        // reports 2, and any other type (group 2 cells) reports 10.
        int group = type == 0 ? 2 : 10;
        image.setOnClickListener(new ItemClickListener(this, info, position, group, type));
    }

    private View getLiveView() {
        // Visibility follows liveChannelVisible, and getChildrenCount only offers this row while
        // that flag is true.
        if(liveChannelVisible)
            liveListView.setVisibility(View.VISIBLE);
        else
            liveListView.setVisibility(View.GONE);

        return liveListView;
    }

    private View getSecondGroupItemView(int position, boolean isLastChild,
            View convertView, ViewGroup parent) {
        DetailHolder holder;
        // Uses the same recycling guard as the ad rows, keyed on DetailHolder.
        if (convertView != null && convertView.getTag() instanceof DetailHolder) {
            holder = (DetailHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.search_sub_item, null);
            holder = new DetailHolder();
            holder.leftLayout = convertView.findViewById(R.id.sub_picture_layout1);
            holder.leftImage = (AsyncImageView) convertView
                    .findViewById(R.id.sub_image_view);
            holder.leftTitle = (TextView) convertView
                    .findViewById(R.id.sub_picture_title);
            holder.leftCount = (TextView) convertView
                    .findViewById(R.id.sub_picture_count);
            holder.rightLayout = convertView.findViewById(R.id.sub_picture_layout2);
            holder.rightImage = (AsyncImageView) convertView
                    .findViewById(R.id.sub_image_view2);
            holder.rightTitle = (TextView) convertView
                    .findViewById(R.id.sub_picture_title2);
            holder.rightCount = (TextView) convertView
                    .findViewById(R.id.sub_picture_count2);
            // Image height is fixed once, at inflation. Each cell is half of the screen width
            // minus 26dp, and the height is 0.6 of that. For example, a screen 1080 px wide at
            // density 3 gives (1080 − 78) / 2 = 501 and a height of 300. The cast means the
            // adapter's context must be an Activity.
            Resources resources = context.getResources();
            float density = resources.getDisplayMetrics().density;
            int width = ScreenUtil.getScreenWidth((Activity) context);
            int itemWidth = (width - (int)(26 * density)) / 2 ;
            int height = (int) (itemWidth *0.6f);
            RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.leftImage.getLayoutParams();
            params.height = height;
            params = (android.widget.RelativeLayout.LayoutParams) holder.rightImage.getLayoutParams();
            params.height = height;
            convertView.setTag(holder);
        }

        int count = secondGroupAds.size();
        // Row p shows items 2p and 2p+1; for example, row 2 shows items 4 and 5.
        int leftIndex = position * 2 ;
        int rightIndex = position * 2 + 1;
        if (leftIndex < count) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            VideoInfo info = secondGroupAds.get(leftIndex);
            String tagUrl = info.getTags();
            if(!TextUtils.isEmpty(tagUrl)){
                // Swaps the "/cp120/" path segment for "/cp308/" before display. An empty tags
                // value skips the display call.
                tagUrl = tagUrl.replace("/cp120/", "/cp308/");
                holder.leftImage.display(tagUrl, R.drawable.bg_default_horizontal);
            }
            holder.leftTitle.setText(info.getSubtitle());
            holder.leftCount.setText(context.getString(R.string.search_am_begin));
            // After the search_am_begin prefix, a width below 1 shows the unknown text; otherwise
            // the number is followed by the unit string.
            if(info.getWidth() < 1)
                holder.leftCount.append(context.getString(R.string.search_am_unknown));
            else
                holder.leftCount.append(Integer.toString(info.getWidth())+context.getString(R.string.search_item_begin_unit));
            // Type 1 makes the click report group 10, and the index passed is into the whole list
            // rather than the row.
            bindClickListener(holder.leftImage, 1, info, leftIndex);
        } else {
            // INVISIBLE keeps the cell's space in the layout, unlike GONE.
            holder.leftLayout.setVisibility(View.INVISIBLE);
        }

        if (rightIndex < count) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            VideoInfo info = secondGroupAds.get(rightIndex);
            String tagUrl = info.getTags();
            if(!TextUtils.isEmpty(tagUrl)){
                tagUrl = tagUrl.replace("/cp120/", "/cp308/");
                holder.rightImage.display(tagUrl, R.drawable.bg_default_horizontal);
            }
            holder.rightTitle.setText(info.getSubtitle());
            holder.rightCount.setText(context.getString(R.string.search_am_begin));
            if(info.getWidth() < 1)
                holder.rightCount.append(context.getString(R.string.search_am_unknown));
            else
                holder.rightCount.append(Integer.toString(info.getWidth())+context.getString(R.string.search_item_begin_unit));
            bindClickListener(holder.rightImage, 1, info, rightIndex);
        } else {
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Works on the shared header row: it shows the empty panel, hides the content and clears
     * loaded.
     */
    public void showEmpty(){
        loaded = false;
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * The ids here are 0 for the first list and 1 for the second, not the list group positions 1
     * and 2. Other ids are ignored.
     */
    public void setShowMore(int groupId, boolean value) {
        switch (groupId) {
            case 0:
                this.showMoreFirstGroup = value;
                break;
            case 1:
                this.showMoreSecondGroup = value;
                break;
            default:
                break;
        }
    }

    public void setOnMoreClickListener(OnReloadListener listener) {
        this.clickListener = listener;
        // The more button lives in the shared header, so one ExpandClickListener serves every
        // "more" row. Each call replaces the previous listener.
        moreButton.setOnClickListener(new ExpandClickListener(this));
    }

    /**
     * The same listener also receives load events from the live list view, whose selections go to
     * a ResetListener bound to this adapter.
     */
    public void setSubItemListener(OnVideoSelectedListener listener) {
        this.subItemListener = listener;
        if(liveListView != null) {
            liveListView.setLoadListener(listener);
            liveListView.setSelectListener(new ResetListener(this));
        }
    }

    /**
     * A search runs only when the row is turned visible; hiding only clears the flag. Group 0's
     * row count follows the flag on the list's next query.
     */
    public void setLiveChannel(boolean visible, String keyword) {
        liveChannelVisible = visible;
        if(visible)
            liveListView.search(keyword);
    }

    /**
     * Uses the same ids as setShowMore, and unknown ids return false.
     */
    public boolean isShowMore(int groupId) {
        switch (groupId) {
            case 0:
                return showMoreFirstGroup;
            case 1:
                return showMoreSecondGroup;
        }
        return false;
    }

}
