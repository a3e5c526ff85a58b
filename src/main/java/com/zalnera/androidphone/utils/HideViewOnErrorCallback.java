/*
 * Parsed-response callback base that first runs the parent's failure handling and then hides the
 * given view. With a null view, only the parent handling runs.
 */
package com.zalnera.androidphone.utils;

import android.view.View;

import com.zalnera.android.util.ParsedCallback;
import com.zalnera.android.util.ResponseParser;

public abstract class HideViewOnErrorCallback<T extends ResponseParser> extends ParsedCallback<T> {

    protected View view;

    public HideViewOnErrorCallback(View view) {
        this.view = view;
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);

        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
