/*
 * Decides where downloads and transfers are written and whether storage can hold them. Each path
 * builder checks that the base directory exists or can be created and that StatFs reports enough
 * available bytes, broadcasting a storage-missing or storage-full intent and returning a
 * PathResult with code 0x1ec if either check fails. On success it returns code 0 with the chosen
 * path. Download files carry a .pdd suffix; prepareFilename reserves a unique one on disk through
 * findAvailableName, while createDownloadFile and createTransferFile compute a canonical path and
 * reject any that resolves outside the base directory.
 */
package com.zalnera.androidphone.ui.download.provider;

import android.content.Context;
import android.content.Intent;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StorageUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.regex.Pattern;

public class DownloadUtils {
	
	public static Random random = new Random(SystemClock.uptimeMillis());

	public static long getTotalBytes(Context context, String filepath) {		
		StatFs stat = new StatFs(filepath);
		// Casting before multiplying keeps the product in long; two int values would overflow for
		// volumes above 2 GB.
		long totalBytes = (long) stat.getBlockCount()*stat.getBlockSize();
		return totalBytes;
	}
	
	/**
	 * Returns the canonical path of base directory plus title plus .pdd, deleting any file already
	 * there, so an earlier partial file with the same title is discarded. The stream in the result
	 * is always null.
	 */
	public static PathResult createDownloadFile(Context context, String title, int requiredBytes) throws Exception {
		FileOutputStream downloadOut = null;
		String downloadBaseDir = DownloadConfig.getInstance(context).getStorageDirectory();
		File baseDir = new File(downloadBaseDir);
		String downloadPath = null;
		int code = 0;
		// The empty branch is the success case: the directory exists or was just created.
		if ((baseDir.isDirectory() || baseDir.exists()) || baseDir.mkdirs()) {
		} else {
			AppLog.error("download aborted - can't create base directory " + baseDir.getPath());
			Intent intent = new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
			context.sendBroadcast(intent);

			return new PathResult(downloadPath, downloadOut, 0x1ec);
		}
	
		long downloadAvail = getAvailableBytes(context, baseDir.getPath());
		if (downloadAvail < requiredBytes) {
			AppLog.error("download aborted - not enough free space");
			Intent intent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
			context.sendBroadcast(intent);

			return new PathResult(downloadPath, downloadOut, 0x1ec);
		}

		File realdownloadFile = new File(baseDir.getPath() + File.separator + title + ".pdd");
		// Rejects titles that resolve outside the base directory after canonicalisation, for
		// example one containing ../.
		if (!isInsideDirectory(baseDir, realdownloadFile)) {
			AppLog.error("download aborted - file outside base directory " + baseDir.getPath());
			return new PathResult(null, downloadOut, 0x1ec);
		}
		if (realdownloadFile.exists()) {
			realdownloadFile.delete();
		}
		downloadPath = realdownloadFile.getCanonicalPath();
		return new PathResult(downloadPath, downloadOut, code);	
	}
	
	/**
	 * Splits the title at its last dot, so movie.mp4 becomes the name movie with suffix mp4, and
	 * returns code 0x1ec when there is no dot. The name is stripped of path-unsafe characters and
	 * whitespace, given a quality label, then reserved through findAvailableName, which creates
	 * the .pdd file on disk.
	 */
	public static PathResult prepareFilename(Context context, String title, int mediaType, long totalBytes)
			throws FileNotFoundException {
		
		String suffix = null;
		int index = title.lastIndexOf(".");
		if(index < 0) {
			return new PathResult(null, null, 0x1ec);
		}
		AppLog.error(""+title);
		suffix = title.substring(index + 1);
		title = title.substring(0, index);
		FileOutputStream downloadOut = null;
		String downloadBaseDir = DownloadConfig.getInstance(context).getStorageDirectory();
		File baseDir = new File(downloadBaseDir);
		String downloadPath = null;
		int code = 0;
		if ((baseDir.isDirectory() || baseDir.exists()) || baseDir.mkdirs()) {
		} else {
			AppLog.error("download aborted - can't create base directory " + baseDir.getPath());
			Intent intent = new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
			context.sendBroadcast(intent);

			return new PathResult(downloadPath, downloadOut, 0x1ec);
		}
	
		long downloadAvail = getAvailableBytes(context, baseDir.getPath());
		if (downloadAvail < totalBytes) {
			AppLog.error("download aborted - not enough free space");
			Intent intent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
			context.sendBroadcast(intent);

			return new PathResult(downloadPath, downloadOut, 0x1ec);
		}

		final String filename;
		Pattern FILENAME_DISALLOWED_CHARACTERS = Pattern.compile("[\\\\/:*?\"<>|\\s]");
		// Removes backslash, slash, colon, asterisk, question mark, quote, angle brackets, pipe
		// and all whitespace, so My Film:1 becomes MyFilm1.
		filename = FILENAME_DISALLOWED_CHARACTERS.matcher(title).replaceAll("").trim();

		String filenameWithType;
		String label = getLabelForType(context, mediaType);
		if (label != null) {
			filenameWithType = filename + label;
		} else {
			filenameWithType = filename;
		}
		AppLog.error("filename:" + filenameWithType);
		// A null result means the .pdd file could not be created under this name.
		String newFilename = findAvailableName(context, baseDir, filenameWithType, suffix);
		AppLog.error("newFilename:" + newFilename);
		if(newFilename==null) {
			try {
				// The retry uses the URL-encoded name, which turns characters the file system may
				// reject into percent escapes.
				newFilename = findAvailableName(context, baseDir, URLEncoder.encode(filenameWithType, "UTF-8"),
						suffix);
				AppLog.error("newFilename:" + newFilename);
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
		if(newFilename==null) {
			return new PathResult(downloadPath, downloadOut, 0x1ec);
		}

		// The final path appends .pdd after the original suffix, matching the file
		// findAvailableName just created.
		downloadPath = baseDir.getPath() + File.separator + newFilename + "." + suffix + ".pdd";

		return new PathResult(downloadPath, downloadOut, code);
	}
	
	/**
	 * Codes 0 and 5 share one label; codes 1 to 3 each have their own, and any other code returns
	 * null so no label is appended. A label is wrapped in square brackets.
	 */
	public static final String getLabelForType(Context context, int mediaType) {
		String label;

		switch (mediaType) {
		case 0:
		case 5: {
			label = context.getString(R.string.quality_smooth);
			break;
		}

		case 1: {
			label = context.getString(R.string.quality_high);
			break;
		}

		case 2: {
			label = context.getString(R.string.quality_super);
			break;
		}

		case 3: {
			label = context.getString(R.string.quality_bluray);
			break;
		}
		default:
			label = null;
			break;
		}
		if (label != null) {
			label = "[" + label + "]";
		}

		return label;
	}

	/**
	 * Picks the first free name among filename, filename(1), filename(2) and so on, where a name
	 * counts as taken if either the finished file or its .pdd exists. It returns the chosen name
	 * without suffix after creating the empty .pdd file, or null if that creation fails.
	 */
	private static String findAvailableName(Context context, File baseDir, String filename,
			String suffix) {

		String downloadPath = baseDir.getPath() + File.separator + filename + "." + suffix;
		String realdownloadPath = downloadPath + ".pdd";
		File downloadFile = new File(downloadPath);
		File realdownloadFile = new File(realdownloadPath);
		String newFilename = filename;
	
		for (int i = 0; downloadFile.exists() || realdownloadFile.exists(); i++) {
			// A lone .pdd with no matching download record in DownloadDbUtil is deleted and its
			// name reused; the loop breaks and the file is recreated below.
			if (!downloadFile.exists() && realdownloadFile.exists()) {
				boolean existsFile = DownloadDbUtil.existsFile(context, downloadPath);
				if(!existsFile) {
					AppLog.error("下载任务不存在，删除文件：" + realdownloadPath);
					realdownloadFile.delete();
					break;
				}
			}
			// For example, when a.mp4 exists the next candidate is a(1).mp4.
			newFilename = filename + "(" + (i + 1) + ")";
			downloadPath = baseDir.getPath() + File.separator + newFilename + "." + suffix;
			realdownloadPath = downloadPath + ".pdd";
			downloadFile = new File(downloadPath);
			realdownloadFile = new File(realdownloadPath);	
		}
	
		try {
			// createNewFile returns false if the file appeared in the meantime, so a name is only
			// returned when this call created it.
			boolean created = realdownloadFile.createNewFile();
			if (created == true) {
				return newFilename;
			} else {
				return null;
			}
		} catch (IOException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			return null;
		}
	}
	
	/**
	 * Checks the directory that contains dataPath, not dataPath itself, and broadcasts the
	 * storage-full action when fewer bytes are available than requested.
	 */
	public static boolean hasFreeSpace(Context context, String dataPath, long currentDownloadBytes) {
		File file = new File(dataPath);
		String parent = file.getParent();

		if (getAvailableBytes(context, parent) < currentDownloadBytes) {
			AppLog.error("download aborted - not enough free space");

			Intent intent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
			context.sendBroadcast(intent);

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns false for a null or empty path and when creating the directory throws, true when it
	 * already exists or was created.
	 */
	public static boolean ensureDirectory(String directory) {
		try {
			if (!TextUtils.isEmpty(directory)) {
				File downloadBaseDir = new File(directory);
				return downloadBaseDir.isDirectory() ||downloadBaseDir.exists() || downloadBaseDir.mkdirs();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return false;
	}

	
	@SuppressWarnings("deprecation")
	public static long getAvailableBytes(Context context, String dataPath) {
		StatFs stat = new StatFs(dataPath);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long freeBlocks = stat.getFreeBlocks();
		long availBytes = availableBlocks * blockSize;
	
		return availBytes;
	}
	
	/**
	 * Places the file under the transfer folder of StorageUtils.ROOT_DIR without a .pdd suffix. On
	 * a name clash it appends a counter before the extension, so clip.mp4 becomes clip(1).mp4,
	 * then clip(2).mp4.
	 */
	public static PathResult createTransferFile(Context context, String title, int requiredBytes) throws Exception {
		File baseDir = new File(StorageUtils.ROOT_DIR, "transfer");
		String downloadPath = null;
		if ((baseDir.isDirectory() || baseDir.exists()) || baseDir.mkdirs()) {
		} else {
			AppLog.error("download aborted - can't create base directory " + baseDir.getPath());
			Intent intent = new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
			context.sendBroadcast(intent);

			return new PathResult(null, null, 0x1ec);
		}
	
		long downloadAvail = getAvailableBytes(context, baseDir.getPath());
		if (downloadAvail < requiredBytes) {
			AppLog.error("download aborted - not enough free space");
			Intent intent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
			context.sendBroadcast(intent);

			return new PathResult(null, null, 0x1ec);
		}

		String filename = title;
		String suffix = "";
		int index = filename.lastIndexOf(".");
		// An extension is split off only when the dot is neither first nor last, so .hidden and
		// name. keep their whole text as the name.
		if(index>0&&index<(filename.length()-1)) {			
			suffix = filename.substring(index);
			filename = filename.substring(0, index);
		}
		File realTransferFile = new File(baseDir.getPath() + File.separator + filename + suffix);
	
		for (int i = 0; realTransferFile.exists(); i++) {
			realTransferFile = new File(baseDir.getPath() + File.separator + filename + "(" + (i + 1) + ")" + suffix);
		}
		if (!isInsideDirectory(baseDir, realTransferFile)) {
			AppLog.error("download aborted - file outside base directory " + baseDir.getPath());
			return new PathResult(null, null, 0x1ec);
		}
		downloadPath = realTransferFile.getCanonicalPath();

		return new PathResult(downloadPath, null, 0);	
	}

	/**
	 * Appending the separator before the prefix test stops a sibling such as /a/dl2/x from passing
	 * as inside /a/dl.
	 */
	private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	// true when the directory is unusable or has less than max(1 MB, requested) bytes free
	public static boolean isOutOfSpace(Context context, String dataPath, long currentDownloadBytes) {
		
		if (ensureDirectory(dataPath)) {
			long availableBytes = getAvailableBytes(context, dataPath);
			long minBytes = 1024 * 1024;
			// Even a zero request needs 1048576 bytes free. Unlike hasFreeSpace, no broadcast is
			// sent here.
			long downloadBytes = Math.max(minBytes, currentDownloadBytes);
			if(availableBytes<downloadBytes) {
				AppLog.error("download aborted - not enough free space");
				return true;
			}
			return false;
		}
		return true;
	}
}
