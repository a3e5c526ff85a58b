// Stand-in for the radio SDK's playlist (com.lannorix.minifm.media.Playlist): tracks in the order
// they were added, and the selected one.
package com.lannorix.minifm.media;

import java.util.ArrayList;
import java.util.List;

public class Playlist {

	private final List<String> tracks = new ArrayList<String>();
	private int selected;

	public void addTrack(String url) {
		tracks.add(url);
	}

	public int size() {
		return tracks.size();
	}

	public String getSelectedTrack() {
		return tracks.isEmpty() ? null : tracks.get(selected);
	}

	public int getSelectedIndex() {
		return selected;
	}

	/** Selects index when it is in the list; returns whether it was. */
	public boolean select(int index) {
		if (index < 0 || index >= tracks.size()) {
			return false;
		}
		selected = index;
		return true;
	}

	public boolean selectNext() {
		return select(selected + 1);
	}

	public boolean selectPrev() {
		return select(selected - 1);
	}
}
