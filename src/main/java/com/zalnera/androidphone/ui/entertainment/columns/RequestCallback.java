package com.zalnera.androidphone.ui.entertainment.columns;

/**
 * Receives the answer of an interact request (InteractTask): the response body, or failure. Both
 * end in onResult, which gets null on failure.
 */
public abstract class RequestCallback {

    public void onResult(String result) {
    }

    public void onSuccess(String result) {
        onResult(result);
    }

    public void onFailure() {
        onResult(null);
    }
}
