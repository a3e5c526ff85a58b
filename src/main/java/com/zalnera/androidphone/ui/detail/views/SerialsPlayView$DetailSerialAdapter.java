package com.zalnera.androidphone.ui.detail.views;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.downloadlist.DownloadViewHolder;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

/**
 * Grid adapter for one page of episodes. Each cell is a TextView whose tag is a DownloadViewHolder
 * holding the episode and a CheckBox that is not attached to the view.
 */
public class SerialsPlayView$DetailSerialAdapter extends BaseAdapter {

    private ArrayList<PositionedAdItem> episodes;

    private boolean multiSelect, useTaskLookup;

    private String emptyLabel;

    final SerialsPlayView playView;

    private ArrayList<DownloadInfo> downloadTasks;

    public SerialsPlayView$DetailSerialAdapter(SerialsPlayView p1,
                                               ArrayList<PositionedAdItem> episodes) {
        playView = p1;
        this.episodes = episodes;
    }

    /**
     * A new view is built on every call, and convertView is not reused.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        PositionedAdItem episode = episodes.get(position);

        TextView view = new TextView(playView.activity);

        DownloadViewHolder holder = new DownloadViewHolder();
        holder.checkBox = new CheckBox(playView.activity);
        holder.taskItem = episode;
        view.setTag(holder);

        view.setPadding(1, 1, 1, 1);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(16);

        // The cell height is 60% of one fifth of the width left after subtracting 64dp. For
        // example, at 1080 px and density 3: (1080 - 192) / 5 = 177 by integer division, then 106
        // px.
        int partWidth = (int) ((DisplayUtil.getScreenWidth(playView.activity) - DisplayUtil
                .dpToPx(playView.activity, 64)) / 5 * 0.6);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, partWidth);
        view.setLayoutParams(layoutParams);
        view.setGravity(Gravity.CENTER);

        String name = episode.getCode();
        if (TextUtils.isEmpty(name)) {
            name = emptyLabel;
        }
        view.setText(name);

        // Only purely numeric labels keep the text size of 16.
        if (!VideoUtils.isNumeric(view.getText().toString())) {
            view.setTextSize(14);
        }

        if (episode.getState().isAvailable()) {
            view.setTextColor(playView.activity.getResources().getColor(
                    R.color.orange));
            view.setBackgroundResource(R.drawable.zt_horizontal_play_selected_btn_bg);
        } else {
            view.setTextColor(playView.activity.getResources().getColor(
                    R.color.detail_play_item_normal_text));
            view.setBackgroundResource(R.drawable.serial_item_normal_bg);
        }

        boolean hasTask = false;
        if (multiSelect) {
            boolean saveState;

            // With task lookup enabled, the state comes from the in-memory task list and the found
            // task is kept on the holder. Otherwise it comes from the database by cache key.
            if (useTaskLookup) {
                DownloadInfo task = findTask(holder.taskItem.resolveTime());
                saveState = task != null;
                holder.checkBox.setChecked(saveState);

                if (task != null) {
                    holder.downloadInfo = task;
                }
            } else {
                saveState = DownloadDbUtil.existsChannel(playView.activity,
                        holder.taskItem.getCacheKey(), holder.taskItem.resolveTime());
                holder.checkBox.setChecked(saveState);
            }

            // Remote items count as having a task only if a download row holds their playlink; others use
            // saveState. The checkbox ends up reflecting hasTask.
            if (holder.taskItem.isRemote()) {
                hasTask = DownloadDbUtil.hasPlaylink(playView.activity,
                        holder.taskItem.resolveTime());
            } else {
                hasTask = saveState;
            }

            if (hasTask) {
                // A control value of 3, from either the held task or the database, selects the
                // second finish background. The database is queried whenever the held task does
                // not match.
                if (holder.downloadInfo != null
                        && holder.downloadInfo.control == 3
                        || DownloadDbUtil.queryControl(playView.activity,
                        holder.taskItem.getCacheKey(), holder.taskItem.resolveTime()) == 3) {
                    view.setBackgroundResource(R.drawable.zt_check_finish_2);
                } else {
                    view.setBackgroundResource(R.drawable.zt_check_finish);
                }
            } else {
                view.setBackgroundResource(R.drawable.zt_check_bg);
            }
            holder.checkBox.setChecked(hasTask);
        }
        return view;
    }

    /**
     * Linear search by playlinkId. Any exception is swallowed and treated as not found.
     */
    protected DownloadInfo findTask(long id) {
        try {
            if (downloadTasks != null) {
                for (DownloadInfo task : downloadTasks) {
                    if (task != null && task.playlinkId == id) {
                        return task;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public PositionedAdItem getEpisode(int position) {
        return episodes.get(position);
    }

    public void setEpisodes(ArrayList<PositionedAdItem> episodes) {
        this.episodes = episodes;
    }

    @Override
    public int getCount() {
        return episodes != null ? episodes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getEpisode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
