package com.jalvatia.v4.stats2;

/**
 * Discards both outcomes, for uploads whose result the caller does not use.
 */
final class NoopCallback implements ResponseCallback {

	@Override
	public void onError(int errorCode, String message) {
	}

	@Override
	public void onSuccess(byte[] data) {
	}

}
