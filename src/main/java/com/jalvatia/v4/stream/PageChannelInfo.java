/*
 * One page of search results: counts, paging, kind tabs, and lists of playlists and videos.
 * getChannels, getVideoList and getVideos all return the same videos list, and getTotal returns
 * count, so these names always agree.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class PageChannelInfo {
    /**
     * getTotal reads this field and setCount writes it; countInPage is stored separately.
     */
    public int count;
    public int countInPage;
    /** The result's kinds (tabs), each with its own count. */
    public ArrayList<NavType> navTypes = new ArrayList<NavType>();
    public int page;
    public int pageCount;
    public ArrayList<Playlist> playlists = new ArrayList<Playlist>();
    /**
     * All three lists start empty and are returned without copying, so callers append to them in
     * place.
     */
    public ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();

    public ArrayList<VideoInfo> getChannels() {
        return videos;
    }

    public ArrayList<Playlist> getPlaylists() {
        return playlists;
    }

    public int getTotal() {
        return count;
    }

    public ArrayList<VideoInfo> getVideoList() {
        return videos;
    }

    public ArrayList<VideoInfo> getVideos() {
        return videos;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountInPage(int countInPage) {
        this.countInPage = countInPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
