/*
 * Sends a GET to params[0] for PhoneNumBindingActivity and reports the result as a toast. A zero
 * or missing errorCode shows the success string; anything else shows the server's message exactly
 * as received.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;

class BindResultTask extends AsyncTask<String, Void, Object> {

    private String errorMessage;
    final PhoneNumBindingActivity activity;

    BindResultTask(PhoneNumBindingActivity activity) {
        this.activity = activity;
    }

    protected Boolean parseResponse(String params[]) {
        String body = HttpUtils.get(params[0], (String) null).getBody();
        Boolean result;
        try {
            JSONObject json = new JSONObject(body);
            errorMessage = json.optString("message");
            // optInt returns 0 for a missing errorCode, so such a reply counts as success; a
            // non-JSON body is caught and counts as failure.
            result = json.optInt("errorCode") != 0 ? Boolean.valueOf(false) : Boolean.valueOf(true);
        } catch (Exception e) {
            e.printStackTrace();
            result = Boolean.valueOf(false);
        }
        return result;
    }

    protected void showResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            Toast.makeText(activity, R.string.phone_request_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    protected Object doInBackground(String params[]) {
        return parseResponse(params);
    }

    protected void onPostExecute(Object obj) {
        showResult((Boolean) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // With no network the task is cancelled, and AsyncTask then skips onPostExecute, so no
        // toast is shown.
        if (!NetworkUtil.isNetworkAvailable(activity))
            cancel(true);
    }
}
