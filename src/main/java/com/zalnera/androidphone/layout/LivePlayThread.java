/*
 * Worker thread that picks a live stream for the view in viewRef, builds its play URL and starts
 * playback. It resolves a stream index ft, then looks up the stream item and endpoint in the
 * view's boxPlay. It works out an optional programme time window. It builds the URL by one of
 * three routes: a block URL resolved through UnicomBilling when UnicomCache reports availability,
 * an m3u8 URL, or a zalnera3 URL. Along the way it writes channelIndex, liveDuration,
 * seekPosition, playerClass and timeShiftFlag back on the view and fills dacHelper fields. An
 * empty URL, a missing stream or an exception is reported through statistics.onPlayError.
 */
package com.zalnera.androidphone.layout;

import android.ppmedia.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.UrlUtils;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.PlayUrlBuilder;
import com.zalnera.player.M3u8Player;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.Endpoint;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.StreamItem;
import com.jalvatia.v4.unicom2.UnicomBilling;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * LivePlayThread is responsible for 
 * fetching the playUrl, 
 * requesting the playUrl creation, 
 * building the playUrl for playing. 
 */
public class LivePlayThread extends Thread {

    final ChannelVideoView videoView;
    
    /**
     * Each step of run reads the view through this weak reference; LiveStartTask checks it for
     * null before use.
     */
    WeakReference<ChannelVideoView> viewRef;

    /**
     * The second argument is the view that run works on, and it is held weakly.
     */
    public LivePlayThread(ChannelVideoView videoView, ChannelVideoView viewRef) {
        super();
        this.videoView = videoView;
        this.viewRef = new WeakReference<ChannelVideoView>(viewRef);
    }

    @Override
    public void run() {
        // An exception below, from date parsing, URL building or the view, is caught at the end
        // and reported as a play error.
        try {
            LiveInfo liveInfo = viewRef.get().playItem.liveInfo;
            if (liveInfo != null) {
                int type = liveInfo.getChannelType();
                // ft is the stream index for the channel id, given the view's current
                // channelIndex; -1 leads to the error branch below.
                int ft = viewRef.get().resolvePlayIndex(liveInfo.getId(), viewRef.get().channelIndex);
                if (viewRef.get().channelIndex != -1) {
                }
                AppLog.error("ft:" + ft);
                PlayInfo2 boxPlay = viewRef.get().boxPlay;
                StreamItem item = boxPlay != null ? boxPlay.findItem(ft) : null;
                // Playback needs boxPlay, a valid ft and a stream item for ft; failing any of them
                // records code 107 and calls onPlayError.
                if (boxPlay != null && ft != -1 && item != null) {
                    int cpuarch = MeetSDK.GetCpuArchNumber();
                    if (viewRef.get().dacHelper != null)
                        viewRef.get().dacHelper.cpuArch = Integer.toString(cpuarch);
                    viewRef.get().channelIndex = ft;
                    // When the live info lacks a stream URL, it is copied from boxPlay. The
                    // controller update is posted with runOnUiThread, since this code runs on the
                    // worker thread.
                    if (TextUtils.isEmpty(liveInfo.getStreamUrl())) {
                        liveInfo.setStreamUrl(boxPlay.info.streamUrl);
                        if (viewRef.get().playerController != null) {
                        	viewRef.get().activity.runOnUiThread(new LiveStartTask(this));
                        }
                    }
                    Endpoint endpoint = boxPlay.findEndpoint(ft);
                    long startTime = 0, endTime = 0;
                    LiveInfo playItem = null;
                    if (viewRef.get().playItem != null) {
                        playItem = viewRef.get().playItem.liveInfo;
                    }
                    // The window is built only when the play item has a date, start and end, each
                    // parsed as "yyyy-MM-dd HH:mm:ss" into epoch milliseconds.
                    if (playItem != null
                            && !TextUtils.isEmpty(playItem.startTime)
                            && !TextUtils.isEmpty(playItem.endTime)
                            && !TextUtils.isEmpty(playItem.date)) {
                        try {
                            startTime = NumberUtil.parseDate(playItem.date
                                    + " " + playItem.startTime,
                                    "yyyy-MM-dd HH:mm:ss").getTime();
                            endTime = NumberUtil.parseDate(playItem.date + " "
                                    + playItem.endTime, "yyyy-MM-dd HH:mm:ss")
                                    .getTime();
                            // The window is kept only when its end lies before endpoint.date, and
                            // liveDuration becomes its length: e.g. 10:00:00 to 11:00:00 gives
                            // 3600000. A later end or a parse failure resets both to 0, which
                            // later code reads as no window.
                            if (endTime < (new Date(endpoint.date)).getTime()) {
                                viewRef.get().liveDuration = (int) (endTime - startTime);
                            } else {
                                startTime = 0;
                                endTime = 0;
                            }
                        } catch (Exception e) {
                            startTime = 0;
                            endTime = 0;
                        }
                    }

                    String url = null;

                    if (UnicomCache.isUnicomAvailable(viewRef.get().getContext())){
                    	AppLog.error("****************联通用户****************");
                        if (viewRef.get().dacHelper != null) {
                            viewRef.get().dacHelper.playMode = "0";
                            viewRef.get().dacHelper.decodeMode = "1";
                            viewRef.get().dacHelper.reported = true;
                        }
                        viewRef.get().playerClass = null;
                        // A zero seekPosition takes liveDuration, so offset in seconds is the
                        // window length, e.g. 3600 for a one-hour window.
                        if (viewRef.get().seekPosition == 0)
                            viewRef.get().seekPosition = viewRef.get().liveDuration;
                        int offset = viewRef.get().seekPosition / 1000;
                        
                        int unicomStartTime = 0;
                        String b_port = "80";
                        try {
                            String address = endpoint.address;
                            // An address with a colon is split into host and port; without a colon
                            // the port stays 80.
                            int index = address.indexOf(":");
                            if (index >= 0) {
                                b_port = address.substring(index + 1);
                                address = address.substring(0, index);
                            }
                            String extor = PlayInfo2.buildVariantName("phone.android", false, LoginUtils.isVip(viewRef.get().getContext()), false);
                            // Server time in whole seconds, rounded down to a multiple of 5: e.g.
                            // 1003 becomes 1000.
                            unicomStartTime = (int)(new Date(endpoint.date).getTime() / 1000) / 5 * 5;
                            int delay = NumberUtil.parseInt(boxPlay.info.liveDelay.delay);
                            // The block URL asks for stream rid at that time minus the parsed
                            // delay. fetchParseUrl turns it into the URL used below, and an empty
                            // result leaves url null.
                            String blockUrl = "http://" + address + ":" + b_port + "/live/" + item.rid + "/" + (unicomStartTime - delay) + ".block?type=" + extor;
                            
                            String resultUrl = UnicomBilling.fetchParseUrl(viewRef.get().getContext(), blockUrl, "1");
                            if (!TextUtils.isEmpty(resultUrl)) {
                            	String svrHost = UrlUtils.extractHost(resultUrl);
                            	String path = UrlUtils.extractPath(resultUrl);
                            	String query = UrlUtils.extractQuery(resultUrl);
                            	// prefix_dir is the resolved path between its leading slash and
                            	// "/rid/": e.g. path /a/b/123/x with rid 123 gives a/b.
                            	String prefix_dir = path.substring(1, path.indexOf("/" + item.rid + "/"));
                            	AppLog.error("prefix_dir:" + prefix_dir);
                            	String playlink = item.rid + "?name=" + item.rid + "&svrhost=" + svrHost + "&interval=" + boxPlay.info.liveDelay.interval + "&prefix_dir=" + prefix_dir; 
                            	
                            	viewRef.get().timeShiftFlag = true;

                            	// With a window, delaytime is 0 and svrtime is the end in seconds
                            	// minus offset, which equals the start when seekPosition was 0.
                            	// Otherwise delaytime is the configured delay and svrtime counts
                            	// offset seconds back from the rounded server time.
                            	if (startTime != 0 && endTime != 0) {
                            		playlink += "&delaytime=0&svrtime=" + (endTime / 1000 - offset);
                            	} else {
                            		playlink += "&delaytime=" + boxPlay.info.liveDelay.delay + "&svrtime=" + (unicomStartTime - offset);
                            	}
                            	playlink += "&" + query;
                            	AppLog.error("playlink:" + playlink);
                            	url = PlayUrlBuilder.buildUnicomPlayUrl(playlink);
                            }
                        } catch (Exception ex) {
                        	// A failure here is only logged; url stays null and the empty-URL
                        	// branch below reports the error.
                        	AppLog.errorWithThrowable(ex.toString(), ex);
                        }
                    } else {
                        AppLog.debug("p2pMode:" + AppHelper.resolveSourceId(viewRef.get().getContext(), -1, null, -1, ""));

                        // The software decode level from MeetSDK is checked against ft by the rule
                        // below.
                        int code = MeetSDK.CheckSoftwareDecodeLevel();

                        // m3u8 is used only when enabled and the stream type fits the decode level
                        boolean useM3U8 = false;
                        // In this branch, with m3u8 disabled, the zalnera3 URL is used.
                        if (viewRef.get().m3u8Enabled) {
                            // Decode level needed per ft: 3 needs 5, 2 needs 4, 1 needs 3. ft 0, 5
                            // and 6 need no level. Any other ft uses the zalnera3 URL.
                            if (ft == 3 && code >= 5 || ft == 2 && code >= 4
                                    || ft == 1 && code >= 3) {
                                useM3U8 = true;
                            } else if (ft == 0 || ft == 6 || ft == 5) {
                                useM3U8 = true;
                            }
                        }

                        // Base play link for the view, with startTime and endTime both 0 when no
                        // window applies.
                        String playlink = viewRef.get().buildPlayUrl(startTime, endTime);

                        
                        if (useM3U8) {
                            if (viewRef.get().dacHelper != null) {
                                viewRef.get().dacHelper.playMode = "2";
                                viewRef.get().dacHelper.decodeMode = "2";
                                viewRef.get().dacHelper.reported = true;
                            }
                            if (useM3U8) {
                                viewRef.get().playerClass = M3u8Player.class;
                            }
                            playlink = PlayUrlBuilder.buildPlayM3u8Url(playlink);

                            // When liveDuration is 0, the m3u8 link also gets m3u8seekback=true.
                            if (viewRef.get().liveDuration == 0) {
                                playlink += "&m3u8seekback=true";
                            }
                            
                            url = playlink;
                        } else {
                            if (viewRef.get().dacHelper != null) {
                                viewRef.get().dacHelper.playMode = "0";
                                viewRef.get().dacHelper.decodeMode = "1";
                                viewRef.get().dacHelper.reported = true;
                            }
                            // The zalnera3 route, like the UnicomCache route, clears playerClass,
                            // while the m3u8 route sets M3u8Player.
                            viewRef.get().playerClass = null;
                            
                            url = PlayUrlBuilder.buildZalnera3PlayUrl(playlink);
                        }
                    }
                    

                    // An empty URL from any route records code 107 and calls onPlayError(3, 0, 0)
                    // instead of playing.
                    if (TextUtils.isEmpty(url)) {
                    	viewRef.get().statistics.onPlayError(3, 0, 0);
                        if (viewRef.get().dacHelper != null) {
                            viewRef.get().dacHelper.setPlayErrorCode("107");
                        }
                    } else {
                        if (endpoint != null && viewRef.get().dacHelper != null) {
                            viewRef.get().dacHelper.address = endpoint.address;
                        }
                        viewRef.get().playLiveVideo(url);
                        LiveInfo liveData = viewRef.get().getLiveInfo();
                        // boxPlay goes to cacheTask only when the view's live info has status 0.
                        if (viewRef.get().cacheTask != null && liveData != null && boxPlay != null && liveData.getStatus() == 0)
                            viewRef.get().cacheTask.setPlayInfo(boxPlay);
                    }
                } else {
                    AppLog.error("boxPlay == null||ft == -1");
                    if (viewRef.get().dacHelper != null) {
                        viewRef.get().dacHelper.setPlayErrorCode("107");
                    }
                    viewRef.get().statistics.onPlayError(3, 0, 0);
                }
            }
        } catch (Exception e) {
            // Reporting is guarded on its own so a failure there cannot escape the thread; the
            // error is logged either way.
            try {
                viewRef.get().statistics.onPlayError(3, 0, 0);
            } catch (Exception subE) {
            }
            AppLog.error("live video error->" + e);
        }
    }
}
