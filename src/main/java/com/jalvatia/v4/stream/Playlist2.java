/*
 * A serializable playlist record made mostly of public fields: title, name, description, author,
 * cover, links, recommendation data and analytics sources, with a few accessors. cover and
 * subtitle start as "", and the other strings start as null. count, finished and tags are
 * package-private.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

 /**
  * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
  * fields makes copies serialized earlier fail to load.
  */
 public class Playlist2 implements Serializable {
    int count;
    /**
	 * 标题
	 */
	public String title;
	
	/**
	 * 是否结束
	 */
	boolean finished;
	
	public String name;
	
	public String desc;
	
	public String author;
	
	public String date;
	
	public String cover = "";
	
	public String category;
	
	public String subtitle = "";
	
	String[] tags;
	
	public String url;
	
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

	public int id;
	public String image;
	public String type;
	public String typeInfo;
	public String linkType;
	public String linkUrl;
	public String listType;
	public String recType;
	public String recTypeInfo;
	public String cacheKey;
	public String piwikFrom;
	public String umengFrom;
	public String subCategoryId;
	public String subCategoryName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.count = type;
	}

	public int typeId;

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public long timestamp;

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
