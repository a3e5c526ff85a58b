/*
 * Runs a manual update check off the UI thread. doInBackground deletes old APKs and fetches the
 * list, and onPostExecute hands the result, which may be null, to the callback on the UI thread.
 * Cancellation calls the callback's onCancel instead. A null callback is skipped in both cases.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

public class UpdateCheckAsyncTask extends AsyncTask<Activity, Integer, ArrayList<UpdateInfo>> {

    UpdateCallback2 callback;

    public UpdateCheckAsyncTask(UpdateCallback2 callback) {
        this.callback = callback;
    }

    /**
     * Needs at least one Activity in params, and only the first one is used.
     */
    protected ArrayList<UpdateInfo> loadUpdateList(Activity... params) {
        UpdateManager2.deleteOldApks();
        return UpdateManager2.fetchUpdateList(params[0]);
    }

    protected void dispatchResult(ArrayList<UpdateInfo> list) {
        if (callback != null) {
            callback.onResult(list);
        }
    }

    protected void publishUpdateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected ArrayList<UpdateInfo> doInBackground(Activity... params) {
        return loadUpdateList(params);
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<UpdateInfo> result) {
        dispatchResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishUpdateProgress(values);
    }

}
