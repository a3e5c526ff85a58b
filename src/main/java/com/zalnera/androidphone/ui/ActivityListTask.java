/*
 * Fetches one page of JSON activity entries off the UI thread and merges it into
 * PersonalIndexActivity's list, adapter and load-more footer. The constructor resets the list when
 * not appending. doInBackground parses the page into a private buffer. onPostExecute then moves
 * that buffer into the shared list and updates the refresh, empty and load-more views.
 * onPreExecute cancels the task when the network check fails.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;

/**
 * Loads one page of activity entries into the activity's activities. With append true the page is
 * appended to what is shown; with append false the list starts over.
 */
class ActivityListTask extends AsyncTask<String, Void, Object> {

    private String errorMessage;
    private boolean append;
    private boolean hasMore;
    private ArrayList<String> names;
    /** The page read in the background; the list takes it on the UI thread, with its notify. */
    private final ArrayList<com.jalvatia.v4.comment.VideoItem> loaded = new ArrayList<com.jalvatia.v4.comment.VideoItem>();
    final PersonalIndexActivity activity;

    public ActivityListTask(PersonalIndexActivity activity, boolean append) {
        names = new ArrayList<String>();
        this.activity = activity;
        this.append = append;
        // hasMore starts true and is cleared only by an empty page during an append.
        hasMore = true;
        // A fresh load empties and redraws the list, and shows the load-more footer again, as soon
        // as the task is built and before any request is made.
        if (!append) {
            activity.activities.clear();
            activity.adapter.notifyDataSetChanged();
            activity.showLoadMore();
        }
    }

    protected Boolean fetchActivities(String params[]) {
        String body = HttpUtils.get(params[0], (String) null).getBody();
        Boolean flag;
        try {
            JSONObject json = new JSONObject(body);
            // The data field doubles as the text shown in the failure toast.
            errorMessage = json.optString("data");
            // optInt yields 0 when err is absent, so a reply without err counts as success.
            if (json.optInt("err") == 0) {
                JSONArray acts = json.optJSONArray("acts");
                // If acts is missing, optJSONArray returns null and length() throws; the catch
                // below turns that into failure.
                int len = acts.length();
                // An empty page ends paging only for appends; an empty first load instead leads to
                // the empty view in showResult.
                if (len == 0 && append)
                    hasMore = false;
                for (int i = 0; i < len; i++) {
                    com.jalvatia.v4.comment.VideoItem item = com.jalvatia.v4.comment.VideoItem.fromJson(acts.optJSONObject(i));
                    loaded.add(item);
                    names.add(item.getUsername());
                }

                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    protected void showResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // Items are added in both modes; a fresh load was emptied in the constructor, so the
            // list then holds just this page.
            activity.activities.addAll(loaded);
            if (!append) {
                activity.listView.stopRefresh();
                if (activity.activities.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVelocityScale(8F);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVelocityScale(0.0F);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                activity.adapter.notifyDataSetChanged();
                if (!hasMore)
                    activity.hideLoadMore();
            }
        } else {
            if (!append)
                activity.listView.stopRefresh();
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    protected Object doInBackground(String params[]) {
        return fetchActivities(params);
    }

    protected void onPostExecute(Object obj) {
        showResult((Boolean) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Cancelling here means AsyncTask never calls onPostExecute, so neither showResult nor its
        // toast runs for this attempt.
        if (!NetworkUtil.isNetworkAvailable(activity))
            cancel(true);
    }
}
