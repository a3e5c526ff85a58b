/*
 * Lists a channel's videos in a plain ListView and highlights the one whose id matches selectedId.
 * The list and adapter are built once, and later onCreateView calls return the same root. inflater
 * and context are refreshed on each call, and the adapter reads them, together with videos and
 * selectedId, straight from the fragment. setSelectedId only redraws once the adapter exists, so
 * an id set earlier takes effect on the first draw, and clicks go to
 * VirtualVideoItemClickListener.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.stream.ChannelItem;
import com.jalvatia.v4.stream.ChannelItem2;
import com.zalnera.androidphone.R;

import java.util.List;

public class VirtualVideosFragment extends Fragment {

	LayoutInflater inflater;

	List<ChannelItem2> videos;
	String selectedId;
	private ViewGroup rootLayout;
	private ListView listView;
	private VirtualVideoAdapter adapter;
	VirtualVideoListener listener;
	Context context;

	private AdapterView.OnItemClickListener itemClickListener = new VirtualVideoItemClickListener(this);

	public VirtualVideosFragment() {
		super();
	}

	/**
	 * These values are not saved in arguments, so a fragment rebuilt by the framework through the
	 * empty constructor starts with null videos and a null listener, and the adapter then reports
	 * zero rows.
	 */
	public VirtualVideosFragment(ChannelItem channelItem, VirtualVideoListener listener) {
		this.listener = listener;
		this.videos = channelItem == null ? null : channelItem.getVideos();
	}

	public void setSelectedId(String id) {
		this.selectedId = id;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity() == null ? inflater.getContext() : getActivity();
		this.inflater = inflater;
		if (rootLayout == null) {
			// Converts 6 dp to pixels: density 2.0 gives 12 px of side padding, and the cast
			// truncates, so 1.5 gives 9.
			int minPadding = (int) (6 * context.getResources()
					.getDisplayMetrics().density);
			rootLayout = new FrameLayout(context);
			rootLayout.setPadding(minPadding, 0, minPadding, 0);
			listView = new ListView(context);
			listView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			rootLayout.addView(listView);

			// Transparent divider and selector, with cacheColorHint 0, so no line, press highlight
			// or solid scrolling background is drawn behind the rows.
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setCacheColorHint(0);

			adapter = new VirtualVideoAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}
		return rootLayout;
	}

	public static class VirtualVideoAdapter extends BaseAdapter {

		final VirtualVideosFragment fragment;
	
		public VirtualVideoAdapter(VirtualVideosFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return fragment.videos == null ? 0 : fragment.videos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the video, so callers that need the video must index
			// videos themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep the previous row's color and background, which is why both
			// branches below set both of them.
			if (convertView == null) {
				convertView = fragment.inflater.inflate(R.layout.virtual_video_item,
						parent, false);
			}
			ChannelItem2 video = fragment.videos.get(position);
			TextView titleView = (TextView) convertView
					.findViewById(R.id.list_content);
			// Falls back to the name when the title is null or empty.
			titleView
					.setText(TextUtils.isEmpty(video.getTitle()) ? video.getName()
							: video.getTitle());
			// The comparison starts from selectedId, so a video with a null id simply does not
			// match.
			if (fragment.selectedId != null && fragment.selectedId.equals(video.getId())) {
				titleView.setTextColor(fragment.context.getResources().getColor(
						R.color.app_base_color));
				titleView
						.setBackgroundResource(R.drawable.virtual_item_selected);
			} else {
				// Opaque light gray, with each color channel set to 200.
				titleView.setTextColor(0xFFC8C8C8);
				titleView.setBackgroundResource(R.drawable.virtual_item_bg);
			}
			return convertView;
		}

	}
}
