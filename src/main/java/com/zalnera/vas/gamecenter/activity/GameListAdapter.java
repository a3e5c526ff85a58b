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

/**
 * Shows gameList without its first entry, so list position p maps to gameList index p + 1.
 */
class GameListAdapter extends BaseAdapter {


	GameListAdapter(GCMainActivity gcmainactivity) {
		activity = gcmainactivity;
	}

	/**
	 * Fewer than two games gives an empty list. hiddenCount trims entries from the end: 10 games
	 * with hiddenCount 2 give 10 - 1 - 2 = 7 rows, indexes 1 to 7.
	 */
	public int getCount() {
		return activity.gameList == null
						|| activity.gameList
								.size() <= 1 ? 0
						: (activity.gameList
								.size() - 1 - activity.hiddenCount);
	}

	public Object getItem(int i) {
		return activity.gameList == null
						|| activity.gameList
								.size() <= 1 ? null
						: activity.gameList
								.get(i + 1);
	}

	/**
	 * The id equals the item's index in gameList.
	 */
	public long getItemId(int i) {
		return i + 1;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) {
		Object o;
		if (view == null) {
			o = new GCMainViewHolder(activity);
			view = activity.getLayoutInflater().inflate(
					ResourceUtil.getLayoutId("gc_main_game_list_item"), null);
			((GCMainViewHolder)o).image = (AsyncImageView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_icon"));
			((GCMainViewHolder) o).dot = (ImageView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_icon_cover"));
			((GCMainViewHolder) o).title = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_title"));
			((GCMainViewHolder) o).info = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_tip"));
			((GCMainViewHolder) o).time = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_desc_1"));
			((GCMainViewHolder) o).extra = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_desc_2"));
			((GCMainViewHolder) o).actionButton = (Button) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_game_list_item_download_bt"));
			android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) ((GCMainViewHolder) o).image
					.getLayoutParams();
			// The icon is made square at a scaled size of 104.
			layoutparams.width = ScreenUtil.scale(104F);
			layoutparams.height = ScreenUtil.scale(104F);
			((GCMainViewHolder) o).image.setLayoutParams(layoutparams);
			// Full width, height wraps the content.
			view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
					-1, -2));
			view.setTag(o);
		} else {
			o = (GCMainViewHolder) view.getTag();
		}
		// Skips the first gameList entry, matching getItem.
		final GameData game = activity.gameList
				.get(position + 1);
		((GCMainViewHolder) o).image.display(game.logo);
		((GCMainViewHolder) o).title.setText(game.name);
		((GCMainViewHolder) o).dot.setVisibility(View.INVISIBLE);
		((GCMainViewHolder) o).actionButton
				.setOnClickListener(new GameListDownloadClickListener(this,game, position));
		view.setOnClickListener(new GameListItemClickListener(this,game));
		view.setOnTouchListener(new GameListItemTouchListener(
				this));
		// Tag "1" shows a NEW badge and "3" a HOT badge. Any other value, including null, hides
		// the badge and frees its space.
		if ("1".equals(game.tag)) {
			((GCMainViewHolder) o).info.setVisibility(View.VISIBLE);
			((GCMainViewHolder) o).info.setText("NEW");
			((GCMainViewHolder) o).info
					.setBackgroundResource(ResourceUtil
							.getDrawableId("gc_main_tip_new"));
		} else if ("3".equals(game.tag)) {
			((GCMainViewHolder) o).info.setVisibility(View.VISIBLE);
			((GCMainViewHolder) o).info.setText("HOT");
			((GCMainViewHolder) o).info
					.setBackgroundResource(ResourceUtil
							.getDrawableId("gc_main_tip_hot"));
		} else
			((GCMainViewHolder) o).info.setVisibility(View.GONE);
		((GCMainViewHolder) o).time
				.setText((new StringBuilder(String.valueOf(game.players)))
						.append(
								ResourceUtil.getString(activity,
										"gc_download_count")).toString());
		// With size 12, version 1.2 and category puzzle this gives "12M | " + the gc_version text
		// + "1.2 | puzzle".
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append(game.apkSize).append("M | ");
		stringbuilder.append(ResourceUtil.getString(activity, "gc_version"))
				.append(game.apkVersion).append(" | ");
		stringbuilder.append(game.type);
		((GCMainViewHolder) o).extra.setText(stringbuilder);
		return view;
	}


	final GCMainActivity activity;

}
