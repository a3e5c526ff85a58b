/*
 * Caches ad images on external storage and decodes them into Bitmaps scaled to the screen. A
 * download streams a URL into a temporary file under cacheDir. When the transfer finishes, the
 * file is renamed to the name buildLocalFileName derives from the URL. loadAdBitmap, hasLocalAd,
 * checkLocalAd and getLocalFileUrl later look up that same name. Decoding picks an inSampleSize by
 * comparing the byte size with a budget based on screen size, and raises it after each
 * OutOfMemoryError. Every path is cacheDir joined directly to a file name, so all methods share
 * one directory.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.jalvatia.v4.exception.SdkStateException;
import com.jalvatia.v4.exception.SdkTimeoutException;
import com.jalvatia.v4.unicom.UrlHostFixer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class AdImageCache {

	// SD卡路径
	private static String cacheDir = StorageUtils.ROOT_PATH;
	
	/**
	 * 获取合适的Bitmap inSampleSize值.
	 * 
	 * @param filesize 文件大小
	 * @return 合适的inSampleSize值
	 */
	private static int computeSampleSize(long filesize, Context context) {
		// Finds the smallest sample size whose square times the budget reaches filesize. With a
		// 20480-byte budget and a 100000-byte file, 1 and 2 fall short (20480, 81920) and 3 gives
		// 184320, so 3 is returned.
		int inSampleSize = 1;

		long cacheBudgetSize = getCacheBudget(context);
		// Squared because a sample size of n shrinks both width and height by n, cutting pixel
		// memory by about n*n.
		while ((inSampleSize * inSampleSize) * cacheBudgetSize < filesize) {
			inSampleSize++;
		}
		return inSampleSize;
	}
	
	/**
	 * 获取我们的缓存区域大小. 对于更高的分辨率分配更大的缓存区域
	 */
	public static  long getCacheBudget(Context context) {
		int pix = getScreenPixels(context);
		// Screen area in pixels picks the budget: up to 153600 gives 20480 bytes, up to 518400
		// gives 61440, and anything larger gives 122880.
		return pix <= 153600 ? 20 << 10 : (pix <= 518400 ? 60 << 10 : (120 << 10));
	}
	
	/**
	 * 根据URL链接从SD卡读取广告
	 */
	public static  Bitmap loadAdBitmap(Context context, String url) {
		Bitmap bitmap = null;
		// Makes sure the .nomedia marker exists before reading, even when ensureCacheDir has not
		// been called.
		ensureNoMediaFile(cacheDir);
		
		File adFile = null;
		AppLog.error("" + url);
		// Must match the name the download methods rename to, or a cached file is never found.
		String localFileName = AdImageCache.buildLocalFileName(url);
		if( localFileName == null )
		{
			AppLog.error("" + url);
			return null;
		}
		adFile = new File(cacheDir + "" + localFileName);
		if (adFile.exists()) {
			AppLog.error("" + url);
			// The file length feeds computeSampleSize, so larger files start decoding at a coarser
			// sample size.
			bitmap = decodeFileSampled(context, cacheDir + "" + localFileName, adFile.length());
		} else {
			AppLog.error("广告文件不存在" + url);
		}
		return bitmap;
	}

	/**
	 * 以适当的采样率加载图片文件，内存不足时逐步增大采样率重试.
	 */
	public static Bitmap decodeFileSampled(Context context, String path, long bufSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 计算缓存大小
		int i = computeSampleSize(bufSize, context);

		// Loops until a decode returns; each OutOfMemoryError raises inSampleSize by one before
		// the next try. A decode failure that is not an OOM returns null from BitmapFactory and
		// ends the loop.
		while (true) {
			try {
				// Post-increment: this attempt uses i and the next retry uses i + 1.
				opts.inSampleSize = i++;
				AppLog.error("opts.inSampleSize=" + opts.inSampleSize);
				return BitmapFactory.decodeFile(path, opts);
			} catch (OutOfMemoryError e) {
				AppLog.errorWithThrowable(e.toString(), e);
				System.gc();
			}
		} // end while ()
	}

	/**
	 * 以适当的采样率加载图片数据，内存不足时逐步增大采样率重试.
	 */
	private static Bitmap decodeBytesSampled(Context context, byte[] data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The compressed byte length stands in for file size, so the same budget rule applies as
		// for files.
		final long bufSize = data.length;
		// 计算缓存大小
		int i = computeSampleSize(bufSize, context);

		while (true) {
			try {
				opts.inSampleSize = i++;
				AppLog.error("opts.inSampleSize=" + opts.inSampleSize);
				return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			} catch (OutOfMemoryError e) {
				AppLog.errorWithThrowable(e.toString(), e);
				System.gc();
			}
		}// end while
	}

	/*
	 * 初始化广告文件存储路径
	 */
	public static boolean ensureCacheDir() {
		File adDir = new File(cacheDir);
		// Returns true whenever the path exists, after deleting it if it is a regular file.
		// Otherwise the directory is created only while external storage is mounted.
		if (adDir.exists()) {
			if (adDir.isFile()) // 如果是文件，则删除
				adDir.delete();
			ensureNoMediaFile(cacheDir);
			return true;
		} else if (isExternalStorageMounted())
		{
			adDir.mkdirs();
			ensureNoMediaFile(cacheDir);
			return true;
		}
		return false;
	}

	public static boolean isImageUrl(String url) {
		if (url == null || !URLUtil.isValidUrl(url.trim()))
			return false;
		String ext = getFileExtension(url.trim());
		String[] extArr = { "jpg", "png", "jpeg" };
		if (ext == null)
			return false;
		for (int i = 0; i < extArr.length; i++) {
			if (ext.equalsIgnoreCase(extArr[i]))
				return true;
		}
		return false;
	}
	
	private static boolean renameIfAbsent(String oldpath,String newpath){
		File oldF = new File(oldpath);
		File newF = new File(newpath);
		// An existing target wins: the old file is left in place and nothing is overwritten. The
		// result reflects only whether the rename was attempted, not whether renameTo succeeded.
		if(oldF.exists() && !newF.exists()){
			oldF.renameTo(newF);
			return true;
		}
		return false;
	}
	
	private static int getScreenPixels(Context context) {
		// Width times height of the current display metrics, used only for the budget tiers in
		// getCacheBudget.
		return context.getResources().getDisplayMetrics().widthPixels
				* context.getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * 从网络端下载广告图片素材
	 * 
	 * @throws SdkTimeoutException
	 * 			超时异常
	 * @throws SdkStateException
	 * 			广告下载异常
	 */
	public static  Bitmap downloadAdMaterial(Context context, String url)
			throws SdkTimeoutException, SdkStateException {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		FileOutputStream fileout = null;
		try {
			AppLog.error("" + url);
			baos = new ByteArrayOutputStream();
			// An invalid URL is rejected before the inner try, so it surfaces as SdkStateException
			// without any cleanup.
			if (!URLUtil.isValidUrl(url)) {
				AppLog.error("AdMaterialException");
				throw new SdkStateException();
			}

			try {
				HttpURLConnection urlConn = (HttpURLConnection) UrlHostFixer
						.openFixedConnection(url, context);

				urlConn.setDoInput(true);

				// set connect timeout as 10s
				urlConn.setConnectTimeout(10000);
				// set read timeout as 15s
				urlConn.setReadTimeout(15000);

				urlConn.connect();
				inputStream = urlConn.getInputStream();
			
				byte[] buf = new byte[1024];
				int size = 0;
				// If the cache directory can't be prepared, the image is still downloaded and
				// decoded from memory, just not saved to disk.
				boolean ready = ensureCacheDir();
				String filename = AdImageCache.getTempFileName(url);
				if (ready) {
					// Writes go to the .tmp name first, so lookups by the final name never see a
					// partial file.
					File adFile = new File(cacheDir + filename);
					adFile.createNewFile();
					fileout = new FileOutputStream(adFile);
				}
				// Each chunk goes both to memory, for decoding, and to the temporary file, for the
				// cache.
				while ((size = inputStream.read(buf)) != -1) {
					baos.write(buf, 0, size);
					if (fileout != null && ready) {
						fileout.write(buf, 0, size);
					}
				}

				if (fileout != null && ready) {
					fileout.flush();

				}
				byte[] data = baos.toByteArray();
				// Promotes the finished temporary file to the lookup name; if a cached copy
				// already exists, that copy is kept.
				renameIfAbsent(cacheDir + filename, cacheDir+buildLocalFileName(url));
				// Decodes from the in-memory copy, so the result doesn't depend on the file write
				// succeeding.
				bitmap = decodeBytesSampled(context,data);
				AppLog.error(""
						+ url);
				return bitmap;
			} catch (ConnectTimeoutException e) {
				AppLog.error(""
						+ url);
				AppLog.error("AdMaterialTimeoutException");
				deleteAdFile(AdImageCache.getTempFileName(url));
				AppLog.errorWithThrowable(e.toString(), e);
				throw new SdkTimeoutException();
			} catch (SocketTimeoutException e) {
				AppLog.error(""
						+ url);
				AppLog.error("AdMaterialTimeoutException");
				deleteAdFile(AdImageCache.getTempFileName(url));
				 AppLog.errorWithThrowable(e.toString(), e);
				 throw new SdkTimeoutException();
			} catch (Exception e) {
				AppLog.error(""
						+ url);
				AppLog.error("AdMaterialException");
				deleteAdFile(AdImageCache.getTempFileName(url));
				AppLog.errorWithThrowable(e.toString(), e);
				throw new SdkStateException();
			}
		} finally {
			// Streams are closed here on every path, including after the early return at the end
			// of the try.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}
			if (fileout != null) {
				try {
					fileout.close();
				} catch (IOException e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}
		}
	}
	
	/**
	 * SD卡是否挂载
	 */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED) ? true : false;
	}
	
	/*
	 * 判断URL的扩展名是否属于广告文件扩展名
	 */
	public static boolean hasAdExtension(String url) {
		if (url == null || !URLUtil.isValidUrl(url.trim()))
			return false;
		String ext = getFileExtension(url.trim());
		String[] extArr = { "", "", "" };
		if (ext == null)
			return false;
		for (int i = 0; i < extArr.length; i++) {
			if (ext.equalsIgnoreCase(extArr[i]))
				return true;
		}
		return false;
	}

	/**
	 * 构造本地广告文件路径
	 */
	public static String getLocalFileUrl(String filename) {
		File adFile = null;
		adFile = new File(cacheDir + filename);
		if (adFile.exists()) {

			return "file://" + cacheDir + filename;
		}

		return null;
	}

	public static boolean downloadAdFile(String adUrl) throws Exception {
		InputStream inputStream = null;
		FileOutputStream fileout = null;
		try {
			// Unlike downloadAdMaterial, this variant only writes to disk and reports failure
			// through false for unmounted storage, an invalid URL or an unready directory.
			if (!isExternalStorageMounted()) {
				AppLog.error("");
				return false;
			}
			AppLog.error("" + adUrl);
			if (!URLUtil.isValidUrl(adUrl)) {
				AppLog.error(""
						+ adUrl);
				return false;
			}

			try {
				HttpURLConnection urlConn = (HttpURLConnection) UrlHostFixer
						.openFixedConnection(adUrl, null);

				urlConn.setDoInput(true);

				// set connect timeout as 10s
				urlConn.setConnectTimeout(10000);
				// set read timeout as 15s
				urlConn.setReadTimeout(15000);

				urlConn.connect();
				inputStream = urlConn.getInputStream();

				byte[] buf = new byte[1024];
				int size = 0;
				boolean ready = ensureCacheDir();
				String filename = AdImageCache.getTempFileName(adUrl);
				if (ready) {
					File adFile = new File(cacheDir + filename);
					adFile.createNewFile();
					fileout = new FileOutputStream(adFile);
					while ((size = inputStream.read(buf)) != -1) {
						if (fileout != null && ready) {
							fileout.write(buf, 0, size);
						}
					}

					if (fileout != null && ready) {
						fileout.flush();

					}
					renameIfAbsent(cacheDir + filename, cacheDir+buildLocalFileName(adUrl));
					AppLog.error("devuser 广告文件下载成功" + adUrl);
					return true;
				} else {
					AppLog.error(""
							+ adUrl);
					return false;
				}

			} catch (Exception e) {
				AppLog.error(""
						+ adUrl);
				deleteAdFile(AdImageCache.getTempFileName(adUrl));
				AppLog.errorWithThrowable(adUrl, e);
				throw new SdkTimeoutException();
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}

			if (fileout != null) {
				try {
					fileout.close();
				} catch (IOException e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}

		}

	}

	/**
	 * 通过广告素材URL组装本地存储文件名
	 */
	public static String buildLocalFileName(String url) {
		// The name is an MD5 of host plus path followed by a tail cut from the path, so query
		// strings don't affect it and different hosts with the same path don't collide.
		Uri adMaterialUri = Uri.parse(url);
		String filename = adMaterialUri.getPath().substring(
				adMaterialUri.getPath().lastIndexOf("") + 1);
		return Md5Utils.md5(adMaterialUri.getHost() + ""
				+ adMaterialUri.getPath())
				+ "" + filename;
	}

	/**
	 * 删除本地物料缓存文件（如果文件存在）
	 * 
	 * @param localFileName
	 */
	public static void deleteAdFile(String localFileName) {
		AppLog.debug(""
				+ localFileName);
		// Takes a file name relative to cacheDir, not a URL; callers pass getTempFileName(url) to
		// drop partial downloads.
		File adFile = new File(cacheDir + localFileName);
		if (adFile.exists()) {
			adFile.delete();
		}
	}

	/**
	 * Returns true only for a non-null URL whose final cached file exists. A leftover .tmp file
	 * doesn't count.
	 */
	public static boolean hasLocalAd(String remoteMapUrl) {
		if (remoteMapUrl != null) {
			String adFilename = buildLocalFileName(remoteMapUrl);
			AppLog.error("compareLocalAdFromRemote  adFilename:"
					+ adFilename);
			File adFile = new File(cacheDir + adFilename);
			boolean exists = adFile.exists();
			if (!exists) {
				AppLog.error("" + remoteMapUrl);
				return false;
			} else {
				return true;
			}

		} else {
			return false;
		}
	}
	
	/**
	 * Same lookup as hasLocalAd, differing only in what it logs.
	 */
	public static boolean checkLocalAd(String remoteMapUrl) {
		if (remoteMapUrl != null) {
			String adFilename = buildLocalFileName(remoteMapUrl);
			AppLog.error("compareLocalAdFromRemote  adFilename:"
					+ adFilename);
			File adFile = new File(cacheDir + adFilename);
			boolean exists = adFile.exists();
			if (!exists) {
				AppLog.error("" + remoteMapUrl);
				return false;
			} else {
				AppLog.error("" + remoteMapUrl);
				return true;
			}
		} else {
			return false;
		}
	}
	
	private static String getFileExtension(String url) {
	
	return url.substring(url.lastIndexOf("") + 1,
				url.length());
	}
	
	/**
	 * The Android media scanner skips folders holding a .nomedia file, which keeps cached ad
	 * images out of the gallery. The name is joined directly to dir, so dir needs a trailing
	 * separator.
	 */
	private static void ensureNoMediaFile(String dir) {
		File nomedia = new File(dir + ".nomedia");
		if (!nomedia.exists()) {
			try {
				nomedia.createNewFile();
				AppLog.error("nomedia文件创建成功");
			} catch (IOException e) {
				AppLog.errorWithThrowable(e.toString(), e);
				AppLog.error("nomedia文件创建失败");
			}
		} else {
			AppLog.error("");
		}
	}

	/**
	 * The final cache name plus .tmp, shared by the writers and by the cleanup in their catch
	 * blocks.
	 */
	private static String getTempFileName(String url) {
		return AdImageCache.buildLocalFileName(url) + ".tmp";
	}
}
