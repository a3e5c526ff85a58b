/*
 * Finishes a detail lookup by passing the second request's TextCountResult, or its error, to the
 * callback held by the parent DetailResponseHandler.
 */
package com.jalvatia.v4.request3;

import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.result.TextCountResult;

class ItemResponseHandler extends ParsedCallback<TextCountResult> {
    final DetailResponseHandler parent;

    ItemResponseHandler(DetailResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(TextCountResult t) {
        parent.callback.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable e) {
        // super.onFailure runs first, then the caller's callback gets the same error.
        super.onFailure(e);
        parent.callback.onFailure(e);
    }
}
