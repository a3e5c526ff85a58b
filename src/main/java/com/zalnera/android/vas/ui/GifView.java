package com.zalnera.android.vas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.stats2.HttpRequester;

class GifView extends AsyncImageView {

    private long startTime = 0;
    Movie movie = null;

    private boolean isGif = false;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void display(String url) {
        // Urls ending in "gif" are fetched as raw bytes and played as a Movie. On mobile data with
        // the no-image setting, no request is made.
        if (url.endsWith("gif")) {
            isGif = true;
            if (!wifiOnly || !(AppConfig.get3gNoImage(getContext()))) {
                new HttpRequester().get(url, new GifLoadListener(this));
            }
        } else {
            isGif = false;
            super.display(url);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isGif) {
            long now = SystemClock.uptimeMillis();

            // Set on the first drawn frame, so playback starts at time 0.
            if (startTime == 0) {
                startTime = now;
            }

            if (movie != null) {
                int duration = movie.duration();
                // A duration of 0 is replaced by 1000 ms so the modulo never divides by zero. For
                // example, 2500 ms elapsed with duration 1000 shows the frame at 500.
                if (duration <= 0) duration = 1000;
                if (movie != null) {
                    int relTime = (int) ((now - startTime) % duration);
                    movie.setTime(relTime);
                    // Centers the movie. The offsets go negative when the movie is larger than the
                    // view.
                    movie.draw(canvas,
                            (getWidth() - movie.width()) / 2,
                            (getHeight() - movie.height()) / 2);
                    // Requests the next frame, so the view redraws continuously while a movie is
                    // set.
                    invalidate();
                }
            }
        }
    }
}
