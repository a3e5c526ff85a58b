// Stand-in for the maker's player SDK subtitle parser (android.ppmedia.subtitle.SimpleSubTitleParser):
// reads a SubRip (.srt) file off the calling thread, then seeks and steps through its cues.
package android.ppmedia.subtitle;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleSubTitleParser implements SubTitleParser {

	private static final Pattern TIMING = Pattern.compile(
			"(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

	private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	private Callback callback;
	private String path;
	private volatile List<SubTitleSegment> segments = new ArrayList<SubTitleSegment>();
	private int cursor;
	private boolean sought;

	@Override
	public void setOnPreparedListener(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void setDataSource(String path) {
		this.path = path;
	}

	@Override
	public void prepareAsync() {
		final String source = path;
		new Thread("subtitle-parse") {
			@Override
			public void run() {
				String error = null;
				try {
					segments = parse(source);
				} catch (Exception e) {
					error = e.toString();
				}
				final String errMsg = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onPrepared(errMsg == null, errMsg);
						}
					}
				});
			}
		}.start();
	}

	static List<SubTitleSegment> parse(String path) throws Exception {
		List<SubTitleSegment> result = new ArrayList<SubTitleSegment>();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			String line;
			long from = -1, to = -1;
			StringBuilder text = new StringBuilder();
			while ((line = in.readLine()) != null) {
				line = line.replace("\uFEFF", "").trim();
				Matcher m = TIMING.matcher(line);
				if (m.find()) {
					from = millis(m, 1);
					to = millis(m, 5);
					text.setLength(0);
				} else if (line.length() == 0) {
					if (from >= 0) {
						result.add(new SubTitleSegment(from, to, text.toString()));
					}
					from = -1;
				} else if (from >= 0) {
					if (text.length() > 0) {
						text.append('\n');
					}
					text.append(line);
				}
			}
			if (from >= 0) {
				result.add(new SubTitleSegment(from, to, text.toString()));
			}
		} finally {
			in.close();
		}
		return result;
	}

	private static long millis(Matcher m, int group) {
		return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
				+ Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
	}

	/**
	 * Moves to the first cue that has not ended at msec. Playing on (the cue last returned by
	 * next(), or the one after it) is no seek: only a real move, or the first seek after
	 * preparing, repositions the cursor and reports onSeekComplete.
	 */
	@Override
	public void seekTo(long msec) {
		List<SubTitleSegment> list = segments;
		int target = 0;
		while (target < list.size() && list.get(target).getToTime() < msec) {
			target++;
		}
		if (sought && (target == cursor - 1 || target == cursor)) {
			return;
		}
		sought = true;
		cursor = target;
		if (callback != null) {
			callback.onSeekComplete();
		}
	}

	/** The cue at the cursor, then steps past it; null after the last. */
	@Override
	public SubTitleSegment next() {
		List<SubTitleSegment> list = segments;
		return cursor < list.size() ? list.get(cursor++) : null;
	}
}
