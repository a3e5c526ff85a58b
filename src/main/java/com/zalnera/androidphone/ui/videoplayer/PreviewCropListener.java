/*
 * Once a sprite-sheet preview image loads, this cuts one frame out of it, chosen from the elapsed
 * playback time, and shows that frame on the PreviewImage. Cancel, failure and completion all
 * clear the image's loading flag.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class PreviewCropListener extends SimpleImageLoadingListener {
	final PreviewImage image;
    final int columns;
    final int rows;
    final long elapsedMillis;
    final int frameSeconds;

    PreviewCropListener(PreviewImage preview, int columns, int rows, long elapsedMillis, int frameSeconds) {
        this.image = preview;
        this.columns = columns;
        this.rows = rows;
        this.elapsedMillis = elapsedMillis;
        this.frameSeconds = frameSeconds;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        image.loading = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Failures, such as a zero column, row or frame count, are dropped and leave the previous
        // bitmap in place.
        try {
            int width = bitmap.getWidth() / this.columns;
            int height = bitmap.getHeight() / this.rows;
            // Frames cycle every frameSeconds*rows*columns seconds. With 10-second frames in a
            // 10x10 grid, 125000 ms gives (125000 % 1000000) / 10000 = 12, which is column 12 % 10
            // = 2 and row 12 / 10 = 1.
            long index = (this.elapsedMillis % ((long) (this.frameSeconds * this.rows * this.columns * 1000))) / ((long) (this.frameSeconds * 1000));
            this.image.setImageBitmap(Bitmap.createBitmap(bitmap, (int) (float) (index % this.columns * width), (int) (float) (index / this.columns * height), width, height));
        } catch (Throwable th) {
        }
        this.image.loading = false;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        image.loading = false;
    }
}
