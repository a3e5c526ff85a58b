/*
 * Fetches the URL passed as the first parameter, keeps the response's "data" string and reports
 * success when the JSON "err" field is 0. onPreExecute cancels the task when no network is
 * available. doInBackground delegates to parseResponse, and onPostExecute passes the Boolean to
 * the overridable onResult hook.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.AsyncTask;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;

import org.json.JSONObject;

class DetailInfoTask extends AsyncTask<String, Integer, Boolean> {
    
    final DetailInfoView infoView;
    
    private String data;
    
    DetailInfoTask(DetailInfoView view) {
        super();
        this.infoView = view;
    }
    
    protected Boolean parseResponse(String... params) {
        String response = HttpUtils.get(params[0], null).getData();
        Boolean success = false;
        try {
            JSONObject json =new JSONObject(response);
            // data is stored before err is checked, so it is filled even when err is non-zero; a
            // missing key gives "".
            data = json.optString("data");
          // A missing err key reads as 0, so it counts as success.
          int err = json.optInt("err");
          if (err==0){
              return true;
          } else {
              return success;
          }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    protected void onResult(Boolean success) {
        super.onPostExecute(success);
        
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onResult(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cancelling before the work starts means onPostExecute, and with it onResult, is not
        // called.
        if (!NetworkUtil.isNetworkAvailable(infoView.getContext())) this.cancel(true);
    }
}
