/*
 * Success/failure callback; being Serializable, it can be stored in an Android Bundle.
 */
package com.zalnera.android.util;

import java.io.Serializable;

public interface Callback<T> extends Serializable {
    void onSuccess(T result);

    void onFailure(Throwable t);
}
