/*
 * Turns the server status of a channel action into a message for the owning layout's handler. The
 * mode fixed at construction picks the branch. The follow result is written to the layout's
 * reversed flag before the message is sent, so ChannelItemHandler reads the new value when it
 * redraws the button.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.androidphone.ui.entertainment.columns.RequestCallback;

class ChannelActionCallback extends RequestCallback {
    final MyChannelItemLayout layout;
    /**
     * 1 adds a local follow record on a "200" status, 0 removes it, and 3 only records the status;
     * any other value sends message 0 without touching reversed or the local store.
     */
    final int mode;

    ChannelActionCallback(MyChannelItemLayout owner, int op) {
        this.layout = owner;
        this.mode = op;
    }

    @Override
    public void onResult(String status) {
        if (status != null) {
            // Mode 3 sends message 2 for any non-null status, so the button is redrawn without a
            // toast even when the status is not "200".
            if (3 == this.mode) {
                this.layout.reversed = "200".equals(status);
                this.layout.handler.sendEmptyMessage(2);
            } else {
                if (status.equals("200")) {
                    if (1 == this.mode) {
                        this.layout.reversed = "200".equals(status);
                        com.jalvatia.v4.db.EntertainmentChannelDao.addFollow(this.layout.context, this.layout.item, com.jalvatia.v4.login2.UserPrefs.getUsername(this.layout.context));
                    } else {
                        if (this.mode == 0) {
                            // This branch is reached only on "200", so reversed is always false
                            // here, while mode 1 always sets it to true.
                            this.layout.reversed = "200".equals(status) ? false : true;
                            com.jalvatia.v4.db.EntertainmentChannelDao.removeFollow(this.layout.context, this.layout.item.channelId, com.jalvatia.v4.login2.UserPrefs.getUsername(this.layout.context));
                        }
                    }
                    this.layout.handler.sendEmptyMessage(0);
                } else {
                    // A null or non-"200" status sends message 1, which the handler shows as the
                    // failure toast.
                    this.layout.handler.sendEmptyMessage(1);
                }
            }
        } else {
            this.layout.handler.sendEmptyMessage(1);
        }
    }
}
