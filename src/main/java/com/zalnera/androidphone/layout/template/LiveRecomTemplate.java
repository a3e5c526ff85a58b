/*
 * Shows a vertical list of live cards, one inflated row per LiveItem in a MoreItem, each with a
 * poster, a start time, a title split in two and a status button. setData casts the data and
 * builds rows through initItems and addItemViews, then calls refreshData. refreshData binds each
 * row by position through the LiveRecomHolder stored as the row's tag, then calls updateButton.
 * updateButton picks the button's look and click handler from LiveStatus and the reservation
 * store. openLiveDetail starts the detail screen and updates a matching reservation record.
 */
package com.zalnera.androidphone.layout.template;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.live.LiveUtils;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.livestatus.LiveStatus;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.LiveItem;

import java.util.ArrayList;
import java.util.Date;

public class LiveRecomTemplate extends BaseView {
    /**
     * Item list from the last MoreItem passed in; refreshData binds rows to it by index.
     */
    private ArrayList<LiveItem> items;
    private MoreItem dataSet;
    /**
     * Local reservation store. updateButton queries it by video id and start time, and
     * openLiveDetail by video id and title.
     */
    LiveReserveStore reminderStore = null;
    Context context;

    public LiveRecomTemplate(Context context, int viewFrom) {
        super(context, viewFrom);
        this.context = context;
        reminderStore = new LiveReserveStore(context);
        setOrientation(VERTICAL);
    }

    /**
     * Inflates one live_recom_item row per entry, null entries included, since refreshData hides
     * those. Each row's views are cached in a holder set as its tag. Existing children are never
     * removed.
     */
    private void addItemViews() {
        if(items!=null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            LiveRecomHolder holder ;
            for(int i=0;i<items.size();i++) {
                 holder = new LiveRecomHolder(this);
                 View child = inflater.inflate(R.layout.live_recom_item, this, false);
                holder.poster = (AsyncImageView) child.findViewById(R.id.iv_live_recom_item);
                holder.subtitleView = (TextView) child.findViewById(R.id.live_recom_subtitle);
                holder.timeView = (TextView) child.findViewById(R.id.time);
                holder.titleView = (TextView) child.findViewById(R.id.live_recom_title);
                holder.priceView = (TextView) child.findViewById(R.id.price);
                child.setTag(holder);
                addView(child);
            }
        }
    }

    public void initItems() {
        if (items==null || dataSet==null) {
            return;
        }

        addItemViews();
    }

    /**
     * Sets the status button's text, colours and click behaviour for one row. The row's tag must
     * be the LiveRecomHolder set in addItemViews. A status code with no case leaves the button as
     * it was.
     */
    public void updateButton(View view, LiveItem item) {
        if (view == null) {
            return;
        }
        LiveRecomHolder holder = (LiveRecomHolder) view.getTag();
        TextView btnView = holder.priceView;
        String liveStatusText = LiveStatus.computeStatus(item.getStartTime(),item.getEndTime(),"yyyy-MM-dd HH:mm");
        // The status code is read from the static LiveStatus.liveStatus field, not from the return
        // value, so computeStatus must be called first.
        int liveStatus = LiveStatus.liveStatus;
        String recordId = item.getVid() ;
        // The reservation key is the start time with ":00" appended as a seconds field.
        Boolean hasReserve = reminderStore.hasReserve(recordId, item.getStartTime()+":00") ;
        // A status-0 item that already has a reservation is shown as status 1 with a fixed
        // reserved label, so its button cancels instead of reserving.
        if(liveStatus==0 && hasReserve){
            liveStatus = 1 ;
            liveStatusText = "已预订" ;
        }
        switch (liveStatus) {
        case 0:
            btnView.setText(liveStatusText);
            ColorStateList csl = context.getResources().getColorStateList(R.color.live_recom_btn_txtcolor);
            btnView.setTextColor(csl);
            btnView.setBackgroundResource(R.drawable.live_recom_item_btn);
            btnView.setOnClickListener(new LiveRecomReserveListener(this, item, btnView, view));
            break;
        case 1:
            btnView.setText(liveStatusText);
            btnView.setTextColor(context.getResources().getColor(R.color.live_recom_btn_txtcolor1));
            btnView.setBackgroundResource(R.drawable.live_recom_item_btn1);
            btnView.setOnClickListener(new LiveRecomCancelListener(this, item, btnView, view));
            break;
        // Statuses 4 and 5 render the same grey button and drop any click handler.
        case 4:
            btnView.setText(liveStatusText);
            btnView.setTextColor(Color.GRAY);
            btnView.setBackgroundColor(context.getResources().getColor(R.color.app_gray_disable_start_live_items));
            btnView.setOnClickListener(null);
            break;
        case 5:
            btnView.setText(liveStatusText);
            btnView.setTextColor(Color.GRAY);
            btnView.setBackgroundColor(context.getResources().getColor(R.color.app_gray_disable_start_live_items));
            btnView.setOnClickListener(null);
            break;
        // Only status 8 makes the whole row clickable; the button itself gets no new listener
        // here.
        case 8:
            btnView.setText(liveStatusText);
            btnView.setTextColor(context.getResources().getColor(R.color.live_red_color));
            btnView. setBackgroundResource(R.drawable.live_recom_item_btn2);
            view.setOnClickListener(new LiveRecomItemClickListener(this, item));
            break;
        }
    }
    /**
     * Passes only the part of the title before its first space, e.g. "Evening News" becomes
     * "Evening"; an empty title leaves it unset. Any failure, including in startActivity, is
     * logged and swallowed, and the reservation update is then skipped.
     */
    protected void openLiveDetail(LiveItem item) {
        try {
            LiveInfo info = new LiveInfo();
            info.setVideoId(NumberUtil.parseVideoId(item.getVid()));
            String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                try {
                    int index = title.indexOf(" ");
                    if (index > -1) {
                        info.setTitle(title.substring(0, index));
                    } else {
                        info.setTitle(title);
                    }
                } catch (Exception e) {
                    AppLog.error("" + e);
                }
            }
            Intent intent = new Intent(context, LiveDetailActivity.class);
            intent.putExtra("video", info);
            intent.putExtra("view_from", viewFrom);
            intent.putExtra("cid", LiveUtils.toCid(item.getCid()));
            context.startActivity(intent);
            // Looks up the reservation by the same truncated title as the intent; -1 means no
            // match. A match is updated with the current time and the value 1, and an analytics
            // event is recorded.
            int position = reminderStore.getReserveId("" + info.getVideoId(), info.getTitle());
            if (position > -1) {
                reminderStore.updateReserve("" + info.getVideoId(), info.getTitle(), new Date().getTime(), 1);
                LoginUtils.recordUmengEventName(context, "live_alarm_play");
            }
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }

    @Override
    public void setData(AdBase data) {
        if (data == null) {
            return;
        }
        dataSet = (MoreItem) data;
        items = (ArrayList<LiveItem>) dataSet.items;
        if (items==null) {
            return;
        }
        this.source = dataSet.source;
        initItems();
        refreshData(data);
    }

    /**
     * Does nothing; items arrive only through setData and refreshData.
     */
    @Override
    public void setItems(ArrayList<? extends AdBase> items) {

    }

    @Override
    public void refreshData(AdBase data) {
        if(data==null){
            return;
        }
        dataSet = (MoreItem) data;
        items = (ArrayList<LiveItem>) dataSet.items;
        if (items==null) {
            return;
        }
        int childCount = getChildCount();
        LiveItem item;
        for(int i=0;i<childCount;i++) {
            if(i>=items.size()) {
                break;
            }

            item = items.get(i);
            LiveRecomHolder holder = (LiveRecomHolder) this.getChildAt(i).getTag();
            // A null item hides its row, but the loop goes on, so later rows still match their
            // items.
            if(item==null) {
                this.getChildAt(i).setVisibility(View.GONE);
                continue;
            }
            this.getChildAt(i).setVisibility(View.VISIBLE);

            String startTimeStr = DateUtils3.convertDateFormat(item.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm");
            holder.titleView.setText(startTimeStr);

            String text = item.getTitle();
            // "Evening News" puts "Evening" in subtitleView and "News" in timeView; without a
            // space timeView keeps its earlier text. A null title throws here and is only logged,
            // so the poster and button are still set.
            try {
                int index = text.indexOf(" ");
                if (index > -1) {
                    holder.subtitleView.setText(text.substring(0,index));
                    holder.timeView.setText(text.substring(index).trim());
                }else {
                    holder.subtitleView.setText(text);
                }
            } catch (Exception e) {
                AppLog.error(e.toString());
            }
            holder.poster.display(item.getImageUrl());
            updateButton(getChildAt(i),item);
        }
    }

}
