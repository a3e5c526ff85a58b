/*
 * Describes one item to play and the kind of source it comes from. Each constructor clears every
 * source reference, stores the ones its mode uses and fixes the play mode, which nothing changes
 * afterwards. The query methods branch on that mode to give a title, a file path or name, whether
 * the item is playable, equality with another item, and the next episode in a channel's entry
 * list. PlaybackReporter reads the stream id, display name and program info from it when filling a
 * record.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.video.VideoItem;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;

public class PlaySource implements Serializable {
    private PlayMode playMode;
    public DownloadInfo downloadInfo;
    public String fileUri;
    public AdItem programInfo;
    public VideoInfo videoInfo;
    public LiveInfo liveInfo;
    public VideoItem qudianInfo;// 趣点视频信息
    public int index;
    public String streamId = "-1"; // DAC
    public String displayName; 
    public String pageUrl; // 详情页地址, passed on with the next episode
    public int position; // 趣点视频投屏时的播放位置 (ms)
    public int startTime; // 投屏设备的起播位置 (s)

    public PlaySource(Uri uri) {
        super();
        clearSources();
        this.fileUri = uri.toString();
        playMode = PlayMode.PLAYMODE_FILE;
    }

    public PlaySource(DownloadInfo downloadInfo) {
        super();
        clearSources();
        this.downloadInfo = downloadInfo;
        // A download gets a VideoInfo built from its stored channel fields, so code that reads
        // videoInfo finds the channel id, type, title and play code.
        this.videoInfo = new VideoInfo(downloadInfo.channelVid);
        videoInfo.setChannelType(downloadInfo.channelType);
        videoInfo.setTitle(downloadInfo.channelName);
        videoInfo.setPlayCode(downloadInfo.channelPlayCode);
        // When the play link id is 0, programInfo stays null, so hasEpisodeInfo is false and
        // equals cannot match by episode.
        if (downloadInfo.playlinkId != 0) {
            programInfo = new AdItem();
            programInfo.setPlaylinkId(downloadInfo.playlinkId);
            programInfo.setTitle(downloadInfo.videoTitle);
        }
        this.fileUri = Uri.fromFile(new File(downloadInfo.dataPath)).toString();
        playMode = PlayMode.PLAYMODE_DOWNLOADINFO;
    }

    public PlaySource(VideoInfo channelInfo, AdItem episodeInfo) {
        super();
        clearSources();
        this.videoInfo = channelInfo;
        this.programInfo = episodeInfo;
        playMode = PlayMode.PLAYMODE_CHANNEL;
    }

    public PlaySource(LiveInfo liveInfo) {
        super();
        clearSources();
        this.liveInfo = liveInfo;
        playMode = PlayMode.PLAYMODE_LIVE;
    }
    
    /**
     * 
     * 趣点视频播放对象
     * @param qudianInfo
     * @param videoInfo
     * @param episodeInfo
     */
    public PlaySource(VideoItem qudianInfo, VideoInfo videoInfo, AdItem episodeInfo) {
        super();
        clearSources();
        this.qudianInfo = qudianInfo;
        this.videoInfo = videoInfo;
        this.programInfo = episodeInfo;
        playMode = PlayMode.PLAYMODE_QUDIAN;
    }
    
    /**
     * Picks a title by mode: live items use the title and then the name, downloads use the stored
     * title, and channel items get one built from the channel and its episode. Qudian items use
     * their item's title, and file items use the file name. A missing object leaves the empty
     * string.
     */
    public String getTitle(Context context) {
        String title = "";
        if (playMode == PlayMode.PLAYMODE_LIVE) {
            if (liveInfo != null) {
                title = liveInfo.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = liveInfo.getName();
                }
            }
        } else if (playMode == PlayMode.PLAYMODE_DOWNLOADINFO) {
            if (downloadInfo != null)
                title = downloadInfo.title;
        } else if (playMode == PlayMode.PLAYMODE_CHANNEL) {
            title = SyncStore.buildTitle(videoInfo, programInfo);
        } else if (playMode == PlayMode.PLAYMODE_QUDIAN) {
            if (qudianInfo != null) {
                title = qudianInfo.getTitle();
            }
        } else {
            if (("".equalsIgnoreCase(title)) || (getFileName() != null) || (fileUri != null)) {
                title = getFileName();
                if (title == null || title.length() <= 0) {
                    if (fileUri != null) {
                        title = fileUri.toString();
                    }
                }
                if (title != null) {
                    int pos = title.lastIndexOf('/');
                    if (pos > 0 && pos < title.length() - 1) {
                        title = title.substring(pos + 1);
                    }
                }
            }
        }
        return title;

    }

    /**
     * Resets the six source references but not the mode, stream id, index or display fields. Every
     * constructor calls it before storing its own.
     */
    void clearSources() {
        videoInfo = null;
        programInfo = null;
        liveInfo = null;
        downloadInfo = null;
        fileUri = null;
        qudianInfo = null;
    }

    public boolean isDownloaded() {
        return playMode == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null;
    }

    public boolean isLive() {
        return playMode == PlayMode.PLAYMODE_LIVE && liveInfo != null;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * File, live and qudian items need their source object. A download fails only when its data
     * path is null. A channel item passes when its videoInfo is ChannelData or marked playable, or
     * when its program is cacheable.
     */
    public boolean isPlayable() {
        boolean res = true;
        if (getPlayMode() == PlayMode.PLAYMODE_FILE && fileUri != null || getPlayMode() == PlayMode.PLAYMODE_LIVE && liveInfo != null)
            res = true;
        else if (getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null) {
            if (downloadInfo.dataPath == null)
                res = false;
        } else if (getPlayMode() == PlayMode.PLAYMODE_CHANNEL
                && videoInfo != null && (videoInfo instanceof ChannelData))
            res = true;
        else if (getPlayMode() == PlayMode.PLAYMODE_CHANNEL && videoInfo != null && videoInfo.playable)
            res = true;
        else if (getPlayMode() == PlayMode.PLAYMODE_CHANNEL && programInfo != null && programInfo.isCacheable())
            res = true;
        else if (getPlayMode() == PlayMode.PLAYMODE_QUDIAN && qudianInfo != null)
        	res = true;
        else
            res = false;
        return res;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        // Two sources must share a mode. After that the first rule that matches wins: the same
        // live id, the same download path ignoring case, the same nonzero episode resolveTime, or
        // an identical file URI.
        if (o != null && o instanceof PlaySource) {
            PlaySource other = (PlaySource) o;
            if (other.getPlayMode() == this.playMode) {
                if (isLive() && other.isLive() && this.liveInfo.getId() == other.liveInfo.getId())
                    res = true;
                else if (isDownloaded() && other.isDownloaded() && this.downloadInfo.dataPath.equalsIgnoreCase(other.downloadInfo.dataPath))
                    res = true;
                else if (this.hasEpisodeInfo() && other.hasEpisodeInfo() && this.programInfo.resolveTime() == other.programInfo.resolveTime())
                    res = true;
                else if (isFileSource() && other.isFileSource() && this.fileUri.equals(other.fileUri))
                    res = true;
                else
                    res = false;
            }
        }
        return res;
    }

    public boolean isFileSource() {
        return playMode == PlayMode.PLAYMODE_FILE && fileUri != null || playMode == PlayMode.PLAYMODE_DOWNLOADINFO;
    }

    public String getFilePath() {
        if (playMode == PlayMode.PLAYMODE_FILE && fileUri != null)
            return fileUri;
        else if (playMode == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null)
            return downloadInfo.dataPath;
        return null;
    }

    public String getFileName() {
        if (playMode == PlayMode.PLAYMODE_FILE && fileUri != null)
            return Uri.parse(fileUri).getLastPathSegment();
        else if (playMode == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null)
            return Uri.parse(downloadInfo.dataPath).getLastPathSegment();
        return null;
    }

    public boolean hasEpisodeInfo() {
        // A resolveTime of 0 counts as no episode, so equals and the next-episode search never
        // match an unset program.
        return programInfo != null && programInfo.resolveTime() != 0;
    }
    
	/**
	 * Finds the first channel entry whose nonzero resolveTime equals the current program's and
	 * returns the entry after it. With entries A, B, C and the current program matching B, C is
	 * returned. Matching C, matching nothing, or having no ChannelData all give null.
	 */
	public AdItem getNextProgram() {
		if (playMode == PlayMode.PLAYMODE_LIVE) {
			return null;
		} else if (playMode == PlayMode.PLAYMODE_DOWNLOADINFO) {
			return null;
		} else if (videoInfo != null && (videoInfo instanceof ChannelData)
				&& hasEpisodeInfo()) {
			boolean isNext = false;
			Iterator<AdItem> iterator = ((ChannelData) videoInfo).getEntries()
					.iterator();
			while (iterator.hasNext()) {
				AdItem prog = iterator.next();
				if (isNext) {
					return prog;
				}
				if (prog.resolveTime() != 0
						&& prog.resolveTime() == programInfo.resolveTime()) {
					isNext = true;
				}
			}
		}
		return null;
	}
	
    
    public boolean hasNextProgram() {
        // Only channel mode counts, so a qudian item reports no next program even when a later
        // entry exists.
        return playMode == PlayMode.PLAYMODE_CHANNEL && getNextProgram() != null;
    }
    
    /**
     * 是否为最后一集
     */
    public boolean isFinalEpisode(){
    	boolean res = true;
    	if(playMode == PlayMode.PLAYMODE_QUDIAN || playMode == PlayMode.PLAYMODE_DOWNLOADINFO){
    		return true;
    	}
    	if(hasEpisodeInfo()&&(this.videoInfo instanceof ChannelData)){
    		ChannelData channelData = (ChannelData) videoInfo;
        	if(hasEpisodeInfo()&&channelData.getEntries().size() > 1){
        		AdItem finalProgram = channelData.getEntries().get(channelData.getEntries().size()-1);
        		if(!programInfo.getCacheKey().equalsIgnoreCase(finalProgram.getCacheKey())){
        			res = programInfo.isRemote() ? (finalProgram.resolveTime() != 0 && finalProgram.resolveTime() == programInfo.resolveTime()) : false;
        		}
        	}
    	}
    	return res;
    }
    

}
