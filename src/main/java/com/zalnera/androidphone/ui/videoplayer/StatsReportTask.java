/*
 * Sends one report URL as an HTTP GET on a background thread and treats the reply as success when
 * its JSON "err" field is 0. It cancels itself before starting when the owner's view context has
 * no network, and the result goes only to the base onPostExecute.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.os.AsyncTask;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;

import org.json.JSONObject;

class StatsReportTask extends AsyncTask<String, Void, Boolean> {

    final PlaybackReporter owner;

    StatsReportTask(PlaybackReporter reporter) {
        owner = reporter;
    }

    protected Boolean checkResult(String... par) {
        String url = par[0];
        String response = HttpUtils.get(url, null).getData();
        Boolean succeeded = false;
        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 for a missing field, so a JSON reply without "err" also counts as
            // success.
            if (json.optInt("err") == 0) {
                succeeded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return succeeded;
    }

    protected void publishResult(Boolean res) {
        super.onPostExecute(res);
    }

    @Override
    protected Boolean doInBackground(String[] par) {
        return checkResult(par);
    }

    @Override
    protected void onPostExecute(Boolean s) {
        publishResult(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!NetworkUtil.isNetworkAvailable(owner.videoView.getContext())) {
            cancel(true);
        }
    }
}
