package com.jalvatia.v4.stats2;

/**
 * Each request ends in exactly one call: onError with a code and message, or onSuccess with the
 * raw body.
 */
public interface ResponseCallback {

	public void onError(int errorCode, String message);

	public void onSuccess(byte[] data);
}
