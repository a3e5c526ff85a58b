/*
 * Reports results back to page JavaScript by loading a javascript: URL that calls a named function
 * with a JSON string holding code, message and content. sendUserInfo sends the login state and
 * URL-encoded user fields. onActivityResult routes request code 917 to the pending callback and
 * 918 to the share callback.
 */
package com.jalvatia.v4.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.net.URLEncoder;

import com.jalvatia.v4.login2.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridge
{
    private final String okMessage = "ok";
    private final int successCode = 1;
    private final int failureCode = 0;

    private WebView webView;
    private Context context;

    private String pendingCallback, shareCallback;
    
    public WebViewBridge(Context context, WebView webView)
    {
        this.context = context;
        this.webView = webView;
    }
    
    /**
     * Code 1 means success and 0 failure; null content is sent as an empty string. If building the
     * JSON fails, the call still goes out with the text null as its argument.
     */
    private void invokeJavaScript(String functionName, int state, String message, JSONObject content)
    {
        if (webView == null)
            return;

        String retString = null;
        JSONObject json = new JSONObject();
        try
        {
            json.put("code", state);
            json.put("message", message);
            json.put("content", content == null ? "" : content);
            retString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The JSON is wrapped in single quotes, so the page function receives it as a string.
        webView.loadUrl("javascript: " + functionName + "('" + retString + "')");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 917:
                // Resends the user info whatever the result code, so the page learns the login
                // state after the screen closes.
                sendUserInfo(pendingCallback);
                break;
            case 918:
                // -1 is Activity.RESULT_OK; any other result reports a share failure, and other
                // request codes are ignored.
                if (resultCode == -1)
                    invokeJavaScript(shareCallback, 1, okMessage, null);
                else
                    invokeJavaScript(shareCallback, 0, "share failure!", null);
                break;
        }
    }

    public void sendUserInfo(String callback)
    {
        if (UserPrefs.isLoggedIn(context))
        {
            JSONObject content = new JSONObject();

            try
            {
                // Each value is URL-encoded before it goes into the JSON.
                content.put("userName", URLEncoder.encode(UserPrefs.getUsername(context)));
                content.put("nickname", URLEncoder.encode(UserPrefs.getNickName(context)));
                content.put("TBD", URLEncoder.encode(UserPrefs.getCookie(context)));

                invokeJavaScript(callback, 1, "ok", content);
            }
            catch (JSONException e)
            {
                invokeJavaScript(callback, 0, "JSONException", null);
                e.printStackTrace();
            }
        }
        else
        {
            invokeJavaScript(callback, 0, "user not login", null);
        }
    }
}
