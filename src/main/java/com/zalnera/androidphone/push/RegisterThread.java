package com.zalnera.androidphone.push;

/**
 * Registers the device with the push server once; the service's prefs remember success.
 */
class RegisterThread extends Thread {
	final NotificationService service;

	RegisterThread(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.registerDevice()) {
			service.prefs.edit().putBoolean("is_registered", true).commit();
		}
	}
}
