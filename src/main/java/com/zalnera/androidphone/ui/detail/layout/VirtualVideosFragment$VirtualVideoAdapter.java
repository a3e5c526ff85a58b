package com.zalnera.androidphone.ui.detail.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.ChannelItem2;

/**
 * Row adapter over the fragment's videos, reading selectedId at bind time.
 */
public class VirtualVideosFragment$VirtualVideoAdapter extends BaseAdapter {

	final VirtualVideosFragment fragment;
	
	public VirtualVideosFragment$VirtualVideoAdapter(VirtualVideosFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null video list counts as zero rows.
		return fragment.videos == null ? 0 : fragment.videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the video.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.virtual_video_item,
					parent, false);
		}
		ChannelItem2 video = fragment.videos.get(position);
		TextView titleView = (TextView) convertView
				.findViewById(R.id.list_content);
		// Falls back to the name when the title is empty.
		titleView
				.setText(TextUtils.isEmpty(video.getTitle()) ? video.getName()
						: video.getTitle());
		// Both branches set color and background, because recycled rows would otherwise keep the
		// previous row's highlight.
		if (fragment.selectedId != null && fragment.selectedId.equals(video.getId())) {
			titleView.setTextColor(fragment.context.getResources().getColor(
					R.color.app_base_color));
			titleView
					.setBackgroundResource(R.drawable.virtual_item_selected);
		} else {
			titleView.setTextColor(0xFFC8C8C8);
			titleView.setBackgroundResource(R.drawable.virtual_item_bg);
		}
		return convertView;
	}

}
