// Stand-in for the maker's player SDK media provider contract (android.ppmedia.provider.MediaMetadata).
// Its video table (provider.MediaProvider, filled by service.MediaScannerReceiver) lives at
// Video.CONTENT_URI with MediaStore's column names (_id, _data, title, duration, _size). Callers use Video both as
// a value and through its CONTENT_URI, so Video is a constant of the nested type.
package android.ppmedia.provider;

import android.net.Uri;

public final class MediaMetadata {

	public static final String AUTHORITY = "android.ppmedia.provider";

	public static final Video Video = new Video();

	public static final class Video {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/video");

		private Video() {
		}
	}

	private MediaMetadata() {
	}
}
