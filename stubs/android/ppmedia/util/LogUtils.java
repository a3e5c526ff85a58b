// Stand-in for the maker's player SDK log (android.ppmedia.util.LogUtils): keeps the lines it is
// given, prints them to logcat, and MeetSDK.makePlayerlog() writes them to LOGFILE.
package android.ppmedia.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LogUtils {

	/** The player log, relative to the external storage directory. */
	public static final String LOGFILE = "/ppmedia_player.log";

	private static final String TAG = "ppmedia";
	private static final int MAX_LINES = 1000;
	private static final List<String> lines = new ArrayList<String>();

	public static void error(String msg) {
		Log.e(TAG, msg);
		keep("E " + msg);
	}

	public static void error(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
		keep("E " + msg + " " + tr);
	}

	private static synchronized void keep(String line) {
		if (lines.size() >= MAX_LINES) {
			lines.remove(0);
		}
		lines.add(System.currentTimeMillis() + " " + line);
	}

	/** The kept lines, oldest first. */
	public static synchronized List<String> getLines() {
		return new ArrayList<String>(lines);
	}
}
