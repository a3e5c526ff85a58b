/*
 * Backs the history list with one of two sources, chosen by login state on every call. Logged-out
 * users see local HistoryRecord entries from HistoryManager. Logged-in users see synced
 * ChannelHistoryRecord entries with local direct-play records appended. Each list has a parallel
 * boolean array of checkbox states plus a running checkedCount; setCheckedAt recounts it and
 * reports the selection through the SelectionListener. reloadData must run before rows are drawn,
 * since binding reads the checked arrays it sizes, and deleteSelected reloads afterwards so arrays
 * and rows stay aligned.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.SelectionListener;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class VideoHistoryAdapter extends BaseHistoryAdapter {

    private LayoutInflater inflater;

    /**
     * Notified of emptiness and selection changes; until setEditListener is called it is null and
     * nothing is reported.
     */
    private SelectionListener editListener;

    private ArrayList<HistoryRecord> videoItems;
    /**
     * Indexed by the same positions as videoItems; rebuilt whenever that list is reloaded or edit
     * mode is entered.
     */
    private boolean[] videoChecked;

    // for login
    private ArrayList<ChannelHistoryRecord> channelItems;
    /**
     * Parallel to channelItems, including the direct-play entries appended by reloadData.
     */
    private boolean[] channelChecked;

    private Context context;
    private HistoryManager historyStore;

    // state
    private Boolean editMode = false;
    /**
     * Set true by setAllChecked(true) and by updateSelectionState once every row is checked;
     * cleared by deselectAll and on entering edit mode.
     */
    private boolean allSelected = false;

    /**
     * Number of checked rows in the list for the current login state. setCheckedAt recounts it
     * fully, setAllChecked sets it to 0 or the row count, and reloadData and entering edit mode
     * zero it.
     */
    private int checkedCount = 0;

    public VideoHistoryAdapter(Context context) {
        this.context = context;
        this.historyStore = new HistoryManager(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 and leaves the array untouched when it is null or position is out of range;
     * otherwise it sets the flag and recounts the whole array. Example: [true,false,true] with
     * position 1 set true returns 3.
     */
    private int setCheckedAndCount(boolean[] checkedArray, int position, boolean val) {
        int count = 0;
        if (checkedArray != null && checkedArray.length > position) {
            checkedArray[position] = val;

            for (int i = 0; i < checkedArray.length; i++) {
                if (checkedArray[i]) {
                    count++;
                }
            }
        }
        return count;
    }

    private String getVideoTitle(HistoryRecord record) {
        String title = "";
        if (record != null && record.getVideoInfo() != null) {
            title = record.getVideoInfo().getSubtitle();
        }
        return title;
    }

    /**
     * Prefers the episode name when it is present and is not just the channel name in another
     * letter case. Example: name "Show" with subName "show" returns "Show"; subName "Ep 2" returns
     * "Ep 2".
     */
    private String getChannelTitle(ChannelHistoryRecord record) {
        String subtitle = record.name;
        String episode = record.subName;
        if (!TextUtils.isEmpty(episode) && !episode.equalsIgnoreCase(subtitle)) {
            return episode;
        }
        return subtitle;
    }

    /**
     * Fires on an empty loaded list, not on an empty selection; the history screen answers by
     * leaving edit mode.
     */
    private void notifyIfNoneSelected(int size) {
        if (size == 0 && editListener != null) {
            editListener.onEmpty();
        }
    }

    private void bindViewHolder(View convertView, ViewHolder holder, Object object, int position) {
        if (object instanceof HistoryRecord) {
            HistoryRecord record = (HistoryRecord) object;
            String title = getVideoTitle(record);
            String subTitle = getVideoSubtitle(record);
            String recentTx = context.getString(R.string.recent_watch_time);
            // Duration is compared in milliseconds: below 60000 shows the less-than text,
            // otherwise whole minutes, so 150000 shows 2 plus the minute suffix.
            int duration = (int) record.getDuration();
            if (duration < (60 * 1000)) { // 小于1分钟的显示为 < 1min
                recentTx += context.getString(R.string.time_less);
            } else {
                recentTx += Integer.toString(duration / (60 * 1000));
                recentTx += context.getString(R.string.time_minute);
            }

            // layout
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);

            holder.titleView.setText(title + " " + subTitle);
            holder.timeView.setText(recentTx);
            holder.coverView.setImageResource(R.drawable.default_185_130);
        } else if (object instanceof ChannelHistoryRecord) {

            ChannelHistoryRecord record = (ChannelHistoryRecord) object;
            int imageResId = R.drawable.default_185_130;

            // Codes 2 and 8 take the default_130_185 cover, while 32, 1 and 64 take the live
            // cover. Any other code, including 4, keeps default_185_130.
            if ("2".equals(record.typeCode)) {
                imageResId = R.drawable.default_130_185;
            } else if ("4".equals(record.typeCode)) {
                imageResId = R.drawable.default_185_130;
            } else if ("8".equals(record.typeCode)) {
                imageResId = R.drawable.default_130_185;
            } else if ("32".equals(record.typeCode) || "1".equals(record.typeCode)
                    || "64".equals(record.typeCode)) {
                imageResId = R.drawable.default_live_cover;
            }

            String recentTx = "" + context.getString(R.string.recent_play_time);

            // Scaled by 1000 to reuse the millisecond rule; reloadData fills the merged
            // direct-play entries with durationMs / 1000. Example: 125 becomes 125000 and shows 2
            // minutes.
            int duration = (int) record.duration * 1000;
            if (duration < (60 * 1000)) { // 小于1分钟的显示为 < 1min
                recentTx += context.getString(R.string.time_less);
            } else {
                recentTx += Integer.toString(duration / (60 * 1000));
                recentTx += context.getString(R.string.time_minute);
            }

            // layout
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);

            holder.titleView.setText(getChannelTitle(record));
            holder.timeView.setText(recentTx);
            holder.coverView.setImageResource(imageResId);
        }
        // The checked array is chosen by login state the same way getItem chooses the list, so
        // position indexes the matching array.
        boolean checked = (!UserPrefs.isLoggedIn(context)) ? videoChecked[position] : channelChecked[position];
        // A non-clickable, non-focusable checkbox lets taps reach the ListView's item click
        // listener, which toggles it through toggleChecked.
        holder.checkBox.setClickable(false);
        holder.checkBox.setFocusable(false);
        holder.checkBox.setFocusableInTouchMode(false);

        // The listener is attached before setChecked, so a state change while restoring a recycled
        // checkbox is reported for this row's position.
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
        holder.checkBox.setChecked(checked);
    }

    private String getVideoSubtitle(HistoryRecord record) {
        String subTitle = "";
        // Returns an empty string unless the record has both video info and an ad item.
        if (record != null && record.getVideoInfo() != null && record.getAdItem() != null) {
            VideoInfo videoInfo = record.getVideoInfo();
            AdItem adItem = record.getAdItem();

            String title = videoInfo.getSubtitle();
            // For types 2 and 3 the ad item code is read as a number and formatted with
            // image_count, so code "12" yields that string with 12. A non-numeric code falls back
            // to the plain rule.
            if ("2".equals(videoInfo.getType()) || "3".equals(videoInfo.getType())) {
                try {
                    int index = Integer.parseInt(adItem.getCode());
                    subTitle = context.getString(R.string.image_count, index);
                } catch (Exception e) {
                    AppLog.error(e.toString());
                    subTitle = (adItem.getCode() == null || title.equalsIgnoreCase(adItem.getCode())) ? "" : adItem
                            .getCode();
                }
            } else {
                // The code is shown unless it is null or equals the title ignoring case, where it
                // would only repeat the title.
                subTitle = (adItem.getCode() == null || title.equalsIgnoreCase(adItem.getCode())) ? "" : adItem
                        .getCode();
            }
        }
        return subTitle;
    }

    /**
     * The length comes from getCount, which already follows login state, so the loop covers only
     * the visible list. Example: selecting all of four rows gives checkedCount 4 and, while
     * editing, onSelectionChanged(4, true).
     */
    private void setAllChecked(boolean checked) {
        allSelected = checked;
        int length = this.getCount();

        if (UserPrefs.isLoggedIn(context)) {
            for (int i = 0; i < length; i++) {
                channelChecked[i] = checked;
            }
        } else {
            for (int i = 0; i < length; i++) {
                videoChecked[i] = checked;
            }
        }

        checkedCount = checked ? length : 0;

        this.updateSelectionState();
        // Redraws rows so every checkbox reflects the new flags.
        notifyDataSetChanged();
    }

    /**
     * Allocates a fresh all-false array sized to channelItems; when the list is null the previous
     * array is kept.
     */
    private void resetChannelChecked() {
        if (channelItems != null) {
            channelChecked = new boolean[channelItems.size()];
            int N = channelItems.size();
            for (int i = 0; i < N; i++) {
                channelChecked[i] = false;
            }
        }
    }

    private void resetVideoChecked() {
        if (videoItems != null) {
            videoChecked = new boolean[videoItems.size()];
            int N = videoItems.size();
            for (int i = 0; i < N; i++) {
                videoChecked[i] = false;
            }
        }
    }

    /**
     * Reports only while in edit mode with a listener set. It can set allSelected to true but
     * never clears it; setAllChecked and setEditMode do that.
     */
    private void updateSelectionState() {
        if (editMode && editListener != null) {
            boolean allSelected = this.isAllSelected();

            if (allSelected) {
                this.allSelected = true;
            }

            editListener.onSelectionChanged(checkedCount, allSelected);
        }
    }

    /**
     * Updates one flag in the array for the current login state and returns the new checked total,
     * which also becomes checkedCount.
     */
    @Override
    public int setCheckedAt(int position, boolean checked) {
        if (UserPrefs.isLoggedIn(context)) {
            checkedCount = setCheckedAndCount(channelChecked, position, checked);
        } else {
            checkedCount = setCheckedAndCount(videoChecked, position, checked);
        }
        this.updateSelectionState();
        return checkedCount;
    }

    public void selectAll() {
        setAllChecked(true);
    }

    /**
     * Direct-play entries open the player on their playUrl with view_from -2. Other entries need a
     * network: without one they show a toast and start nothing; otherwise they open the detail
     * screen with view_from 5. A from value of 1 adds show_player 0 to the detail intent.
     */
    public void openItem(int position, int from) {
        Object o = getItem(position);
        if (o instanceof HistoryRecord) {
            HistoryRecord record = (HistoryRecord) o;

            Intent intent = new Intent();
            if (record.isDirectPlay()) {
                intent.setClass(context, VideoPlayerFragmentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(record.playUrl));
                intent.putExtra("view_from", -2);
            } else {
                boolean network = AppHelper.getInstance().checkNetwork(context);
                if (!network) {
                    Toast.makeText(context, context.getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.setClass(context, ChannelDetailActivity.class);
                intent.putExtra("detail", record.getVideoInfo());
                intent.putExtra("view_from", 5);
                if (from == 1) {
                    intent.putExtra("show_player", 0);
                }
            }

            context.startActivity(intent);
        } else if (o instanceof ChannelHistoryRecord) {
            ChannelHistoryRecord c = (ChannelHistoryRecord) o;
            if (c.directPlay) {
                Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(c.playUrl));
                intent.putExtra("view_from", -2);
                context.startActivity(intent);
            } else {
                boolean network = AppHelper.getInstance().checkNetwork(context);
                if (!network) {
                    Toast.makeText(context, context.getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, ChannelDetailActivity.class);
                // Synced channel entries carry no VideoInfo, so a minimal one is built from the id
                // and name for the detail screen.
                VideoInfo vi = new VideoInfo();
                vi.setVid(NumberUtil.parseId(c.id));
                vi.setTitle(c.name);
                intent.putExtra("detail", vi);
                intent.putExtra("view_from", 5);
                if (from == 1) {
                    intent.putExtra("show_player", 0);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Only flips the tapped row's checkbox; the change listener installed in bindViewHolder
     * receives the new state. The view must come from getView, whose tag holds the ViewHolder.
     */
    public void toggleChecked(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        boolean isChecked = holder.checkBox.isChecked();
        holder.checkBox.setChecked(!isChecked);
    }

    public void setEditListener(SelectionListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Entering edit mode clears every flag in both arrays and zeroes the counts. Leaving keeps the
     * flags, which are shown only while editing.
     */
    @Override
    public void setEditMode(boolean enter) {
        editMode = enter;
        if (editMode) { // 重置CheckBox数据
            resetVideoChecked();
            resetChannelChecked();
            allSelected = false;
            checkedCount = 0;
        }
    }

    public void deselectAll() {
        setAllChecked(false);
    }

    /**
     * True only for a non-empty list whose checkedCount equals its row count; an empty list never
     * counts as all selected.
     */
    public boolean isAllSelected() {
        int COUNT = getCount();
        return COUNT > 0 && checkedCount == COUNT;
    }

    /**
     * Only a logged-in user with a non-empty username walks channelChecked; anyone else walks
     * videoChecked. The closing reloadData rebuilds the lists and clears all checks, so deleted
     * rows disappear.
     */
    public void deleteSelected() {
        if (UserPrefs.isLoggedIn(context) && !TextUtils.isEmpty(UserPrefs.getUsername(context))) {
            for (int i = 0; i < channelChecked.length; i++) {
                if (channelChecked[i]) {
                    ChannelHistoryRecord record = channelItems.get(i);
                    // Direct-play entries were merged in from local history, so the matching local
                    // record is removed; synced entries are passed to updateFavorite with false
                    // instead.
                    if (record.directPlay) {
                        HistoryRecord pair = null;
                        boolean find = false;
                        // The search matches the record id against vid. The find flag is needed
                        // because pair still holds the last examined record when nothing matches.
                        for (int j = 0; j < videoItems.size(); j++) {
                            pair = videoItems.get(j);
                            if (record.id.equals(String.valueOf(pair.videoInfo.getVid()))) {
                                find = true;
                                break;
                            }
                        }
                        if (pair != null && find) {
                            historyStore.removeRecord(pair);
                        }
                    } else {
                        SyncStore.getInstance(context).updateFavorite(channelItems.get(i), false);
                    }
                }
            }
        } else {
            for (int i = 0; i < videoChecked.length; i++) {
                if (videoChecked[i]) {
                    HistoryRecord record = videoItems.get(i);
                    if (record != null)
                        historyStore.removeRecord(record);
                }
            }
        }
        reloadData();
    }

    /**
     * Always zeroes checkedCount and rebuilds the checked array for the list it loads, so any
     * earlier selection is lost.
     */
    public void reloadData() {
        checkedCount = 0;
        if (!UserPrefs.isLoggedIn(context)) {
            videoItems = historyStore.getAllRecords();
            resetVideoChecked();
            notifyIfNoneSelected(videoItems.size());
        } else {
            String username = UserPrefs.getUsername(context);

            videoItems = historyStore.getAllRecords();
            channelItems = SyncStore.getInstance(context).getRecentList(username);

            // direct play records are merged into the channel list
            if (videoItems != null && !videoItems.isEmpty()) {
                // Each direct-play local record becomes a ChannelHistoryRecord with its vid as id
                // and its duration converted from milliseconds to seconds. These are appended
                // after the synced entries so both kinds share one list.
                for (HistoryRecord r : videoItems) {
                    if (r.isDirectPlay()) {
                        ChannelHistoryRecord c = new ChannelHistoryRecord();
                        c.id = "" + r.videoInfo.getVid();
                        c.name = r.videoInfo.getSubtitle();
                        c.subId = "" + r.adItem.resolveTime();
                        c.duration = r.durationMs / 1000;
                        c.directPlay = r.directPlay;
                        c.playUrl = r.playUrl;
                        c.subName = SyncStore.getRecordTitle(r.videoInfo, r.adItem);
                        channelItems.add(c);
                    }
                }
            }

            resetChannelChecked();
            notifyIfNoneSelected(channelItems.size());
        }

        // Refreshes rows so counts and checkboxes match the reloaded data.
        notifyDataSetChanged();
    }

    /**
     * Counts the list selected by login state; a list not yet loaded counts as zero.
     */
    @Override
    public int getCount() {
        if (UserPrefs.isLoggedIn(context)) {
            return channelItems != null ? channelItems.size() : 0;
        } else {

            return videoItems != null ? videoItems.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (UserPrefs.isLoggedIn(context)) {
            return channelItems != null ? channelItems.get(position) : null;
        } else {
            return videoItems != null ? videoItems.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are inflated once and reused through the ViewHolder stored as the view tag; binding
     * runs on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_history_list_item, null);
            holder = new ViewHolder(this);

            holder.titleView = (TextView) convertView.findViewById(R.id.list_video_item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.list_video_item_date);
            holder.coverView = (ImageView) convertView.findViewById(R.id.list_video_item_image);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.list_video_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindViewHolder(convertView, holder, getItem(position), position);
        return convertView;
    }

}
