/*
 * Feeds a grid a growing window of AdInfo items. It starts with at most 4, grows by 4 on each
 * showMore up to 12 or the list size, and returns to 4 on collapse. Every notifyDataSetChanged
 * also calls the collapse listener, so the owner can re-measure after each change. Each row shows
 * a title and a thumbnail sized to half the screen width at a 16:9 ratio.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ImageUrlAdapter;
import com.jalvatia.v4.downloadlist.DownloadViewHolder;
import com.jalvatia.v4.stream.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailTitbitAdapter extends BaseAdapter {

    private final Context context;
    private List<AdInfo> items = new ArrayList<AdInfo>();
    private CollapseListener refreshListener;
    /**
     * getCount returns this value, so items past it are never bound.
     */
    private int visibleCount;
    private boolean hasMore = true;
    private LayoutInflater inflater;

    /**
     * A null list leaves visibleCount at 0 and hasMore true. A list of 4 or fewer shows all its
     * items with no more to load.
     */
    public DetailTitbitAdapter(Context context, List<AdInfo> list, CollapseListener listener) {
        this.context = context;
        this.items = list;
        this.refreshListener = listener;
        if (list != null) {
            if (list.size() > 4) {
                this.visibleCount = 4;
            } else {
                this.visibleCount = list.size();
                this.hasMore = false;
            }
        }
        this.inflater = LayoutInflater.from(context);
    }

    private View bindItemView(int position, View convertView, ViewGroup parent) {

        final AdInfo item = items.get(position);
        final DownloadViewHolder holder;
        if (convertView == null) {
            holder = new DownloadViewHolder();
            // Inflated without a parent. The holder caches only the image view, so the title and
            // photo layout are looked up on every bind.
            convertView = this.inflater.inflate(R.layout.layout_browser_grid_item_fullview, null);
            holder.image = convertView.findViewById(R.id.photo);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        TextView vertitle = (TextView) convertView.findViewById(R.id.vertitle);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        RelativeLayout photo = (RelativeLayout) convertView.findViewById(R.id.photo_layout);
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) photo
                .getLayoutParams();
        // The width is half of the screen minus 18dp, and the height is 9/16 of that. For example,
        // a 1080 px screen at density 2 gives (1080 - 36) * 0.5 = 522 by 293.
        lp.width = (int) ((screenWidth - DisplayUtil.dipToPx(context, 18)) * 0.5);
        lp.height = (int) (lp.width * 0.5625);
        photo.setLayoutParams(lp);
        String title = item.getTitle();
        vertitle.setText(TextUtils.isEmpty(title) ? "" : title);
        ((AsyncImageView)holder.image).display(new ImageUrlAdapter(context).adaptUrl(item.imageUrl));
        return convertView;
    }

    public AdInfo getItemAt(int position) {
        if (items != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns whether more items remain after this step. For example, 10 items go 4 to 8, then 10
     * with no more left; 20 items go 4, 8, 12 and stop at the 12 cap.
     */
    public boolean showMore() {
        if (hasMore) {
            if (items.size() > visibleCount + 4) {
                visibleCount += 4;
            } else {
                visibleCount = items.size();
                hasMore = false;
            }
            if (visibleCount == 12) {
                hasMore = false;
            }
            notifyDataSetChanged();
        }
        return hasMore;
    }

    /**
     * Resets only lists longer than 4, but always notifies, so the listener still runs.
     */
    public void collapse() {
        if (items.size() > 4) {
            visibleCount = 4;
            hasMore = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleCount;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindItemView(position, convertView, parent);
    }

    /**
     * The listener given to the constructor is called on every refresh, so it must not be null.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        refreshListener.onCollapse();
    }
}
