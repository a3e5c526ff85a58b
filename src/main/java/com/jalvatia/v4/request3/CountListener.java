/*
 * Receives the result of a user count fetch: the parsed count, or the error that stopped it.
 */
package com.jalvatia.v4.request3;

public interface CountListener {
    void onSuccess(int count);
    void onFailure(Throwable e);
}
