package com.zalnera.android.util;

/**
 * Basic string callback.
 */
public abstract class StringCallback implements Callback<String> {

    /**
     * Invoked on success
     *
     * @param content result string
     */
    @Override
    public void onSuccess(String content) {
    }

    /**
     * Invoked on failure
     *
     * @param t throwable
     */
    @Override
    public void onFailure(Throwable t) {
    }
}
