/*
 * Extends VideoInfo with what a channel or programme detail needs: episode entries, ad groups,
 * links and a status map keyed by number. Many getters are alternate names that forward to
 * VideoInfo's fields; for example the channel id, the programme id and the vid are one value. Some
 * fields share a list or map with another name. isAllowed and getSortTypes derive their answers
 * from the status map, and getSortTypes caches its first non-null answer, so later changes to the
 * map do not reach it.
 */
package com.jalvatia.v4.stream;

import android.text.TextUtils;

import com.zalnera.android.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelData extends VideoInfo {
    
	public String group;
    public String caption;
    public int totalCount;
    /**
     * This is separate from the private rank inherited from VideoInfo; getRank returns that one,
     * not this.
     */
    public int rank;
    private int pageSize;
    private int limit;
    private int offset;
    
    /**
     * 是否加载过
     */
    private boolean loaded;
    /**
     * Replaced or emptied by setEntries; getSubsets, getVideoList and findById all read it.
     */
    private ArrayList<AdItem> entries = new ArrayList();
    public ArrayList<AdGroup> groups = new ArrayList();
    
    public Map<Integer, ItemStatus> statusMap = new HashMap<Integer, ItemStatus>();
    
    /**
     * itemLinks and statuses are bound to links and statusMap when the object is built. If a new
     * list or map is later assigned to links or statusMap, the alias stays on the old one.
     */
    public List<ItemLink> links = new ArrayList<ItemLink>();
    /** The same list as links. */
    public List<ItemLink> itemLinks = links;
    /** The same map as statusMap. */
    public Map<Integer, ItemStatus> statuses = statusMap;

    public AdItem findById(long id) {
        // A linear scan that returns the first entry whose resolveTime() equals id, or null. When
        // several entries match, only the first is found.
        for (AdItem item : entries) {
            if (item.resolveTime() == id) {
                return item;
            }
        }
        return null;
    }
    
    public ArrayList<AdGroup> getItems() {
    	return groups;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }
    
    public void setEntries(ArrayList<AdItem> value) {
    	// A null argument empties the current list in place, so anyone already holding that list
    	// sees it cleared. A non-null list is stored by reference, not copied.
    	if(value == null) {
    		entries.clear();
    	} else {
    		entries = value;
    	}
    }
    
    public void setLoaded(boolean value) {
        this.loaded = value;
    }
    
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    public boolean isAllowed() {
        // Allowed unless the status under key 129 exists and has a non-zero state. A state of 0, a
        // null entry or no entry gives true; a state of 2 gives false.
        if(this.statusMap.containsKey(129)) {
            ItemStatus status = this.statusMap.get(129);
            if(status != null) {
                if(status.state != 0) {
                    return false;
                }
            }
        }
        return true;
    }
    
    public int getPageSize() {
        return pageSize;
    }

    public void setLimit(int value) {
        limit = value;
    }

    public ArrayList<AdItem> getEntries() {
    	return entries;
    }
    
    public boolean isLoaded() {
    	return loaded;
    }
    
    public boolean hasItems() {
    	return !groups.isEmpty();
    }
    
    private List<Integer> sortTypes;
    
    public synchronized List<Integer> getSortTypes() {
    	// Built on the first call that finds status 219 with non-empty values, then cached. While
    	// that status is missing the method returns null and tries again on the next call.
    	if(sortTypes == null) {
    		ItemStatus status = statusMap.get(219);
    		if(status != null && !TextUtils.isEmpty(status.values)) {
    			String[] values = status.values.split(",");
    			ArrayList<Integer> configs = new ArrayList();
    			for(String value : values) {
    				// Only 1, 2 and 3 are kept, each once, in first-seen order: "3,1,3,2" gives
    				// [3, 1, 2]. If no part qualifies, an empty list is cached.
    				int type = NumberUtil.parseInt(value);
    				if((type == 1 || type == 2 || type == 3) && !configs.contains(type)) {
    					configs.add(type);
    				}
    			}
    			this.sortTypes = configs;
    		}
    	}
    	return sortTypes;
    }

    /**
     * Distinct from getCategory, which returns the inherited type.
     */
    public String category;
    public String fallbackText;
    public String genre;
    public String live;
    public String subTitle;
    public String subChannel;
    public String cataId;
    public String infoId;
    public String programNo;
    public String episodeInfo;
    public String latestEpisode;
    public String categoryId;
    public int channelIndex;
    public int denyDownload;
    public int restricted;
    public int siteId;
    public int typeId;
    public int vipType;
    public int vipFlags;
    public boolean episodic;
    public boolean refresh;
    public ArrayList<AdGroup> categories = new ArrayList<AdGroup>();
    /**
     * This list is separate from groups; getItems and hasItems read groups.
     */
    public ArrayList<AdGroup> items;
    public ArrayList<AdItem> videos = new ArrayList<AdItem>();
    /**
     * episodes (read by getEpisodes) is a different list from entries (read by getSubsets and
     * getVideoList).
     */
    public ArrayList<AdItem> episodes = new ArrayList<AdItem>();
    public ArrayList<LiveInfo> liveInfos = new ArrayList<LiveInfo>();
    public ArrayList<AdGroup> sites = new ArrayList<AdGroup>();
    public List<ItemLink> topics = new ArrayList<ItemLink>();

    public String getCatalog() {
        return catalog;
    }

    public ArrayList<AdGroup> getCategories() {
        return categories;
    }

    /** The programme's category: the type its detail gives (VideoUtils.getCategoryName names it). */
    public String getCategory() {
        return getType();
    }

    public String getChannelAct() {
        // getChannelAct and getChannelImageUrl both end at VideoInfo's actors field, so they
        // return the same text.
        return getActors();
    }

    /** A detail's channel is the video it describes. */
    public long getChannelId() {
        return getVid();
    }

    public String getChannelImageUrl() {
        return getImgUrl();
    }

    public double getChannelMark() {
        return getScore();
    }

    public String getChannelName() {
        return getTitle();
    }

    public long getChannelVid() {
        return getVid();
    }

    /** The programme's description is the content the detail parser sets. */
    public String getDescription() {
        return content;
    }

    public ArrayList<AdItem> getEpisodes() {
        return episodes;
    }

    public String getFallbackText() {
        return fallbackText;
    }

    public String getGenre() {
        return getCatalog();
    }

    public ArrayList<AdGroup> getGroups() {
        return groups;
    }

    public String getLabel() {
        return label;
    }

    public String getLive() {
        return live;
    }

    public ArrayList<LiveInfo> getLiveInfos() {
        return liveInfos;
    }

    /** The programme's id: its vid, as the detail gives it. */
    public long getProgramId() {
        return getVid();
    }

    public String getSubTitle() {
        return getSubtitle();
    }

    /** The detail's subsets (its episodes): the entries its parser fills. */
    public ArrayList<AdItem> getSubsets() {
        return getEntries();
    }

    public int getTypeId() {
        return typeId;
    }

    /** The detail's episodes: the entries its parser fills. */
    public ArrayList<AdItem> getVideoList() {
        return getEntries();
    }

    public void setVideoList(ArrayList<AdItem> videoList) {
        // Goes through setEntries, so a null argument empties the list in place.
        setEntries(videoList);
    }

    public ArrayList<AdItem> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<AdItem> videos) {
        this.videos = videos;
    }

    public int getVipType() {
        return vipType;
    }

    public String getYear() {
        return year;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public boolean hasExtra() {
        // TextUtils.isEmpty treats both null and "" as empty.
        return !TextUtils.isEmpty(getExtra());
    }

    public boolean isEpisodic() {
        return episodic;
    }

    /** A series when its series flag is "1". */
    public boolean isSeries() {
        // Calling equals on the literal keeps a null series from throwing; it gives false instead.
        return "1".equals(getSeries());
    }

    /** Needs the VIP right when its vip flag is "1". */
    public boolean isVip() {
        return "1".equals(vip);
    }

    /** A virtual channel (one made of other sites' videos) has virtual status 1. */
    public boolean isVirtual() {
        return virtualStatus == 1;
    }

    public boolean needsRefresh() {
        return refresh;
    }

    public String sortKey;
    public String listType;
    public String countFlag;
    public int virtualFlag;

    public String queryCount() {
        return countFlag;
    }
}
