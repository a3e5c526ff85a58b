/*
 * Feeds an expandable list in three groups with blank headers. Group 0 shows one channel row per
 * LiveInfo in channelData, group 1 shows detailed video rows, and group 2 shows rows with a title
 * and a count. While their show-more flags are set, groups 1 and 2 each add a trailing loading
 * row, and getChildrenCount and the per-group view builders agree on that extra index. Loading
 * rows and channel rows are inflated fresh on every call, while video rows recycle convertView
 * through holder tags.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class SearchResultListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Source of group 0; when it is null, the group has no rows.
     */
    private ChannelData channelData;

    private ArrayList<VideoInfo> firstGroupItems;
    private ArrayList<VideoInfo> secondGroupItems;

    /**
     * When true, group 1 ends with a loading row; showMoreSecond does the same for group 2.
     */
    private boolean showMoreFirst;
    private boolean showMoreSecond;

    private LayoutInflater inflater;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object child = null;
        // Group 0 yields a LiveInfo, while groups 1 and 2 yield a VideoInfo.
        if (groupPosition == 0 && channelData != null) {
            child = channelData.getLiveInfos().get(childPosition);
        } else if (groupPosition == 1) {
            if (firstGroupItems != null)
                child = firstGroupItems.get(childPosition);
        } else if (groupPosition == 2) {
            if (secondGroupItems != null)
                child = secondGroupItems.get(childPosition);
        }
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group 0 uses the LiveInfo id and groups 1 and 2 use the video id. An index past the
        // list, such as the loading row, falls through to 0.
        if (groupPosition == 0) {
            return channelData.getLiveInfos().get(childPosition).getId();
        } else if (groupPosition == 1) {
            if (childPosition < firstGroupItems.size())
                return firstGroupItems.get(childPosition).getVid();
        } else if (groupPosition == 2) {
            if (childPosition < secondGroupItems.size())
                return secondGroupItems.get(childPosition).getVid();
        }
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = null;
        if (groupPosition == 0) {
            childView = this.getChannelHeaderView(childPosition, convertView, parent);
        } else if (groupPosition == 1) {
            childView = getFirstGroupItemView(childPosition, isLastChild, convertView, parent);
        } else if (groupPosition == 2){
            childView = getSecondGroupItemView(childPosition, isLastChild, convertView, parent);
        }
        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        switch (groupPosition) {
            case 0:
                count = channelData != null ? channelData.getLiveInfos().size() : 0;
                break;
            case 1:
                count = firstGroupItems.size();
                // For example, 8 items with showMoreFirst set give 9 rows, and the ninth is the
                // loading row.
                count = showMoreFirst ? count + 1 : count;
                break;
            case 2:
                count = secondGroupItems.size();
                count = showMoreSecond ? count + 1 : count;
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
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // Headers are empty views, so only the child rows show content.
        return new View(context);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View createLoadingView(int position, View convertView,
            ViewGroup parent) {
        // Inflates a new header layout every time. Position, convertView and parent are not used.
        return inflater.inflate(R.layout.search_listview_header, null);
    }

    private View getFirstGroupItemView(int position, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // The last child becomes the loading row only while showMoreFirst is set.
        if (isLastChild && showMoreFirst) {
            convertView = createLoadingView(position, convertView, parent);
        } else {
            VideoInfoHolder holder;
            // The tag check keeps a recycled loading row, which has no VideoInfoHolder, from being
            // rebound as a video row.
            if (convertView != null
                    && convertView.getTag() instanceof VideoInfoHolder) {
                holder = (VideoInfoHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.search_sub_list_item1,
                        null);
                holder = new VideoInfoHolder();
                holder.title = (TextView) convertView
                        .findViewById(R.id.program_name);
                holder.source = (TextView) convertView
                        .findViewById(R.id.video_orignal_from);
                holder.area = (TextView) convertView
                        .findViewById(R.id.video_area);
                holder.director = (TextView) convertView
                        .findViewById(R.id.video_director);
                holder.performer = (TextView) convertView
                        .findViewById(R.id.video_performer);
                holder.virtualLabel = (TextView) convertView
                        .findViewById(R.id.video_large_icon);
                convertView.setTag(holder);
            }
            // Reads the list directly, because the loading row is handled in the branch above and
            // never reaches here.
            VideoInfo info = firstGroupItems.get(position);
            if (info != null) {
                holder.title.setText(info.getSubtitle());

                //来源
                holder.source.setText(info.getChannel());

                //地区
                holder.area.setText(info.getArea());

                //导演
                holder.director.setText(info.getDirector());

                // The performer line is filled from getCoverUrl.
                holder.performer.setText(info.getCoverUrl());

                // The label text is set, but the view is hidden on every bind.
                holder.virtualLabel.setText("虚拟频道来源");
                holder.virtualLabel.setVisibility(View.GONE);

                // The icon view is looked up on each bind instead of being kept in the holder. Its
                // URL comes from getActors.
                AsyncImageView imgIcon = (AsyncImageView) convertView
                        .findViewById(R.id.channel_icon);
                imgIcon.display(info.getActors());
            }
        }
        return convertView;
    }

    /**
     * Builds a new view on each call from the LiveInfo at position. convertView is not reused.
     */
    private View getChannelHeaderView(int position, View convertView, ViewGroup parent) {
        LiveInfo live = channelData.getLiveInfos().get(position);
        View view = inflater.inflate(R.layout.channel_header, null);
        AsyncImageView img = (AsyncImageView) view.findViewById(R.id.icon);
        // Falls back to the default image URL when the live image URL is empty.
        String url = TextUtils.isEmpty(live.getImageUrl()) ? live
                .getDefaultImageUrl() : live.getImageUrl();
            img.display(url,
                R.drawable.bg_channel_default);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(live.getTitle());
        TextView online = (TextView) view.findViewById(R.id.online_count);
        // Appends the online count after the played_text prefix.
        online.setText(context.getString(R.string.played_text) + live.getOnlineCount());
        return view;
    }

    private View getSecondGroupItemView(int position, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // Follows the same loading-row rule as group 1, driven by showMoreSecond.
        if (isLastChild && showMoreSecond) {
            convertView = createLoadingView(position, convertView, parent);
        } else {
            CountHolder holder;
            // Recycling guard keyed on CountHolder.
            if (convertView != null
                    && convertView.getTag() instanceof CountHolder) {
                holder = (CountHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.search_sub_list_item2,
                        null);
                holder = new CountHolder();
                holder.title = (TextView) convertView
                        .findViewById(R.id.program_name);
                holder.count = (TextView) convertView
                        .findViewById(R.id.news_length);
                holder.virtualLabel = (TextView) convertView
                        .findViewById(R.id.video_large_icon);
                convertView.setTag(holder);
            }
            VideoInfo info = secondGroupItems.get(position);
            if (info != null) {
                holder.title.setText(info.getSubtitle());

                // A width below 1 shows the unknown text; for example, a width of 24 shows "24"
                // followed by the unit string.
                if(info.getWidth() < 1)
                    holder.count.setText(context.getString(R.string.search_am_unknown));
                else
                    holder.count.setText(Integer.toString(info.getWidth())+context.getString(R.string.search_item_begin_unit));

                holder.virtualLabel.setText("虚拟频道来源");
                holder.virtualLabel.setVisibility(View.GONE);

                AsyncImageView imgIcon = (AsyncImageView) convertView
                        .findViewById(R.id.channel_icon);
                // The icon URL here comes from getTags, not getActors.
                imgIcon.display(info.getTags());
            }
        }
        return convertView;
    }

}
