/*
 * Serializable settings for one channel: id, title and icon, paging and display flags, and an
 * ordered list of episodes. setName writes the title that getTitle returns. Further getters at the
 * end read these same fields under other names, so a change through either set of names shows
 * through both.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelConfig implements Serializable {
	private String id;
	private String title;
	private String icon;
	private boolean enabled;
	private ArrayList<Episode> episodes = new ArrayList<Episode>();
	/**
	 * Defaults until set: 12 per page, showAll false, visible true and sort order 1; enabled
	 * starts false.
	 */
	private int pageSize = 12;
	private boolean showAll = false;
	private boolean visible = true;
	private int sortOrder = 1;
	
    public String getTitle() {
        return title;
    }

    public void setPageSize(int value) {
        pageSize = value;
    }

    /**
     * Appends in call order without checking for duplicates; getEpisodes returns this same list,
     * not a copy.
     */
    public void addEpisode(Episode episode) {
        episodes.add(episode);
    }
    
    public void setName(String value) {
        title = value;
    }
    
    public void setShowAll(boolean value) {
    	showAll = value;
    }
    
    public String getIcon() {
        return icon;
    }

    public void setIcon(String value) {
        icon = value;
    }

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSortOrder(int sort) {
		this.sortOrder = sort;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ArrayList<Episode> getEpisodes() {
		return episodes;
	}

	public int getPageSize() {
		return pageSize;
	}

	public boolean isShowAll() {
		return showAll;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	private String tipsEnabled;
	private ArrayList<TipDetail> tips = new ArrayList<TipDetail>();

	// The cloud control's settings, kept by CloudRequestHandler.getCloudConfig under the names above.
	public String getBlackChannels() {
		// Shares the icon field, so setIcon also changes this value; likewise getCldMode reads
		// title, getWay reads pageSize and isUpdate360 reads enabled.
		return icon;
	}

	public String getCldMode() {
		return title;
	}

	public int getPushDefault() {
		return sortOrder;
	}

	public int getWay() {
		return pageSize;
	}

	public boolean isPushGetui() {
		return visible;
	}

	public boolean isSoftShow() {
		return showAll;
	}

	public boolean isUpdate360() {
		return enabled;
	}

	public String getTipsEnabled() {
		return tipsEnabled;
	}

	public ArrayList<TipDetail> getTips() {
		return tips;
	}
}
