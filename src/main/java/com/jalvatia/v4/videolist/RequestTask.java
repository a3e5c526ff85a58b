/*
 * Posts a comment for a video and reports the outcome through ResultCallback when run, typically
 * on the background executor. run sends the content to the target "video_" + videoId through
 * DataFacade, then parses the JSON reply: result 1 means success, any other value, including a
 * missing one read as 0, means failure, and the reply's message is passed along.
 */
package com.jalvatia.v4.videolist;

import android.content.Context;

import com.jalvatia.v4.api2.DataFacade;

import org.json.JSONObject;

final class RequestTask implements Runnable {
    final Context context;
    final String videoId;
    final String autherid;
    final String content;
    final ResultCallback callback;

    RequestTask(Context context, String videoId, String autherid,
                String content, ResultCallback callback) {
        this.context = context;
        this.videoId = videoId;
        this.autherid = autherid;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void run() {
        String response = DataFacade.getInstance(context).postComment(
                "video_" + videoId, "", autherid, content);
        // Without a callback the reply is not parsed at all.
        if (callback != null) {
            try {
                JSONObject jo = new JSONObject(response);
                int result = jo.optInt("result");
                String message = jo.optString("message");
                if (result == 1) {
                    callback.onResult(true, message);
                } else {
                    callback.onResult(false, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that is not a JSON object ends here and is reported as failure with a
                // null message.
                callback.onResult(false, null);
            }

        }
    }
}
