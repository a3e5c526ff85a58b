/*
 * Generic success-or-failure callback; ReflectiveCallback delivers whatever its parser returns
 * through it.
 */
package com.jalvatia.v4.request3;

public interface Listener<T> {
    void onSuccess(T t);
    void onFailure(Throwable e);
}
