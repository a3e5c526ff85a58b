/*
 * Draws each channel column as one row over the list MyChannelDetailActivity owns. Item 0 fills
 * the large slot, items 1 to 3 fill the three small slots, and a "more" link opens
 * SectionListActivity with the whole column. Clicks on the slots go through per-item listener
 * objects built with this adapter. onColumnItemClick records the click and opens a video, a link
 * or a channel detail page.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.dac.ActionRecord;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelItem;
import com.jalvatia.v4.stream.ChannelItem2;
import com.jalvatia.v4.stream.ItemType;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

/**
 * One row per column of a channel: its first item large, the next three small, and a "more" link
 * to the whole column.
 */
class NewMyChannelDetailColumnsAdapter extends BaseAdapter {

    /**
     * The three small-slot arrays line up: index i in each names the layout, image and title for
     * item i+1.
     */
    private static final int[] SMALL_LAYOUTS = { R.id.entertainment_columns_smallimage_layout1,
            R.id.entertainment_columns_smallimage_layout2, R.id.entertainment_columns_smallimage_layout3 };
    private static final int[] SMALL_IMAGES = { R.id.entertainment_column_small_image1,
            R.id.entertainment_column_small_image2, R.id.entertainment_column_small_image3 };
    private static final int[] SMALL_TITLES = { R.id.entertainment_column_small_title1,
            R.id.entertainment_column_small_title2, R.id.entertainment_column_small_title3 };

    final Context context;
    final Channel2 channelDetail;
    /**
     * The activity's own list; the adapter only reads it.
     */
    private final ArrayList<ChannelItem> columns;

    NewMyChannelDetailColumnsAdapter(Context context, Channel2 channelDetail, ArrayList<ChannelItem> columns) {
        this.context = context;
        this.channelDetail = channelDetail;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so a row's id changes when the columns are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old content, so every slot below is either set or hidden on
        // each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.entertainment_columns_list_item, parent, false);
        }
        final ChannelItem column = columns.get(position);
        // A column with no items draws with the big slot and all small slots hidden.
        ArrayList<ChannelItem2> items = column.getItems() != null ? column.getItems() : new ArrayList<ChannelItem2>();
        View big = convertView.findViewById(R.id.entertainment_columns_bigimage_layout);
        if (items.size() > 0) {
            ChannelItem2 first = items.get(0);
            big.setVisibility(View.VISIBLE);
            ((AsyncImageView) convertView.findViewById(R.id.entertainment_column_big_image)).display(first.getLargeImageUrl());
            ((TextView) convertView.findViewById(R.id.entertainment_column_big_title)).setText(first.getTitle());
            big.setOnClickListener(new ColumnItemClickListener(this, first, column));
        } else {
            big.setVisibility(View.GONE);
        }
        for (int i = 0; i < SMALL_LAYOUTS.length; i++) {
            View layout = convertView.findViewById(SMALL_LAYOUTS[i]);
            // Slot i shows item i+1; with 3 items, slots 0 and 1 show items 1 and 2 and slot 2 is
            // hidden.
            if (i + 1 < items.size()) {
                ChannelItem2 item = items.get(i + 1);
                layout.setVisibility(View.VISIBLE);
                AsyncImageView image = (AsyncImageView) convertView.findViewById(SMALL_IMAGES[i]);
                image.display(item.getSmallImageUrl());
                image.setOnClickListener(new ColumnItemSecondaryClickListener(this, item, column));
                ((TextView) convertView.findViewById(SMALL_TITLES[i])).setText(item.getTitle());
                layout.setOnClickListener(new ColumnItemTertiaryClickListener(this, item, column));
            } else {
                layout.setVisibility(View.GONE);
            }
        }
        View more = convertView.findViewById(R.id.entertainment_columns_more_text);
        // The link appears only when the column has more items than the four drawn here; with
        // exactly 4 it stays hidden.
        more.setVisibility(items.size() > 4 ? View.VISIBLE : View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SectionListActivity.class);
                // The column itself goes in the intent, so SectionListActivity lists all of its
                // items.
                intent.putExtra("section_info", column);
                intent.putExtra("view_from", 33);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * A video opens the channel's virtual detail page playing it, with its column as the play
     * list; an item with a link opens it (asking first on a mobile network); any other channel
     * item opens its detail page.
     */
    void onColumnItemClick(Context context, Channel2 channelDetail, ChannelItem2 item, ChannelItem column) {
        ActionRecord record = new ActionRecord(AbstractXmlTask.createRequestInfo(context));
        record.actionType = "channel_column_click";
        record.category = channelDetail.channelId;
        record.source = item.getId();
        // The click record is filled in before the branch. The video and channel paths send it
        // here, while the link path hands it to the listener.
        if (item.getItemType() == ItemType.VIDEO) {
            // Extras are attached to a throwaway intent only so the ad item and video info can be
            // read back out for openDetail.
            Intent intent = VideoUtils.attachVideoExtras(new Intent(), item, channelDetail.channelId);
            VideoUtils.openDetail(context, column, channelDetail, (AdItem) intent.getSerializableExtra("videoPlayer_Video"),
                    33, (VideoInfo) intent.getSerializableExtra("videoPlayer_ChannelInfo"));
            DacService.getInstance(context.getApplicationContext()).sendDefault(record);
        } else if (!TextUtils.isEmpty(item.getLink())) {
            OpenUrlDialogClickListener open = new OpenUrlDialogClickListener(this, item.getLink(), new Intent(), context, record);
            // On a mobile network the dialog asks the user first. Otherwise the same listener runs
            // directly, with no dialog and button index 0, as if the user had confirmed.
            if (NetworkUtil.isMobileNetwork(context)) {
                AppHelper.showUpgradeDialog(context, open);
            } else {
                open.onClick(null, 0);
            }
        } else {
            VideoInfo info = new VideoInfo();
            // The item's string id is turned into the long vid that the detail page receives.
            info.setVid(NumberUtil.toLong(item.getId()));
            Intent intent = new Intent(context, ChannelDetailActivity.class);
            intent.putExtra("detail", info);
            intent.putExtra("view_from", 33);
            context.startActivity(intent);
            DacService.getInstance(context.getApplicationContext()).sendDefault(record);
        }
    }
}
