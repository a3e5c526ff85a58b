/*
 * Callbacks for the cloud toolbar's refresh, edit-mode and delete actions.
 */
package com.zalnera.androidphone.ui.cloud.v2;

public interface CloudToolbarListener {
    void onRefresh();
    void onEditModeChanged(boolean mode);
    void onDelete();
}
