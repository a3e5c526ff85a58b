/*
 * Runs one download on its own thread. It picks or creates the target file, then resolves the URL,
 * asking the streaming SDK for a video's record link when the task has no uri. It requests only
 * the bytes still missing and appends them while the task's control stays 1. The handler gets a
 * started message first and one final message from the finally block. Progress goes to the
 * database and the handler at most once a second. When something else changes control away from 1,
 * the loop sees it between chunks.
 */
package com.zalnera.androidphone.ui.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.PlayInfo2;
import com.zalnera.androidphone.ui.download.extend.ProgressMessage;
import com.zalnera.androidphone.utils.PlayUrlBuilder;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task's file over HTTP while the task's control stays 1, resuming from the bytes
 * already on disk. It reports to the service's handler by message code: 104 started, 103 progress
 * (a ProgressMessage in obj), 105 done, 101 failed; arg1 is the
 * task id.
 */
public class DownloadService extends Thread {
	final Context context;
	final DownloadInfo task;
	final Handler handler;

	public DownloadService(Context context, DownloadInfo task, Handler handler) {
		this.context = context;
		this.task = task;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Sent before any work, so a task that then fails still gets a started message followed by
		// 101.
		handler.sendMessage(handler.obtainMessage(104, task.id, 0));
		// Stays 101 for every early return and exception. Only the completed path (105) and the
		// stopped path (102) change what the finally block reports.
		int result = 101;
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			// A task without a file yet gets one created, and its path is saved to the database so
			// a later resume finds the same file.
			if (TextUtils.isEmpty(task.dataPath)) {
				PathResult path = DownloadUtils.createDownloadFile(context, task.title, 0);
				if (path.code != 0) {
					return;
				}
				task.dataPath = path.path;
				ContentValues values = new ContentValues();
				values.put("_data", task.dataPath);
				DownloadDbUtil.updateById(context, task.id, values);
			}
			File file = new File(task.dataPath);
			// The bytes already on disk set the resume point; for example, a 1000-byte partial
			// file asks for "bytes=1000-".
			long done = file.exists() ? file.length() : 0;
			String url = task.uri;
			if (TextUtils.isEmpty(url)) {
				// a video: the streaming SDK records its play link at the task's ft, as the player plays it
				PlayInfo2 play = DataFacade.getInstance(context).fetchPlayUrl("" + task.playlinkId,
						PlayInfo2.buildVariantName("phone.android", true, UserPrefs.isMember(context), false), null,
						ApiUrls.deviceType.toString(), false, false, null);
				url = PlayUrlBuilder.buildMp4RecordUrl(play.getTypedUrl(task.ft));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (!TextUtils.isEmpty(task.userAgent)) {
				conn.setRequestProperty("User-Agent", task.userAgent);
			}
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			// A 200 means the server ignored the Range and is sending the whole file, so writing
			// starts over at 0. Any code other than 200 or 206 ends as a failure.
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				return;
			}
			long length = conn.getContentLengthLong();
			if (length >= 0) {
				// The content length counts only the bytes being sent, so the bytes already kept
				// are added: 1000 kept plus a 4000-byte 206 body gives 5000. An unknown length
				// (-1) leaves the old total in place.
				task.totalBytes = done + length;
			}
			in = conn.getInputStream();
			out = new RandomAccessFile(file, "rw");
			// Truncating to the resume point drops any bytes past it, which matters when a 200
			// restarted the download at 0.
			out.setLength(done);
			out.seek(done);
			byte[] buffer = new byte[8192];
			long lastReport = 0;
			int n;
			while (task.control == 1 && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				task.currentBytes = done;
				long now = System.currentTimeMillis();
				// Limits database writes and 103 messages to one a second. The first chunk reports
				// at once because lastReport starts at 0.
				if (now - lastReport >= 1000) {
					lastReport = now;
					saveProgress();
					handler.sendMessage(handler.obtainMessage(103, task.id, 0,
							new ProgressMessage(task.id, task.progress, task.currentBytes, task.totalBytes)));
				}
			}
			// Runs again after the loop so the last bytes are stored even when the final throttled
			// report was skipped.
			saveProgress();
			if (task.control != 1) {
				// paused or deleted: the service has already reported it
				result = 102;
				return;
			}
			task.control = 3;
			DownloadDbUtil.updateControl(context, task.id, 3);
			result = 105;
		} catch (Exception e) {
			AppLog.errorWithThrowable("download " + task.id, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				AppLog.error(e.toString());
			}
			if (conn != null) {
				conn.disconnect();
			}
			new DownloadCallback(this).invoke(result);
			// 102 is used only inside this method: the stopped case posts no final message.
			if (result != 102) {
				handler.sendMessage(handler.obtainMessage(result, task.id, 0));
			}
		}
	}

	private void saveProgress() {
		// progress is a fraction, so 2500 of 5000 bytes gives 0.5; with no known total it is 0.
		task.progress = task.totalBytes > 0 ? ((float) task.currentBytes) / task.totalBytes : 0;
		ContentValues values = new ContentValues();
		values.put("current_bytes", task.currentBytes);
		values.put("total_bytes", task.totalBytes);
		DownloadDbUtil.updateById(context, task.id, values);
	}
}
