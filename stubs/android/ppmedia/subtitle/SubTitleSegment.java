// Stand-in for the maker's player SDK subtitle cue (android.ppmedia.subtitle.SubTitleSegment).
package android.ppmedia.subtitle;

public class SubTitleSegment {

	private final long fromTime;
	private final long toTime;
	private final String data;

	public SubTitleSegment(long fromTime, long toTime, String data) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.data = data;
	}

	/** Start, in milliseconds. */
	public long getFromTime() {
		return fromTime;
	}

	/** End, in milliseconds. */
	public long getToTime() {
		return toTime;
	}

	public String getData() {
		return data;
	}
}
