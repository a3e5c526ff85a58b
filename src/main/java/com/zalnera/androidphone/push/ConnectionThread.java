package com.zalnera.androidphone.push;

/**
 * Pulls the pending messages and hands each on to the service, which shows the new ones.
 */
class ConnectionThread extends Thread {
	final NotificationService service;

	ConnectionThread(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		for (PushMessage message : service.getMessages(1)) {
			service.handleMessage(message, true, true);
		}
	}
}
