/*
 * A serializable cover record built through setters: title, note, ids, cover address, online time
 * and recommendation data, read back through a few getters and toString. Most string fields start
 * as "" (recType as "0"), so their getters give text rather than null before being set. The vs
 * fields, recIcon and recId start as null.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class CoverInfo extends AdBase implements Serializable{
    private String title = "";
    private String note = "";
    /**
     * vid and channelId are int here, while VideoInfo keeps vid as a long.
     */
    private int vid;
    private int channelId;
    private String vtype = "";
    private String coverUrl = "";
    private String onlineTime = "";
    private String recType = "0";
    private String recTypeInfo = "";
    public String recIcon;
    public String recId;
    private String vsValue;
    private String vsTitle;
    
    public String getRecType() {
        return recType;
    }
    
    public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setRecType(String recType) {
        this.recType = recType;
    }
    
    public String getRecTypeInfo() {
        return recTypeInfo;
    }
    
    public void setVid(int vid) {
		this.vid = vid;
	}

	public void setRecTypeInfo(String recTypeInfo) {
        this.recTypeInfo = recTypeInfo;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }   
    
    public int getVid() {
        return vid;
    }

    public void setNote(String value) {
        note = value;
    }
    
    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype= vtype;
    }
    
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String value) {
        coverUrl = value;
    }
    
    public void setOnlineTime(String value) {
        onlineTime = value;
    }

    @Override
    public String toString() {
        // A log form listing every field. Some labels differ from the field names: coverUrl prints
        // as cover_imgurl, onlineTime as onlinetime and recId as recid.
        return "Cover [title=" + title + ", note=" + note + ", vid=" + vid + ", channelId=" + channelId + ", vtype=" + vtype + ", cover_imgurl=" + coverUrl + ", onlinetime="
                + onlineTime + ", recType=" + recType + ", recTypeInfo=" + recTypeInfo + ", recIcon=" + recIcon + ", recid=" + recId + ", vsValue=" + vsValue + ", vsTitle=" + vsTitle + "]";
    }

    public String apkUrl;
    public String packageName;
}
