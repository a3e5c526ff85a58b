/*
 * Grid adapter that turns a list of positioned episodes into text cells for an episode picker.
 * Each getView call builds a new TextView, sizes it by column count and colors it by episode
 * state. When checkable, the cell is recolored from download records: the downloadTasks list in
 * multi-select mode, or DownloadDbUtil queries otherwise. The cell's tag holds an
 * EpisodeCheckHolder with the episode, a check box and any matched download task.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.text.TextUtils;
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
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoSelectGridViewAdapter extends BaseAdapter {

	private final Context context;
	
	private ArrayList<PositionedAdItem> episodes;
	
	private String emptyText;
	
	private float density;
	
	/**
	 * 2 gives full-width, left-aligned cells; any other value gives fixed 50dp centered cells.
	 */
	private int columns = 1;
	
	private ArrayList<DownloadInfo> downloadTasks;
	
	/**
	 * 是否可选选 
	 */
	private boolean checkable;
	
	/**
	 * 是否是多选模式
	 */
	private boolean multiSelect;
	
	public VideoSelectGridViewAdapter(Context context,ArrayList<PositionedAdItem> episodes,int columns,String emptyText) {
		this.context=context;
		this.episodes=episodes;
		this.columns = columns;
		this.emptyText = emptyText;
		density = context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Builds a fresh cell on every call; convertView and parent are not used, so nothing is
	 * recycled. Sizes are in dp scaled by density, e.g. 30dp at density 2 is 60 px.
	 */
	private View createItemView(int position, View convertView,
			ViewGroup parent) {
		PositionedAdItem episode = episodes.get(position);
		View item = new TextView(context);
		EpisodeCheckHolder holder = new EpisodeCheckHolder();
		holder.checkBox = new CheckBox(context);
		holder.episode = episode;
		item.setTag(holder);
		TextView labelView = (TextView) item;
		labelView.setSingleLine();
		labelView.setEllipsize(TextUtils.TruncateAt.END);
		labelView.setTextSize(14);
		if (columns == 2) {
		    labelView.setLayoutParams(new AbsListView.LayoutParams(
		            ViewGroup.LayoutParams.MATCH_PARENT, (int)(30 * density)));
		    labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
		    labelView.setLayoutParams(new AbsListView.LayoutParams(
		            (int)(50 * density), (int)(30 * density)));
		    labelView.setGravity(Gravity.CENTER);
		}
		
		// A null or empty title shows emptyText.
		labelView.setText(TextUtils.isEmpty(episode.getTitle()) ? emptyText : episode.getTitle());
		
		
        // Availability takes precedence over last-played; an episode with neither gets a fixed
        // grey text color.
        if (episode.getState().isAvailable() ) {
            labelView.setTextColor(context.getResources().getColor(R.color.video_select_normal));
            labelView.setBackgroundResource(R.drawable.video_select_normal_bg);
        } else if (episode.getState().isLastPlayed()) {
            labelView.setTextColor(context.getResources().getColor(R.color.video_select_past));
            labelView.setBackgroundResource(R.drawable.video_select_past_bg);
        } else {
            labelView.setTextColor(0xFFC8C8C8);
            labelView.setBackgroundResource(R.drawable.video_past_bg);
        }
		// The download backgrounds set here replace the state background chosen above.
		if(checkable){
		    boolean isCheck = false;
            if(multiSelect) {
                // Matched by the episode's resolveTime against each task's playlinkId.
                DownloadInfo downloadTask = findDownloadTask(holder.episode.resolveTime());
                isCheck = downloadTask != null;
                holder.checkBox.setChecked(isCheck);
                if(downloadTask != null) {
                    holder.downloadTask = downloadTask;
                }
            } else {
                holder.checkBox.setChecked(isCheck = DownloadDbUtil.existsChannel(context, holder.episode.getCode(),holder.episode.resolveTime()));
            }
            
            // When isSingleVideo() is true, the playlink check replaces the earlier result.
            if(holder.episode.isSingleVideo()){
                isCheck = DownloadDbUtil.hasPlaylink(context, holder.episode.resolveTime());
            }
            
            if(isCheck){
                // A control value of 3, from the matched task or from the database, picks the
                // paused background.
                if((holder.downloadTask != null && holder.downloadTask.control == 3)
                        || DownloadDbUtil.queryControl(context, holder.episode.getCode(), holder.episode.resolveTime()) == 3){
                    labelView.setBackgroundResource(R.drawable.video_downloaded_pause_bg);
                } else {
                    labelView.setBackgroundResource(R.drawable.video_downloaded_bg);
                }
            } else {
                labelView.setBackgroundResource(R.drawable.video_download_select);
            }
		    // Sets the box again, because the single-video check may have changed isCheck after
		    // the earlier setChecked.
		    holder.checkBox.setChecked(isCheck);
		}
		labelView.setPadding(10, 5, 10, 5);
		return item;
	}

	/**
	 * Linear scan that returns the first non-null task with that playlinkId, or null when the list
	 * is null, nothing matches, or iteration throws.
	 */
	private DownloadInfo findDownloadTask(long vid) {
        DownloadInfo result = null;
        try {
            if(downloadTasks != null) {
                Iterator<DownloadInfo> iterator = downloadTasks.iterator();
                while (iterator.hasNext()) {
                    DownloadInfo task = iterator.next();
                    if(task != null) {
                        if (task.playlinkId == vid) {
                            result = task;
                            break;
                        }
                    }
                }
            }
        } catch(Exception e) {
            result = null;
        }
        return result;
    }

    public PositionedAdItem getEpisode(int position) {
		return episodes.get(position);
	}

	public void setEmptyText(String text) {
		emptyText = text;
	}

	/**
	 * Replaces the list reference and column count, then tells the grid to redraw.
	 */
	public void updateEpisodes(ArrayList<PositionedAdItem> episodes, int columns) {
		this.episodes = episodes;
		this.columns = columns;
		notifyDataSetChanged();
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return episodes != null ? episodes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getEpisode(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

}
