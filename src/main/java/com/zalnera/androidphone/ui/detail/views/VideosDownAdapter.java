/*
 * List adapter that draws each video's code in a row and, when showStatus is set, marks whether
 * the video is recorded in the download database and whether its control value there is 3. On
 * construction it registers itself and the play view with the activity's download receiver, when
 * the context is a ChannelDetailActivity that has one. setVideos swaps the list and redraws the
 * rows. In compact mode rows are full-width single lines; otherwise they use a fixed height worked
 * out from the screen width.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class VideosDownAdapter extends BaseAdapter {

	private List<PositionedAdItem> videos;
	private LayoutInflater inflater;
	/**
	 * When false, getView skips every download database lookup and leaves the row's icon and
	 * background as inflated or recycled.
	 */
	private boolean showStatus;
	private Context context;
	private float density;
	/**
	 * Chooses the single-line list style over the fixed-height grid style in getView; getVideo
	 * reads the same index either way.
	 */
	private boolean compact;
	private BasePlaySelectView playView;

	public VideosDownAdapter(Context context, List<PositionedAdItem> videos,
			boolean compact, boolean showStatus, BasePlaySelectView playView) {
		this.videos = videos;
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
		this.compact = compact;
		this.showStatus = showStatus;
		this.playView = playView;
		inflater = LayoutInflater.from(context);
		DownloadCompleteReceiver  downloadReceiver;
		// The receiver is fetched once inside the condition; nothing is registered for other
		// contexts or when the activity returns no receiver.
		if(context instanceof ChannelDetailActivity && (downloadReceiver = ((ChannelDetailActivity) context).getDownloadReceiver()) != null ){
			downloadReceiver.setTargets(this,playView);
		}
	}

	public AdItem getVideo(int position) {
		// Both compact branches read the same index; a null list gives null.
		return videos == null ? null : compact ? videos.get(position): videos.get(position);
	}

	public void setVideos(ArrayList<PositionedAdItem> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_number_item,parent,false);
		}
		TextView numberView = (TextView) convertView.findViewById(R.id.video_number);
		ImageView statusIcon = (ImageView) convertView.findViewById(R.id.number_downimage);
		AdItem videoAdItem = getVideo(position);
		final int screenWidth = DisplayUtil.getScreenWidth(context);
		int containerPadding = DisplayUtil.dpToPx(context,64);
		// Grid height is 60% of one fifth of the screen width less 64 dp, e.g. 1080 px wide at
		// density 3: (1080 - 192) / 5 = 177 by integer division, times 0.6 gives 106 px.
		int height = (int) (((screenWidth - containerPadding) / 5) * 0.6);
		numberView.setText(videoAdItem.getCode());
		// Compact rows drop that height and wrap their content, with one ellipsized 14sp line
		// padded 12 dp; grid rows are centred at 16sp, falling to 14sp for codes that
		// VideoUtils.isNumeric rejects.
		if (compact) {
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
			numberView.setLines(1);
			numberView.setEllipsize(TextUtils.TruncateAt.END);
			numberView.setTextSize(14.0f);
			numberView.setPadding(DisplayUtil.dpToPx(context, 12), DisplayUtil.dpToPx(context, 12),
					DisplayUtil.dpToPx(context, 12), DisplayUtil.dpToPx(context, 12));
			numberView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			numberView.setTextSize(16.0f);
			if(!VideoUtils.isNumeric(numberView.getText().toString())){
				numberView.setTextSize(14.0f);
			}
			numberView.setLines(1);
			numberView.setGravity(Gravity.CENTER);
		}
		numberView.setTextColor(context.getResources().getColor(R.color.grid_base_text_selector));
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height));
		if (showStatus) {
			// Remote items are looked up by play link, others by cache key, both together with
			// resolveTime; a control value of 3 selects the downloading icon and background, any
			// other value the checked icon, and grid rows also change text colour.
			if ((videoAdItem.isRemote() ? DownloadDbUtil.hasPlaylink(context, videoAdItem.resolveTime()) : DownloadDbUtil.existsChannel(context, videoAdItem.getCacheKey(), videoAdItem.resolveTime()))) {
				if (DownloadDbUtil.queryControl(context, videoAdItem.getCacheKey(), videoAdItem.resolveTime()) == 3) {
					statusIcon.setImageResource(R.drawable.detail_downing);
					convertView.setBackgroundResource(R.drawable.grid_selector_download);
					if (!compact) {
						numberView.setTextColor(context.getResources().getColor(R.color.grid_down_img_selector));
					}
				} else {
					statusIcon.setImageResource(R.drawable.detail_down_checked);
					convertView.setBackgroundResource(R.drawable.grid_select_download);
					if (!compact) {
						numberView.setTextColor(context.getResources().getColor(R.color.grid_down_text_selector));
					}
				}
			} else {
				// Items not found clear the icon and return to the base background.
				statusIcon.setImageResource(0);
				convertView.setBackgroundResource(R.drawable.grid_base_selector);
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
