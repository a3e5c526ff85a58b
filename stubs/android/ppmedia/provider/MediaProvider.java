// Stand-in for the maker's player SDK media provider (content://android.ppmedia.provider/video, the
// table android.ppmedia.provider.MediaMetadata names): the videos its scanner found on storage, with
// MediaStore's column names, kept in the SDK's own database.
package android.ppmedia.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaProvider extends ContentProvider {

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "ppmedia.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT, "
						+ "duration INTEGER, _size INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** The selection, narrowed to one row for a video/# URI. */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String row = "_id=" + ContentUris.parseId(uri);
		return selection == null ? row : "(" + selection + ") AND " + row;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query("video", projection, where(uri, selection), selectionArgs,
				null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), MediaMetadata.Video.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert("video", null, values);
		getContext().getContentResolver().notifyChange(MediaMetadata.Video.CONTENT_URI, null);
		return id < 0 ? null : ContentUris.withAppendedId(MediaMetadata.Video.CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete("video", where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(MediaMetadata.Video.CONTENT_URI, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update("video", values, where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(MediaMetadata.Video.CONTENT_URI, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return "video/*";
	}
}
