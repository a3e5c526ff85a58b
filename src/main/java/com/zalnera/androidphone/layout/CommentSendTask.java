package com.zalnera.androidphone.layout;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;

import org.json.JSONObject;

/**
 * Sends a comment in the background and shows the server message when sending fails.
 */
class CommentSendTask extends AsyncTask<String, Void, Boolean> {

  final VideoPlayerFragment f;
  private String message;

  CommentSendTask(VideoPlayerFragment videoPlayerFragment) {
    super();
    f = videoPlayerFragment;
  }

  @Override
  protected Boolean doInBackground(String... urls) {
    try {
      JSONObject resultJson = new JSONObject(HttpUtils.get(urls[0], null).getData());
      message = resultJson.optString("data");
      // err 0 means the comment was accepted.
      return resultJson.optInt("err", -1) == 0;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  protected void onPostExecute(Boolean result) {
    if (!result && f.getActivity() != null) {
      Toast.makeText(f.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (!NetworkUtil.isNetworkAvailable(f.getActivity())) {
      cancel(true);
    }
  }

}
