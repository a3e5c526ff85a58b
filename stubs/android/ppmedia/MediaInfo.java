// Stand-in for the maker's player SDK media description (android.ppmedia.MediaInfo): what
// MeetSDK.getMediaDetailInfo found in a file.
package android.ppmedia;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaInfo {

	private final String path;
	private final long sizeBytes;
	private final Map<Integer, String> channels = new LinkedHashMap<Integer, String>();

	public MediaInfo(String path, long sizeBytes) {
		this.path = path;
		this.sizeBytes = sizeBytes;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return sizeBytes;
	}

	/** Audio channels of the file: index -> name. */
	public Map<Integer, String> getChannels() {
		return channels;
	}
}
