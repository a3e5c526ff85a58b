/*
 * Background task that fetches a comment list over HTTP, turns each entry into a ChatMessage and
 * appends it to the owning fragment's timedActions. The request runs on a worker thread in
 * doInBackground. The outcome reaches the UI thread in onPostExecute, which shows the server's
 * data text as a toast when loading fails. onPreExecute cancels the task when no network is
 * available.
 */
package com.zalnera.androidphone.layout;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.comment.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentLoadTask extends AsyncTask<String, Void, Boolean> {

  final VideoPlayerFragment f;
  private String message;

  CommentLoadTask(VideoPlayerFragment videoPlayerFragment) {
    super();
    f = videoPlayerFragment;
  }

  protected Boolean loadComments(String... urls) {
    // Only the first URL is used.
    String result = HttpUtils.get(urls[0], null).getData();
    boolean success = true;
    try {
      JSONObject resultJson = new JSONObject(result);
      message = resultJson.optString("data");
      // A non-zero err code marks failure, and message already holds the data text for the toast.
      int code = resultJson.optInt("err");
      if (code == 0) {
        JSONArray array = resultJson.optJSONArray("comments");
        for (int i = 0; i < array.length(); i++) {
          ChatMessage action = ChatMessage.fromJson(array.getJSONObject(i));
          // Entries added before a later parse error stay in timedActions even though the task
          // then reports failure.
          f.timedActions.add(action);
        }
      } else {
        success = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      success = false;
    }
    return success;
  }

  protected void showResult(Boolean result) {
    super.onPostExecute(result);
    if (!result) {
      Toast.makeText(f.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected Boolean doInBackground(String... params) {
    return loadComments(params);
  }

  @Override
  protected void onPostExecute(Boolean result) {
    showResult(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (!NetworkUtil.isNetworkAvailable(f.getActivity())) {
      cancel(true);
    }
  }

}
