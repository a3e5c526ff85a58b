/*
 * Adapts a raw string reply into a CountListener result, accepting only a body made wholly of
 * digits as the count.
 */
package com.jalvatia.v4.request3;

import com.zalnera.android.util.StringListener;

class CountCallback implements StringListener {
    final UserCountLoader loader;
    final CountListener listener;

    CountCallback(UserCountLoader loader, CountListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        String regex = "\\d+";
        // matches tests the whole body, so "42" gives 42, while "-1", " 42" or "" go to onFailure
        // with a NumberFormatException.
        if (response.matches(regex)) {
            listener.onSuccess(Integer.valueOf(response));
        } else {
            listener.onFailure(new NumberFormatException("Unexpected count: " + response));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // A null error or null listener is dropped, so nothing reaches the caller.
        if (e != null && listener != null) {
            listener.onFailure(e);
        }
    }
}
