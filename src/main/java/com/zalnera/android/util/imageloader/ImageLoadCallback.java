package com.zalnera.android.util.imageloader;

import android.view.View;

/**
 * AsyncImageView calls this only when a load completes, always with success set to true.
 */
public interface ImageLoadCallback {
    /**
     * 当图片加载完成，返回是否加载成功的标志，如果为true，则加载成功，view为ImageView为了防止一个页面中有多个ImageView
     *
     * @param success   是否加载成功
     * @param imageView 需要加载的ImageView
     */
    public void onLoaded(boolean success, View imageView);
}
