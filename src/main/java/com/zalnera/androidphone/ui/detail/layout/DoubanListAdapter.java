/*
 * Shows a ReviewList as rows inflated from one item layout, reusing recycled rows through a
 * ViewHolder stored in the view tag. Each row shows the author's name as the title and the
 * author's image, with a default poster drawable. It also shows the review date in the score view
 * and the summary as the subtitle, followed by the quoted raw text and category when raw text is
 * present.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.review.Review;
import com.jalvatia.v4.review.ReviewList;

/**
 *  影评列表适配器
 */
public class DoubanListAdapter extends BaseAdapter {

    private Context context;
    private ReviewList data;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only ever refers to the row bound most recently.
     */
    private ViewHolder holder;

    /**
     *  影评列表适配器构造器
     *  @param context context
     *  @param data 影评数据
     */
    public DoubanListAdapter(Context context, ReviewList data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Null data yields an empty list; the other methods read data without checking for null.
        return data == null ? 0 : data.getReviews().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getReviews().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the row and looks up its child views only the first time; recycled rows get the
        // cached holder back from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.detail_desc_info_douban_item, parent, false);
            holder = new ViewHolder(this);
            holder.poster = (AsyncImageView) convertView.findViewById(R.id.texts_info_douban_item_poster);
            holder.title = (TextView) convertView.findViewById(R.id.texts_info_douban_item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.texts_info_douban_item_subtitle);
            holder.score = (TextView) convertView.findViewById(R.id.texts_info_douban_item_score);
            holder.divider = convertView.findViewById(R.id.texts_info_douban_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Review review = data.getReviews().get(position);
        holder.info = review;
        // With rawText "abc" and category "x", the subtitle becomes the summary followed by "
        // //@abc：x", joined with a full-width colon.
        String rawSubtitle = "";
        if (!TextUtils.isEmpty(review.rawText)) {
            rawSubtitle = "  //@"+review.rawText+"\uff1a"+review.category;
        }
        holder.subtitle.setText(review.getSummary() + rawSubtitle);
        holder.title.setText(review.getAuthorName());

        // The default poster drawable is passed as the loader's fallback image.
        holder.poster.display(review.getAuthorImgUrl(),R.drawable.detail_info_douban_poster_def);

        holder.score.setText(review.getDate());
        return convertView;
    }

}
