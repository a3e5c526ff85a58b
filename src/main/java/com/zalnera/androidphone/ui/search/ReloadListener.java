/*
 * Callback to reload data; LiveListReloadListener maps it to loading more.
 */
package com.zalnera.androidphone.ui.search;

public interface ReloadListener {

    /**
     * 重新加载数据
     */
    public void reload();
}
