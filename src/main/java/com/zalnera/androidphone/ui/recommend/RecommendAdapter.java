/*
 * Drives an expandable recommendation list that also supplies a pinned group header through
 * ExpandableHeaderCallback. Its group entries live in items, which notifyDataSetChanged rebuilds
 * on each call: first an Integer 2 for recent history when the network check passes and history
 * exists, then the RecommendGroups. getGroupType reads type 1 or 2 from each entry. Type 1 groups
 * lay out their videos three cards per child row, and the history group has one child that loads
 * recent entries. Expansion is tracked by group id in expandedGroups; it is toggled when the
 * header callback reports a touch and read back to size and draw the header.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.ExpandableHeaderCallback;
import com.zalnera.androidphone.ui.category.CategoryAdapter;
import com.zalnera.androidphone.ui.category.CategoryItemViewHolder;
import com.zalnera.androidphone.ui.category.CategoryListActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.RecommendGroup;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecommendAdapter extends BaseExpandableListAdapter implements ExpandableHeaderCallback {
	
	// group entries: a RecommendGroup (type 1) or an Integer type, 2 being the recent history
	private ArrayList<Object> items = new ArrayList<Object>();
	/**
	 * Recommendation groups, copied into items after the optional history entry on each rebuild;
	 * when null, none are added.
	 */
	private ArrayList<RecommendGroup> groups;
	/**
	 * toggleGroup uses this to scroll to the toggled group, so it must be non-null before a header
	 * is touched.
	 */
	private ExpandableListView listView;
	Context context;
	/**
	 * Ids of expanded groups, stored as strings; keying by id rather than by position keeps a
	 * group expanded when the history entry appears or disappears and shifts positions.
	 */
	private Set<String> expandedGroups = new HashSet<String>();
	
	// 0: no header, 1: header of an expanded group, 2: header on the last row of that group
	@Override
	public int getGroupHeightAt(int groupPosition, int childPosition) {
		// Only expanded grid groups get a header. With 7 videos a group has 3 child rows, so child
		// 2 gives 2 and children 0 and 1 give 1; collapsed, history and out-of-range groups give
		// 0.
		return groupPosition < 0 || groupPosition >= getGroupCount() ||
				!isGroupExpanded(groupPosition) ?
				0 :
				childPosition == getChildrenCount(groupPosition) - 1 ?
						2 :
						1;
	}

	@Override
	public View getHeaderViewFor(ExpandableListView parent) {
		// The header is inflated against the parent without attaching, so it gets the list's
		// layout params while the caller places it; it keeps its holder in the tag for
		// updateHeaderView.
		View convertView = LayoutInflater.from(context)
				.inflate(R.layout.recommend_cms_item_group, parent, false);
		RecommendAdapterViewHolder holder = new RecommendAdapterViewHolder(this);
		holder.title = (TextView) convertView.findViewById(R.id.cms_recommend_group_title);
		holder.image = (ImageView) convertView.findViewById(R.id.cms_recommend_group_image);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void updateHeaderView(View headerView, int groupPosition, int childPosition,
			int alpha) {
		// Refreshes the pinned header's title and its expand or collapse icon for the group at
		// groupPosition; an out-of-range position leaves the header unchanged.
		RecommendGroup group = (RecommendGroup) getGroup(groupPosition);
		if (group == null) {
			return;
		}
		RecommendAdapterViewHolder holder = (RecommendAdapterViewHolder) headerView.getTag();
		holder.title.setText(group.getTitle());
		holder.image.setVisibility(View.VISIBLE);
		if (isGroupExpanded(groupPosition)) {
			holder.image.setImageResource(R.drawable.recommend_group_expand);
		} else {
			holder.image.setImageResource(R.drawable.recommend_group_collapse);
		}
	}

	@Override
	public boolean isHeaderPos(int itemPosition) {
		// Treats a header touch as a toggle of the group at that position, and always reports the
		// touch as handled.
		toggleGroup(itemPosition);
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isHeaderTouchable(int groupPosition) {
		return true;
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
	public int getChildType(int groupPosition, int childPosition) {
		// Child rows share their group's type, so recycling keeps the three-card rows and the
		// history view apart; the three types counted are 0, 1 and 2.
		return getGroupType(groupPosition);
	}

	@Override
	public int getChildTypeCount() {
		return 3;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		// Below API level 8 no view is reused; otherwise a new view is built only when none is
		// recycled. Type 1 builds a row of three equal-weight grid items, each tagged with its
		// holder, and type 2 inflates the history item layout.
		if (android.os.Build.VERSION.SDK_INT < 8 || convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (type == 1) {
				LinearLayout container = new LinearLayout(context);
				convertView = container;
				container.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				for (int i = 0; i < 3; i++) {
					View itemView = inflater.inflate(
							R.layout.category_fragment_channel_grid_item, null);
					CategoryItemViewHolder holder = new CategoryItemViewHolder();
					holder.thumbnail = (AsyncImageView) itemView
							.findViewById(R.id.category_index_item_image);
					holder.title = (TextView) itemView
							.findViewById(R.id.category_index_item_title);
					holder.badge = (ImageView) itemView
							.findViewById(R.id.category_index_item_badge);
					holder.subtitle = (TextView) itemView
							.findViewById(R.id.category_index_item_subtitle);
					holder.label = (TextView) itemView
							.findViewById(R.id.category_index_item_label);
					itemView.setTag(holder);
					container.addView(itemView, params);
				}
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.recommend_history_list_item, null);
			}
		}

		if (type == 1) {
			int paddingLeft = 0;
			// The context is cast to Activity to read the screen width.
			int width = ScreenUtil.getScreenWidth((Activity) context);
			
			RecommendGroup group = (RecommendGroup) getGroup(groupPosition);
			if (group == null) {
				return convertView;
			}
			
			ArrayList<VideoInfo> items = group.videos;
			int num = items.size();
			int start = childPosition * 3;
			for (int i = 0; i < 3; i++) {
				View itemView = ((ViewGroup) convertView).getChildAt(i);
				
				CategoryItemViewHolder holder = (CategoryItemViewHolder) itemView.getTag();
				// Each card gets 10 pixels of side padding, and the row copies it on both sides;
				// the thumbnail height is computed once, on the first card, as its width over
				// 0.75. With a 720-pixel screen and no margins or thumbnail padding, itemWidth is
				// (720 - 20) / 3 - 20 = 213 and the height is 284.
				itemView.setPadding(10, 10, 10, 15);
				convertView.setPadding(itemView.getPaddingRight(), 0,
						itemView.getPaddingLeft(), 0);
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.thumbnail.getLayoutParams();
				if (paddingLeft == 0) {
					int itemWidth = (width - convertView.getPaddingLeft() - convertView.getPaddingRight()) / 3
							- (itemView.getPaddingLeft() + itemView.getPaddingRight() 
							+ params.leftMargin + params.rightMargin + holder.thumbnail.getPaddingLeft() + holder.thumbnail.getPaddingRight());
					paddingLeft = (int) (itemWidth / 0.75f);
				}
				params.height = paddingLeft + holder.thumbnail.getPaddingTop()
						+ holder.thumbnail.getPaddingBottom();

				// Cards start hidden with their image cleared, and only slots with a non-null
				// video at start + i are shown, so a recycled row never shows a stale video.
				itemView.setVisibility(View.INVISIBLE);
				holder.thumbnail.setTag(null);
				holder.thumbnail.setImageBitmap(null);
				if (start + i < num) {
					VideoInfo item = items.get(start + i);
					if(item == null){
						continue;
					}
					itemView.setVisibility(View.VISIBLE);
					holder.thumbnail.display(item.getActors(), R.drawable.dynamic_loadingpic_bg);
					holder.badge.setVisibility(View.INVISIBLE);
					holder.title.setVisibility(View.INVISIBLE);
					holder.subtitle.setMaxLines(2);
					holder.subtitle.setText(item.getSubtitle());
					// The label shows the play count from getSize, formatted by CategoryAdapter.
					holder.label.setText(CategoryAdapter.formatPlayCount(context, item.getSize()));
					itemView.setOnClickListener(new RecommendChannelClickListener(this, item));
				}
			}
		} else if (type == 2) {
			// The history layout's root must be a RecommendRecent, which reloads recent entries
			// every time the row is bound.
			RecommendRecent recent = (RecommendRecent) convertView;
			recent.loadRecent();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int type = getGroupType(groupPosition);
		if (type == 1) {
			if (groupPosition >= getGroupCount()) {
				return 0;
			}
			
			RecommendGroup group = (RecommendGroup)getGroup(groupPosition);
			if(group == null || group.videos == null){
				return 0;
			}
			
			int unit = 0;
			int count = group.videos.size();
			// The count is the video count over three, rounded up: 7 gives 3 rows and 6 gives 2.
			// The history group always has exactly one child, and any other type has none.
			if (count % 3 == 0) {
				unit = count / 3;
			} else {
				unit = count / 3 + 1;
			}
			
			return unit;
		} else if (type == 2) {
			return 1;
		}
		
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if(getGroupCount() <= groupPosition || groupPosition < 0){
			return null;
		}
		return items.get(groupPosition);
	}
	
	@Override
	public int getGroupType(int groupPosition) {
		Object obj = getGroup(groupPosition);
		if (obj instanceof RecommendGroup) {
			return 1;
		} else if (obj instanceof Integer) {
			// Integer entries stand for their own type, so the 2 added in notifyDataSetChanged
			// reads as the history type; out-of-range positions give null and type 0.
			return (Integer) obj;
		}
		
		return 0;
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}
	
	@Override
	public int getGroupTypeCount() {
		return 3;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		RecommendAdapterViewHolder holder = null;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.recommend_cms_item_group,
					null);
			holder = new RecommendAdapterViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.cms_recommend_group_title);
			holder.image = (ImageView) convertView
					.findViewById(R.id.cms_recommend_group_image);
			AppHelper.postToParent(holder.image);
			convertView.setTag(holder);
		} else {
			holder = (RecommendAdapterViewHolder) convertView.getTag();
		}

		int type = getGroupType(groupPosition);
		if (type == 1) {
			RecommendGroup group = (RecommendGroup) getGroup(groupPosition);
			if(group == null){
				return convertView;
			}
			holder.title.setText(group.getTitle());
			// The arrow shows only for the four ids that openCategoryByType maps to a category.
			if (group.getId() == 200000 || 
					group.getId() == 200001 ||
					group.getId() == 200002 ||
					group.getId() == 200003) {
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.INVISIBLE);
			}
			convertView.setOnClickListener(null);
			ArrayList<VideoInfo> channels = group.videos;
			// A grid group without videos hides its header, and a header recycled from such a
			// group is made visible again below.
			if (channels == null || channels.isEmpty()) {
				convertView.setVisibility(View.GONE);
				return convertView;
			}
			
			convertView.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new RecommendItemClickListener(this, group));
		} else if (type == 2) {
			// The history header has a fixed string title and no arrow.
			holder.image.setVisibility(View.INVISIBLE);
			holder.title.setText(R.string.main_history);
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
	
	private void toggleGroup(int groupPosition) {
		if (groupPosition >= getGroupCount()) {
			return;
		}
		
		RecommendGroup group = (RecommendGroup)getGroup(groupPosition);
		if(group == null) {
			return;
		}
		
		// Flips the group's id in expandedGroups and records an event named recom_group_collapse
		// or recom_group_expand with the group title. notifyDataSetChanged then rebuilds items and
		// redraws, and setSelectedGroup scrolls to the group.
		if (expandedGroups.contains("" + group.getId())) {
			LoginUtils.recordUmengEvent(context, "recom_group_collapse", group.getTitle() + "");
			expandedGroups.remove("" + group.getId());
		} else {
			LoginUtils.recordUmengEvent(context, "recom_group_expand", group.getTitle() + "");
			expandedGroups.add("" + group.getId());
		}
		notifyDataSetChanged();
		listView.setSelectedGroup(groupPosition);
	}
	
	public boolean isGroupExpanded(int groupPosition) {
		if (groupPosition >= getGroupCount()) {
			return false;
		}
		// Only grid groups can be expanded; negative positions fall through to type 0 and return
		// false.
		if (getGroupType(groupPosition) != 1) {
			return false;
		}
		RecommendGroup group = (RecommendGroup) getGroup(groupPosition);
		return group != null && expandedGroups.contains("" + group.getId());
	}

	private void openCategory(Playlist2 category) {
		Intent intent = new Intent(context, CategoryListActivity.class);
		intent.putExtra("type", category);
		context.startActivity(intent);
	}
	
	/**
	 * Maps ids 200000 to 200003 to category counts 1 to 4, each with a fixed title, so 200001
	 * opens count 2; any other id opens nothing.
	 */
	protected void openCategoryByType(int id) {
		String typeId = "" + id;
		Playlist2 category = new Playlist2();
		if ("200000".equals(typeId)) {
			category.setCount(1);
			category.setTitle("电影");
			openCategory(category);
		} else if ("200001".equals(typeId)) {
			category.setCount(2);
			category.setTitle("电视剧");
			openCategory(category);
		} else if ("200002".equals(typeId)) {
			category.setCount(3);
			category.setTitle("动漫");
			openCategory(category);
		} else if ("200003".equals(typeId)) {
			category.setCount(4);
			category.setTitle("综艺");
			openCategory(category);
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Items are rebuilt from scratch on every call, including each toggle. The history entry
		// comes first only when the network check passes and a non-empty list exists: the recent
		// list SyncStore holds for the logged-in username, or the local history when logged out.
		items.clear();
		if (AppHelper.getInstance().checkNetwork(context)) {
			if (UserPrefs.isLoggedIn(context)) {
				String account = UserPrefs.getUsername(context);
				ArrayList<ChannelHistoryRecord> list = SyncStore.getInstance(context).getRecentList(account);
				if (list != null && !list.isEmpty()) {
					items.add(2);
				}
			} else {
				HistoryManager historyManager = new HistoryManager(context);
				ArrayList<HistoryRecord> historyList = historyManager.getAllRecords();
				if (historyList != null && !historyList.isEmpty()) {
					items.add(2);
				}
			}
		}
		if (groups != null) {
			items.addAll(groups);
		}
		// The base notification runs last, so the list reads the rebuilt items.
		super.notifyDataSetChanged();
	}
}
