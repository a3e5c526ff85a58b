package com.jalvatia.v4.stats2;

final class FirstLaunchCallback implements ResponseCallback{

	@Override
	public void onError(int errorCode, String message) {
		DeviceReporter.logDebug("send fst launch failed");
	}

	@Override
	public void onSuccess(byte[] data) {
		final String msg = new String(data);
		// Only a body of exactly "ok", in any case, is logged as success. Other bodies are
		// ignored.
		if ("ok".equalsIgnoreCase(msg)) {
			DeviceReporter.logDebug("send fst launch success");
		}
	}
	
}
