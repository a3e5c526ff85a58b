/*
 * Reacts to each download-list update by posting, updating or cancelling Android notifications,
 * one per download id. updateDownloads skips a pass while the SD card stays unavailable, or when
 * the last pass was under 5 s ago and nothing has status 200. Otherwise it records progress times
 * in pendingTimes, starts a NotificationCleanupTask timer if none is running, and picks a
 * notification for each status, storing it in notificationMap. The timer thread reads
 * pendingTimes, timeoutMillis, timedOutIds and downloads, and calls findDownload and
 * finishDownload.
 */
package com.igexin.increment.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.igexin.download.DownloadInfo;
import com.igexin.download.DownloadManager;
import com.igexin.download.DownloadNotificationIds;
import com.igexin.download.DownloadObserver;
import com.igexin.increment.dao.IncrementDao;
import com.igexin.increment.data.Consts;
import com.igexin.increment.data.NotificationInfo;
import com.igexin.increment.util.NotificationUtil;
import com.igexin.increment.view.IncrementDialogView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class DownloadNotifier implements DownloadObserver {

	private Context context;
	public static Map notificationMap = new HashMap();

	/**
	 * 300000 ms is 5 minutes; a download tracked in pendingTimes for longer than this without a
	 * refresh is ended by the cleanup task.
	 */
	long timeoutMillis = 300000L;
	private long lastNotifyTime = 0L;
	/**
	 * Maps each download id to the time (ms) it was first seen or last seen with non-zero bytes.
	 * Finished ids are removed, and the timer stops once the map is empty.
	 */
	Map pendingTimes = new HashMap();
	List timedOutIds = new ArrayList();

	Timer cleanupTimer = null;
	private Collection downloads = null;
	private boolean sdCardReady = true;

	public DownloadNotifier(Context paramContext) {
		this.context = paramContext;
	}

	/**
	 * Returns null after the first call for a download because of the notified flag, so the
	 * install notification is posted only once.
	 */
	private Notification buildInstallNotification(DownloadInfo downInfo,
			NotificationManager notificationmanager,
			Notification notification) {
		Notification n = null;
		if (!downInfo.notified) {
			downInfo.notified = true;

			Intent intent = new Intent("com.igexin.increment");
			intent.putExtra("action", "install");
			intent.putExtra("filepath", downInfo.filePath);
			intent.putExtra("downloadId", downInfo.id);
			intent.putExtra("verifyCode", Consts.verifyCode);

			IncrementDialogView.updateProcessBarStatus(downInfo.id, 100, downInfo.filePath);

			n = NotificationUtil.createInstallNotification(this.context, downInfo, intent,
					notification);
		}
		return n;
	}

	/**
	 * Marks the download notified, removes it from the manager and cancels its progress
	 * notification. It returns a new title-only notification for the caller to post.
	 */
	final Notification finishDownload(NotificationManager notificationmanager,
			DownloadInfo downInfo) {
		Notification n = null;
		downInfo.notified = true;
		n = DownloadNotificationIds.createNotification(this.context, downInfo.title);
		DownloadManager.getInstance(this.context).removeDownload(downInfo.id);
		notificationmanager.cancel(DownloadNotificationIds
				.notificationId(downInfo.id));
		return n;
	}

	DownloadInfo findDownload(int paramInt) {
		if (downloads != null) {
			Iterator iterator = downloads.iterator();
			while (iterator.hasNext()) {
				DownloadInfo info = (DownloadInfo) iterator.next();
				if (info.id == paramInt) {
					return info;
				}
			}
		}
		return null;
	}

	@Override
	public void updateDownloads(Collection dlInfos) {
		// 无下载任务不进行操作
		if (dlInfos != null && dlInfos.size() == 0){
			return;
		}

		boolean mountSdCard = NotificationUtil.isSdCardMounted();
		// The first unavailable pass shows a toast and still carries on; repeated unavailable
		// passes return at once until the card is mounted again.
		if (!mountSdCard && !sdCardReady){
			return;
		}
		
		if (!mountSdCard) {
			Toast.makeText(this.context, "当前SD卡不可用，请检查设置。", Toast.LENGTH_SHORT).show();
			sdCardReady = false;
		} else {
			sdCardReady = true;
		}
		
		// Stored before the throttle check so that findDownload, called from the timer, sees the
		// newest list even on skipped passes.
		this.downloads = dlInfos;
		// Within 5 seconds of the last pass, only go on if some download has finished
		if (System.currentTimeMillis() - lastNotifyTime < 5000L) {
			boolean hasFinishedTask = false;
			
			System.out.println("mDownloads size = " + downloads.size());
			Iterator iterator = this.downloads.iterator();
			while (iterator.hasNext()) {
				DownloadInfo info = (DownloadInfo) iterator.next();
				if (info.status == 200) {
					hasFinishedTask = true;
					break;
				}
			}
			if (!hasFinishedTask) {
				return;
			}
		}

		lastNotifyTime = System.currentTimeMillis();
		NotificationManager notificationmanager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Iterator iterator = this.downloads.iterator();
		while (iterator.hasNext()) {
			Notification pendingintent = null;
			DownloadInfo downInfo = (DownloadInfo) iterator.next();
			downInfo.update();
			if (downInfo.status == 200){             // 下载成功不需监控
				pendingTimes.remove(downInfo.id);
			} else {
				// A download with bytes gets a fresh time on every pass, while one stuck at 0
				// bytes keeps its first-seen time. For example, one seen at t=0 that is still at 0
				// bytes expires once more than 300000 ms have passed.
				if (pendingTimes.get(downInfo.id) == null) {
					pendingTimes.put(downInfo.id, System.currentTimeMillis());
				}
				if (downInfo.currentBytes != 0L) {
					pendingTimes.put(downInfo.id, System.currentTimeMillis());
				}
			}

			if (cleanupTimer == null) {
				cleanupTimer = new Timer();
				cleanupTimer.schedule(new NotificationCleanupTask(this,
						notificationmanager), 100L, 5000L);
			}

			Notification notification = (Notification) notificationMap.get(downInfo.id);
			switch (downInfo.status) {
			case 192:
				pendingintent = NotificationUtil.updateProgressNotification(this.context, notification,
						downInfo);
				break;

			case 193:
				// Only a download whose control is 1 has its notification cancelled and forgotten;
				// otherwise nothing is posted.
				if (downInfo.control == 1) {
					notificationmanager.cancel(DownloadNotificationIds
							.notificationId(downInfo.id));
					notificationMap.remove(downInfo.id);
					downInfo.notificationCancelled = true;
					pendingintent = null;
					break;
				}
				pendingintent = null;
				break;

			case 200:
				pendingintent = buildInstallNotification(downInfo,
						notificationmanager, notification);
				// Removal and task deletion run whenever status 200 is seen, though the
				// notification is built only once. The callback is sent only when the stored
				// NotificationInfo has a non-empty callback.
				DownloadManager.getInstance(this.context).removeDownload(downInfo.id);

				// 下载成功删除任务记录
				IncrementDao dao = new IncrementDao(IncrementService.basicDataHelper);
				dao.deleteTask(downInfo.id);
				// 发送下载成功回调
				NotificationInfo nInfo = (NotificationInfo) IncrementService.notificationInfoMap.get(downInfo.id);
				if (nInfo == null || nInfo.getCallback() == null || nInfo.getCallback().equals("")) {
					break;
				}

				IncrementService.notifyDownloadSuccess(nInfo.getCallback());
				break;

			default:
				// Any other status ends the download through finishDownload once and drops it from
				// timeout tracking.
				if (!downInfo.notified) {
					pendingintent = this.finishDownload(notificationmanager, downInfo);
					pendingTimes.remove(downInfo.id);
				}
				break;
			}

			if (pendingintent != null) {
				notificationMap.put(downInfo.id, pendingintent);
				notificationmanager.notify(
						NotificationUtil.getNotificationId(downInfo.id), pendingintent);
			}
		}

	}

}
