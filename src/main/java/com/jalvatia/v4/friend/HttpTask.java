/*
 * Base for the friend API calls. Subclasses supply the URL, method, headers, an optional request
 * body and a body parser, and execute runs one blocking HTTP exchange with them. execute works in
 * this order: URL, connection, timeouts, headers, method, then configureConnection for non-GET
 * methods, then the response. Any non-2xx status or exception ends in null rather than a throw.
 */
package com.jalvatia.v4.friend;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.unicom.UrlHostFixer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpTask<Params, Result> {

    /**
     * Set only by subclasses that choose to, such as FollowUserTask; execute returns the parsed
     * value directly.
     */
    protected Result result;
    protected Params params;

    protected abstract String getUrl();

    /**
     * Called only for non-GET methods, after the request method is set, so overrides can write a
     * request body here.
     */
    protected void configureConnection(HttpURLConnection connection) throws IOException {

    }

    protected abstract Result parseBody(String body) throws JSONException;

    protected String getMethod() {
        return "GET";
    }

    protected Bundle getHeaders() {
        return null;
    }

    public HttpTask(Params params) {
        this.params = params;
    }

    public Result execute() {
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            String url = getUrl();
            AppLog.error("---url--->" + url);
            connection = (HttpURLConnection) UrlHostFixer.openConnection(url, null);

            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(30 * 1000);
            Bundle headers = getHeaders();

            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.addRequestProperty(key, headers.getString(key));
                }
            }
            String method = getMethod();
            connection.setRequestMethod(method);
             // configureConnection opens the output stream, which has to happen before
             // getResponseCode sends the request.
             if (!"GET".equals(method)) {
                configureConnection(connection);
            }
            int response = connection.getResponseCode();
            if (response >= 200 && response < 300) {
                is = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                int count;
                // Reads in 512-byte chunks until read returns -1 at the end of the stream.
                while ((count = is.read(buffer)) > 0) {
                    baos.write(buffer, 0, count);
                }
                String body = new String(baos.toByteArray(), "UTF-8");
                // A JSONException from parsing is caught below, so a bad body also yields null.
                return parseBody(body);
            } else {
                AppLog.error("---response--->" + response);
            }

        } catch (Exception ex) {
            AppLog.error("--- Exception -> " + ex);
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Success means resStatus parses to a number from 200 to 299, so "201" gives true and "404"
     * gives false. Absent fields stay null.
     */
    protected static ApiResponse parseResponse(String body) throws JSONException {
        AppLog.error(body+"---");
        ApiResponse result = new ApiResponse();
        JSONObject json = new JSONObject(body);
        result.message = json.has("msg") ? json.optString("msg") : null;
        result.resCode = json.has("resCode") ? json.optString("resCode") : null;
        result.resStatus = json.has("resStatus") ? json.optString("resStatus") : null;
        int resStatus = NumberUtil.parseInt(result.resStatus);
        result.success = resStatus >= 200 && resStatus < 300;
        return result;
    }

}
