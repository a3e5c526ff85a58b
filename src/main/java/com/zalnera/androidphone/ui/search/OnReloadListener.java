/*
 * Callback that ExpandClickListener and ReloadForwarder use to request data again.
 */
package com.zalnera.androidphone.ui.search;

public interface OnReloadListener {

    /**
     * 重新加载数据的监听事件
     */
    public void onRetry();
}
