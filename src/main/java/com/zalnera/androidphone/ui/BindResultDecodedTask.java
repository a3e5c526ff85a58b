/*
 * Sends a GET to the URL in params[0] for PhoneNumBindingActivity and treats a zero or missing
 * errorCode as success. It shows a toast either way: the success string, or on failure the server
 * message URL-decoded as UTF-8.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;

class BindResultDecodedTask extends AsyncTask<String, Void, Object> {

    private String errorMessage;
    final PhoneNumBindingActivity activity;

    BindResultDecodedTask(PhoneNumBindingActivity activity) {
        this.activity = activity;
    }

    protected Boolean parseResponse(String params[]) {
        String body = HttpUtils.get(params[0], (String) null).getBody();
        Boolean result;
        try {
            JSONObject json = new JSONObject(body);
            // message is stored before errorCode is read, so it is set for failure replies; if the
            // body is not JSON it stays null.
            errorMessage = json.optString("message");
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
            try {
                // Decoding turns + into a space and %-escapes into characters, e.g. a%20b becomes
                // a b. A null message or a malformed escape throws a RuntimeException, which is
                // caught below, and then no toast appears.
                Toast.makeText(activity, URLDecoder.decode(errorMessage, "utf-8"), Toast.LENGTH_SHORT).show();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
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
