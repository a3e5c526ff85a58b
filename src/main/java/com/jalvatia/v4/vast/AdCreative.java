/*
 * A mutable holder for one parsed creative. The media, tracking, view-url, click-url and link
 * lists start empty, so items can be added through the getters, which return the lists themselves;
 * vastUrl and pods start null, so callers must check them before use.
 */
package com.jalvatia.v4.vast;

import com.jalvatia.v4.model.AdLinkInfo;
import com.jalvatia.v4.model.AdMediaFile;
import com.jalvatia.v4.model.AdPod;
import com.jalvatia.v4.model.AdTrackingEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条VAST创意: 线性广告的素材、时长、跟踪与点击地址、链接信息; 包装(Wrapper)广告还带下一层VAST地址和备用广告组.
 */
public class AdCreative {
	private String durationText;
	private List<AdMediaFile> mediaFiles = new ArrayList<AdMediaFile>();
	private List<AdTrackingEvent> trackingEvents = new ArrayList<AdTrackingEvent>();
	private List<String> viewUrls = new ArrayList<String>();
	private List<String> clickUrls = new ArrayList<String>();
	private List<AdLinkInfo> links = new ArrayList<AdLinkInfo>();
	private String vastUrl;
	/**
	 * Null unless setPods is called, unlike the lists above.
	 */
	private List<AdPod> pods;

	public String getDurationText() {
		return durationText;
	}

	public void setDurationText(String durationText) {
		this.durationText = durationText;
	}

	public List<AdMediaFile> getMediaFiles() {
		return mediaFiles;
	}

	/**
	 * Setters store the list passed in without copying it, so later changes to that list show
	 * here, and a null replaces the starting empty list.
	 */
	public void setMediaFiles(List<AdMediaFile> mediaFiles) {
		this.mediaFiles = mediaFiles;
	}

	public List<AdTrackingEvent> getTrackingEvents() {
		return trackingEvents;
	}

	public void setTrackingEvents(List<AdTrackingEvent> trackingEvents) {
		this.trackingEvents = trackingEvents;
	}

	/** 点击跳转地址 (ClickThrough). */
	public List<String> getViewUrls() {
		return viewUrls;
	}

	public void setViewUrls(List<String> viewUrls) {
		this.viewUrls = viewUrls;
	}

	/** 点击监测地址 (ClickTracking). */
	public List<String> getClickUrls() {
		return clickUrls;
	}

	public void setClickUrls(List<String> clickUrls) {
		this.clickUrls = clickUrls;
	}

	public List<AdLinkInfo> getLinks() {
		return links;
	}

	public void setLinks(List<AdLinkInfo> links) {
		this.links = links;
	}

	/** Wrapper的VASTAdTagURI. */
	public String getVastUrl() {
		return vastUrl;
	}

	public void setVastUrl(String vastUrl) {
		this.vastUrl = vastUrl;
	}

	public List<AdPod> getPods() {
		return pods;
	}

	public void setPods(List<AdPod> pods) {
		this.pods = pods;
	}
}
