/*
 * Backs an expandable list of recommendation groups: each group row is a header with the group
 * title, and each child row shows three cards side by side from the group's videos, so a group of
 * n videos has n/3 rounded up rows. getChildView sizes every thumbnail from the screen width and
 * the group's display type and attaches a click listener to each filled card. getGroupView
 * attaches a header listener chosen by the group's style, but only when the group has a more URL.
 * onItemClick turns a card's status code into an action: opening a URI, a web page screen, an app
 * download, or a live or channel detail screen.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryListActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.ImageUrlAdapter;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.DownloadItem;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.RecommendGroup;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class CmsRecommendAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Source of every group; when it is null, getGroupCount reports zero and the list shows
	 * nothing.
	 */
	private ArrayList<RecommendGroup> groups;
	/**
	 * Rewrites each card's image URL before the thumbnail loads it in getChildView.
	 */
	private ImageUrlAdapter helper;
	Context context;
	
	/**
	 * Starts the channel detail screen with a VideoInfo built from only the card's vid; cute goes
	 * out as the show_player extra, and onItemClick passes 0, 1 or 2 depending on the status code.
	 */
	private void openChannelDetail(VideoInfo channel, int cute) {
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		intent.putExtra("detail", new VideoInfo(channel.getVid()));
		intent.putExtra("view_from", 1);
		intent.putExtra("show_player", cute);
		context.startActivity(intent);
	}
	
	/**
	 * Builds a LiveInfo from the card: the vid, turned into a string and parsed as a number,
	 * becomes its id and the subtitle becomes its title; cute goes out as show_player along with
	 * ScreenUtil.cid.
	 */
	private void openLiveDetail(VideoInfo channel, int cute) {
		LiveInfo live = new LiveInfo();
		live.setId(NumberUtil.parseInt(""+channel.getVid()));
		live.setTitle(channel.getSubtitle());
		
		Intent intent = new Intent(context, LiveDetailActivity.class);
		intent.putExtra("video", live);
		intent.putExtra("view_from", 1);
		intent.putExtra("show_player", cute);
		intent.putExtra("cid", ScreenUtil.cid);
		context.startActivity(intent);
	}
	
	/**
	 * Dispatches on the card's status as a string: 1 opens the start-time value as a URI, 2 opens
	 * it in CategoryWebActivity, 3 downloads an app described by the card, and 4, 5 and 7 open a
	 * live screen when the end-time value is "live" and a channel screen otherwise; 6 and any
	 * other value do nothing.
	 */
	final void onItemClick(VideoInfo video, int groupPosition, int childPosition, int col, String style) { 
		String type = "" + video.getStatus();
		if("1".equals(type)){
			
			try {
				// On a mobile network a dialog is shown first and is handed a
				// CmsAdUrlClickListener with the video, instead of the URI being opened directly;
				// the catch logs any exception, such as startActivity finding no activity for the
				// URI.
				if (NetworkUtil.isMobileNetwork(context)) {
					AppHelper.showUpgradeDialog( context, new CmsAdUrlClickListener(this, video));
				} else {
					Uri uri = Uri.parse(video.getStartTime());

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					context.startActivity(intent);
				}
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
		else if("2".equals(type)){
			Intent intent = new Intent(context, CategoryWebActivity.class);
			Playlist2 playlist = new Playlist2();
			// The Playlist2 carries link type "2", the start-time value as its link URL and the
			// subtitle as its title.
			playlist.linkType = type;
			playlist.linkUrl = video.getStartTime();
			playlist.setTitle(video.getSubtitle());
			intent.putExtra("_type", playlist);
			intent.putExtra("view_from", 1);
			context.startActivity(intent);
		}
		else if("3".equals(type)){
			DownloadItem app = new DownloadItem();
			app.setName(video.appName);
			app.setPackageName(video.packageName);
			app.setDescription(video.getSubtitle());
			app.setUrl(video.getStartTime());
			app.type = "app";
			AppInstaller.startDownload(context, app);
			
		}else if("4".equals(type)){
			// The show_player values differ by status: 4 gives 0 for both screens, 5 gives 1 for
			// live and 2 for channel, and 7 gives 1 for both.
			if ("live".equals(video.getEndTime())) {
				openLiveDetail(video, 0);
			} else {
				openChannelDetail(video, 0);
			}
		}else if("5".equals(type)){
			if ("live".equals(video.getEndTime())) {
				openLiveDetail(video, 1);
			} else {
				openChannelDetail(video, 2);
			}
		}else if("6".equals(type)){
		}else if("7".equals(type)){
			if ("live".equals(video.getEndTime())) {
				openLiveDetail(video, 1);
			} else {
				openChannelDetail(video, 1);
			}
		}
	}
	
	/**
	 * Opens the category list for a numeric id stored as the Playlist2 count, with list type "2";
	 * a null or empty id does nothing.
	 */
	protected void openCategoryList(String id, String title) {
		if (!TextUtils.isEmpty(id)) {
			Playlist2 category = new Playlist2();
			category.setCount(NumberUtil.parseInt(id));
			category.setTitle(title);
			category.listType = "2";
			Intent intent = new Intent(context, CategoryListActivity.class);
			intent.putExtra("type", category);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Cards react through their own click listeners, so the list never reports its rows as all
	 * enabled or its children as selectable.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is built only when no view is recycled: a horizontal LinearLayout holding
		// three grid items, each of width 0 and weight 1 so they split the row evenly, and each
		// tagged with its holder for later binds.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout container = new LinearLayout(context);
			convertView = container;
			container.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			for (int i = 0; i < 3; i++) {
				View itemView = inflater.inflate(
						R.layout.recommend_cms_item_grid, null);
				RecommendGridHolder holder = new RecommendGridHolder();
				holder.thumbnail = (AsyncImageView) itemView
						.findViewById(R.id.category_index_item_image);
				holder.container = (LinearLayout) itemView
						.findViewById(R.id.recommend_cms_item_grid_bottom);
				holder.icon = (AsyncImageView) itemView
						.findViewById(R.id.recommend_cms_item_grid_bottom_icon);
				holder.title = (TextView) itemView
						.findViewById(R.id.category_index_item_title);
				holder.count = (TextView) itemView
						.findViewById(R.id.category_index_item_badge);
				holder.subtitle = (TextView) itemView
						.findViewById(R.id.category_index_item_subtitle);
				holder.rating = (TextView) itemView
						.findViewById(R.id.category_index_item_label);
				itemView.setTag(holder);
				container.addView(itemView, params);
			}
		}

		int paddingLeft = 0;
		// The screen width is read through an Activity cast, so context must be an Activity.
		int width = ScreenUtil.getScreenWidth((Activity) context);
		
		RecommendGroup group = (RecommendGroup) getGroup(groupPosition);
		if (group == null) {
			return null;
		}
		
		ArrayList<VideoInfo> items = group.videos;
		int num = items.size();
		// Child row childPosition shows videos start to start + 2; for example, with 7 videos row
		// 2 starts at index 6 and fills only its first card.
		int start = childPosition * 3;
		boolean isSmallPic = false;
		// Display type 1 selects the shorter thumbnail height computed below; any other value gets
		// the taller one.
		if(group.getDisplayType() == 1)
		{
		    isSmallPic = true;
		}
		for (int i = 0; i < 3; i++) {
			View itemView = ((ViewGroup) convertView).getChildAt(i);
			
			RecommendGridHolder holder = (RecommendGridHolder) itemView.getTag();
			if(isSmallPic)
			{
			    itemView.setPadding(10, 15, 10, 15);
			}
			else
			{
			    itemView.setPadding(10, 15, 10, 15);
			}
			// The row's left and right padding copy the items' horizontal padding, 10 pixels each,
			// and must be set before itemWidth reads them.
			convertView.setPadding(itemView.getPaddingRight(), 0,
					itemView.getPaddingLeft(), 0);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.thumbnail.getLayoutParams();
			// The thumbnail height is computed once, on the first card, and reused for the other
			// two: each card gets a third of the padded screen width minus its own padding,
			// margins and thumbnail padding. With a 1080-pixel screen and no margins or thumbnail
			// padding, itemWidth is (1080 - 20) / 3 - 20 = 333, giving 444 for normal pictures
			// (width / 0.75) and 249 for small ones (width * 0.75).
			if (paddingLeft == 0) {
				int itemWidth = (width - convertView.getPaddingLeft() - convertView.getPaddingRight()) / 3
						- (itemView.getPaddingLeft() + itemView.getPaddingRight() 
						+ params.leftMargin + params.rightMargin + holder.thumbnail.getPaddingLeft() + holder.thumbnail.getPaddingRight());
				if(!isSmallPic)
				{
				    paddingLeft = (int) (itemWidth / 0.75f);
				}
				else
				{
				    paddingLeft = (int) (itemWidth * 0.75f);
				}
				
			}
			params.height = paddingLeft + holder.thumbnail.getPaddingTop()+ holder.thumbnail.getPaddingBottom();

			// Each card starts hidden with its image tag and bitmap cleared, so a recycled row
			// never shows the previous video; INVISIBLE rather than GONE keeps the space of empty
			// slots, so a short last row stays aligned with the rows above.
			itemView.setVisibility(View.INVISIBLE);
			holder.thumbnail.setTag(null);
			holder.thumbnail.setImageBitmap(null);
			if (start + i < num) {
				VideoInfo item = items.get(start + i);
				if(item == null){
					continue;
				}
				itemView.setVisibility(View.VISIBLE);
				holder.thumbnail.display(helper.adaptUrl(item.getActors()));
				holder.count.setVisibility(View.INVISIBLE);
				// The bottom bar appears only when getImage is non-empty, and that value becomes
				// the card title; style 1 hides the icon, and style 2 loads it from getUrl with a
				// default drawable.
				if (!TextUtils.isEmpty(item.getImage())) {
					holder.container.setVisibility(View.VISIBLE);
					if("1".equals(group.getStyle())){
						holder.icon.setVisibility(View.GONE);
					} else if("2".equals(group.getStyle())){
						holder.icon.display(item.getUrl(), R.drawable.recommend_cms_item_grid_bottom_icon);
						holder.icon.setVisibility(View.VISIBLE);
					}
					holder.title.setText(item.getImage());
					holder.title.setVisibility(View.VISIBLE);
				} else {
					holder.container.setVisibility(View.INVISIBLE);
				}
				
				holder.subtitle.setMaxLines(2);
				holder.subtitle.setText(item.getSubtitle());
				String status = "" + item.getStatus();
				if (!TextUtils.isEmpty(status)) {
					itemView.setOnClickListener(new RecommendCardClickListener(this, item, groupPosition, childPosition, i, group));
				}
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition >= getGroupCount()) {
			return 0;
		}
		
		RecommendGroup group = (RecommendGroup)getGroup(groupPosition);
		if(group == null || group.videos == null){
			return 0;
		}
		
		int unit = 0;
		int count = group.videos.size();
		// The number of rows is the video count divided by three, rounded up: 7 videos give 3
		// rows, 6 give 2, and an empty list gives none.
		if (count % 3 == 0) {
			unit = count / 3;
		} else {
			unit = count / 3 + 1;
		}
		
		return unit;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Positions outside the list return null instead of throwing, and getChildView,
		// getChildrenCount and getGroupView test for that null.
		if(getGroupCount() <= groupPosition || groupPosition < 0){
			return null;
		}
		
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return (null != groups) ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CmsRecommendViewHolder holder = null;
		
		// Header views are inflated once and reused through the holder stored in their tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.recommend_cms_item_group,
					null);
			holder = new CmsRecommendViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.cms_recommend_group_title);
			holder.image = (ImageView) convertView
					.findViewById(R.id.cms_recommend_group_image);
			holder.badge = (ImageView) convertView
					.findViewById(R.id.cms_recommend_group_badge);
			AppHelper.postToParent(holder.image);
			convertView.setTag(holder);
		} else {
			holder = (CmsRecommendViewHolder) convertView.getTag();
		}

		RecommendGroup group = (RecommendGroup) getGroup(groupPosition);
		if(group == null){
			return convertView;
		}
		
		holder.title.setText(group.getTitle());
		// Clears any listener left from the group this recycled header showed before; a listener
		// is set again below only when the group has videos, a more URL and a known style.
		convertView.setOnClickListener(null);
		ArrayList<VideoInfo> channels = group.videos;
		if (channels == null || channels.isEmpty()) {
			return convertView;
		}
		
		convertView.setVisibility(View.VISIBLE);
		
		String moreUrl = group.getMoreUrl();
		// With a more URL, style 2 swaps the arrow image for the badge and opens a nav listener,
		// style 1 keeps the arrow with no badge, and style 3 opens categories; without a more URL,
		// both the image and the badge are hidden.
		if (!TextUtils.isEmpty(moreUrl)) {
			holder.image.setVisibility(View.VISIBLE);
			if("2".equals(group.getStyle())){
				holder.badge.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.INVISIBLE);
				convertView.setOnClickListener(new RecommendNavClickListener(this, group));
			} else if("1".equals(group.getStyle())){
				holder.badge.setVisibility(View.INVISIBLE);
				convertView.setOnClickListener(new RecommendNavItemListener(this, group));
			} else if("3".equals(group.getStyle())){
				holder.badge.setVisibility(View.INVISIBLE);
				convertView.setOnClickListener(new RecommendCategoryClickListener(this, group));
			}
		} else {
			holder.badge.setVisibility(View.INVISIBLE);
			holder.image.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
}
