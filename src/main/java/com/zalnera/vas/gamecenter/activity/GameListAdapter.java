/*
 * Backs the main game list with the activity's gameList and skips its first entry, so list
 * position p shows gameList element p + 1. getView reuses rows through a GCMainViewHolder kept in
 * the view tag. It fills icon, name, tag badge, player count and a size, version and type line. It
 * binds a detail click, a press highlight and a download button. The button's listener removes the
 * game from gameList and refreshes the activity.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.ResourceUtil;
import com.jalvatia.v4.util.ScreenUtil;

class GameListAdapter extends BaseAdapter {


	GameListAdapter(GCMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Count is size - 1 - hiddenCount, and 0 for a null or one-element list. With 10 games and
	 * hiddenCount 2 there are 7 rows showing elements 1 through 7, so the last hiddenCount
	 * elements are not shown.
	 */
	public int getCount() {
		return activity.gameList == null
						|| activity.gameList
								.size() <= 1 ? 0
						: (activity.gameList
								.size() - 1 - activity.hiddenCount);
	}

	/**
	 * Uses the same one-element offset as getView and returns null for a null list or one of at
	 * most one entry.
	 */
	public Object getItem(int position) {
		return activity.gameList == null
						|| activity.gameList
								.size() <= 1 ? null
						: activity.gameList
								.get(position + 1);
	}

	/**
	 * The id is the index into gameList, not the row position.
	 */
	public long getItemId(int position) {
		return position + 1;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		Object holder;
		// Only a fresh view is inflated and sized; a recycled view gets its holder back from the
		// tag.
		if (view == null) {
			holder = new GCMainViewHolder(activity);
			view = activity.getLayoutInflater().inflate(
					ResourceUtil.getLayoutId("gc_main_game_list_item"), null);
			((GCMainViewHolder)holder).image = (AsyncImageView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_icon"));
			((GCMainViewHolder) holder).dot = (ImageView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_icon_cover"));
			((GCMainViewHolder) holder).title = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_title"));
			((GCMainViewHolder) holder).info = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_tip"));
			((GCMainViewHolder) holder).time = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_desc_1"));
			((GCMainViewHolder) holder).extra = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_desc_2"));
			((GCMainViewHolder) holder).actionButton = (Button) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_download_bt"));
			android.widget.RelativeLayout.LayoutParams iconParams = (android.widget.RelativeLayout.LayoutParams) ((GCMainViewHolder) holder).image
					.getLayoutParams();
			// The icon is a scaled 104 by 104 square, and the row below is full width with a
			// height that wraps its content.
			iconParams.width = ScreenUtil.scale(104F);
			iconParams.height = ScreenUtil.scale(104F);
			((GCMainViewHolder) holder).image.setLayoutParams(iconParams);
			view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
			view.setTag(holder);
		} else {
			holder = (GCMainViewHolder) view.getTag();
		}
		// The largest position is size - 2 - hiddenCount, so position + 1 stays inside gameList
		// while hiddenCount is not negative and the list is unchanged since getCount.
		final GameData game = activity.gameList
				.get(position + 1);
		((GCMainViewHolder) holder).image.display(game.logo);
		((GCMainViewHolder) holder).title.setText(game.name);
		((GCMainViewHolder) holder).dot.setVisibility(View.INVISIBLE);
		((GCMainViewHolder) holder).actionButton
				.setOnClickListener(new GameListDownloadClickListener(this,game, position));
		// Listeners are rebuilt on each bind so a recycled row acts on the game it now shows. The
		// download listener gets the row position and turns it back into position + 1.
		view.setOnClickListener(new GameListItemClickListener(this,game));
		// The touch handler returns false, so the row click still fires after the icon cover is
		// shown.
		view.setOnTouchListener(new GameListItemTouchListener(
				this));
		// tag 1 shows a NEW badge and tag 3 a HOT badge. Any other tag, including null, hides the
		// badge with GONE, so it takes no space.
		if ("1".equals(game.tag)) {
			((GCMainViewHolder) holder).info.setVisibility(View.VISIBLE);
			((GCMainViewHolder) holder).info.setText("NEW");
			((GCMainViewHolder) holder).info
					.setBackgroundResource(ResourceUtil
							.getDrawableId("gc_main_tip_new"));
		} else if ("3".equals(game.tag)) {
			((GCMainViewHolder) holder).info.setVisibility(View.VISIBLE);
			((GCMainViewHolder) holder).info.setText("HOT");
			((GCMainViewHolder) holder).info
					.setBackgroundResource(ResourceUtil
							.getDrawableId("gc_main_tip_hot"));
		} else
			((GCMainViewHolder) holder).info.setVisibility(View.GONE);
		((GCMainViewHolder) holder).time
				.setText((new StringBuilder(String.valueOf(game.players)))
						.append(
								ResourceUtil.getString(activity,
										"gc_download_count")).toString());
		// With apkSize 12, apkVersion 2.1 and type Puzzle this reads 12M | then the version label,
		// 2.1 | Puzzle.
		StringBuilder extraText = new StringBuilder();
		extraText.append(game.apkSize).append("M | ");
		extraText.append(ResourceUtil.getString(activity, "gc_version"))
				.append(game.apkVersion).append(" | ");
		extraText.append(game.type);
		((GCMainViewHolder) holder).extra.setText(extraText);
		return view;
	}


	final GCMainActivity activity;

}
