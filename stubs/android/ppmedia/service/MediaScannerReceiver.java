// Stand-in for the maker's player SDK media scanner (its service answers the app's
// com.zalnera.action.MEDIA_MOUNTED, whose extra INTENT_KEY_MAX_DEPTH bounds the folders it walks).
// It walks the external storage for video files; each scan tells com.zalnera.action.MEDIA_SCANNER_STARTED,
// keeps each new file in the SDK's provider (path, title, the duration that Android's media reader
// finds, size), drops the rows of files that are gone, and tells com.zalnera.action.MEDIA_SCANNER_FINISHED,
// even when it finds nothing, as a device's scanner does.
package android.ppmedia.service;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.ppmedia.provider.MediaMetadata;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaScannerReceiver extends BroadcastReceiver {

	private static final String[] VIDEO_TYPES = { ".mp4", ".3gp", ".mkv", ".avi", ".flv", ".mov", ".m4v", ".ts",
			".rmvb", ".rm", ".wmv", ".mpg", ".mpeg", ".f4v", ".webm" };

	@Override
	public void onReceive(Context context, Intent intent) {
		final Context app = context.getApplicationContext();
		final int maxDepth = intent.getIntExtra("android.ppmedia.service.MediaScannerService.INTENT_KEY_MAX_DEPTH",
				Integer.MAX_VALUE);
		new Thread("ppmedia scanner") {
			@Override
			public void run() {
				scan(app, maxDepth);
			}
		}.start();
	}

	static synchronized void scan(Context app, int maxDepth) {
		ContentResolver resolver = app.getContentResolver();
		Set<String> kept = new HashSet<String>();
		List<String> gone = new ArrayList<String>();
		Cursor cursor = resolver.query(MediaMetadata.Video.CONTENT_URI, new String[] { "_data" }, null, null, null);
		while (cursor.moveToNext()) {
			(new File(cursor.getString(0)).isFile() ? kept : gone).add(cursor.getString(0));
		}
		cursor.close();
		List<File> found = new ArrayList<File>();
		walk(Environment.getExternalStorageDirectory(), 0, maxDepth, kept, found);
		app.sendBroadcast(new Intent("com.zalnera.action.MEDIA_SCANNER_STARTED"));
		for (String path : gone) {
			resolver.delete(MediaMetadata.Video.CONTENT_URI, "_data=?", new String[] { path });
		}
		for (File f : found) {
			String name = f.getName();
			ContentValues values = new ContentValues();
			values.put("_data", f.getAbsolutePath());
			values.put("title", name.substring(0, name.lastIndexOf('.')));
			values.put("duration", duration(f));
			values.put("_size", f.length());
			resolver.insert(MediaMetadata.Video.CONTENT_URI, values);
		}
		app.sendBroadcast(new Intent("com.zalnera.action.MEDIA_SCANNER_FINISHED"));
	}

	/** The video files under dir, down to maxDepth folders, that the provider does not keep yet. */
	private static void walk(File dir, int depth, int maxDepth, Set<String> kept, List<File> found) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			File f = files[i];
			if (f.isDirectory()) {
				if (depth < maxDepth && !f.isHidden()) {
					walk(f, depth + 1, maxDepth, kept, found);
				}
			} else if (isVideo(f.getName()) && !kept.contains(f.getAbsolutePath())) {
				found.add(f);
			}
		}
	}

	private static boolean isVideo(String name) {
		String lower = name.toLowerCase(Locale.US);
		for (String type : VIDEO_TYPES) {
			if (lower.endsWith(type)) {
				return true;
			}
		}
		return false;
	}

	/** Milliseconds, as Android's media reader finds them; 0 when it cannot read the file. */
	private static long duration(File f) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(f.getAbsolutePath());
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return ms == null ? 0 : Long.parseLong(ms);
		} catch (RuntimeException e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// nothing to release
			}
		}
	}
}
