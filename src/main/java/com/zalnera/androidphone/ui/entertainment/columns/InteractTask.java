/*
 * AsyncTask that posts one form body to one URI on a background thread and hands the response
 * string to a RequestCallback on the main thread. execute must receive the URI first and the body
 * second.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.os.AsyncTask;

public class InteractTask extends AsyncTask<String, Integer, String> {

    RequestCallback callback;

    public InteractTask(RequestCallback callback) {
        this.callback = callback;
    }
    
    protected String postRequest(String... params) {
        String uri = params[0];
        String data = params[1];
        String result = ContentPoster.post(uri, data);
        return result;
    }

    protected void deliverResult(String result) {
        if (callback == null)
            return;
        // A null response is reported as failure; with a null callback, the result is dropped.
        if (result == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }

    @Override
    protected void onCancelled() {
        // Cancellation is reported as failure, so a caller waiting on the callback still gets a
        // final call.
        if (callback != null)
            callback.onFailure();
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void reportProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected String doInBackground(String... params) {
        return postRequest(params);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Routed through reportProgress, which hands the values to AsyncTask's default handler.
        reportProgress(progress);
    }

}
