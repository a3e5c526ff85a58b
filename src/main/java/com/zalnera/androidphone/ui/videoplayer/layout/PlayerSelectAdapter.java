/*
 * Adapts a list of PositionedAdItem streams to selectable entries labelled by getCode(). The
 * ascending flag picks both order and look. Ascending shows full-width two-line rows in list
 * order. The other mode shows small centred cells and reverses the order once the list reaches 60
 * items. getStream does all index mapping, so getItem, getView and getSelectedPosition share one
 * display order. Cells either show download state from DownloadDbUtil or mark the selected and
 * last-played streams.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.List;

public class PlayerSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<PositionedAdItem> streams;
	private AdItem selectedStream;
	private boolean ascending;
	private float density;
	private boolean showDownloadState;

	public PlayerSelectAdapter(Context context, List<PositionedAdItem> streams,
			boolean ascending, boolean showDownloadState) {
		this.streams = streams;
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		this.ascending = ascending;
		this.showDownloadState = showDownloadState;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Index in display order of the first stream whose resolveTime() matches the selection.
	 * Returns streams.size() when nothing matches, and 0 when there is no list or no selection.
	 */
	public int getSelectedPosition() {
		int realPosition = 0;
		if (streams != null && selectedStream != null) {
			for (int i = 0; i < streams.size(); i++) {
				AdItem item = getStream(i);
				if (item != null
						&& item.resolveTime() == selectedStream.resolveTime()) {
					return realPosition;
				}
				realPosition++;
			}
			return realPosition;
		} else {
			return 0;
		}
		
	}

	/**
	 * Maps a display position to a list index. Reversal happens only when not ascending and there
	 * are 60 or more items: with 60 items, position 0 reads index 59; with 59 items, position 0
	 * reads index 0.
	 */
	public PositionedAdItem getStream(int position) {
		PositionedAdItem item = null;
		if (streams == null) {
			item = null;
		} else {
			if (ascending) {
				item = streams.get(position);
			} else {
				if (streams.size() >= 60) {
					item = streams.get((streams.size() - 1) - position);
				} else {
					item = streams.get(position);
				}
			}
		}
		return item;
	}
	
	public void setSelectedStream(AdItem streams) {
		this.selectedStream = streams;
	}

	@Override
	public int getCount() {
		// Counts every stream; reversal changes positions, not the count.
		return streams == null ? 0 : streams.size();
	}

	@Override
	public Object getItem(int position) {
		return getStream(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.player_select_list_item,
					parent, false);
		}
		TextView resolutionView = (TextView) convertView
				.findViewById(R.id.resolution);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
		PositionedAdItem stream = getStream(position);
		// The default cell size of 50x30 dp serves the non-ascending mode; ascending replaces it
		// with full width by 48 dp.
		int width = (int) (50 * density);
		int height = (int) (30 * density);
		if (ascending) {
			width = AbsListView.LayoutParams.MATCH_PARENT;
			height = (int) (48 * density);
			resolutionView.setLines(2);
			resolutionView.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
			resolutionView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			resolutionView.setLines(1);
			resolutionView.setGravity(Gravity.CENTER);
		}
		convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		if (showDownloadState) {
			// When isSingleVideo() is true, download presence is looked up by playlink resolveTime();
			// otherwise by channel getCode() together with resolveTime().
			if (stream.isSingleVideo() ? DownloadDbUtil.hasPlaylink(context, stream.resolveTime()) : DownloadDbUtil.existsChannel(context, stream.getCode(), stream.resolveTime())) {
				// Control value 3 selects the plain download icon and muted text, and any other
				// value selects the highlighted icon. Text colour and background change only in
				// the non-ascending mode.
				if (DownloadDbUtil.queryControl(context, stream.getCode(), stream.resolveTime()) == 3) {
					imageView.setImageResource(R.drawable.download_state_icon);
					if (!ascending) {
						resolutionView.setTextColor(context.getResources().getColor(R.color.color_8093a6));
						convertView.setBackgroundResource(R.drawable.player_downloaded_playing_background_selector);
					}
				} else {
					imageView.setImageResource(R.drawable.download_state_selected_icon);
					if (!ascending) {
						resolutionView.setTextColor(context.getResources().getColor(R.color.selected_bg));
						convertView.setBackgroundResource(R.drawable.player_downloaded_background_selector);
					}
				}
			} else {
				// Resource id 0 clears an icon left on a recycled view by an earlier download
				// state.
				imageView.setImageResource(0);
				if (!ascending) {
					convertView.setBackgroundResource(R.drawable.player_select_item_selector);
				}
				resolutionView.setTextColor(Color.WHITE);
			}
			resolutionView.setText(stream.getCode());
		} else {
			resolutionView.setText(stream.getCode());
			// Streams played last get grey text.
			if (stream.getState() != null && stream.getState().isLastPlayed()) {
				resolutionView.setTextColor(0xff868686);
			} else {
				resolutionView.setTextColor(Color.WHITE);
			}
			if (!ascending) {
				convertView.setBackgroundResource(R.drawable.player_select_item_selector);
			}
			// Selection is matched on resolveTime(), as in getSelectedPosition. In ascending mode
			// it only recolours the text; otherwise the cell gets the selected background and its
			// label is cleared.
			if (selectedStream != null && selectedStream.resolveTime() == stream.resolveTime()) {
				if (ascending) {
					resolutionView.setTextColor(context.getResources().getColor(R.color.selected_bg));
				} else {
					convertView.setBackgroundResource(R.drawable.bg_player_select_item_selected);
					resolutionView.setText("");
				}
			}
		}
		return convertView;
	}

}
