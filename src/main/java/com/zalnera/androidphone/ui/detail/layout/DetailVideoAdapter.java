/*
 * Turns a list of PositionedAdItem episodes into list rows. Each row is a new single-line TextView
 * whose size depends on the display mode and whose colours depend on the item's enabled and
 * current state. When check boxes are shown, the row is restyled by its download status, taken
 * from an in-memory task list or from DownloadDbUtil. setData swaps the list and mode and asks the
 * list to redraw. getView hands each row to createItemView, which tags the view with a
 * DownloadViewHolder carrying the item and the computed check state.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.downloadlist.DownloadViewHolder;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

public class DetailVideoAdapter extends BaseAdapter {

	private final Context context;

	private ArrayList<PositionedAdItem> videos;

	/**
	 * A value of 2 gives full-width, left-aligned rows; any other value gives fixed 50dp-wide
	 * centred cells.
	 */
	private int displayMode = 1; // 显示模式

	/**
	 * Pixels per dp, read once in the constructor; sizes such as 10f * density turn dp into
	 * pixels, so density 3 gives 30px of padding.
	 */
	private float density;

	/**
	 * Searched by findTaskById in multi-select mode; while null, no task is ever found.
	 */
	private ArrayList<DownloadInfo> downloadTasks;

	private boolean showCheckBox;

	private boolean multiSelect;

	/**
	 * While false, the current episode is drawn with the default colours like any other enabled
	 * item.
	 */
	private boolean highlightEnabled;

	private String emptyText;

	private boolean vip;

	private int vipType;

	public DetailVideoAdapter(Context context, ArrayList<PositionedAdItem> videos, int displayMode,
			String emptyText) {
		this.context = context;
		this.videos = videos;
		this.displayMode = displayMode;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Throws for a position outside the list; getItem depends on this.
	 */
	public PositionedAdItem getVideo(int position) {
		return videos.get(position);
	}
	
	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}

	/**
	 * Keeps the given list reference itself, so later changes to that list show up on the next
	 * redraw.
	 */
	public void setData(ArrayList<PositionedAdItem> videos, int displayMode) {
		this.videos = videos;
		this.displayMode = displayMode;
		notifyDataSetChanged();
	}
	
	public void setCheckable(boolean checkable){
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return videos != null ? videos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever setData reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	private View createItemView(int position, View convertView, ViewGroup parent) {
		PositionedAdItem video = videos.get(position);
		// A new TextView is built on every call; the holder tag carries the item and its check
		// state for any code that holds the view.
		View itemView = new TextView(context);
		DownloadViewHolder holder = new DownloadViewHolder();
		holder.checkBox = new CheckBox(context);
		holder.taskItem = video;
		itemView.setTag(holder);
		TextView button = (TextView) itemView;
		button.setPadding((int) (10f * density), 0, (int) (10f * density), 0);
		button.setSingleLine();
		button.setEllipsize(TruncateAt.END);
		button.setTextSize(14);
		if (displayMode == 2) {
			// Full width and 30dp tall; with density 2 the row is 60px high.
			button.setLayoutParams(new AbsListView.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, (int) (30f * density)));
			button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			// A 50 x 30 dp cell; with density 2 that is 100 x 60 px.
			button.setLayoutParams(new AbsListView.LayoutParams((int) (50f * density),
					(int) (30f * density)));
			button.setGravity(Gravity.CENTER);
		}
		// Falls back to emptyText when the item's code is null or empty.
		button.setText(TextUtils.isEmpty(video.getCode()) ? emptyText : video.getCode());

		// Disabled items always get the fixed grey text and the disabled background, whether or
		// not they are current.
		if (video.getState().isEnabled()) {
			if (highlightEnabled && video.getState().isCurrent()) {
				button.setTextColor(context.getResources().getColor(R.color.episode_text_highlight));
				button.setBackgroundResource(R.drawable.detail_item_background_check);
			} else {
				button.setTextColor(context.getResources().getColor(R.color.detail_text_default));
				button.setBackgroundResource(R.drawable.detail_item_background);
			}
		} else {
			button.setTextColor(0xFFC8C8C8);
			button.setBackgroundResource(R.drawable.detail_item_background_disable);
		}

        // Check-box mode replaces the background chosen above with one based on download status.
        if (showCheckBox) {
            boolean showIcon = false;
            if (multiSelect) { //多选
                // Matches the video id against each task's playlinkId; a found task is kept on the
                // holder for the state-3 test below.
                DownloadInfo downloadInfo = findTaskById(holder.taskItem.getVideoId());
                showIcon = downloadInfo != null;
                holder.checkBox.setChecked(showIcon);
                if (downloadInfo != null) {
                    holder.downloadInfo = downloadInfo;
                }
            } else { //单选
                // Single-select mode asks the download database by channel id and video id instead
                // of using the in-memory list.
                showIcon = DownloadDbUtil.hasTask(context, holder.taskItem.getChannelId(), holder.taskItem.getVideoId());
                holder.checkBox.setChecked(showIcon);
            }

            // For single videos, the playlink lookup replaces whatever either branch above
            // decided; the check box is set again below to match.
            if (holder.taskItem.isSingleVideo()) {
                showIcon = DownloadDbUtil.hasPlaylink(context, holder.taskItem.getVideoId());
            }

            if (showIcon) {
                // 任务状态为 3 时使用另一种选中背景
                if ((holder.downloadInfo != null && holder.downloadInfo.control == 3)
                        || DownloadDbUtil.getTaskState(context, holder.taskItem.getChannelId(), holder.taskItem.getVideoId()) == 3) {
                    button.setBackgroundResource(R.drawable.detail_item_background_check_done);
                } else {
                    button.setBackgroundResource(R.drawable.detail_item_background_check);
                }
            } else {
                // Rows with no task get the disabled check background.
                button.setBackgroundResource(R.drawable.detail_item_background_check_disable);
            }
            holder.checkBox.setChecked(showIcon);
        }

		return itemView;
	}

	/**
	 * Scans the list in order and returns the first task whose playlinkId matches, skipping null
	 * entries. Any exception during the scan is swallowed and treated as no match.
	 */
	private DownloadInfo findTaskById(long taskId) {
		try {
			if (downloadTasks != null) {
				for (DownloadInfo info : downloadTasks) {
					if (info != null && info.playlinkId == taskId) {
						return info;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;

	}
}
