/*
 * Runs on the looper of the thread that constructs it and turns messages from the download work
 * into service callbacks, which keeps work such as the toast on that looper. Every message, known
 * or not, first sends the notify broadcast. what then selects the service callback, with arg1 as
 * the task id or obj as a ProgressMessage.
 */
package com.zalnera.androidphone.ui.download.extend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadNotifier;

class ServiceHandler extends Handler {
	final DownloadManagerService service;

	ServiceHandler(DownloadManagerService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		int taskId = 0;
		// Every task event reaches the open download lists, which requery on this action.
		service.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
		switch (msg.what) {
		case 105:
			service.onSuccess(msg.arg1);
			service.sendBroadcast(new Intent("com.zalnera.androidphone.gnb.download.complete"));
			// A finished app package offers its install (the notification checks the type).
			DownloadNotifier.showInstallNotification(service, msg.arg1);
			break;

		case 101:
			service.onFailure(msg.arg1, 0);
			break;

		case 104:
			service.onDownloadStarted(msg.arg1);
			break;

		case 103:
			// Progress and pause messages carry a ProgressMessage in obj; a message without one is
			// dropped.
			if (msg.obj != null) {
				ProgressMessage pgm = (ProgressMessage) msg.obj;
				service.onProgress(pgm.id, pgm.progress, pgm.speed, pgm.total);
			}
			break;
		case 102:
			if (msg.obj != null) {
				ProgressMessage pgm = (ProgressMessage) msg.obj;
				service.onDownloadPaused(pgm.id, pgm.progress, pgm.speed, pgm.total);
			}
			break;

		// Same pause callback as 102, plus a long toast showing the network string.
		case 107:
			if (msg.obj != null) {
				ProgressMessage pgm = (ProgressMessage) msg.obj;
				service.onDownloadPaused(pgm.id, pgm.progress, pgm.speed, pgm.total);
			}
			Toast.makeText(service.context,
					R.string.m3date_network,
					Toast.LENGTH_LONG).show();
			break;
		case 100:
			taskId = msg.arg1;
			service.onDelete(taskId);
			break;
		case 106:
			// obj is cast and called without a null check; the binder sends this message only with
			// a non-null listener.
			DownloadListener2 listener = (DownloadListener2) msg.obj;
			listener.onDownloadAdded(msg.arg1);
			break;
		default:
			break;
		}
	}
}
