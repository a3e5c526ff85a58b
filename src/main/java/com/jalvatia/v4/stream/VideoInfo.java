/*
 * A serializable, cloneable record for one video or programme, and the base of ChannelData. Most
 * values sit in private fields with getters and setters; others are public and are read or written
 * directly. Several names share one field: vid backs getId and getVid, actors backs getActors and
 * the image getters, and tags backs getTags and the slot getters. setNote, setState,
 * setTotalState, setMark and setDuration(double) write fields that other getters read, so changing
 * one setter can change what an unrelated-looking getter returns.
 */
package com.jalvatia.v4.stream;

import com.zalnera.android.util.AppLog;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field makes copies serialized earlier fail to load.
 */
public class VideoInfo extends AdBase implements Serializable, Cloneable {
    /**
     * Text fields declared with "" give empty text from their getters until set. image, series,
     * startTime, endTime, url, fileName and fullTitle start as null.
     */
    private String title = "";
    private String alias = "";
    private String subtitle = "";
    public String type = "";
    private String coverUrl = "";
    private String tips = "";
    private String remark = "";
    private String channel = "";
    private String area = "";
    private String director = "";
    private String actors = "";
    private String tags = "";
    private int rank = 0; 
    private int rate = 0;
    public String source = "";
    private double score = 0;
    private String language = "";
    private String desc = "";
    private float width = 0;
    private String publisher = "";
    /**
     * Stored by reference, and shared between an object and its clone.
     */
    private PlayLink playLink;
    private String startTime;
    private String endTime;
    /**
     * url, type and source are public, so code can change them without their setters; getUrl,
     * getType and getSource return whatever was last assigned.
     */
    public String url;
    private String image;
    private String series;
    private String fullTitle;
    /**
     * status (read by getStatus) is separate from the public statusFlag and virtualStatus fields;
     * ChannelData.isVirtual reads virtualStatus.
     */
    private int status;
    private int size;
    private int playCount;
    /**
     * Both coordinates default to 0, which cannot be told apart from a real zero coordinate.
     */
    private double longitude = 0;
    private double latitude = 0;    
    private String fileName;
    /**
     * Written by both setDuration overloads; durationSecond below is a separate field.
     */
    public long duration;
 
    private long expireTime;
    private long modifiedTime;
    private long createdTime;
    /**
     * The single identifier behind getVid, getId and their setters; ChannelData's channel and
     * programme ids also read it.
     */
    private long vid;

    public String displayTitle ;
    public int index ;
    private String extra = "";
    public boolean selected = false;
    public boolean checked = false;
    public boolean visible = false;
    public boolean flagged = false;
    public int total;
    public String note = "";
    private String[] segments;
    public String label;
    public int count;
    public int start;
    public int end;
    public int step;
    public int page;
    public String region;
    public String code;
    public int level;
    public String lang;
    
    public String tag;

    public VideoInfo() {

    }

    public VideoInfo(long vid) {
        this.vid = vid;
    }

	public String getDesc() {
		return desc;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getWidth() {
		// The int cast truncates toward zero: a width of 2.5 (from setDuration(150.0)) gives 2.
		return (int) width;
	}

	@Override
    public String toString() {
        // Prints only vid and type, for example {vid: 42, type: movie}.
        return "{vid: " + vid + ", type: " + type + "}";
    }

    public String getTitle() {
        return title;
    }

    public long getCreatedTime() {
        return createdTime;
    }
    
    public long getModifiedTime() {
        return modifiedTime;
    }
    
    public long getExpireTime() {
        return expireTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getRank() {
        return rank;
    }

    public int getRate() {
        return rate;
    }

    public String getSource() {
		return source;
	}

	public double getScore() {
        return score;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getExtra() {
		return extra;
	}

	public String getChannel() {
		return channel;
	}

	public String getRemark() {
		return remark;
	}

	public String getArea() {
		return area;
	}

	public String getDirector() {
		return director;
	}

	public String getActors() {
		return actors;
	}

	public String getTags() {
		return tags;
	}
	/**
	 * Splits on a literal bar, escaped because split takes a regex. "a|b||c" gives a, b, an empty
	 * part and c, while "a|b|" gives only a and b because trailing empty parts are dropped. A null
	 * value throws NullPointerException.
	 */
	public void setSegments(String value) {
		segments = value.split("\\|");
	}
	
	public String getPublisher() {
		return publisher;
	}

	public String getLanguage() {
		return language;
	}

	public int getSize() {
		return size;
	}
	
	public long getVid() {
		return vid;
	}

	public String getAlias() {
		return alias;
	}

	public String getSeries() {
		return series;
	}

	public String getDisplayTitle() {
		// Only null falls back to the type; an empty displayTitle is returned as empty text.
		return displayTitle != null ? displayTitle : getType();
	}

	public int getStatus() {
		return status;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public long getDuration() {
		return duration;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFullTitle() {
		return fullTitle;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setPlayLink(PlayLink playLink) {
		this.playLink = playLink;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public VideoInfo setCreatedTime(long createdTime) {
	    // The time setters, setFileSize, setStartByte and setEndByte return this so calls can be
	    // chained.
	    this.createdTime = createdTime;
	    return this;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public VideoInfo setModifiedTime(long modifiedTime) {
	    this.modifiedTime = modifiedTime;
	    return this;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setType(String type) {
		this.type = type;
	}

	public VideoInfo setExpireTime(long expireTime) {
	    this.expireTime = expireTime;
	    return this;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	/**
	 * A whole-number argument, int or long, picks this overload rather than setDuration(double),
	 * so width is left unchanged; only a float or double argument also updates width. Example:
	 * setDuration(150) keeps width, while setDuration(150.0) sets width to 2.5.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFullTitle(String fullTitle) {
		this.fullTitle = fullTitle;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * super.clone copies field by field, so the copy shares playLink and the segments array with
	 * the original. If the call throws, the catch only logs, and null is returned.
	 */
	public Object clone() {
	    VideoInfo o = null;
	    try {
	        o = (VideoInfo) super.clone();
	    } catch (CloneNotSupportedException e) {
	        AppLog.errorWithThrowable(e.toString(), e);
	    }
	    return o;
	}

    /**
     * Fields from here on have no initial value, so strings start null, numbers 0 and booleans
     * false.
     */
    public String act;
    public String catalog;
    public String catalogName;
    public String content;
    public String flag;
    public String flagUrl;
    public String hot;
    public String linkUrl;
    public String playCode;
    public String playlink;
    public String recordTag;
    public String recTypeInfo;
    public String resolution;
    public String subTags;
    public String updateTime;
    /**
     * Held as text; getVipFlag returns it, and ChannelData.isVip checks it against "1".
     */
    public String vip;
    public String vtype;
    public String year;
    public String channelType;
    /** "3" when the programme has ended. setState stores the number as text. */
    public String state;
    public String appId;
    public String appName;
    public String packageName;
    public String recIcon;
    public String recId;
    public String sourceTag;
    public String updateInfo;
    public String updateType;
    public String vsTitle;
    public String vsValue;
    public String vt;
    public int videoType;
    public int bitrate;
    public int pv;
    public int pv7;
    public int recType;
    public int contype;
    public int displayType;
    public int durationSecond;
    public int ftAll;
    public int pay;
    public int payType;
    public int statusFlag;
    public int upHot;
    public int upHotAbsolute;
    public int videoFlags;
    public int virtualStatus;
    /**
     * setChannelId writes this field, but ChannelData's getChannelId returns vid instead.
     */
    public long channelId;
    public long subId;
    public long fileSize;
    public long startByte;
    public long endByte;
    public double height;
    public boolean cloudPlay;
    public boolean playable;

    public long getId() {
        return vid;
    }

    public void setId(long id) {
        this.vid = id;
    }

    /** The picture: the field the screens read through getActors. */
    public String getImageUrl() {
        return actors;
    }

    public String getImgUrl() {
        return actors;
    }

    /**
     * Writes actors, so setImgUrl and setActors overwrite each other, and getActors, getImageUrl
     * and getImgUrl all return the value set last.
     */
    public void setImgUrl(String imgUrl) {
        this.actors = imgUrl;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /** The type of a play on demand, 3 (the play server's vt), which the synced play history keeps. */
    public String getVideoType() {
        // Neither the videoType field nor the vtype field affects this result.
        return "3";
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getRecType() {
        return recType;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }

    public String getRecTypeInfo() {
        return recTypeInfo;
    }

    public void setRecTypeInfo(String recTypeInfo) {
        this.recTypeInfo = recTypeInfo;
    }

    public String getRecordTag() {
        return recordTag;
    }

    /** The slot picture is the field the rows read through getTags. */
    public String getSlotUrl() {
        return tags;
    }

    /**
     * Writes tags, so setSlotUrl and setTags overwrite each other.
     */
    public void setSlotUrl(String slotUrl) {
        this.tags = slotUrl;
    }

    public String getSubTags() {
        return subTags;
    }

    public String getVipFlag() {
        return vip;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public VideoInfo setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public VideoInfo setStartByte(long startByte) {
        this.startByte = startByte;
        return this;
    }

    public VideoInfo setEndByte(long endByte) {
        this.endByte = endByte;
        return this;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    /** The mark is the score the screens read (getScore). */
    public void setMark(double mark) {
        // setMark and setScore replace each other; ChannelData's getChannelMark reads the result.
        this.score = mark;
    }

    /** The note is also the update text the lists show (updateInfo). */
    public void setNote(String note) {
        this.note = note;
        // Assigning updateInfo directly does not change note.
        this.updateInfo = note;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public void setPlaylink(String playlink) {
        this.playlink = playlink;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /** The state (episodes out) is also what getRank reads, as PlayHistoryStore stores it. */
    public void setState(int state) {
        // Example: setState(3) gives state "3" and getRank 3.
        this.state = String.valueOf(state);
        this.rank = state;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    /** The total (episodes planned) is what getRate reads beside getRank. */
    public void setTotalState(int totalState) {
        // Only rate is written; the public total field is not touched.
        this.rate = totalState;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /** The list's duration (seconds) is also what getWidth reads, in minutes (PlayHistoryStore stores getWidth as the duration). */
    public void setDuration(double duration) {
        // The cast to long drops any fraction of a second: 150.7 gives a duration of 150, while
        // width gets 150.7 / 60, about 2.51.
        this.duration = (long) duration;
        this.width = (float) duration / 60;
    }

    public void setWidth(double width) {
        // Narrowed to float, so a value with many significant digits loses precision.
        this.width = (float) width;
    }
}
