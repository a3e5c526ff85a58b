/*
 * Adapts a list of ChannelHistoryRecord to a Gallery that shows two records per page: page p holds
 * record 2p on the left and 2p+1 on the right. getView binds each side's name and last-play
 * length, and blanks the right side when the list ends mid-page. The constructor installs a
 * RecommendRecentTouchListener on the gallery. After a network check, onGalleryTouch starts an
 * activity for the record on the touched half of the selected page.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class RecommendRecentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ChannelHistoryRecord> items;
    private Gallery gallery;

    public RecommendRecentAdapter(Context context, ArrayList<ChannelHistoryRecord> items, Gallery gallery) {
        this.context = context;
        this.items = items;
        this.gallery = gallery;
        // touchListener is already set at this point: field initializers run before the
        // constructor body, even though they appear below it.
        this.gallery.setOnTouchListener(touchListener);
    }

    private View.OnTouchListener touchListener = new RecommendRecentTouchListener(this);
    GestureDetector gestureDetector = new GestureDetector(new RecommendRecentGestureListener(this));

    void onGalleryTouch(MotionEvent e) {
        if(items == null) return;
        // Without a network only a toast is shown and nothing starts.
        if(!AppHelper.getInstance().checkNetwork(this.context)) {
            Toast.makeText(context, context.getString(R.string.network_status_off_hint), Toast.LENGTH_SHORT).show();
        } else {
            ChannelHistoryRecord hr = null;
            // Splits the selected page at node: a touch right of it picks record 2*pos+1, left of
            // it record 2*pos, and a touch exactly on it picks none. On page 1 a right-half touch
            // opens record 3, if the list has at least four records.
            final int node = gallery.getLeft() + gallery.getWidth() / 2;
            final float x = e.getX();
            final int pos = gallery.getSelectedItemPosition();
            if(pos < 0) return;
            if(x > node) {
                final int rightPos = pos * 2 + 1;
                if(rightPos < items.size()) {
                    hr = items.get(rightPos);
                }
            } else if(x < node) {
                final int leftPos = pos * 2;
                if(leftPos < items.size()) {
                    hr = items.get(leftPos);
                }
            }
            if(hr != null) {
                Intent new_intent = new Intent();
                // Video records play their stored URL in VideoPlayerFragmentActivity with
                // view_from -2. Other records open ChannelDetailActivity with a VideoInfo holding
                // the parsed id and the name, with view_from 5.
                if(hr.isVideo) {
                    new_intent.setClass(context, VideoPlayerFragmentActivity.class);
                    new_intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse(hr.url);
                    new_intent.setData(url);
                    new_intent.putExtra("view_from", -2);
                } else {
                    new_intent.setClass(context, ChannelDetailActivity.class);
                    VideoInfo vi = new VideoInfo();
                    vi.setVid((long) NumberUtil.parseNumber(hr.id));
                    vi.setSubtitle(hr.name);
                    new_intent.putExtra("detail", vi);
                    new_intent.putExtra("view_from", 5);
                }
                context.startActivity(new_intent);
            }
        }
    }

    private void bindItem(ChannelHistoryRecord cr, TextView tvName, TextView tvLast) {
        tvName.setText(cr.subName);
        StringBuilder sb = new StringBuilder(context.getString(R.string.last_play_time));
        // duration is in seconds and is converted to milliseconds here. Under a minute shows the
        // fixed hint; otherwise whole minutes rounded down, so 125 s gives 125000 ms and 2
        // minutes.
        int playLen = (int)cr.duration * 1000;
        String lastString = null;
        if (playLen < 60000) {
            lastString = sb.append(context.getString(R.string.less_than_one_minute)).toString();
        } else {
            lastString = sb.append(playLen / 60000).append(context.getString(R.string.minutes)).toString();
        }
        tvLast.setText(lastString);
    }

    public void setItems(ArrayList<ChannelHistoryRecord> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Pages needed at two records each, rounded up: 5 records give 3 pages, 4 give 2.
        int count = 0;
        if(items == null || items.isEmpty()) return 0;
        int size = items.size();
        if(size % 2 == 0)       // 偶数
            count = size / 2;
        else                    // 奇数
            count = size / 2 + 1;
        return  count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; records are reached through the items list by page
        // index instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder saved in the view's tag, so any convertView passed in must come from
        // this adapter.
        RecommendRecentViewHolder holder = null;
        if(convertView == null) {
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.recommend_recent_item, null);
            holder = new RecommendRecentViewHolder(this);
            holder.container = convertView.findViewById(R.id.item_left);
            holder.title = (TextView)convertView.findViewById(R.id.recent_title);
            holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
            holder.divider = convertView.findViewById(R.id.last_time_divider);
            holder.price = (TextView)convertView.findViewById(R.id.price);
            holder.status = (TextView)convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (RecommendRecentViewHolder) convertView.getTag();
        }

        final int pos = position * 2;
        ChannelHistoryRecord cr = items.get(pos);
        bindItem(cr, holder.title, holder.subtitle);
        // Each side's record is stored as the tag of its container or divider view.
        holder.container.setTag(cr);
        final int rightPos = pos + 1;
        // With an odd count the last page has no right record. Its texts are cleared and the
        // divider's tag set to null, so a reused view shows no stale record.
        if(rightPos < items.size()) {
            cr = items.get(rightPos);
            bindItem(cr, holder.price, holder.status);
            holder.divider.setTag(cr);
        } else {
            holder.price.setText("");
            holder.status.setText("");
            holder.divider.setTag(null);
        }
        return convertView;
    }
}
