/*
 * Polls the ARP table about once a second for a reachable device and passes the first one to the
 * callback, or calls onTimeout after 180000 ms (three minutes). The shared static
 * WifiApManager.scanning is set on start and cleared on either outcome; clearing it elsewhere ends
 * the loop after the current sleep.
 */
package com.jalvatia.v4.wifi;

import java.util.ArrayList;

/**
 * single user connection is the success of the callback
 */
class ClientWaitTask implements Runnable {

	final WifiApManager manager;
	final ClientCallback callback;

	ClientWaitTask(WifiApManager manager, ClientCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		WifiApManager.scanning = true;
		ArrayList<ClientDevice> arrClient = null;
		while (WifiApManager.scanning) {
			arrClient = manager.readArpTable(true);
			if (arrClient != null && arrClient.size() > 0) {
				if (callback != null) {
					callback.onClientFound(arrClient.get(0));
					WifiApManager.scanning = false;
				}
				return;
			}
			// With a null callback this timeout never fires, so the loop runs until scanning is
			// cleared.
			if (System.currentTimeMillis() > start + 180000 && callback != null) {
				callback.onTimeout();
				WifiApManager.scanning = false;
				return;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
