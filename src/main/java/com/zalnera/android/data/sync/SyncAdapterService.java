/*
 * Android service that syncs favorites and recent history for each user. Each start intent
 * carrying a user extra goes through startSync, which keeps at most one UserSyncThread per user in
 * userThreads, guarded by that map's lock. Threads remove themselves from the map when they end
 * and stop the service once the map is empty.
 */
package com.zalnera.android.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;

import java.util.HashMap;

public class SyncAdapterService extends Service {

    public static final String EXTRA_USER = "user";

    HashMap<String, UserSyncThread> userThreads;
    FavoritesSyncManager syncManager;


    private void startSync(Intent intent) {

        // Intents that are null or lack a non-empty user extra are ignored.
        if (intent == null) {
            return;
        }

        String user = intent.getStringExtra(EXTRA_USER);
        if (TextUtils.isEmpty(user)) {
            return;
        }

        synchronized (userThreads) {
            UserSyncThread thread = userThreads.get(user);
            if (thread == null) {
                thread = new UserSyncThread(this, user);
                userThreads.put(user, thread);
                thread.start();
            } else {
                // A thread still in its start delay has finished false, so it is interrupted and
                // replaced. A thread that is already syncing is instead asked to run one more
                // pass.
                if (!thread.finished) {
                    thread.interrupt();
                    thread = new UserSyncThread(this, user);
                    userThreads.put(user, thread);
                    thread.start();
                } else {
                    thread.rerunRequested = true;
                }
            }
        }
    }


    // service stuff

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        userThreads = new HashMap<String, UserSyncThread>();
        syncManager = FavoritesSyncManager.getInstance(this);
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        AppLog.error("onStart");
        
        startSync(intent);
    }

}
