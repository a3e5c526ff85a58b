/*
 * Loads one page of contact details for AddContactFriendActivity and moves on to the next page
 * until pageCount is reached. The background step fills the UserProfile objects already in
 * pageItems from the response's userinfo entries, removing pageItems for empty entries. The UI
 * step marks each loaded user as followed or not using FriendListFragment, adds the users to
 * friendItems and asks the activity to load page position+1. A failure shows the response's data
 * text.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.comment.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

class LoadFriendsTask extends AsyncTask<String, String, Boolean> {

		private String errorMessage;
		final AddContactFriendActivity activity;
		private int position;
		private final ArrayList<UserProfile> loaded = new ArrayList<UserProfile>();

		public LoadFriendsTask(AddContactFriendActivity activity, int position) {
			super();
			this.activity = activity;
			this.position = position;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return parseFriendList(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleFriendListResult(result);
		}

		protected Boolean parseFriendList(String... params) {
			String response = HttpUtils.get(params[0], (String) null).getContent();
			try {
				JSONObject obj = new JSONObject(response);
				this.errorMessage = obj.optString("data");
				if (obj.optInt("err") == 0) {
					// A response without userinfo gives null here, and the length call then
					// throws, so the method returns false.
					JSONArray userinfo = obj.optJSONArray("userinfo");
					// k tracks the index in pageItems, which shrinks when empty entries are removed
					for (int i = 0, k = 0; i < userinfo.length(); i++, k++) {
						JSONObject friend = userinfo.getJSONObject(i);
						// Trace with pageItems [A,B,C] and entries [{..},{},{..}]: i=0 fills A. At
						// i=1, B is removed and k drops back, so at i=2 k is 1 and C is filled. So
						// entry i always pairs with the original pageItems[i].
						if (friend.length() == 0) {
							activity.pageItems.remove(k);
							k--;
							continue;
						}
						UserProfile item = activity.pageItems.get(k);
						item.parseJson(friend);
						loaded.add(item);
					}
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		protected void handleFriendListResult(Boolean result) {
			super.onPostExecute(result);
			try {
				for (UserProfile item : loaded) {
					// The result goes into the vip flag that FollowUserTask reads as the followed
					// state. An exception here, such as a missing FriendListFragment instance,
					// turns the whole page into a failure.
					boolean isFriend = FriendListFragment.instance.isMyFriend(item.getUsername());
					item.setVip(isFriend);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
			if (result) {
				activity.friendItems.addAll(loaded);
				// position counts pages, so this chains page 0, 1 and so on until position reaches
				// pageCount.
				position++;
				if (position < activity.pageCount) {
					activity.loadContactsPage(position);
					activity.friendAdapter.notifyDataSetChanged();
				} else {
					// The empty view is shown only after the last page, and only if no page added
					// any friends.
					if (activity.friendItems.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
					}
				}
				activity.friendAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				cancel(true);
			}
		}
	}
