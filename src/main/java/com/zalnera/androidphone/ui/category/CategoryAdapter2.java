/*
 * Lists one VideoInfo per row with the category_item2 layout, binding a thumbnail from the tags
 * image, the subtitle and a duration label. Rows are recycled through a CategoryItemViewHolder
 * kept as each view's tag.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ImageUrlAdapter;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

public class CategoryAdapter2 extends BaseAdapter{
    private ArrayList<VideoInfo> items;
    private Context context;
    private ImageUrlAdapter imageUrlHelper;

    /**
     * Only context and items are kept; categoryType, mode, topic and tip are accepted but not
     * stored.
     */
    public CategoryAdapter2(final Context context, final int categoryType, final ArrayList<VideoInfo> items, final int mode, final String topic,String tip){
        this.imageUrlHelper = new ImageUrlAdapter(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise there is one row per item.
        if (items == null || items.isEmpty()) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;

        try {
            // An out-of-range position is logged and yields null instead of throwing.
            obj = items.get(position);
        } catch (Exception ex) {
            AppLog.errorWithThrowable(ex.toString(), ex);
        }

        return obj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is enabled and clickable as a list item.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItemViewHolder holder = null;

        // Views are inflated and looked up only for a new row; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.category_item2, parent, false);

            holder = new CategoryItemViewHolder();

            holder.thumbnail = (AsyncImageView) convertView.findViewById(R.id.category_thumbnail);

            holder.subtitle = (TextView) convertView.findViewById(R.id.category_subtitle);
            holder.label = (TextView) convertView.findViewById(R.id.category_label);

            convertView.setTag(holder);
        } else {
            holder = (CategoryItemViewHolder) convertView.getTag();
        }

        // Any failure while binding is logged, and the row is returned as bound so far. On a
        // recycled row, that may leave parts of an earlier video showing.
        try {
            VideoInfo video = items.get(position);
            String tagurl = imageUrlHelper.toCp308Url(video.getTags());
            // Without a URL from toCp308Url the thumbnail is cleared, and a load still pending
            // for the row's previous video is dropped.
            if ( tagurl != null ){
                holder.thumbnail.display(tagurl);
            } else {
                holder.thumbnail.display(null);
            }

            holder.subtitle.setText(video.getSubtitle());

            // The label is a fixed prefix followed by the duration formatted by VideoUtils.
            holder.label.setText("时长：" + VideoUtils.formatDuration(video.duration));

        } catch (Exception ex) {
            AppLog.errorWithThrowable(ex.toString(), ex);
        }

        return convertView;
    }
}
