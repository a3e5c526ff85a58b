package com.zalnera.androidphone.layout;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;

import org.json.JSONObject;

/**
 * Sends a comment in the background and shows the server message, or a local one without it, when
 * sending fails.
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
      // Without a server message, as when the request fails, the local one is shown.
      if (TextUtils.isEmpty(message)) {
        message = f.getActivity().getString(R.string.give_comment_fail_wait_retry);
      }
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
