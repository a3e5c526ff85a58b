/*
 * Two-method callback for success and failure, each given an untyped result.
 */
package com.jalvatia.v4.util;

public interface ResultCallback {
	void onSuccess(Object result);
	void onFailure(Object result);
}
