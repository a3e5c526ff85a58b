/*
 * Android Handler that turns a message into a StringCallback call. The callback travels as a
 * Serializable under "listener" in the message's data Bundle, and msg.what picks the path: 0 calls
 * onSuccess with msg.obj as the String, 2 calls onFailure with msg.obj as the Throwable. Callbacks
 * run on the looper thread this handler is bound to.
 */
package com.zalnera.android.util;

import android.os.Handler;
import android.os.Message;

/**
 * Message dispatcher.
 */
final class MessageDispatcher extends Handler {

    private void deliverSuccess(final Message msg, final StringCallback listener) {
        final String data = (String) msg.obj;
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    private void deliverFailure(final Message msg, final StringCallback listener) {
        final Throwable data = (Throwable)msg.obj;
        if (listener != null && data != null) {
            listener.onFailure(data);
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // getData creates an empty Bundle when none was set, so a message without a listener
        // yields null and no callback fires.
        final StringCallback listener = (StringCallback) msg.getData().getSerializable("listener");

        switch (msg.what) {
            case 0:
                deliverSuccess(msg, listener);
                break;
            case 2:
                deliverFailure(msg, listener);
                break;
            default:
                // Any other what value, including 1, throws out of handleMessage on the looper
                // thread.
                throw new RuntimeException("it's not impossible beside success and failure");
        }
    }
}
