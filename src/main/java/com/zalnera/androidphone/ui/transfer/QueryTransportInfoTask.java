/*
 * Delayed task that repeats a sender transport-info query for one device uuid and transport id.
 * TransferUIReceiver posts it 500 ms after a progress callback in state 0 or 1, which forms the
 * progress polling loop.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;

class QueryTransportInfoTask implements Runnable {
    final TransferUIReceiver receiver;
    final Context context;
    final String uuid;
    final String transportId;

    QueryTransportInfoTask(TransferUIReceiver receiver, Context context, String uuid, String transportId) {
        this.receiver = receiver;
        this.context = context;
        this.uuid = uuid;
        this.transportId = transportId;
    }

    @Override
    public void run() {
        TransferUIReceiver.querySenderTransportInfo(context, uuid, transportId);
    }
}
