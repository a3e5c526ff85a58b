/*
 * Receives a detail lookup's TextCountResult, which is null when the first reply lists no ids, or
 * its error.
 */
package com.jalvatia.v4.request3;

import com.jalvatia.v4.result.TextCountResult;

public interface DetailCallback {
    void onSuccess(TextCountResult result);

    void onFailure(Throwable e);
}
