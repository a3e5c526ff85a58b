// Stand-in for the maker's player SDK subtitle parser contract (android.ppmedia.subtitle.SubTitleParser).
package android.ppmedia.subtitle;

public interface SubTitleParser {

	interface Callback {
		void onPrepared(boolean isSuc, String errMsg);

		void onSeekComplete();
	}

	void setOnPreparedListener(Callback callback);

	void setDataSource(String path);

	void prepareAsync();

	void seekTo(long msec);

	SubTitleSegment next();
}
