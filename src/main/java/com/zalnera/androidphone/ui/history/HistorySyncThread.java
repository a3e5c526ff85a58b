/*
 * Runs a two-way sync of one user's "Recent" play history. run picks the user, and syncHistory
 * fetches remote records using the stored etag, saves the returned config and merges the records
 * into the local store. It then uploads local rows flagged deleted or dirty and clears those flags
 * once the server accepts them. The SyncListener is told the outcome from whichever thread runs
 * run(). The result is false only when the fetch returns nothing.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.sync.SyncClient;
import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.stream.AdConfig;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.ArrayList;

/**
 * 播放历史记录跟后台的同步线程
 */
public class HistorySyncThread extends Thread {

    private String userId;
    private Context context;

    private SyncListener listener;

    public HistorySyncThread(Context context, SyncListener listener) {
        this.context = context;
        this.listener = listener;
        // The user name is read once at construction. When it is empty, run does nothing and the
        // listener is never called.
        userId = UserPrefs.getUsername(context);
    }

    /**
     * Returns true when the server answered the fetch, even if the later upload was rejected. A
     * null fetch skips both the merge and the upload.
     */
    private boolean syncHistory(SyncStore dao, String type) {
        ArrayList<ChannelHistoryRecord> records = dao.queryRecords("user=? AND type=? ",
                new String[]{userId, type}, null, null);
        AdConfig config = dao.getEtag(userId, type);
        // With no stored config for this user and type, an empty etag is sent.
        String etag = (null == config) ? "" : config.etag;

        AdConfig remote = SyncClient.fetchRecent(userId, etag);
        if (remote != null) {
            remote.user = userId;
            remote.type = type;
            // The previous etag is kept when the response carries none, so the saved config never
            // loses its last known tag.
            if (TextUtils.isEmpty(remote.etag)) {
                remote.etag = etag;
            }
            // The config is saved before the status check, so even a response whose status is not
            // "1" updates the stored row.
            dao.saveConfig(remote);

            // Records are merged only when the status is "1". Otherwise the method goes straight
            // to uploading local changes.
            if ("1".equals(remote.status)) {
                ArrayList<ChannelHistoryRecord> remoteRecords = remote.records;
                for (ChannelHistoryRecord record : records) {
                    boolean exists = false;
                    for (ChannelHistoryRecord r : remoteRecords) {
                        if (record.id.equalsIgnoreCase(r.id)) {
                            // 已经存在
                            exists = true;
                            // Matched remote records are removed so that the loop after this one
                            // sees only remote-only entries. Every branch breaks right after the
                            // removal, so iteration stops there.
                            remoteRecords.remove(r);
                            // 同一条记录，判断更新时间
                            // 本地记录，不用更新
                            if (record.modifyTime == r.modifyTime
                                    || record.modifyTime > r.modifyTime) {
                                break;
                            } else if (record.modifyTime < r.modifyTime) {
                                // 远程记录，本地更新
                                r.user = userId;
                                r.type = type;
                                r.deleted = 0;
                                r.dirty = 0;
                                // The remote copy is newer, e.g. local modifyTime 100 against
                                // remote 200. The remote record overwrites the local row, stored
                                // as not deleted and not dirty.
                                dao.updateRecord(r, true);
                                break;
                            }
                        }
                    }
                    // A local row absent from the server is dropped unless its dirty flag is 1,
                    // because such a row holds a change still waiting to be uploaded.
                    if (!exists && (record.dirty != 1)) {
                        // 本地记录，远程已经删除，本地也删除
                        dao.removeRecord(record, true);
                    }
                }
                // 本地不存在的远程记录
                for (ChannelHistoryRecord r : remoteRecords) {
                    // Whatever is left in remoteRecords has no local match and is stored as a clean
                    // record.
                    r.user = userId;
                    r.type = type;
                    r.deleted = 0;
                    r.dirty = 0;
                    dao.updateRecord(r, true);
                }

            }

            // 上传本地删除或修改的记录
            ArrayList<ChannelHistoryRecord> list = dao.queryRecords(
                    "user=? AND type=? AND (deleted=1 OR dirty=1)", new String[]{userId, type}, null, null);
            // The upload set is queried after the merge, so rows that the merge overwrote or
            // removed are not sent.
            if (list != null && !list.isEmpty()) {
                String ret = SyncClient.postRecent(userId, list);
                AppLog.error("ret:" + ret);
                // Flags are cleared only on the reply "1": deleted rows are removed and dirty rows
                // are saved with dirty 0. Any other reply leaves the flags in place, so the same
                // rows are picked up by the next sync.
                if ("1".equals(ret)) {
                    for (ChannelHistoryRecord record : list) {
                        if (record.deleted == 1) {
                            dao.removeRecord(record, true);
                        } else if (record.dirty == 1) {
                            record.dirty = 0;
                            dao.updateRecord(record, true);
                        }
                    }
                }
            }

            return notifyResult(true);
        } else {
            return notifyResult(false);
        }
    }

    /**
     * Calls the listener if one is set and returns the flag unchanged, so callers can report and
     * return in one step.
     */
    private boolean notifyResult(boolean success) {
        if (listener != null) {
            listener.onSyncResult(success);
        }
        return success;
    }

    public void run() {
        if (!TextUtils.isEmpty(userId)) {
            // Only the "Recent" type is synced, using the shared SyncStore for this context.
            syncHistory(SyncStore.getInstance(context), "Recent");
        }
    }

}
