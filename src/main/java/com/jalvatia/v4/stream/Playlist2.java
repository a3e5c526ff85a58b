package com.jalvatia.v4.stream;

import java.io.Serializable;

 /**
  * Playlist record. Title, finished, tags and url are package-private.
  */
 public class Playlist2 implements Serializable {
    int count;
    /**
	 * 标题
	 */
	String title;
	
	/**
	 * 是否结束
	 */
	boolean finished;
	
	public String name;
	
	public String desc;
	
	public String author;
	
	public String date;
	
	/**
	 * Cover and subtitle start as "". The other strings start null.
	 */
	public String cover = "";
	
	public String category;
	
	public String subtitle = "";
	
	String[] tags;
	
	String url;
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
