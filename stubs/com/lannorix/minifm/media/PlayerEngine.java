// Stand-in for the radio SDK's player contract (com.lannorix.minifm.media.PlayerEngine). Times are
// in seconds.
package com.lannorix.minifm.media;

public interface PlayerEngine {

	void openPlaylist(Playlist playlist);

	Playlist getPlaylist();

	void play();

	void pause();

	void stop();

	void next();

	void prev();

	void skipTo(int index);

	void forward(int seconds);

	void rewind(int seconds);

	void seekto(int seconds);

	void setHistoryPosition(int seconds);

	int getCurrentSencond();

	boolean isPlaying();

	boolean isPreparing();

	boolean isPlayerRun();

	void setListener(PlayerEngineListener listener);
}
