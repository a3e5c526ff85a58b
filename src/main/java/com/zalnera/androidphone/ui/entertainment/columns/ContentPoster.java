/*
 * Sends one form-encoded POST in UTF-8 and reads the whole reply into a string. Any exception is
 * logged with the URI and returns null, and so does any status other than 200, so callers see a
 * single failure value. The connection is disconnected on every path.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form-encoded body to the interact service and returns the response body, or null when
 * the request fails or the answer is not 200.
 */
class ContentPoster {

    static String post(String uri, String data) {
        HttpURLConnection conn = null;
        try {
            conn = HttpUtils.openConnection(new URL(uri));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            // data is written exactly as given, so the caller must already have URL-encoded it.
            out.write(data.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The collected bytes are decoded in one go, so a multi-byte character split across
            // two reads stays intact.
            return body.toString("UTF-8");
        } catch (Exception e) {
            AppLog.error("interact post " + uri + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
