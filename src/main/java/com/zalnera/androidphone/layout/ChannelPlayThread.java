/*
 * Runs on a background thread to work out how the current PlaySource of a ChannelVideoView should
 * be played, then hands the chosen URI to that view. run() takes one of three routes: a cacheable
 * remote program item goes to playItem, a cloud item goes to playCloudItem, and anything else
 * loads channel details, picks an entry and a quality index (ft), and builds a URL from the view's
 * PlayInfo2 through a CDN, UnicomBilling or media-engine mode. On the way it fills the analytics
 * fields of the view's dacHelper, sets the view's playerClass and httpMp4Flag, and reports
 * failures through view.statistics. The view is read through a weak reference on every access, and
 * resultCode is written by ChannelPlayCallback during item selection and read when an error is
 * reported.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;
import android.os.Message;
import android.ppmedia.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.androidphone.utils.PlayUrlBuilder;
import com.zalnera.player.LegacyVideoView;
import com.zalnera.player.PpVideoPlayer;
import com.zalnera.sdk.MediaSDK;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.playback.MiniPlayInfo;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.Endpoint;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.StreamItem;
import com.jalvatia.v4.unicom2.UnicomBilling;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.video.PlayInfo;
import com.jalvatia.v4.video.PlayInfoFetcher;
import com.jalvatia.v4.video.VideoItem;

import java.lang.ref.WeakReference;

public class ChannelPlayThread extends Thread {

    /**
     * Strong reference, read only for canUseHttp and buildP2pPlayUrl in the hard-decode branch;
     * every other view access goes through viewRef.
     */
    final ChannelVideoView videoView;
    /* default */ int resultCode;
    /* default */ WeakReference<ChannelVideoView> viewRef;

    /**
     * The two arguments may be different views: the first is held strongly as videoView, the
     * second only weakly in viewRef.
     */
    public ChannelPlayThread(ChannelVideoView videoView, ChannelVideoView view) {
        this.videoView = videoView;
        this.viewRef = new WeakReference<ChannelVideoView>(view);
    }

    /**
     * Plays a remote program item: asks the item to select a stream for the stored player quality,
     * may rebuild the URL through the item's parser, and hands the result to the view. If parsing
     * yields an empty URL for content type 0, it forces CDN and runs again.
     */
    private void playItem(AdItem adItem) {
        ChannelVideoView view = viewRef.get();
        // The stored quality is shifted down by one to get ft, and a stored value of 0 or less
        // leaves ft at 0; for example a stored 3 gives ft 2, while a stored 1 or 0 both give ft 0.
        int dq = DownloadConfig.getPlayerQuality(view.getContext());
        int ft = 0;
        if (dq > 0) {
            ft = dq - 1;
        }

        // One callback serves both selectItem and buildUrl, so an error from either one lands in
        // resultCode.
        ChannelPlayCallback callback = new ChannelPlayCallback(this);
        // On the retry below this reads true, so selectItem is asked for a CDN source.
        boolean forceCdn = view.forceCdn;
        MiniPlayInfo playInfo = adItem.selectItem(view.getContext(), ft, DataFacade.getChannelId(), "aphone", "play", callback, forceCdn);
        if (playInfo != null && !TextUtils.isEmpty(playInfo.getPlayUrl())) {
            String url = playInfo.getPlayUrl();
            // When the selected info may be parsed, the URL is rebuilt with the ft and content
            // type the info itself reports, not the requested ft.
            if (playInfo.mayParse) {
                url = adItem.buildUrl(view.getContext(), DataFacade.getChannelId(), "aphone", playInfo.getPlayUrl(), callback, NumberUtil.toInt(playInfo.getFt()), playInfo.getContentType());
            }

            // The retry happens only for content type 0; an empty URL for any other content type
            // still goes to the else branch and is played as an empty Uri.
            if (TextUtils.isEmpty(url) && playInfo.getContentType() == 0) {
                view.forceCdn = true;
                view.showPlayer(true);
                this.playItem(adItem);
            } else {

                if(view.dacHelper != null) {
                    view.dacHelper.sourceType = "0";
                    // Content type maps to delivery type as 0 to "0", 1 to "2", and any other
                    // value to "5".
                    view.dacHelper.deliveryType = playInfo.getContentType() == 0 ? String.valueOf(0) : (playInfo.getContentType() == 1 ? String.valueOf(2) : String.valueOf(5));
                    view.channelIndex = Integer.valueOf(playInfo.getFt());
                }
                view.setAdUrl(url);
                view.showPlayer(true);
                view.playUriOnUi(Uri.parse(url));
            }
        } else {
            AppLog.error("播放串为空");
            // When the item's region is null or empty both "100" and "107" are set in that order;
            // otherwise only "107" is set.
            if(viewRef.get().dacHelper != null) {
                if (adItem.region == null || "".equals(adItem.region)) {
                    viewRef.get().dacHelper.setPlayErrorCode("100");
                }
                viewRef.get().dacHelper.setPlayErrorCode("107");
            }
            // Reports with the code the callback stored, or 0 if selection raised no error.
            view.statistics.onPlayError(4, resultCode, 0);
        }
    }

    /**
     * Plays the web URL of the box play info for the given ft on the cloud-play route. It resets
     * the analytics to CDN values without the SDK and clears playerClass before showing the
     * player.
     */
    private void playBoxItem(PlayInfo2 boxPlay, String playCode, int videoFt) {
        String boxUrl = boxPlay.getWebUrl(videoFt, AppConfig.isAlwaysEnabled(viewRef.get().getContext()));

        if(viewRef.get().dacHelper != null) {
            viewRef.get().dacHelper.sourceType = "0";
            viewRef.get().dacHelper.deliveryType = "0";
            viewRef.get().dacHelper.usingSdk = false;
        }
        viewRef.get().playerClass = null;
        viewRef.get().showPlayer(true);
        viewRef.get().playUriOnUi(Uri.parse(boxUrl));
    }

    /**
     * Fetches play info from the item's web URL on the calling thread; a null result is treated by
     * playCloudItem as a failure.
     */
    private PlayInfo resolveItem(VideoItem videoItem) {
        return new PlayInfoFetcher().fetchPlayInfo(videoItem.getWebUrl());
    }

    /**
     * Plays a cloud item from its fetched play info. Without a direct play link, the web URL is
     * posted to the view's handler as message what 2 rather than played here; with a link, it is
     * played through LegacyVideoView.
     */
    private void playCloudItem(VideoItem videoItem) {
        ChannelVideoView view = viewRef.get();
        PlayInfo playInfo = resolveItem(videoItem);
        if (playInfo != null) {
            if (TextUtils.isEmpty(playInfo.getPlayLink())) {
                String boxUrl = playInfo.getWebUrl();
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = boxUrl;
                viewRef.get().handler.sendMessage(msg);
            } else {
                String boxUrl = playInfo.getPlayLink();
                view.playerClass = LegacyVideoView.class;
                view.setAdUrl(boxUrl);
                view.showPlayer(true);
                view.playUriOnUi(Uri.parse(boxUrl));
            }
        } else {
            // No callback is used on this route, so resultCode holds whatever an earlier playItem
            // call left, or 0.
            AppLog.error("播放串为空");
            if(viewRef.get().dacHelper != null) {
                viewRef.get().dacHelper.setPlayErrorCode("107");
            }
            view.statistics.onPlayError(4, resultCode, 0);
        }
    }

    /**
     * Outcomes are a URI handed to the view, a message posted to its handler, a play error
     * reported through statistics, or, for series or restricted content without VIP, a call to
     * statusListener.onReady(); any exception is logged and reported as onPlayError(3, 0, 0).
     */
    @Override
    public void run() {
        try {
            int archNumber = MeetSDK.GetCpuArchNumber();
            if(viewRef.get().dacHelper != null) {
                // The CPU arch number is stored as its decimal string.
                viewRef.get().dacHelper.cpuArch = archNumber + "";
            }
            // Reset on every run so a flag from an earlier play does not carry over; only the
            // branches that build an MP4 record URL set it true again.
            viewRef.get().httpMp4Flag = false;
            PlaySource playSource = viewRef.get().playItem;
            // A cacheable remote program item skips the detail loading and entry selection below.
            if (playSource.programInfo != null && playSource.programInfo.isCacheable() && playSource.programInfo.isRemote()) {
                if(viewRef.get().dacHelper != null) {
                    viewRef.get().dacHelper.itemSource = "0";
                    viewRef.get().dacHelper.level = String.valueOf(playSource.programInfo.getLevel());
                    viewRef.get().dacHelper.resolvedTime = playSource.programInfo.resolveTime();
                }
                playItem(playSource.programInfo);
            } else if (playSource.qudianInfo != null) {
                if(viewRef.get().dacHelper != null) {
                    viewRef.get().dacHelper.itemSource = "0";
                }
                playCloudItem(playSource.qudianInfo);
            } else {
                // Existing video info is reused only when it is already ChannelData; otherwise
                // details must be fetched.
                ChannelData video = null;
                if (playSource.videoInfo instanceof ChannelData) {
                    video = (ChannelData) playSource.videoInfo;
                }
                // Outside box mode, details that are missing or have no entries are fetched by vid
                // up to twice. A thrown exception counts as a failed attempt, and
                // playSource.videoInfo is replaced only by a result that has entries.
                if (!viewRef.get().boxMode && (video == null || video.getEntries() == null || video.getEntries().isEmpty())) {
                    for (int i = 0; i < 2; ++i) {
                        try {
                            video = DataFacade.getInstance(viewRef.get().getContext()).getVideoDetailById(playSource.videoInfo.getVid());
                        } catch (Exception e) {
                            AppLog.errorWithThrowable(e.toString(), e);
                        }
                        if (video != null && video.getEntries() != null && !video.getEntries().isEmpty()) {
                            playSource.videoInfo = video;
                            break;
                        } else {
                            AppLog.error("获取详情失败");
                        }
                    }
                }
                // In box mode, missing details are let through; outside it, they still being empty
                // after the retries is reported with code "108".
                if (!viewRef.get().boxMode && (video == null || video.getEntries() == null
                        || video.getEntries().isEmpty())) {
                    AppLog.error("获取详情错误");
                    if(viewRef.get().dacHelper != null) {
                        viewRef.get().dacHelper.setPlayErrorCode("108");
                    }
                    viewRef.get().statistics.onPlayError(3, 0, 0);
                } else {
                    // Series "1" or restricted value 1 without VIP stops playback here and only
                    // signals the status listener; this check needs non-null details.
                    if (video != null && ("1".equalsIgnoreCase(video.getSeries()) || 1 == video.restricted)
                            && !LoginUtils.isVip(viewRef.get().getContext())) {
                        viewRef.get().statusListener.onReady();
                    } else {
                        // Chooses the entry to play. With no programInfo it takes the first entry;
                        // a remote programInfo is kept; otherwise it takes the entry whose id
                        // matches programInfo.resolveTime(), falling back to the first entry.
                        // programInfo is then set to the chosen entry.
                        AdItem item = null;
                        if (playSource.programInfo == null) {
                            if (video != null) {
                                item = video.getEntries().get(0);
                                playSource.programInfo = item;
                            }
                        } else if (playSource.programInfo.isRemote()) {
                            item = playSource.programInfo;
                        } else if (video != null) {
                            item = video.findById(playSource.programInfo.resolveTime());
                            if (item == null) {
                                item = video.getEntries().get(0);
                                playSource.programInfo = item;
                            } else {
                                playSource.programInfo = item;
                            }
                        }

                        // Box mode may go on with a null programInfo; outside box mode a null
                        // programInfo is reported as an error in the else branch.
                        if (viewRef.get().boxMode || playSource.programInfo != null) {
                            // An entry chosen above may be remote, and then it is played like the
                            // first route in run and no further.
                            if (playSource.programInfo != null && playSource.programInfo.isRemote()) {
                                if(viewRef.get().dacHelper != null) {
                                    viewRef.get().dacHelper.itemSource = "0";
                                    viewRef.get().dacHelper.level = String.valueOf(playSource.programInfo.getLevel());
                                    viewRef.get().dacHelper.resolvedTime = playSource.programInfo.resolveTime();
                                }

                                playItem(playSource.programInfo);
                                return;
                            }

                            if(viewRef.get().dacHelper != null) {
                                viewRef.get().dacHelper.itemSource = "1";
                            }

                            // Starts from the view's current channelIndex and maps it through
                            // resolvePlayIndex, keyed by the program id outside box mode or by the
                            // video id in box mode. A preferred ft other than -1 then overrides
                            // the result.
                            int videoFt = viewRef.get().channelIndex;
                            if (!viewRef.get().boxMode) {
                                videoFt = viewRef.get().resolvePlayIndex((int)playSource.programInfo.resolveTime(), videoFt);
                            } else {
                                videoFt = viewRef.get().resolvePlayIndex((int)playSource.videoInfo.getVid(), videoFt);
                            }
                            int ftPref = viewRef.get().getPreferredFt();
                            if (ftPref != -1) {
                                videoFt = ftPref;
                            }
                            PlayInfo2 boxPlay = viewRef.get().boxPlay;
                            AppLog.error("ft:" + videoFt);
                            // Without box play info or a valid ft there is nothing to build a URL
                            // from.
                            if (boxPlay == null || videoFt == -1) {
                                AppLog.error("boxPlay == null || videoFt == -1");
                                viewRef.get().statistics.onPlayError(3, 0, 0);
                            } else {
                                String liveType;
                                // On the UnicomCache route the analytics are fixed to CDN without
                                // the SDK, and the HTTP URL is passed through
                                // UnicomBilling.resolveUrl before playing; an empty result is
                                // reported as an error.
                                if (UnicomCache.isUnicomAvailable(viewRef.get().getContext())) {
                                    AppLog.error("****************联通用户****************");
                                    if(viewRef.get().dacHelper != null) {
                                        viewRef.get().dacHelper.sourceType = "0";
                                        viewRef.get().dacHelper.deliveryType = "0";
                                        viewRef.get().dacHelper.usingSdk = false;
                                        Endpoint endpoint = boxPlay.findEndpoint(videoFt);
                                        if (endpoint != null) {
                                            viewRef.get().dacHelper.address = endpoint.address;
                                        }
                                    }
                                    viewRef.get().playerClass = null;
                                    // channelIndex is updated before the item check, so it holds
                                    // the requested ft even when that check fails.
                                    viewRef.get().channelIndex = videoFt;
                                    if (boxPlay.findItem(videoFt) == null) {
                                        AppLog.error("videoItem == null");
                                        viewRef.get().statistics.onPlayError(3, 0, 0);
                                    } else {
                                        String boxUrl = boxPlay.getHttpUrl(videoFt, AppConfig.isAlwaysEnabled(viewRef.get().getContext()));
                                        AppLog.error("pptv播放串：" + boxUrl);
                                        boxUrl = UnicomBilling.resolveUrl(viewRef.get().getContext(), boxUrl);
                                        if (TextUtils.isEmpty(boxUrl)) {
                                            AppLog.error("播放串为空");
                                            viewRef.get().statistics.onPlayError(3, 0, 0);
                                        } else {
                                            viewRef.get().showPlayer(true);
                                            viewRef.get().playUriOnUi(Uri.parse(boxUrl));
                                        }
                                    }
                                } else {
                                    // Software decode applies only in playMode 1, for ft 5 or 0,
                                    // when the config flag is "1", DownloadConfig requires it, and
                                    // segment 0 has a width from 1 to 480; ft is then forced to 0.
                                    // For example, ft 5 with a 480-wide segment 0 becomes ft 0,
                                    // while a 640-wide segment keeps ft 5 with isSWDecode false.
                                    boolean isSWDecode = false;
                                    if (viewRef.get().playMode == 1 && (5 == videoFt || videoFt == 0)
                                            && "1".equals(AppConfig.getPlayerSoftwareDecode(viewRef.get().getContext(), null))
                                            && DownloadConfig.needsSoftwareDecode(viewRef.get().getContext())) {
                                        StreamItem ftVideo = boxPlay.findSegmentItem(0);
                                        if (null != ftVideo && ftVideo.width > 0 && ftVideo.width <= 480) {
                                            isSWDecode = true;
                                            videoFt = 0;
                                        }
                                    }
                                    // Written after the possible rewrite to 0, so the view records
                                    // the ft actually requested from boxPlay.
                                    viewRef.get().channelIndex = videoFt;
                                    if (boxPlay.findItem(videoFt) == null) {
                                        AppLog.error("videoItem == null");
                                        viewRef.get().statistics.onPlayError(3, 0, 0);
                                    } else {
                                        // liveType comes from the endpoint's bandwidth type, or
                                        // "2" without an endpoint, and is read only by
                                        // resolveSourceId below.
                                        Endpoint endpoint = boxPlay.findEndpoint(videoFt);
                                        if (endpoint != null) {
                                            liveType = endpoint.bandwidthType;
                                        } else {
                                            liveType = "2";
                                        }
                                        // The typed URL for this ft is the input for the
                                        // media-info fetch and for every PlayUrlBuilder URL below.
                                        String playCode = boxPlay.getTypedUrl(videoFt);
                                        AppLog.debug("playCode: " + playCode);
                                        if (!viewRef.get().isCloudPlay()) {
                                            // The CDN HTTP URL is the default and stays in place
                                            // unless a branch below replaces it.
                                            String boxUrl = boxPlay.getHttpUrl(videoFt, AppConfig.isAlwaysEnabled(viewRef.get().getContext()));
                                            AppLog.debug("cdn播放串：" + boxUrl);
                                            viewRef.get().playerClass = null;
                                            String mediaInfo2 = null;
                                            // The media info fetch runs only if the media engine
                                            // initialised, but setPlayInfo is called either way.
                                            // With media info, PpVideoPlayer plays an MP4 record
                                            // URL; without it, playback falls back to ft 5 over
                                            // CDN.
                                            if (isSWDecode) {
                                                if (AppHelper.initMediaEngine(viewRef.get().getContext())) {
                                                    mediaInfo2 = PlayUrlBuilder.fetchMediaInfo(playCode);
                                                }
                                                MediaSDK.setPlayInfo(boxPlay.info.playId, boxPlay.getUrl());
                                                AppLog.error("mediaInfo:" + mediaInfo2);
                                                if (mediaInfo2 != null) {
                                                    viewRef.get().playerClass = PpVideoPlayer.class;
                                                    boxUrl = PlayUrlBuilder.buildMp4RecordUrl(playCode);
                                                    if(viewRef.get().dacHelper != null) {
                                                        viewRef.get().dacHelper.sourceType = "2";
                                                        viewRef.get().dacHelper.deliveryType = "0";
                                                        viewRef.get().dacHelper.usingSdk = true;
                                                    }
                                                    viewRef.get().httpMp4Flag = true;
                                                } else {
                                                    AppLog.info("sdk jump 失败，走cdn");
                                                    // channelIndex and endpoint are refreshed for ft 5
                                                    // so the view and the address written after playback
                                                    // match the ft actually played.
                                                    videoFt = 5;
                                                    viewRef.get().channelIndex = videoFt;
                                                    boxUrl = boxPlay.getHttpUrl(videoFt, AppConfig.isAlwaysEnabled(viewRef.get().getContext()));
                                                    endpoint = boxPlay.findEndpoint(videoFt);
                                                    if (endpoint != null) {
                                                        liveType = endpoint.bandwidthType;
                                                    }
                                                    if(viewRef.get().dacHelper != null) {
                                                        viewRef.get().dacHelper.sourceType = "0";
                                                        viewRef.get().dacHelper.deliveryType = "0";
                                                        viewRef.get().dacHelper.usingSdk = false;
                                                    }
                                                }
                                            } else {
                                                // The source mode comes from the channel type
                                                // (parsed, -1 if not a number), liveType, ft and the
                                                // details' source tag; the branches below act on
                                                // mode values "0" to "5".
                                                String p2pMode = AppHelper.resolveSourceId(viewRef.get().getContext()
                                                        , NumberUtil.parseInt(boxPlay.info.channelType, -1)
                                                        , liveType
                                                        , videoFt
                                                        , video != null ? video.sourceTag : null);
                                                AppLog.debug("ChannelVideoView playVODThread p2pMode=" + p2pMode);
                                                // initMediaEngine is evaluated first, so it runs
                                                // even when the mode is "0"; either a failed init or
                                                // mode "0" keeps the CDN URL.
                                                if (!AppHelper.initMediaEngine(viewRef.get().getContext()) || "0".equals(p2pMode)) {
                                                    AppLog.debug("ChannelVideoView playVODThread go CDN");
                                                    if(viewRef.get().dacHelper != null) {
                                                        viewRef.get().dacHelper.sourceType = "0";
                                                        viewRef.get().dacHelper.deliveryType = "0";
                                                        viewRef.get().dacHelper.usingSdk = false;
                                                    }
                                                    viewRef.get().playerClass = null;
                                                } else {
                                                    MediaSDK.setPlayInfo(boxPlay.info.playId, boxPlay.getUrl());
                                                    // mode "1" is handled like mode "4"
                                                    if ("1".equals(p2pMode)) {
                                                        p2pMode = "4";
                                                    }
                                                    if ("1".equals(p2pMode)) {
                                                        if(viewRef.get().dacHelper != null) {
                                                            viewRef.get().dacHelper.sourceType = "1";
                                                            viewRef.get().dacHelper.deliveryType = "3";
                                                            viewRef.get().dacHelper.usingSdk = true;
                                                        }
                                                        viewRef.get().playerClass = PpVideoPlayer.class;
                                                        boxUrl = PlayUrlBuilder.toPpvodUri(playCode);
                                                    } else {
                                                        // Hard decode needs mode "5" and a software decode
                                                        // level that reaches the threshold for the ft: level
                                                        // 5 or more for ft 3, 4 or more for ft 2 or 1, and 3
                                                        // or more for ft 0. For example, ft 2 at level 4
                                                        // goes hard, while ft 3 at level 4 does not.
                                                        boolean hard = false;
                                                        int decodeFlag = MeetSDK.CheckSoftwareDecodeLevel();
                                                        if ("5".equals(p2pMode)
                                                                && ((videoFt == 3 && decodeFlag >= 5)
                                                                || (videoFt == 2 && decodeFlag >= 4)
                                                                || (videoFt == 1 && decodeFlag >= 4)
                                                                || (videoFt == 0 && decodeFlag >= 3))) {
                                                            hard = true;
                                                        }
                                                        if (hard) {
                                                            if(viewRef.get().dacHelper != null) {
                                                                viewRef.get().dacHelper.sourceType = "2";
                                                                viewRef.get().dacHelper.deliveryType = "2";
                                                                viewRef.get().dacHelper.usingSdk = true;
                                                            }
                                                            viewRef.get().playerClass = PpVideoPlayer.class;
                                                            // When HTTP cannot be used the view builds a P2P
                                                            // play URL; otherwise an M3U8 record URL is used.
                                                            if(!videoView.canUseHttp()){
                                                                boxUrl = videoView.buildP2pPlayUrl(playCode);
                                                            }else{
                                                                boxUrl = PlayUrlBuilder.buildM3u8RecordUrl(playCode);
                                                            }
                                                            AppLog.debug("Http_M3u8_PPVOD2 videoUrl: " + boxUrl);
                                                        } else {
                                                            // Because of operator precedence this reads as "4"
                                                            // or ("5" and not hard), which here means mode "4"
                                                            // or "5". The hint is posted to the UI thread before
                                                            // the media info fetch, which runs on this thread.
                                                            if ("4".equals(p2pMode) || "5".equals(p2pMode) && hard != true) {
                                                                viewRef.get().activity.runOnUiThread(new MediaInfoShowTask(this));
                                                                String mediaInfo = PlayUrlBuilder.fetchMediaInfo(playCode);
                                                                AppLog.error("mediaInfo:" + mediaInfo);
                                                                // With media info an MP4 record URL is played with
                                                                // playerClass cleared; without it the CDN URL set
                                                                // above is kept.
                                                                if (mediaInfo != null) {
                                                                    if(viewRef.get().dacHelper != null) {
                                                                        viewRef.get().dacHelper.sourceType = "0";
                                                                        viewRef.get().dacHelper.deliveryType = "0";
                                                                        viewRef.get().dacHelper.usingSdk = true;
                                                                    }
                                                                    viewRef.get().httpMp4Flag = true;
                                                                    viewRef.get().playerClass = null;
                                                                    boxUrl = PlayUrlBuilder.buildMp4RecordUrl(playCode);
                                                                    AppLog.debug("Http_Mp4_PPVOD2 videoUrl: " + boxUrl);
                                                                } else {
                                                                    AppLog.info("sdk jump 失败，走cdn");
                                                                    if(viewRef.get().dacHelper != null) {
                                                                        viewRef.get().dacHelper.sourceType = "0";
                                                                        viewRef.get().dacHelper.deliveryType = "0";
                                                                        viewRef.get().dacHelper.usingSdk = false;
                                                                    }
                                                                    viewRef.get().playerClass = null;
                                                                }
                                                            } else if ("2".equals(p2pMode)) {
                                                                if(viewRef.get().dacHelper != null) {
                                                                    viewRef.get().dacHelper.sourceType = "0";
                                                                    viewRef.get().dacHelper.deliveryType = "1";
                                                                    viewRef.get().dacHelper.usingSdk = true;
                                                                }
                                                                viewRef.get().playerClass = null;
                                                                boxUrl = PlayUrlBuilder.buildPpvod2PlayUrl(playCode);
                                                            } else if ("3".equals(p2pMode)) {
                                                                if(viewRef.get().dacHelper != null) {
                                                                    viewRef.get().dacHelper.sourceType = "0";
                                                                    viewRef.get().dacHelper.deliveryType = "0";
                                                                    viewRef.get().dacHelper.usingSdk = true;
                                                                }
                                                                viewRef.get().httpMp4Flag = true;
                                                                viewRef.get().playerClass = null;
                                                                boxUrl = PlayUrlBuilder.buildMp4RecordUrl(playCode);
                                                            } else {
                                                                if(viewRef.get().dacHelper != null) {
                                                                    viewRef.get().dacHelper.sourceType = "0";
                                                                    viewRef.get().dacHelper.deliveryType = "0";
                                                                    viewRef.get().dacHelper.usingSdk = false;
                                                                }
                                                                viewRef.get().playerClass = null;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // The state change is reported before the URL check,
                                            // so it is sent even when the URL turns out empty.
                                            viewRef.get().statistics.onPlayStateChanged(6);
                                            if (TextUtils.isEmpty(boxUrl)) {
                                                AppLog.error("TextUtils.isEmpty(videoUrl)");
                                                viewRef.get().statistics.onPlayError(3, 0, 0);
                                            } else {
                                                viewRef.get().playUriOnUi(Uri.parse(boxUrl));
                                            }
                                            // Written after playback starts, using the endpoint of
                                            // the final ft, which the ft 5 fallback may have
                                            // replaced.
                                            if(endpoint != null) {
                                                if(viewRef.get().dacHelper != null) {
                                                    viewRef.get().dacHelper.address = endpoint.address;
                                                }
                                            }
                                        } else {
                                            // Cloud play uses the box web URL instead of any of
                                            // the modes above.
                                            AppLog.error("----- ! cloud play !-----");
                                            playBoxItem(boxPlay, playCode, videoFt);
                                        }
                                    }
                                }
                                return;
                            }
                        } else {
                            // Reached outside box mode when no entry could be chosen.
                            AppLog.error("playItem.video == null");
                            viewRef.get().statistics.onPlayError(3, 0, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            // Reporting is wrapped again because the view itself may be gone, and an error here is
            // dropped.
            try {
                viewRef.get().statistics.onPlayError(3, 0, 0);
            } catch (Exception exp) {

            }
        }
    }
}
