/*
 * Ends downloads stuck without progress. Each run compares every pendingTimes entry with
 * owner.timeoutMillis, finishes the expired ones through the owner and posts the resulting
 * notifications. Once nothing is pending, it cancels its own timer.
 */
package com.igexin.increment.service;

import android.app.Notification;
import android.app.NotificationManager;

import com.igexin.download.DownloadInfo;
import com.igexin.download.DownloadNotificationIds;

import java.util.Iterator;
import java.util.TimerTask;

final class NotificationCleanupTask extends TimerTask {

	final NotificationManager notificationManager;
	final DownloadNotifier owner;

	NotificationCleanupTask(DownloadNotifier notifier, NotificationManager notificationmanager) {
		super();
		owner = notifier;
		notificationManager = notificationmanager;
	}

	@Override
	public void run() {
		Iterator iterator;
		if (owner.pendingTimes.size() == 0) {
			// Nulling the reference lets the next updateDownloads pass start a new timer.
			owner.cleanupTimer.cancel();
			owner.cleanupTimer = null;
		} else {
			for (iterator = owner.pendingTimes.entrySet().iterator(); iterator
					.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator
						.next();
				int i = ((Integer) entry.getKey()).intValue();
				long l = ((Long) entry.getValue()).longValue();
				if (System.currentTimeMillis() - l > owner.timeoutMillis) {
					// Expired ids are collected first and removed afterwards, because removing
					// from pendingTimes while iterating its entry set would throw
					// ConcurrentModificationException.
					owner.timedOutIds.add(Integer.valueOf(i));
				}
			}

			if (owner.timedOutIds.size() > 0) {
				iterator = owner.timedOutIds.iterator();
				while (iterator.hasNext()) {
					Integer integer = (Integer) iterator.next();
					owner.pendingTimes.remove(integer);
					DownloadInfo downloadinfo = owner.findDownload(integer.intValue());
					// This is null when the id is no longer in the latest collection; the id is
					// still dropped from tracking.
					if (downloadinfo != null) {
						Notification notification = owner.finishDownload(notificationManager,
								downloadinfo);
						notificationManager.notify(DownloadNotificationIds
								.notificationId(integer.intValue()), notification);
					}
				}
				
				owner.timedOutIds.clear();
			}
		}
	}
}
