package com.zalnera.androidphone.layout;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;

import org.json.JSONObject;

class ApiResultTask extends AsyncTask {
    private String errorMessage;
    final VideoPlayerFragment fragment;

    ApiResultTask(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cancelling before the background step starts means that when offline, neither request
        // nor showResult runs.
        if (!NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
            cancel(true);
        }
    }

    /**
     * Expects the URL in urls[0]. A body of {"err":0} returns true. A body of
     * {"err":2,"data":"x"} returns false and keeps "x" for the toast. A missing "err" reads as 0
     * and counts as success.
     */
    protected Boolean request(String... urls) {
        String response = HttpUtils.get(urls[0], (String) null).getBody();
        try {
            JSONObject json = new JSONObject(response);
            this.errorMessage = json.optString("data");
            return json.optInt("err") == 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void showResult(Boolean bool) {
        super.onPostExecute(bool);
        if (!bool.booleanValue()) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.fragment.getActivity(), this.errorMessage, 0).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return request((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Boolean) result);
    }
}
