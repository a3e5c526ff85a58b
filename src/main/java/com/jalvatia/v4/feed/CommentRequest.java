/*
 * Publishes a feed entry through the PutRequest base, reading everything from one CommentParams
 * object. Its platform fills the URL template, its username field feeds AuthHeaders, and getBody
 * chooses the JSON builder from its action type. Comments send content, the type label, refId and
 * an optional replyId. Shares, uploads and channel follows send only the type label and refId.
 */
package com.jalvatia.v4.feed;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Callback;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.url.UrlFormatter;
import com.jalvatia.v4.request.PutRequest;
import com.jalvatia.v4.request3.AuthHeaders;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责发布动态（评论、分享、上传、订阅频道）
 */
public class CommentRequest extends PutRequest {

    private final CommentParams params;

    public CommentRequest(Context ctx, CommentParams params) {
        super(ctx);
        this.params = params;
    }

    /** Publishes the entry; the callback gets the server's reply. */
    public void send(Callback callback) {
        // send and submit both just start execute with the same callback.
        execute(callback);
    }

    public void submit(Callback callback) {
        execute(callback);
    }

    @Override
    protected String transformUrl(String url) {
        // Only the platform placeholder is filled here; the body carries the refId.
        return UrlFormatter.format(url, params.platform);
    }

    @Override
    protected String getBaseUrl() {
        return "http://api.sc.pptv.com/sc/v2/{platform}/feed/info";
    }

    @Override
    protected String getBody() {
        // params.type must be set before the request builds its body, because switching on a null
        // enum throws NullPointerException.
        switch (params.type) {
            case COMMENT:
                return buildCommentBody();
            case FOLLOW_CHANNEL:
            case UPLOAD:
            case SHARE:
                return buildShareBody();
            default:
                return super.getBody();
        }
    }

    @Override
    protected Map<String, String> getHeaders() {
        return AuthHeaders.buildHeaders(params.username);
    }

    /**
     * On a JSONException the error is only logged and the method returns null as the body.
     */
    private String buildShareBody() {
        String body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("type", params.type.getLabel());
            json.put("refId", params.refId);
            body = json.toString();
        } catch (JSONException e) {
            AppLog.debug(e.toString());
        }
        return body;
    }

    private String buildCommentBody() {
        String body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("content", params.content);
            json.put("type", params.type.getLabel());
            json.put("refId", params.refId);
            // replyId is added only when non-empty, so an unset or empty value leaves the key out
            // of the body instead of sending it blank.
            if (!StringUtils2.isEmpty(params.replyId)) {
                json.put("replyId", params.replyId);
            }
            body = json.toString();
        } catch (JSONException e) {
            AppLog.debug(e.toString());
        }
        return body;
    }

}
