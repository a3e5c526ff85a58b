/*
 * Receives the body of an HTTP request for a GIF and loads it into the GifView it was built with.
 */
package com.zalnera.android.vas.ui;

import android.graphics.Movie;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.stats2.HttpRequester;
import com.jalvatia.v4.stats2.ResponseCallback;

class GifLoadListener implements ResponseCallback {

    final GifView gifView;

    GifLoadListener(GifView view) {
        this.gifView = view;
    }

    @Override
    public void onSuccess(byte[] data) {
        try {
            // Decodes the whole array into a Movie, then invalidates so the view redraws; any
            // exception clears the movie instead.
            gifView.movie = Movie.decodeByteArray(data, 0, data.length);
            gifView.invalidate();
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.getMessage(), e);
            gifView.movie = null;
        }
    }

    @Override
    public void onError(int code, String errMsg) {
        AppLog.error(HttpRequester.networkErrorMessage(code, errMsg));
    }
}
