/*
 * Parsed callback for TestActivity that prints a successful TextFeedResult to standard output and
 * leaves failures to the ParsedCallback base handling.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.result.TextFeedResult;

class TestCallback extends ParsedCallback<TextFeedResult> {
    final TestActivity activity;

    TestCallback(TestActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(TextFeedResult result) {
        System.out.println(result);
    }

    @Override
    public void onFailure(Throwable th) {
        super.onFailure(th);
    }
}
