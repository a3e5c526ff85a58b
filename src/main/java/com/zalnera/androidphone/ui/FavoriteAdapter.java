/*
 * Feeds the favourites list view from activity.favorites, one row per ChannelHistoryRecord, and
 * builds each row's status line from the record's type, episode and IP fields. Rows reuse inflated
 * views through a FavoriteViewHolder kept in the view's tag. The adapter also drives the activity:
 * each count query switches its edit control, and in edit mode the favoritesController styles each
 * row's divider.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.ChannelHistoryRecord;

class FavoriteAdapter extends BaseAdapter {
	
	final MyFavoriteActivity activity;
	
	FavoriteAdapter(final MyFavoriteActivity activity) {
		this.activity = activity;
	}

	/**
	 * Types 1, 2, 3 and 75099 give episode text only for channel type 21 with episode status "3"
	 * or "4" and a non-empty episode. Types 4 and 210784 give a date-style or raw episode. Any
	 * other case leaves the text empty, and then a non-empty ipInfo is used behind the ip_header
	 * prefix.
	 */
	public String getSubtitle(ChannelHistoryRecord record) {
		
		String st = "";

		Context context = activity;

		int type = NumberUtil.toInt(record.type);
		if (type == 1 || type == 75099
				|| type == 2 || type == 3) {
			if (21 == record.channelType) {
				if ("3".equals(record.episodeStatus) && record.episode != null
						&& record.episode.length() > 0) {
					st = context.getString(R.string.episode_info, record.episode);
				} else if ("4".equals(record.episodeStatus) && record.episode != null
						&& record.episode.length() > 0) {
					st = context.getString(R.string.episode_info_all,
							record.episode);
				}
			}
		} else if (type == 4
				|| type == 210784) {
			// an episode starting with eight digits is shown as a yyyy-MM-dd date
			if (record.episode != null && record.episode.matches("[0-9]{8}.*")) {
				// With episode "12345678x", the three substrings give 1234-56-78 between the fixed
				// prefix and suffix characters; the regex guarantees that the first eight
				// characters exist.
				st = "\u66f4\u65b0\u81f3"
						+ String
								.format("%s-%s-%s\u671f", record.episode.substring(0, 4),
										record.episode.substring(4, 6), record.episode
												.substring(6, 8));
			} else if (record.episode != null)
				st = record.episode;
		}

		if (st.length() == 0 && record.ipInfo != null
				&& record.ipInfo.length() > 0)
			st = context.getString(R.string.ip_header) + record.ipInfo;

		return st;

	}

	@Override
	public int getCount() {
		// Every count query enables or disables the activity's edit control as a side effect, so
		// the control follows the list size whenever the list view asks for a count.
		if (CollectionUtils.isEmpty(activity.favorites)) {
			activity.setEditEnabled(false);
			return 0;
		} else {
			activity.setEditEnabled(true);
			return activity.favorites.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return activity.favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		final ChannelHistoryRecord channelHistoryRecord = activity.favorites
				.get(position);

		FavoriteViewHolder favoriteViewHolder;
		// Only new rows are inflated and looked up. Recycled rows reuse the holder from their tag,
		// which is why every field below is set on each call.
		if (view == null) {
			view = activity.inflater.inflate(R.layout.favorite_list_item, null);
			favoriteViewHolder = new FavoriteViewHolder(this);
			favoriteViewHolder.icon = (AsyncImageView) view
					.findViewById(R.id.app_icon);
			favoriteViewHolder.title = (TextView) view
					.findViewById(R.id.app_title);
			favoriteViewHolder.divider = view
					.findViewById(R.id.app_divider);
			favoriteViewHolder.status = (TextView) view
					.findViewById(R.id.channel_status);
			favoriteViewHolder.subtitle = (TextView) view
					.findViewById(R.id.sub_title);
			favoriteViewHolder.badge = (ImageView) view
					.findViewById(R.id.channel_badge);
			view.setTag(favoriteViewHolder);
		} else {
			favoriteViewHolder = (FavoriteViewHolder) view.getTag();
		}

		String subTitle = "";

		// 设置状态
		String status = this.getSubtitle(channelHistoryRecord);
		// Bit 8 takes precedence over bit 4, so flags 12 shows badge_new_up. With neither bit set,
		// the badge is hidden so that a recycled row drops its old badge.
		if ((channelHistoryRecord.flags & 8) != 0) {
			favoriteViewHolder.badge.setImageResource(R.drawable.badge_new_up);
			favoriteViewHolder.badge.setVisibility(View.VISIBLE);
		} else if ((channelHistoryRecord.flags & 4) != 0) {
			favoriteViewHolder.badge.setImageResource(R.drawable.badge_new_end);
			favoriteViewHolder.badge.setVisibility(View.VISIBLE);
		} else {
			favoriteViewHolder.badge.setVisibility(View.GONE);
		}
		// 设置更新时间
		if (channelHistoryRecord.updateTime != null
				&& channelHistoryRecord.updateTime.length() > 1) {
			// The update time must be longer than one character; otherwise subTitle stays empty
			// and clears any text left on a recycled row.
			subTitle = activity.getString(R.string.updated_at)
					+ channelHistoryRecord.updateTime;
		}

		favoriteViewHolder.status.setText(status);

		// An updateFlag of 1 gets the update colour; any other value gets the old colour.
		if (channelHistoryRecord.updateFlag == 1) {
			favoriteViewHolder.status.setTextColor(activity.getResources()
					.getColor(R.color.channel_update_color));
		} else {
			favoriteViewHolder.status.setTextColor(activity.getResources()
					.getColor(R.color.channel_old_color));
		}
		favoriteViewHolder.subtitle.setText(subTitle);
		favoriteViewHolder.title.setText(channelHistoryRecord.name);
		if (activity.favoritesController.isEditMode()) {
			activity.favoritesController.updateItemBackground(favoriteViewHolder.divider,
					position);
			favoriteViewHolder.divider.setVisibility(View.VISIBLE);
		} else {
			favoriteViewHolder.divider.setVisibility(View.GONE);
		}
		// Runs after updateItemBackground, so the divider ends up non-clickable whatever it set.
		favoriteViewHolder.divider.setClickable(false);

		favoriteViewHolder.icon.display(channelHistoryRecord.picInfo,
				R.drawable.default_icon);
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
