/*
 * Holds one album as a MediaItem whose play address comes from its episode map rather than a
 * stored url. getUrl returns the entry with the lowest episode number, and getName answers with
 * the artist. The episode map and title text also have getters; the other fields are filled
 * through setters.
 */
package com.jalvatia.v4.media;

import java.util.Iterator;
import java.util.TreeMap;

public class AlbumItem extends MediaItem {

	private String artist;
	private String titleText;
	private TreeMap<Integer, String> episodes;
	private String[] cast;
	private String[] tags;
	private String desc;
	private String category;
	private String year;

	@Override
	public String getUrl() {//default, return the first episode url
		// treemap is ordered with key asc, so, first item's key is the smallest.
		String u = null;
		// A null map or a map with no keys gives null. Example: episodes {3→c, 1→a, 2→b} returns
		// a. setEpisodes keeps the caller's map by reference, so later changes to that map change
		// this result.
		if (episodes != null) {
			Iterator<Integer> iterator = episodes.keySet().iterator();
			if (iterator.hasNext()) {
				u = episodes.get(iterator.next());
			}
		}
		return u;
	}
	
	@Override
	public String getName() {
		return artist;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public void setCast(String[] cast) {
		this.cast = cast;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setEpisodes(TreeMap<Integer, String> episodes) {
		this.episodes = episodes;
	}

	public TreeMap<Integer, String> getEpisodes() {
		return episodes;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
