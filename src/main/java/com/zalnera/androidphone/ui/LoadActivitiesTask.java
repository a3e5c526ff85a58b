/*
 * Loads one page of friend activity for FriendStatusFragment. isRefresh is true for the dated page
 * from loadMoreActivities, which is appended, and false for refreshActivities, where the
 * constructor clears the list first. Parsing fills a private list off the UI thread, and
 * onActivitiesLoaded merges it and updates the list view, empty view and footer.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.comment.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有活动
 * 
 * 
 */
class LoadActivitiesTask extends AsyncTask<String, Boolean, Boolean> {

	final FriendStatusFragment fragment;
	private boolean isRefresh;
	private boolean hasMore;
	private String errorMessage;
	/** The page read in the background; the list takes it on the UI thread, with its notify. */
	private final ArrayList<VideoItem> loaded = new ArrayList<VideoItem>();

	public LoadActivitiesTask(FriendStatusFragment fragment, boolean isRefresh) {
		super();
		this.fragment = fragment;
		this.isRefresh = isRefresh;
		this.hasMore = true;
		// Clearing happens at construction, before the request starts, so a failed reload still
		// leaves the feed empty.
		if (!isRefresh) {
			fragment.statusList.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.updateFooterState();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return parseActivities(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onActivitiesLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			this.cancel(true);
		}
	}

	protected Boolean parseActivities(String... params) {
		String content = HttpUtils.get(params[0], null).getContent();
		try {
			JSONObject json = new JSONObject(content);
			errorMessage = json.optString("data");
			int err = json.optInt("err");
			if (err == 0) {
				// A missing "acts" array gives null, whose length call throws and is caught, so
				// the result is false.
				JSONArray acts = json.optJSONArray("acts");
				int count = acts.length();
				// An empty dated page means nothing older remains; an empty reload never sets this
				// flag.
				if (count == 0 && isRefresh) {
					hasMore = false;
				}

				for (int i = 0; i < count; i++) {
					JSONObject actObj = acts.optJSONObject(i);
					VideoItem video = VideoItem.fromJson(actObj);
					loaded.add(video);
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected void onActivitiesLoaded(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			fragment.statusList.addAll(loaded);
			if (!isRefresh) {
				fragment.listView.stopRefresh();
				// The empty case skips notifyDataSetChanged; the constructor already notified
				// after clearing.
				if (fragment.statusList.size() == 0) {
					fragment.emptyView.setVisibility(View.VISIBLE);
					fragment.listView.setVelocityScale(8.0f);
				} else {
					fragment.emptyView.setVisibility(View.GONE);
					fragment.listView.setVelocityScale(0.0f);
					fragment.adapter.notifyDataSetChanged();
				}
			} else {
				fragment.adapter.notifyDataSetChanged();
				// Example: a dated page of 0 items leaves the list unchanged and hides the
				// load-more text.
				if (!hasMore) {
					fragment.hideFooter();
				}
			}
		} else {
			if (!isRefresh) {
				// Only a reload stops the pull-to-refresh header; a failed dated page just shows
				// the toast.
				fragment.listView.stopRefresh();
			}
			Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
