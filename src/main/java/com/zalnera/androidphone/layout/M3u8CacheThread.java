/*
 * Runs one HTTP request for the stored address on its own thread once started, and logs the status
 * code and content length. The body is never read.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;

import java.net.HttpURLConnection;
import java.net.URL;

// Requests the m3u8 address once and logs the response code and length.
class M3u8CacheThread extends Thread {

    final String url;
    final ChannelVideoView videoView;

    M3u8CacheThread(ChannelVideoView videoView, String url) {
        this.videoView = videoView;
        this.url = url;

    }

    @Override
    public void run() {

        HttpURLConnection conn = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            // Asking for the response code sends the request and waits for the status. The content
            // length is -1 when the server sends none.
            int respCode = conn.getResponseCode();
            int length = conn.getContentLength();
            AppLog.error("----m3u8 cache code->" + respCode + ",length->" + length + "---" + this.url);
        } catch (Exception e) {

        } finally {
            // conn stays null if the URL fails to parse. Otherwise it is disconnected whether the
            // request succeeded or threw.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
