/*
 * Binds a list of VideoInfo records to a ListView as a grid, with three videos in each list row.
 * When no recycled row is given, getView builds a row of three category_item cells and sizes each
 * thumbnail from the screen width. That size is cached in fields and reused for every later row.
 * Row position n then shows items n*3 to n*3+2, and any cell past the end of the list is hidden.
 * Each shown cell gets a thumbnail, a badge from setBadge, an optional time label chosen by
 * categoryType, a subtitle and the shared click listener.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ImageUrlAdapter;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.stream.VideoInfo;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class CategoryAdapter extends BaseAdapter{
    /**
     * Cells per list row; getCount and getView both derive item indexes from it.
     */
    private final int columnCount = 3;
    /**
     * When true, cells use a landscape thumbnail (height = width × 0.75) and the tags image;
     * otherwise a portrait one (width / 0.75) and the actors image.
     */
    private boolean flipped;
    private ArrayList<VideoInfo> items;
    /**
     * Groups thousands, e.g. 9876 becomes "9,876"; used for play counts below ten thousand.
     */
    private static DecimalFormat countFormat = new DecimalFormat(",###");
    private Context context;
    /**
     * Parses compact yyyyMMdd values from updateInfo; dateFormat re-renders them with dashes.
     */
    private DateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private int categoryType;
    private String topic;
    private View.OnClickListener itemClickListener;
    private ImageUrlAdapter imageUrlHelper;
    private int mode;
    private boolean showTimeText;
    private float density;
    /**
     * Thumbnail size in pixels, computed by the first getView that builds a row (while itemHeight
     * is 0) and reused for every later row.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Sets only the image URL helper; items stay null, so getCount reports 0 rows.
     */
    public CategoryAdapter(Context context){
        imageUrlHelper = new ImageUrlAdapter(context);
    }

    /**
     * Keeps the item list by reference, not a copy. The time label is turned off for category
     * types 1 and 75099, and the screen density is read once for the dp-to-pixel padding in
     * getView.
     */
    public CategoryAdapter(final Context context, final int categoryType, final ArrayList<VideoInfo> items, final int mode, final String topic){
        this.imageUrlHelper = new ImageUrlAdapter(context);
        this.context = context;
        this.categoryType = categoryType;
        this.topic = topic;
        this.mode = mode;
        this.items = items;
        this.showTimeText = categoryType != 1 && categoryType != 75099;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rows themselves aren't selectable; clicks reach cells only through the listener set on each
     * cell in getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) return 0;
        int size = items.size();
        // Rounds up to whole rows: 7 items give 7 / 3 + 1 = 3 rows, 6 items give 2.
        return (size % columnCount == 0 ? size / columnCount : size / columnCount + 1);
    }

    @Override
    public Object getItem(int position) {
        // A row holds three videos, so no single item belongs to a position; callers get null.
        return null;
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
        return false;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        // A row is built only when no recycled view is given; a recycled row already has its three
        // tagged, sized cells.
        if (row == null) {

            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            //计算item的宽度
            int screenWidthPixels = ScreenUtil.screenPixelCount((Activity)context);
            for (int i = 0; i < columnCount; i++) {
                View item = inflater.inflate(R.layout.category_item, parent, false);

                // 4dp side padding and 8dp top/bottom padding, converted with the cached density,
                // e.g. 12 px and 24 px at density 3.
                int paddingHorizontal = (int) (4 * density);
                int paddingVertical = (int) (8 * density);

                if (flipped) {
                    item.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                } else {
                    item.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                }

                // The row's side padding mirrors the cell's, and it must be set before the width
                // formula below reads it.
                rowLayout.setPadding(item.getPaddingRight(), 0, item.getPaddingLeft(), 0);

                CategoryItemViewHolder holder = new CategoryItemViewHolder();

                holder.thumbnail = (AsyncImageView) item.findViewById(R.id.category_thumbnail);

                RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();

                if (itemHeight == 0) {
                    // Width is a third of the screen after the row padding, minus the cell
                    // padding, thumbnail margins and thumbnail padding. With a 1080 px screen,
                    // density 3 and zero margins and thumbnail padding: (1080 − 24) / 3 − 24 =
                    // 328, so height is 328 / 0.75 = 437, or 246 when flipped.
                    itemWidth = (screenWidthPixels - rowLayout.getPaddingLeft() - rowLayout.getPaddingRight()) / 3
                            - (item.getPaddingLeft() + item.getPaddingRight() + tlp.leftMargin + tlp.rightMargin + holder.thumbnail.getPaddingLeft() + holder.thumbnail.getPaddingRight());

                    if (flipped) {
                        itemHeight = (int) (itemWidth * 0.75F);
                    } else {
                        itemHeight = (int) (itemWidth / 0.75F);
                    }
                }

                // The thumbnail's own padding is added back so the image area inside it is exactly
                // itemWidth × itemHeight.
                tlp.width  = itemWidth + holder.thumbnail.getPaddingLeft() + holder.thumbnail.getPaddingRight();
                tlp.height = itemHeight + holder.thumbnail.getPaddingTop() + holder.thumbnail.getPaddingBottom();

                holder.title = (TextView) item.findViewById(R.id.category_title);
                holder.badge = (ImageView) item.findViewById(R.id.category_badge);
                holder.subtitle = (TextView) item.findViewById(R.id.category_subtitle);
                holder.label = (TextView) item.findViewById(R.id.category_label);
                // The label stays hidden; nothing in binding shows it again.
                holder.label.setVisibility(View.GONE);

                holder.arrow = (ImageView) item.findViewById(R.id.category_arrow);
                RelativeLayout.LayoutParams arrowlp = (RelativeLayout.LayoutParams) holder.arrow.getLayoutParams();
                // The arrow overlay takes the thumbnail's exact size.
                arrowlp.width = tlp.width;
                arrowlp.height = tlp.height;

                // The holder tag is how the bind loop finds each cell's views, including on
                // recycled rows.
                item.setTag(holder);

                rowLayout.addView(item, lp);
            }

            row = rowLayout;
        }

        int count = items.size();
        VideoInfo item;
        ViewGroup itemLayout = (ViewGroup) row;
        View v;
        CategoryItemViewHolder holder;
        // Cell i of a row maps to item position * 3 + i; e.g. row 2 shows items 6, 7 and 8.
        for (int i = 0, j = position * columnCount; i < columnCount; i++, j++) {
            v = itemLayout.getChildAt(i);
            holder = (CategoryItemViewHolder) v.getTag();
            if (j < count) {
                item = items.get(j);
                v.setVisibility(View.VISIBLE);
                if (!flipped) {
                    holder.thumbnail.display(imageUrlHelper.adaptUrl(item.getActors()));
                } else{
                    holder.thumbnail.display(imageUrlHelper.adaptUrl(item.getTags()));
                }

                // Hidden first so a recycled cell doesn't keep the previous video's badge when
                // setBadge shows none.
                holder.badge.setVisibility(View.INVISIBLE);
                setBadge(item, holder);

                // 标签
                holder.title.setVisibility(View.INVISIBLE);

                // The title is shown only when a non-empty label is chosen. Types 2 and 3 format
                // updateInfo with a daily string when updateType is "3" and a weekly one when it
                // is "4". Types 4 and 210784 read updateInfo as yyyyMMdd and show it as
                // yyyy-MM-dd, and fall back to the raw text if parsing throws. Any other type
                // shows the duration.
                if (showTimeText) {
                    String label = null;
                    if (categoryType == 2 || categoryType == 3) {
                        if (!TextUtils.isEmpty(item.updateInfo)) {

                            if ("3".equals(item.updateType)) {
                                label = context.getString(R.string.category_video_daily_format, item.updateInfo);
                            } else if ("4".equals(item.updateType)) {
                                label = context.getString(R.string.category_video_weekly_format2, item.updateInfo);
                            }

                        }
                    } else if (categoryType == 4 || categoryType == 210784){
                        try {
                            if (!TextUtils.isEmpty(item.updateInfo)) {
                                Date date = compactDateFormat.parse(item.updateInfo);
                                if (date != null) {
                                    label = context.getString(R.string.category_video_date_format, dateFormat.format(date));
                                }
                            }
                        } catch (Exception e) {
                            label = item.updateInfo;
                        }
                    } else {
                        // Duration is cast to whole seconds, e.g. 125 shows as "02:05".
                        label = formatDuration((int) item.duration);
                    }

                    if (!TextUtils.isEmpty(label)){
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(label);
                    }
                }
                holder.subtitle.setText(item.getSubtitle());
                // The holder keeps the bound video, so the cell's tag points at current data.
                holder.data = item;
                v.setOnClickListener(itemClickListener);

            } else {
                // Cells past the last item stay in the row but invisible, which keeps the
                // three-way width split. Clearing the tag and bitmap drops the previous image.
                v.setVisibility(View.INVISIBLE);
                holder.thumbnail.setTag(null);
                holder.thumbnail.setImageBitmap(null);
            }
        }

        return row;
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5 and prints "1:02:05";
     * under an hour, 125 prints "02:05". The shared static builder is emptied first so text from
     * an earlier call isn't kept.
     */
    public static String formatDuration(int seconds) {

        int sec = seconds % 60;
        int min = (seconds / 60) % 60;
        int hour = seconds / 3600;

        formatBuilder.setLength(0);

        final Object[] timeArgs = new Object[3];
        timeArgs[0] = hour;
        timeArgs[1] = min;
        timeArgs[2] = sec;

        return hour > 0
                ? formatter.format("%d:%02d:%02d", timeArgs).toString()
                : formatter.format("%02d:%02d", timeArgs[1], timeArgs[2])
                .toString();
    }

    //指定多少位就带小数
    private static String getValue(long number, int digit, String unit) {
        // Inserts a decimal point before the last digit places and keeps one decimal digit,
        // truncating. For example, getValue(123456, 4, unit) joins "12", "." and "3", then appends
        // unit. Numbers below 10^digit come back as plain digits.
        String str = number + "";
        try {
            if (number >= Math.pow(10, digit)) {
                str = str.substring(0, str.length() - digit) + "."
                        + str.substring(str.length() - digit, str.length() - digit + 1) + unit;
            }
        } catch(Exception e) {
            // On any failure the plain digits are returned.
            AppLog.error(e.getMessage());
            str = number + "";
        }

        return str;
    }

    /**
     * Below 10,000 the count gets comma grouping; below 100,000,000 it is scaled by 10^4; above
     * that it is scaled by 10^8. Each scaled form gets its unit suffix, and the result fills the
     * pinfo_play_count string. E.g. 234,567,890 becomes "2.3" plus the 10^8 unit.
     */
    public static String formatPlayCount(Context context, long playCount) {
        String playCountStr = "";
        if (playCount < 10000) {
            playCountStr = countFormat.format(playCount);
        } else if (playCount < 100000000) {
            playCountStr = getValue(playCount, 4, "万");
        } else {
            playCountStr = getValue(playCount, 8, "亿");
        }
        return context.getString(R.string.pinfo_play_count, playCountStr);
    }

    /**
     * First match wins: pay type 1, then series "1", then flag bit 8, then bit 4. With videoFlags
     * 12 both bits are set and the bit-8 image is used. With no match the badge stays hidden.
     */
    public static void setBadge(final VideoInfo item, CategoryItemViewHolder holder) {
        holder.badge.setVisibility(View.INVISIBLE);
        if (item.payType == 1) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setImageResource(R.drawable.ic_ppcoin_video);
        } else if ("1".equals(item.getSeries())) {
            // 评测
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setImageResource(R.drawable.ic_evaluation_video);

        } else {
            boolean is3D = (item.videoFlags & 8) != 0;
            boolean is720P = (item.videoFlags & 4) != 0;

            if (is3D) {
                // 3D
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setImageResource(R.drawable.d3);
            } else if (is720P) {
                // 高清

                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setImageResource(R.drawable.hd);
            }
        }
    }

    /**
     * Shared by every formatDuration call; the Formatter writes into this builder using the
     * default locale.
     */
    private static StringBuilder formatBuilder = new StringBuilder();
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * getView attaches whichever listener is current when a row is bound, so rows bound earlier
     * keep the old one until they are bound again.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
