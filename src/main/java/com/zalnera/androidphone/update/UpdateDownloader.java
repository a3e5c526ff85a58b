/*
 * Downloads a file from a URL into a directory and, for .apk files, launches the package
 * installer. download calls runDownload only when no download is flagged. runDownload opens
 * UpdateProgressActivity and then does the transfer on the calling thread, and downloadFile
 * streams into the file while updating the public static counters. totalBytes, downloadedBytes,
 * downloading and downloadFailed are shared static fields that other classes can read. runDownload
 * resets both counters to 0 when it ends, whether the download succeeded or not.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 更新下载器
 * 
 * 
 */
public class UpdateDownloader {
	/**
	 * Set from the connection's content length, which is -1 when the server sends none.
	 */
	public static int totalBytes = 0;
	public static int downloadedBytes = 0;
	public static boolean downloading = false;
	public static boolean downloadFailed;
	private static int connectTimeout = 30000;
	private static int readTimeout = 30000;

	private static String getMimeType(File file) {
		String type = "*";
		String fName = file.getName();

		// 取得扩展名
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		//播放音频
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		}
		//播放视频
		else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		}
		//显示图片
		else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";					
		} else {
			type = "*";
		}
		//如果无法直接打开，跳出列表由用户选择
		if (end.equals("apk")) {
			
		} else {
			type += "/*";
		}
		return type;
	}

	public static void installApk(Context context, File file) {
		AppLog.error("----begin install ----");
		
		Intent intent = new Intent();
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(file);
		AppLog.error("----MIMEType ----" + type);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, type);
		context.startActivity(intent);
	}

	/**
	 * Runs the whole download on the calling thread and returns only after the file is written or
	 * the failure is recorded.
	 */
	public static void download(Context context, String urlStr, File file) {
		AppLog.error("有更新4");
		if (!downloading) {
			runDownload(context, urlStr, file);
		}
	}
	
	private static void runDownload(Context context, String urlStr, File file) {
		try {
			downloading = true;
			downloadFailed = false;
			context.startActivity(new Intent(context,
					UpdateProgressActivity.class));
			// The lock is held for the whole transfer, so runDownload calls that pass the flag
			// check at the same time run one after another.
			synchronized (UpdateDownloader.class) {
				downloadFile(context, urlStr, file);
			}
			downloading = false;

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			downloading = false;
			downloadFailed = true;
		}
		totalBytes = 0;
		downloadedBytes = 0;
	}

	private static void downloadFile(Context context, String urlStr, File targetDir) throws Exception {
		URL url = new URL(urlStr);
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.connect();
		InputStream input = connection.getInputStream();
		
		if (null == input) {
			throw new RuntimeException("stream is null");
		}
		
		// mkdir creates only the last level of the path, so the parent directories must already
		// exist.
		if (!targetDir.isDirectory()) {
			targetDir.mkdir();
		}
		
		// The file name comes from the last URL segment: ".../files/app-1.2.apk" gives name
		// "app-1.2" and suffix "apk". Anything after the last dot, such as a query string, stays
		// in the suffix. A URL whose last '.' comes before its last '/' makes substring throw, and
		// runDownload records the failure.
		String suffix = urlStr.substring(urlStr.lastIndexOf(".") + 1, urlStr.length()).toLowerCase();
		
		int start = urlStr.lastIndexOf("/") + 1;
		int end = urlStr.lastIndexOf(".");
		String name = urlStr.substring(start, end);

		File targetFile = new File(targetDir, name + "." + suffix);
		
		// An existing file with the same name is overwritten.
		FileOutputStream output = new FileOutputStream(targetFile);
		try {
			// read data from the inputstream and write data to the file
			totalBytes = connection.getContentLength();
			downloadedBytes = 0;

			byte[] buffer = new byte[128];
			int readCount = 0;
		
			AppLog.error("----begin load file----");
		
			// Copies 128 bytes at a time. read returns -1 at end of stream, which stops the loop,
			// and downloadedBytes grows by each chunk.
			while ((readCount = input.read(buffer)) > 0) {
				output.write(buffer, 0, readCount);

				// count bytes read so far
				downloadedBytes += readCount;
			}
		} finally {
			// Both streams are closed even if the copy fails. Close errors are logged rather than
			// rethrown, so an exception from the copy itself still reaches runDownload.
			try {
				input.close();
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}

			try {
				output.close();
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}

		// For apk files, an Activity context is finished before the installer is started.
		if ("apk".equals(suffix)) {
			if (context instanceof Activity) {
                Activity a = (Activity) context;
                if (!a.isFinishing()) {
                    a.finish();
                }
            }
			installApk(context, targetFile);
		}
	}
}
