/*
 * Sends a GET to params[0] for PhoneRegisterActivity. A zero or missing errorCode shows the
 * registration success toast and calls onRegisterSuccess; anything else toasts the server message
 * as received.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;

class RegisterResultTask extends AsyncTask {

    private String errorMessage;

    final PhoneRegisterActivity activity;

    RegisterResultTask(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    protected Boolean parseResponse(String params[]) {
        String body = HttpUtils.get(params[0], (String) null).getBody();
        Boolean result;
        try {
            JSONObject json = new JSONObject(body);
            errorMessage = json.optString("message");
            // optInt gives 0 when errorCode is absent, so such a reply counts as success; a
            // non-JSON body is caught and counts as failure with a null message.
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
            Toast.makeText(activity, R.string.phone_register_success, Toast.LENGTH_SHORT).show();
            activity.onRegisterSuccess();
        } else {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    protected Object doInBackground(Object params[]) {
        // As a raw AsyncTask it receives params as Object[]. Copying them into a String[] lets
        // parseResponse take strings, and a non-String argument would throw ArrayStoreException
        // here.
        return parseResponse(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected void onPostExecute(Object obj) {
        showResult((Boolean) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            cancel(true);
        }
    }
}
