/*
 * Shows two lists of user profiles, the logged-in user's follow list and a recommended list, in
 * one fragment that reacts to follow and unfollow broadcasts. onCreateView builds the views, lists
 * and adapters once, caches them in rootView and starts an async load of the current user's follow
 * list. The loader tasks, click listeners, handler and follow-state receiver are each built with
 * this fragment. indexOfRecommend and isMyFriend look profiles up by user id in the two shared
 * lists. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.adapters.FriendAdaper;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.comment.UserProfile;
import com.jalvatia.v4.login2.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FriendListFragment extends Fragment {

	/**
	 * Username read from UserPrefs when the view is first built; loadMyFriends uses it as the id
	 * for the follow-list request.
	 */
	private String currentUserId;
	
	private View rootView;
	
	private View headerView;

	Button myFriendsTabButton;
	
	Button recommendTabButton;
	
	ListView myFriendListView;
	
	ListView recommendListView;
	
	/**
	 * Backing list shared by reference with friendAdapter; followFriend and indexOfRecommend index
	 * into it, so its positions are the adapter's row positions.
	 */
	ArrayList<UserProfile> recommendFriends;
	
	/**
	 * Backing list shared with myFriendAdapter and scanned by isMyFriend; it is created in
	 * onCreateView, so isMyFriend needs the view to have been built first.
	 */
	ArrayList<UserProfile> myFriends;
	
	FriendAdaper friendAdapter;
	
	MyFriendAdaper myFriendAdapter;
	
	View emptyMyFriendsView;
	
	View emptyRecommendView;
	
	/**
	 * Static handle on the most recently created fragment, assigned in onCreate.
	 */
	public static FriendListFragment instance;
	
	private Handler handler;
	
	private BroadcastReceiver followReceiver;
	
	
	/**
	 * One receiver covers both the follow and the unfollow action; registering it in onCreate
	 * makes it active before any view exists, and onDestroy unregisters it.
	 */
	private void registerFollowReceiver() {
		followReceiver = new FollowStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.follow.gnb");
		filter.addAction("android.intent.action.unfollow.gnb");
		getActivity().registerReceiver(followReceiver, filter);
	}
	
	
	/**
	 * Follows the recommended profile at position as the logged-in user: the follow URL is built
	 * from the stored username and the profile's id, and the task gets both the URL and the
	 * position. The position must be valid in recommendFriends.
	 */
	void followFriend(int position) {
		UserProfile profile = recommendFriends.get(position);
		String from = UserPrefs.getUsername(getActivity());
		String url = ApiUrls.getFollowUrl(from, profile.getUserId());
		
		new FriendFollowToggleTask(this, position).execute(new String[]{url});
	}
	
	
	/**
	 * Requests the follow list of currentUserId asynchronously; currentUserId must already be set,
	 * which onCreateView does before calling this.
	 */
	private void loadMyFriends() {
		String url = ApiUrls.getFollowListUrl(currentUserId);
		LoadFollowListTask task = new LoadFollowListTask(this);
		task.execute(new String[]{url});
	}
	
	
	final void loadUserInfo(String userid) {
		String url = ApiUrls.getFollowedListUrl(userid);
		LoadFollowedTask task = new LoadFollowedTask(this);
		task.execute(new String[]{url});
	}

	
	/**
	 * Linear scan that returns the first position whose user id matches, or -1 when none does; for
	 * ids [a, b, b] and b it returns 1.
	 */
	final int indexOfRecommend(String userid) {
		for (int i = 0; i < recommendFriends.size(); i++) {
			if (recommendFriends.get(i).getUserId().equals(userid)) {
				return i;
			}
		}
		return -1;
	}
	
	
	/**
	 * Exact, case-sensitive id match against every followed profile; an empty list gives false.
	 */
	public boolean isMyFriend(String userid) {
		for (UserProfile profile : myFriends) {
			if (profile.getUserId().equals(userid)) {
				return true;
			}
		}
		return false;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		registerFollowReceiver();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Everything is built only on the first call; later calls reuse rootView, so returning to
		// the tab keeps the loaded data and does not reload the follow list.
		if (rootView == null) {
			// Inflated with a null parent, so it is not attached here; the container adds it after
			// this method returns.
			rootView = inflater.inflate(R.layout.friend_list_fragment, null);
			headerView = rootView.findViewById(R.id.header_view);
			currentUserId = UserPrefs.getUsername(getActivity());
			
			headerView.setOnClickListener(new FriendAddClickListener(this));
			
			myFriends = new ArrayList<UserProfile>();
			myFriendListView = (ListView) rootView.findViewById(R.id.my_friend_list);
			myFriendAdapter = new MyFriendAdaper(this, getActivity(), myFriends);
			myFriendListView.setAdapter(myFriendAdapter);
			
			recommendFriends = new ArrayList<UserProfile>();
			recommendListView = (ListView) rootView.findViewById(R.id.list_view);
			
			handler = new FriendListHandler(this);
			
			// The recommend adapter gets the handler built with this fragment, which is its only
			// link back here; false is the flag that the add-friend screen passes as true.
			friendAdapter = new FriendAdaper(getActivity(), recommendFriends, false, handler);
			recommendListView.setAdapter(friendAdapter);
			
			myFriendsTabButton = (Button) rootView.findViewById(R.id.friend_tab);
			recommendTabButton = (Button) rootView.findViewById(R.id.fan_tab);
			
			emptyMyFriendsView = rootView.findViewById(R.id.empty_view);
			emptyRecommendView = rootView.findViewById(R.id.empty_recommend_view);
			
			myFriendsTabButton.setOnClickListener(new FollowTabClickListener(this));
			recommendTabButton.setOnClickListener(new FanTabClickListener(this));
			
			loadMyFriends();
		}
		
		// the cached view may still be attached to the previous container
		if (rootView.getParent() != null) {
			// Android throws IllegalStateException when a view that already has a parent is added
			// to another one, so the cached view is detached first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
	        parent.removeView(rootView);
        }
		return rootView;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(followReceiver);
	}
	
	/**
	 * Adapter over the fragment's myFriends list, held by reference and not copied, so changes to
	 * that list appear after notifyDataSetChanged. Each row shows an avatar and a name and opens a
	 * personal page on tap.
	 */
	public static class MyFriendAdaper extends BaseAdapter {
	
		final FriendListFragment fragment;
		private LayoutInflater inflater;
		private ArrayList<UserProfile> friends;
	

		public MyFriendAdaper(FriendListFragment fragment, Context context, ArrayList<UserProfile> friends) {
			this.fragment = fragment;
		
			inflater = LayoutInflater.from(context);
			this.friends = friends;
	    }

	    @Override
	    public int getCount() {
	        return friends.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return friends.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        // Row position doubles as the id, so ids do not stay the same when the list changes.
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	ViewHolder holder;
        
	    	// View-holder reuse: a recycled row keeps its ViewHolder in its tag, so findViewById
	    	// runs only once for each inflated row.
	    	if (convertView == null) {
	            convertView = inflater.inflate(R.layout.friend_list_item, null);
	            holder = new ViewHolder();
	            holder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
	            holder.nameView = (TextView) convertView.findViewById(R.id.name);
	            convertView.setTag(holder);
	        } else {
	        	holder = (ViewHolder) convertView.getTag();
	        }
        
    	
	    	UserProfile profile = friends.get(position);
    	
			// Rows are recycled, so the empty-URL branch has to cancel any pending load for this
			// ImageView and clear it, or an earlier row's avatar could appear here.
			if (profile.getAvatarUrl() != null && !profile.getAvatarUrl().equals("")) {
				ImageLoader.getInstance().displayImage(profile.getAvatarUrl(), holder.avatar, new AvatarImageListener(this, holder));
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
			}
		
			// fall back to the user id when no nickname is set
			if (TextUtils.isEmpty(profile.getNickname())) {
				holder.nameView.setText(profile.getUserId());
			} else {
				holder.nameView.setText(profile.getNickname());
			}
		
			// A new listener is set on every bind, so a recycled row opens the profile it shows
			// now and not the one it was first built for.
			convertView.setOnClickListener(new PersonalPageClickListener(this, profile));
	        return convertView;
	    }

	}
}
