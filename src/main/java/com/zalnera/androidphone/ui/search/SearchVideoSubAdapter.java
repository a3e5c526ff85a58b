/*
 * Turns a video's sub-tag string into clickable cells for a grid. parseTags splits the string into
 * key/value pairs, and resolveDisplayMode picks either a numeric layout (5 columns, centred) or a
 * channel layout (1 column, left aligned). The constructor then trims the list and records whether
 * entries were cut. Callers read getColumnCount to size the grid and must call setCallback before
 * clicks can report anything. Each cell is built fresh, and taps go to SubItemClickListener or
 * SubMoreClickListener, which hold this adapter.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频子标签排列适配器
 *
 */
public class SearchVideoSubAdapter extends BaseAdapter {

    final Context context;

    /**  类型是１的时候，排列方向：横向，grid上排列５个，数字，如：50集，50期 */
    private static final int TYPE_NUMBER = 1;

    /**  类型是2的时候，排列方向：竖向，xx卫视，湖南卫视 */
    private static final int TYPE_CHANNEL = 2;

    /**  显示的方式，由视频类型和标签决定 */
    private int displayMode = 1;
    /** 标签值为空时显示的文字 */
    private String allLabel;

    /**
     * Set by setCallback and passed on by reportClick, together with sectionId.
     */
    private int categoryId;
    private int sectionId;
    private OnVideoSelectedListener listener;
    VideoInfo video;
    private List<KeyValue> tags;
    private float density;
    /**
     * Stays true when there are no tags; otherwise the constructor decides it.
     */
    private boolean hasMore = true;

    public SearchVideoSubAdapter(Context context, VideoInfo video){
        this.context = context;
        this.video = video;
        density = context.getResources().getDisplayMetrics().density;
        // parseTags also writes displayMode as a side effect, so it must run before
        // resolveDisplayMode, which receives that value.
        tags = parseTags(video);
        displayMode = resolveDisplayMode(video, tags, displayMode);

        if(tags != null && tags.size() > 0){
            if(displayMode == 1){
                // Numeric mode shows up to 10 tags. With more, the first 9 stay and an entry with
                // key "0" is appended, so 15 tags become 10 cells in two rows of 5. The subList is
                // backed by the parsed list, so the add writes into that list.
                if(tags.size() > 10){
                    tags = tags.subList(0, 9);
                    tags.add(new KeyValue("0", "全部"));
                    hasMore = true;
                }else{
                    hasMore = false;
                }
            }else if(tags.size() > 2){
                    // Channel mode keeps at most two tags. When some were cut, the last row also
                    // gets the extra button from createTagView.
                    tags = tags.subList(0, 2);
                    hasMore = true;
            }else{
                hasMore = false;
            }
        }
    }

    /**
     * 解析显示模式
     * */
    private int resolveDisplayMode(VideoInfo video, List<KeyValue> tags,
            int display) {
        // No video or no tags means the channel layout.
        if(video == null || tags == null || tags.size() <= 0)
            return TYPE_CHANNEL;

        // 类型为2或3时，数字类标签按数字方式显示
        if(display == TYPE_NUMBER || (video.getType().equals("2") || video.getType().equals("3")) && hasNumericTag(video,tags)){
            // The layout is numeric when parseTags found only digit values, or when the type is
            // "2" or "3" and hasNumericTag finds a short number among the leading tags.
            return TYPE_NUMBER;
        }else{
            return TYPE_CHANNEL;
        }
    }

    private View createTagView(int position, View convertView, ViewGroup parent){
        // convertView is ignored, so a new layout is built for every position.
        KeyValue tag = tags.get(position);

        Resources resources = context.getResources();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView text = new TextView(context);
        text.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        text.setSingleLine();
        text.setEllipsize(TruncateAt.END);
        text.setTextSize(14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,(int)(30*density));
        text.setLayoutParams(lp);

        // Channel cells align left and numeric cells are centred.
        if(displayMode == TYPE_CHANNEL)
            text.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        else
            text.setGravity(Gravity.CENTER);

        // An empty value shows allLabel instead.
        text.setText(TextUtils.isEmpty(tag.value)?allLabel:tag.value);
        text.setTextColor(resources.getColor(R.color.search_category_item_color));
        text.setBackgroundResource(R.drawable.search_category_item_bg);
        text.setEnabled(true);

        // The key "0" entry appended by the constructor is centred and drawn in the head colour.
        if("0".equals(tag.key)){
            text.setGravity(Gravity.CENTER);
            text.setTextColor(resources.getColor(R.color.search_category_item_head_color));
        }

        text.setOnClickListener(new SubItemClickListener(this,tag));

        layout.addView(text);
        // Applies only in channel mode, on the last tag, and when tags were cut. The text gets
        // width 0 and weight 1 so it fills the space left of a fixed 60dp button handled by
        // SubMoreClickListener. lp is the object already attached to the text, so these edits take
        // effect.
        if(displayMode == TYPE_CHANNEL && position == tags.size() - 1 && hasMore){
            lp.width = 0;
            lp.weight = 1;
            lp.rightMargin = (int) (12*density);

            TextView btn = new TextView(context);
            btn.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
            btn.setSingleLine();
            btn.setEllipsize(TruncateAt.END);
            btn.setTextSize(14);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    (int)(60 * density),(int)(30*density));
            btn.setLayoutParams(buttonParams);
            btn.setGravity(Gravity.CENTER);
            btn.setText("全部");
            btn.setTextColor(resources.getColor(R.color.search_category_item_head_color));
            btn.setBackgroundResource(R.drawable.search_category_item_bg);
            btn.setOnClickListener(new SubMoreClickListener(this));
            btn.setEnabled(true);
            layout.addView(btn);
        }
        return layout;
    }


    private List<KeyValue> parseTags(VideoInfo video) {
        List<KeyValue> tags = null;
        if (!TextUtils.isEmpty(video.getSubTags())) {
            // The brackets make "|" a literal in the regex, and each entry is then split on ",".
            // Entries without exactly two parts are dropped, so "1,01|2,02|bad" keeps two pairs.
            String[] strTags = video.getSubTags().split("[|]");
            if (strTags.length > 0) {
                tags = new ArrayList<KeyValue>();
                // Starts numeric and switches to channel as soon as any kept value has a non-digit
                // character.
                displayMode = TYPE_NUMBER;
                for (int i = 0; i < strTags.length; i++) {
                    String key_value[] = strTags[i].split(",");
                    if (key_value.length == 2) {
                        KeyValue kv = new KeyValue(key_value[0], key_value[1]);
                        if (!TextUtils.isDigitsOnly(kv.value)) {
                            displayMode = TYPE_CHANNEL;
                        }
                        tags.add(kv);
                    }
                }
            }
        }
        return tags;
    }

    /**
     * 点击了我们的分类
     */

    void reportClick(VideoInfo video,
            boolean isSubCategory) {
        // Does nothing until setCallback supplies a listener. It reports this adapter's video id
        // and subtitle with the stored category and section ids.
        if(listener != null)
            listener.onVideoSelected(0, this.video.getVid(), this.video.getSubtitle(), categoryId, sectionId, isSubCategory);
    }

    private boolean hasNumericTag(VideoInfo video, List<KeyValue> tags) {
        if (video == null || tags == null) {
            return false;
        }
        // Checks at most the first 10 tags. The scan stops with false at the first value longer
        // than 4 characters, and skips a short value that fails to parse. So ["ab","12"] returns
        // true and ["12345","1"] returns false.
        int count = tags.size() > 10 ? 10 : tags.size();
        for (int i = 0; i < count; i++) {
            String item = tags.get(i).value;
            try {
                if (item.length() <= 4) {
                    @SuppressWarnings("unused")
					int intValue = Integer.parseInt(item);
                    return true;
                }
                break;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public int getColumnCount() {
        // One column for the channel layout and five for the numeric layout.
        return displayMode==TYPE_CHANNEL ? 1 : 5;
    }

    public KeyValue getTagAt(int position){
        return tags.get(position);
    }

    public void setCallback(OnVideoSelectedListener listener, int categoryId, int sectionId) {
        this.listener = listener;
        this.categoryId = categoryId;
        this.sectionId = sectionId;
    }

    @Override
    public int getCount() {
        // Returns 0 when parsing found nothing.
        return tags != null ? tags.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getTagAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createTagView(position, convertView, parent);
    }
}
