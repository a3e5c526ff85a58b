/*
 * Activity that, once created, queries a text feed through SdkClient with the stored username and
 * token and passes the results to TestCallback.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.result.TextFeedResult;
import com.jalvatia.v4.sdk.SdkClient;
import com.jalvatia.v4.sdk.SdkParams;

public class TestActivity extends Activity {

    private static final String[] channelIds = {
            "88381696",
            "89997568",
            "89993920",
            "89977472",
            "89986880",
            "89966784"
    };
    private Context appContext;

    private void initSdk() {
        SdkParams params = new SdkParams();
        // Each setter returns the params object, so the calls chain.
        params.setUsername(getUsername()).setToken(getToken()).setAppId("YOUR_APP_ID");
        new SdkClient(appContext, params).query(TextFeedResult.class, new TestCallback(this));
    }

    private String getToken() {
        return UserPrefs.getToken(appContext);
    }

    private String getUsername() {
        return UserPrefs.getUsername(appContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);

        // Must be set before initSdk, since the username and token lookups read it.
        appContext = getApplicationContext();

        initSdk();
    }

}
