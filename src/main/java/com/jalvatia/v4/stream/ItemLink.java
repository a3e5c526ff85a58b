/*
 * A serializable link entry made only of public text fields (label, type, url, icon, ids, images
 * and extras). ChannelData keeps lists of these as links and topics.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class ItemLink implements Serializable {
	public String label;
	
	/**
	 * 类型
	 */
	public String type;
	
	public String url;
	
	public String desc;
	
	public String title;
	
	/**
	 * 图标地址url
	 */
	public String icon;

    public String id;
    public String vid;
    public String imageUrl;
    public String imgUrl;
    public String extra;
    public String ftAll;
    public String vsTitle;
    public String vsValue;
}
