/*
 * Receives whether a history sync got a response from the server.
 */
package com.zalnera.androidphone.ui.history;

public interface SyncListener {
    void onSyncResult(boolean success);
}
