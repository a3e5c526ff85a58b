/*
 * Turns a raw string reply into an object by creating a parser from the stored class and handing
 * the parsed value to the generic Listener. Both fields must be set before a reply arrives.
 */
package com.jalvatia.v4.request3;

import com.zalnera.android.util.StringListener;
import com.zalnera.android.util.ResponseParser;

class ReflectiveCallback implements StringListener {
    Listener listener;
    Class type;

    @Override
    public void onSuccess(String response) {
        Object t;
        try {
            // A new parser is made for each reply through its no-argument constructor; a class
            // that cannot be created, one that is not a ResponseParser, or a parse exception all
            // end in onFailure.
            ResponseParser fr = (ResponseParser) type.newInstance();
            t = fr.parse(response);
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(e);
            }
            return;
        }

        listener.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable e) {
        if (e != null) {
            listener.onFailure(e);
        }
    }
}
