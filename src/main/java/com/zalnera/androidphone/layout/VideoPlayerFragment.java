/*
 * Runs the video player screen. It inflates the player layout, connects the controller, gesture
 * layer, subtitle and danmaku views to the ChannelVideoView, and turns launch intents and URIs
 * into play requests on that view. Every play entry point passes its item to videoView and then
 * reaches updatePlayback, so either the cast controller or the local controller shows the item.
 * refreshPlayState decides whether playback may start, checking the vip overlay, playEnabled,
 * casting, local files and network type, and then calls startPlayer or a dialog from showDialog.
 * Casting takes over from local playback while the casting flag and castController are set by
 * startCast and cleared by releaseCast.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.PushPayloadCodec;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.DMCSession;
import com.zalnera.androidphone.ui.ms.DmcSessions;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.zalnera.androidphone.ui.unicom.UnicomDialogs;
import com.zalnera.androidphone.ui.usercenter.VipActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.layout.ControllerGeatureView;
import com.zalnera.androidphone.ui.videoplayer.layout.SubtitleTextView;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.utils.DialogFactory;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.comment.ChatMessage;
import com.jalvatia.v4.danmakuconfig.DanmakuConfig;
import com.jalvatia.v4.factory.ParserFactory;
import com.jalvatia.v4.item.DanmakuItem;
import com.jalvatia.v4.loader.ParseException;
import com.jalvatia.v4.loader.ParserBuilder;
import com.jalvatia.v4.parser.DanmakuFactory;
import com.jalvatia.v4.parser.DanmakuParser;
import com.jalvatia.v4.parsers.DanmakuParserImpl;
import com.jalvatia.v4.prefs.PrefsHelper;
import com.jalvatia.codec.RenrenShare;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.tencent.TencentWeiboApi;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.video.VideoItem;
import com.jalvatia.v4.videolist.VideoUtils;
import com.jalvatia.v4.share.WeiboShare;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class VideoPlayerFragment extends Fragment {

    /**
     * Given to videoView in initPlayer, and asked again by setPlayMode to show the logo when the
     * box play info has a location and nothing is being cast.
     */
    private PlayerLogo logoView;

    SubtitleTextView subtitleView;

    VideoPlayerController controller;

    private View coverView;

    /**
     * Application context taken in onCreate. It is used for toasts, vip and login checks, network
     * checks and the cast controller.
     */
    Context appContext;

    /**
     * The only dialog kept open. showDialog dismisses it before building the next one, and
     * onDestroy dismisses it.
     */
    Dialog dialog;

    ChannelVideoView videoView;

    long lastPosition;
    long duration;

    PlayerCallback callback;

    ControllerGeatureView gestureView;

    /**
     * Messages scanned by checkTimedActions. onCreateView replaces the list with an empty one each
     * time the view is created.
     */
    ArrayList<ChatMessage> timedActions;
    /**
     * Sent as the page argument of the comment url built in sendComment.
     */
    int commentPage;

    /**
     * Set only by startCast and cleared only by releaseCast, so it is non-null exactly while
     * casting is true.
     */
    DlnaPlayController castController;

    boolean paused;

    protected View rootView;
    /**
     * onDestroy cancels both timers. For each timer that was still set, it submits one more
     * history job to the background executor.
     */
    Timer historyTimer;
    Timer hideTimer;
    LiveStatusTask historyTask;
    /**
     * Registered in onStart and unregistered in onStop. The null check keeps the receiver from
     * being registered twice.
     */
    private BroadcastReceiver batteryReceiver;
    protected RelativeLayout playerContainer;

    /**
     * The vip overlay and its two buttons are looked up in onCreateView. showOverlay does nothing
     * while overlayView is still null.
     */
    private View overlayView;
    private View overlayConfirmButton;
    private View overlayCancelButton;

    /**
     * Elapsed-realtime stamp taken when the fragment object is built. startPlayer passes it to
     * initDacTimers on every start.
     */
    private long startElapsed = SystemClock.elapsedRealtime();

    Activity activity;

    /**
     * initPlayer adds five share providers here, two of them the same handler type built with
     * arguments 1 and 2.
     */
    private List<ShareProvider> shareTargets = new ArrayList<ShareProvider>();

    /**
     * Limits the no-network toast in showNetworkError to one showing until onNetworkRestored or
     * onNetworkLost clears the flag.
     */
    private boolean networkWarningShown;

    /**
     * Taken from the "view_from" extra, or -1 when the extra is absent. The value 35 sends
     * handleIntent to playFromChannelIntent.
     */
    int viewFrom;

    DanmakuSurfaceView danmakuView;
    private DanmakuParser danmakuParser;
    DanmuShortCutView danmakuShortCutView;
    /**
     * Remembers the last mode passed to setPlayMode, which may run before the views exist.
     * onCreateView applies it again unless it is NONE.
     */
    private VideoScaleMode playMode = VideoScaleMode.NONE;

    /**
     * Flag indicates whether playback is cast to a render device.
     */
    boolean casting;

    /**
     * Fetched from the system audio service in onCreateView.
     */
    protected AudioManager audioManager;

    /**
     * Changed only through setFullScreen.
     */
    protected boolean isFullScreen;

    /**
     * Flag indicates whether the current playback resource may be played.
     */
    boolean playEnabled = true;

    /**
     * Changed only through setAutoPlay.
     */
    boolean autoPlay = true;

    /**
     * Shows the overlay asking the user to log in for a vip video and hides the controller.
     */
    final void showOverlay() {
        // The buttons get new listeners on every call. The controller is hidden so it cannot be
        // used behind the overlay.
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);

            overlayConfirmButton.setOnClickListener(new VipLoginClickListener(this));
            overlayCancelButton.setOnClickListener(new ControlClickListener(this));

            controller.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from onActivityResult once the user is vip. refreshPlayState then runs the start
     * checks again, and this time they pass the overlay branch.
     */
    private void hideOverlay() {
        overlayView.setVisibility(View.GONE);

        controller.setVisibility(View.VISIBLE);

        refreshPlayState();
    }

    /**
     * Only works once an item with video info is loaded; otherwise it does nothing.
     */
    final void shareVideo() {
        if (videoView.playItem != null && videoView.playItem.videoInfo != null) {
            // The id is the vid alone, or "vid&episodeId" when the program has a nonzero episode.
            // For example, vid 1200 with episode 7 gives "1200&7".
            String vid = videoView.playItem.programInfo != null && videoView.playItem.programInfo.getEpisodeId() != 0L
                    ? String.valueOf(videoView.playItem.videoInfo.getVid()) + "&" + String.valueOf(videoView.playItem.programInfo.getEpisodeId())
                    : String.valueOf(videoView.playItem.videoInfo.getVid());

            String url = ApiUrls.getFriendCommentUrl(UserPrefs.getUsername(getAppContext()), String.valueOf(vid));
            // The friend comment url is loaded on a CommentLoadTask.
            CommentLoadTask task = new CommentLoadTask(this);
            task.execute(new String[]{url});
        }
    }

    /**
     * Message 1 is posted by onResume unless it is already queued or the controller is locked, and
     * onPause removes it.
     */
    Handler handler = new PlayerMessageHandler(this);

    /**
     * Called on a mobile network when wifi-only is off. It shows the dialog that showDialog builds
     * for id 4098.
     */
    private void showNetworkDialog() {
        if (videoView != null) {
            // pause video playback to avoid multiple messages
            videoView.pause();
        }
        showDialog(4098);
    }

    /**
     * Runs only on a mobile network, after refreshPlayState has paused the video. It calls
     * startPlayer only when all of these hold: the operator code is 3, wapUrlE is 99 or 1, a mob
     * value is stored, and the order is 1 or 2. Even then, another running instance reported by
     * isAppRun (while videoView is set) leads to dialog 4113 instead. Every other path ends in a
     * dialog.
     */
    private void checkPlayPermission() {
        final Context context = getActivity().getApplicationContext();
        if (NetworkUtil.isMobileNetwork(context)) {
            int network = NetworkUtil.getNetworkOperator(context);
            // Any operator code other than 3 shows one of two dialogs, chosen by the cached user
            // check.
            if (network != 3) {
                if (UnicomCache.isUnicomUser(context)) {
                    showDialog(4102);
                } else {
                    showDialog(4114);
                }
            } else {
                int wapurle = UnicomCache.getWapUrlE(context);
                // Any wapUrlE other than 99 or 1 goes straight to dialog 4103.
                if (wapurle == 99 || wapurle == 1) {
                    String mob = UnicomCache.getMob(context);
                    // With no stored mob, the result is 4103 when isAppRun reports true, otherwise
                    // 4104.
                    if (TextUtils.isEmpty(mob)) {
                        if (videoView != null && UnicomCache.isAppRun(context)) {
                            // notify the process of ordering in other player
                            showDialog(4103);
                        } else {
                            showDialog(4104);
                        }
                    } else {
                        int order = UnicomCache.getOrder(context);
                        // order succeeded
                        if (order == 1 || order == 2) {
                            if (videoView != null && UnicomCache.isAppRun(context)) {
                                // notify the process of ordering in other player
                                showDialog(4113);
                            } else {
                                startPlayer();
                            }
                        } else {
                            if (videoView != null && UnicomCache.isAppRun(context)) {
                                // notify the process of ordering in other player
                                showDialog(4103);
                            } else {
                                showDialog(4105);
                            }
                        }
                    }

                } else {
                    showDialog(4103);
                }
            }
        }
    }

    /**
     * Sends the current item to whichever side drives playback: the cast controller gets the
     * PlaySource, and the local controller gets the LiveInfo. Because every play entry point ends
     * here, a new item always reaches the visible controls.
     */
    private void updatePlayback() {
        if (casting) {
            castController.setPlayItem(videoView.getPlaySource());
        } else {
            controller.setPlayItem(videoView.getLiveInfo());
        }
    }

    /**
     * Configure play surface, logo view, share targets and danmaku
     */
    private void initPlayer() {
        // Requires videoView and controller from onCreateView. The view is initialised with the
        // controller and container before the callbacks, logo and cover view are attached.
        videoView.init(getActivity(), controller, playerContainer);
        videoView.setLayoutCallback(callback);
        videoView.setPlayerCallback(playerListener);

        if (videoView != null && controller != null) {
            // display logo
            videoView.setPlayerLogo(logoView);
            videoView.setCoverView(coverView);
        }
        // Each call adds five more providers to shareTargets.
        FragmentActivity activity = getActivity();
        shareTargets.add(new WeiboShare(activity));
        shareTargets.add(new RenrenShare(activity));
        shareTargets.add(new TencentWeiboApi(activity));
        shareTargets.add(new WeixinShareHandler(activity, 1));
        shareTargets.add(new WeixinShareHandler(activity, 2));

        initDanmaku();
    }

    private void initDanmaku() {
        // Sets style (2, 3.0F) on the shared DanmakuConfig.INSTANCE before any view is prepared.
        DanmakuConfig.INSTANCE.setDanmakuStyle(2, 3.0F);

        if (danmakuView != null) {
            // Prepared with the parser that createDanmakuParser returns for a null stream. Visible
            // items then come from addDanmaku.
            danmakuParser = createDanmakuParser(null);
            danmakuView.setCallback(new PlayerCallbackAdapter(this));
            danmakuView.prepare(danmakuParser);
            danmakuView.showFps(false);
            danmakuView.enableDrawingCache(true);
        }

        initDanmakuExtras();
    }

    private void initDanmakuExtras() {
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onPlayerReady();
        }
    }

    /**
     * A null stream yields a PlayerFactoryAdapter. Otherwise a builder of the default parser type
     * loads the stream, and its data source is fed to a DanmakuParserImpl.
     */
    private DanmakuParser createDanmakuParser(InputStream stream) {
        if (stream == null) {
            return new PlayerFactoryAdapter(this);
        } else {
            ParserBuilder builder = ParserFactory.create(ParserFactory.sDefaultType);
            try {
                // A ParseException is only printed, so the parser still loads whatever data source
                // the builder holds at that point.
                builder.load(stream);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DanmakuParser parser = new DanmakuParserImpl();
            parser.load(builder.getDataSource());
            return parser;
        }
    }

    /**
     * Retrieves the specified VideoInfo according to given channel id.
     *
     * @param channelId Channel ID
     * @return
     */
    private VideoInfo parseChannelInfo(String channelId) {
        // A null or empty id returns null. A non-numeric id throws NumberFormatException from
        // Long.parseLong.
        return TextUtils.isEmpty(channelId) ? null : new VideoInfo(Long.parseLong(channelId));
    }

    /**
     * Retrieves the specified AdItem according to given vid.
     *
     * @param vid ID of video
     * @return
     */
    private AdItem parseVideo(String vid) {
        // Same rule as parseChannelInfo: no id means no AdItem, and a non-numeric id throws from
        // Long.parseLong.
        AdItem video = TextUtils.isEmpty(vid) ? null : new AdItem();
        if (video != null) {
            video.setVid(Long.parseLong(vid));
        }
        return video;
    }

    /**
     * Retrieves the specified LiveInfo according to given live id.
     *
     * @param channelId
     * @return
     */
    private LiveInfo parseLiveVideo(String channelId) {
        // A null or empty id returns null. The id must also fit in an int, or Integer.parseInt
        // throws.
        LiveInfo live = TextUtils.isEmpty(channelId) ? null : new LiveInfo();
        if (live != null) {
            live.setChannelId(Integer.parseInt(channelId));
        }
        return live;
    }

    /**
     * A missing start position counts as 0 seconds. Callers multiply by 1000 for setForceSeekTo,
     * so "90" becomes 90000 ms.
     */
    private int parseSeconds(String start) {
        return TextUtils.isEmpty(start) ? 0 : Integer.parseInt(start);
    }

    /**
     * Shows the progress dialog, then steps down from the current play mode code to the nearest
     * lower source the view still has. For example, code 3 without source 2 but with source 1
     * selects 1. For code 4, nextSelect keeps its initial 3 when source 3 exists. If no fallback
     * is found, PLAY_ERROR is shown instead of selecting a channel.
     */
    protected void selectPlayer() {
        // Re-select new player source
        int nextSelect = 3;
        showDialog(4101);

        switch (videoView.currentPlayModeCode()) {
            case 1:
                videoView.selectChannel(1, false);
                nextSelect = 1;
                break;
            case 2:
                if (videoView.hasSource(1)) {
                    nextSelect = 1;
                } else {
                    nextSelect = -1;
                }
                break;
            case 3:
                if (videoView.hasSource(2)) {
                    nextSelect = 2;
                } else if (videoView.hasSource(1)) {
                    nextSelect = 1;
                } else {
                    nextSelect = -1;
                }
                break;
            case 4:
                if (!videoView.hasSource(3)) {
                    if (videoView.hasSource(2)) {
                        nextSelect = 2;
                    } else if (videoView.hasSource(1)) {
                        nextSelect = 1;
                    } else {
                        nextSelect = -1;
                    }
                }
                break;
            default:
                nextSelect = -1;
                break;
        }

        if (nextSelect == -1) {
            showError(PlayErrorType.PLAY_ERROR);
        } else {
            videoView.selectChannel(nextSelect, false);
        }
    }

    /**
     * Given to videoView in initPlayer. The controller delegate below is given to the controller
     * in onCreateView.
     */
    private com.zalnera.androidphone.ui.videoplayer.PlayerCallback playerListener = new VideoPlayerListener(this);
    private MediaPlayerControl controllerListener = new PlayerControlDelegate(this);

    /**
     * Keeps only one dialog. The previous one is dismissed first, even when dlg matches no case,
     * so an unknown id just closes the current dialog and shows nothing new.
     */
    public void showDialog(int dlg) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        switch (dlg) {
            default:
                break;
            case 4098:
                dialog = DialogFactory.createExitDialog(getActivity());
                break;
            case 4100:
                dialog = DialogFactory.createErrorDialog(getActivity());
                break;
            case 4101:
                dialog = DialogFactory.createProgressDialog(getActivity());
                break;
            case 4102:
                dialog = UnicomDialogs.createConfirmDialog(getActivity());
                break;
            case 4103:
                dialog = UnicomDialogs.createIconConfirmDialog(getActivity(),
                        new ChannelDialogOkListener(this));
                break;
            case 4104:
                dialog = UnicomDialogs.createAccountDialog(getActivity(),
                        new ChannelDialogCancelListener(this));
                break;
            case 4105:
                dialog = UnicomDialogs.createOptionDialog(getActivity(),
                        new ChannelDialogRetryListener(this));
                break;
            case 4112:
                dialog = UnicomDialogs.createIconDialogWithListener(getActivity(),
                        new ChannelDialogDismissListener(this));
                break;
            case 4113:
                dialog = UnicomDialogs.createInfoDialog(getActivity());
                break;
            case 4114:
                dialog = UnicomDialogs.createPlayerDialog(getActivity());
                break;

        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * VIEW intents are dispatched by URI scheme. The player scheme is only used with host
     * "player", and any other scheme plays the URI as is with the intent's view_from.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            viewFrom = intent.getIntExtra("view_from", -1);
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                final Uri data = intent.getData();
                if (data != null) {
                    String scheme = data.getScheme();
                    if ("video".equals(scheme)) {
                        handleVideoUri(data);
                    } else if ("pptvs".equals(scheme)) {
                        handlePptvsUri(data);
                    } else if ("pptv".equals(scheme) && "player".equals(data.getHost())) {
                        handlePlayerUri(data);
                    } else if ("ppvod".equals(scheme)) {
                        handlePpvodUri(data);
                    } else if ("zalnera2".equals(scheme)) {
                        handleZalnera2Uri(data);
                    } else {
                        playFromUri(data, viewFrom);
                    }
                }
            } else {
                if (35 == viewFrom) {
                    playFromChannelIntent(intent);
                } else {
                    applyIntentPlayback(intent);
                }
                updatePlayback();
            }
        }
    }

    /**
     * Every uri-launched playback uses 26 as the view source. A type other than "ppvod" or
     * "zalnera2" plays nothing.
     */
    private void handleVideoUri(Uri uri) {
        String type = uri.getQueryParameter("type");
        String channelId = uri.getQueryParameter("channel_id");
        String videoId = uri.getQueryParameter("video_id");
        String startPos = uri.getQueryParameter("start_pos");
        String source = uri.getQueryParameter("source");
        // Type "ppvod" carries channel, video and start position for on-demand play. Type
        // "zalnera2" needs only a channel id and plays live.
        if ("ppvod".equals(type)) {
            playChannelById(channelId, videoId, source, 26, startPos);
        } else if ("zalnera2".equals(type)) {
            playLiveById(channelId, 26, source);
        }
    }

    /**
     * Reads the same query keys as handleVideoUri and applies the same type rules, with the same
     * view source 26.
     */
    private void handlePlayerUri(Uri uri) {
        String type = uri.getQueryParameter("type");
        String channelId = uri.getQueryParameter("channel_id");
        String videoId = uri.getQueryParameter("video_id");
        String startPos = uri.getQueryParameter("start_pos");
        String source = uri.getQueryParameter("source");
        if ("ppvod".equals(type)) {
            playChannelById(channelId, videoId, source, 26, startPos);
        } else if ("zalnera2".equals(type)) {
            playLiveById(channelId, 26, source);
        }
    }

    /**
     * Decodes the encoded path of a pptvs uri and plays the described video.
     */
    private void handlePptvsUri(Uri uri) {
        // Everything after the scheme prefix is split at the first '&'. Only the part before it is
        // URL-decoded and passed through PushPayloadCodec.decrypt, and the rest is appended
        // unchanged. For example, with "X&source=5" only X is decoded.
        int length = "pptvs://".length();
        String path = uri.toString().substring(length);
        AppLog.debug("path:" + path);
        int index = path.indexOf("&");
        String encoded;
        // An '&' at position 0 counts as no separator, so the whole path is decoded.
        if (index > 0) {
            encoded = path.substring(0, index);
        } else {
            encoded = path;
        }
        try {
            encoded = URLDecoder.decode(encoded, "UTF-8");
        } catch (Exception e) {
            // If either decode step throws, the failure is logged and the previous value is
            // carried on.
            AppLog.exception(e.toString(), e);
        }
        AppLog.debug("path urldecode:" + encoded);
        try {
            encoded = PushPayloadCodec.decrypt(encoded, "zalnera");
        } catch (Exception e) {
            AppLog.exception(e.toString(), e);
        }
        AppLog.debug("path PPTVBase64 decode:" + encoded);
        // Parsing the rebuilt URI again lets getQueryParameter read the decoded query.
        Uri decoded = Uri.parse("pptvs://" + (index > 0 ? encoded + path.substring(index) : encoded));
        AppLog.debug("uri decode:" + decoded.toString());
        String type = decoded.getQueryParameter("type");
        String channelId = decoded.getQueryParameter("channel_id");
        String videoId = decoded.getQueryParameter("video_id");
        String source = decoded.getQueryParameter("source");
        String startPos = decoded.getQueryParameter("start_pos");
        if ("ppvod".equals(type)) {
            playChannelById(channelId, videoId, source, 26, startPos);
        } else if ("zalnera2".equals(type)) {
            playLiveById(channelId, 26, source);
        }
    }

    /**
     * For this scheme the URI host carries the channel id, and the other values come from query
     * parameters.
     */
    private void handlePpvodUri(Uri uri) {
        playChannelById(uri.getHost(), uri.getQueryParameter("video_id"), uri.getQueryParameter("source"), 26,
                uri.getQueryParameter("start_pos"));
    }

    private void handleZalnera2Uri(Uri uri) {
        // The live channel id comes from the URI host here.
        playLiveById(uri.getHost(), 26, uri.getQueryParameter("source"));
    }

    private void playFromUri(Uri uri, int viewFrom) {
        playUri(uri, viewFrom);
    }

    private void playLiveById(String channelId, int viewFrom, String source) {
        playLiveVideo(parseLiveVideo(channelId), viewFrom, source);
    }

    /**
     * The forced seek is set before playChannelVideo, so the view already has it when it starts
     * the item. The source string travels as the channelData argument.
     */
    private void playChannelById(String channelId, String videoId, String source, int viewFrom, String startPos) {
        VideoInfo channelInfo = parseChannelInfo(channelId);
        AdItem video = parseVideo(videoId);
        int seconds = parseSeconds(startPos);
        videoView.setForceSeekTo(seconds * 1000);
        playChannelVideo(channelInfo, video, viewFrom, source);
    }

    /**
     * Builds both a VideoInfo and an AdItem from the same serialized VideoItem id, so that id must
     * be a nonempty numeric string. The AdItem is marked as mirror and gets the item's title, play
     * url and duration. playFromChannelInfo then starts it at once.
     */
    private void playFromChannelIntent(Intent intent) {
        if (intent != null) {
            int viewFrom = intent.getIntExtra("view_from", -1);
            VideoItem item = (VideoItem) intent.getSerializableExtra("videoPlayer_ChannelInfo");
            VideoInfo channelInfo = parseChannelInfo(item.getId());
            channelInfo.setTitle(item.getTitle());
            channelInfo.setImgUrl(item.getImageUrl());
            channelInfo.setDuration((float) item.getDuration());
            channelInfo.setVid(NumberUtil.parseLong(item.getId()));
            AdItem video = parseVideo(item.getId());
            video.setMirror(true);
            video.title = item.getTitle();
            video.playUrl = item.getPlayUrl();
            video.duration = item.getDuration();
            playFromChannelInfo(item, channelInfo, video, viewFrom);
        }
    }

    /**
     * Configure playback by intent attributes: videoPlayer_ChannelInfo, videoPlayer_Video,
     * videoPlayer_LiveVideo, videoPlayer_DownloadInfo, play_position, from_dlna, isCloudPlay and view_from.
     *
     * @param intent
     */
    private void applyIntentPlayback(Intent intent) {
        // Extras are chosen in this order: download info, then live, then channel info. If none is
        // present, nothing plays.
        if (videoView != null) {
            int viewFrom = intent.getIntExtra("view_from", -1);
            boolean isCloudPlay = intent.getBooleanExtra("isCloudPlay", false);

            VideoInfo channelInfo = (VideoInfo) intent.getSerializableExtra("videoPlayer_ChannelInfo");
            AdItem video = (AdItem) intent.getSerializableExtra("videoPlayer_Video");
            LiveInfo live = (LiveInfo) intent.getSerializableExtra("videoPlayer_LiveVideo");
            DownloadInfo dlInfo = (DownloadInfo) intent.getSerializableExtra("videoPlayer_DownloadInfo");

            // "play_position" is in seconds. The seek and the history flag are set before the item
            // is chosen, so they apply to whichever item plays.
            int startPosition = intent.getIntExtra("play_position", 0);
            videoView.setForceSeekTo(startPosition * 1000);

            boolean fromDlna = intent.getBooleanExtra("from_dlna", false);
            // History is recorded unless the "from_dlna" extra is true.
            videoView.setHistoryEnabled(!fromDlna);
            if (dlInfo != null) {
                playDownload(dlInfo, viewFrom);
            } else if (live != null) {
                playLiveVideo(live, viewFrom, null);
            } else if (channelInfo != null) {
                playChannelVideoFull(channelInfo, video, viewFrom, isCloudPlay, null);
            }
        }
    }

    void sendComment(String content) {
        String imageUrl = null;
        // Sends only when the user is logged in and an item with video info is loaded; otherwise
        // it returns silently.
        if (UserPrefs.isLoggedIn(getAppContext()) && videoView.playItem != null && videoView.playItem.videoInfo != null) {
            String vid;
            String title;
            // Uses the same "vid&episodeId" form as shareVideo. The program title and image are
            // added only for a nonzero episode; otherwise both stay null.
            if (videoView.playItem.programInfo != null && videoView.playItem.programInfo.getEpisodeId() != 0L) {
                vid = String.valueOf(videoView.playItem.videoInfo.getVid()) + "&" + String.valueOf(videoView.playItem.programInfo.getEpisodeId());
                title = videoView.playItem.programInfo.getTitle();
                imageUrl = videoView.playItem.programInfo.getImageUrl();
            } else {
                vid = String.valueOf(videoView.playItem.videoInfo.getVid());
                title = null;
            }
            String url = ApiUrls.getSendCommentUrl(UserPrefs.getUsername(getAppContext()), vid, "comment",
                    String.valueOf(commentPage), content, UserPrefs.getToken(getAppContext()), title, imageUrl);
            new CommentSendTask(this).execute(new String[]{url});
        }
    }

    /**
     * Shows the timed messages that belong to the given time as danmaku.
     */
    void checkTimedActions(int time) {
        // Expects timedActions to be sorted by time. Each message with exactly this time becomes
        // danmaku, and the scan stops at the first later message. For example, with times 3, 5, 5,
        // 8 and time 5, two items are added and the scan stops at 8.
        for (ChatMessage message : timedActions) {
            if (message.getTime() == time) {
                addDanmaku(message.getText());
                continue;
            }
            if (message.getTime() > time) {
                break;
            }
        }
    }

    /**
     * When the activity has no intent, the method returns right after setting the source and skips
     * updatePlayback.
     */
    public void playUri(Uri uri, int viewFrom) {
        Intent intent = getActivity().getIntent();
        if (videoView != null) {
            videoView.setPlaySourceUri(uri, String.valueOf(viewFrom));
            if (intent == null) {
                return;
            }
            long localVideoId = intent.getLongExtra("local_video_id", -1L);
            // View source -2 with a positive "local_video_id" loads that video's history on a new
            // thread.
            if (-2 == viewFrom && localVideoId > 0L) {
                new Thread(new LoadHistoryRunnable(this, localVideoId)).start();
            }
        }
        updatePlayback();
    }

    /**
     * May run before the views exist: the mode is stored, and each view is updated only if
     * present. Full screen maps to display mode 2 and half screen to 0; any other state leaves the
     * display mode as it is. RAIDO switches videoView into radio mode.
     */
    public void setPlayMode(VideoScaleMode mode) {
        playMode = mode;
        if (controller != null) {
            controller.setScreenMode(mode);
        }
        if (videoView != null) {
            if (controller != null) {
                if (controller.isFullScreen()) {
                    videoView.setDisplayMode(2);
                } else if (controller.isHalfScreen()) {
                    videoView.setDisplayMode(0);
                }
            }
            videoView.setRadioMode(VideoScaleMode.RAIDO == mode);
        }

        // The logo is refreshed only while not casting and only when the box play info carries a
        // location.
        if (!casting && videoView != null && videoView.getBoxPlay() != null && videoView.getBoxPlay().location != null) {
            if (logoView != null) {
                logoView.showLogo(videoView.getBoxPlay());
            }
        }
    }

    /**
     * The anchor view covers the player until playback shows it.
     */
    void doSetAnchor(View view) {
        // Stored as well as applied, so initPlayer can pass it on when the view did not exist yet.
        coverView = view;
        if (videoView != null) {
            videoView.setCoverView(view);
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Requires the controller from onCreateView.
     */
    public void showError(PlayErrorType error) {
        controller.setErrorState(error);
    }

    /**
     * Follows the same pattern as playUri. LoadDownloadThread starts only when the activity has an
     * intent; without one the method returns before updatePlayback.
     */
    public void playDownload(DownloadInfo info, int viewFrom) {
        Intent intent = getActivity().getIntent();
        if (videoView != null) {
            videoView.setDownloadSource(info, String.valueOf(viewFrom));
            if (intent == null) {
                return;
            }
            new LoadDownloadThread(this, info).start();
        }
        updatePlayback();
    }

    /**
     * Casting to specified device.
     *
     * @param device
     */
    public void castTo(RenderDevice device) {
        startCast(device, false, null);
    }

    public void castWithMode(RenderDevice device, PlaySource source) {
        // Ignored while already casting or when the view or controller is missing. The source is
        // set first because startCast reads it back through getPlaySource.
        if (device != null && source != null && !casting && videoView != null && controller != null) {
            videoView.setPlaySource(source);
            startCast(device, false, null);
            controller.initPanel();
        }
    }

    /**
     * Start casting with an existing session.
     *
     * @param payload
     */
    public void startCastPayload(DMCSession payload) {
        // Passes reload true and the existing session, so startCast reuses that session instead of
        // building a new one.
        if (payload != null && !casting && videoView != null && controller != null) {
            videoView.setPlaySource(payload.playSource);
            startCast(payload.renderDevice, true, payload);
            controller.initPanel();
        }
    }

    public void onLoginChanged() {
        // Reloads playback only for a logged-in user, so a logout does not trigger a reload.
        if (UserPrefs.isLoggedIn(getActivity()) && videoView != null) {
            videoView.refreshPlayback();
        }
    }

    /**
     * Start casting to the specified device
     *
     * @param device
     */
    public void startCast(RenderDevice device, boolean reload, DMCSession payload) {
        // Does nothing unless the current item is playable and playEnabled is true. When a cast is
        // already running, its controller is toggled and then replaced by the new one.
        if (videoView != null && videoView.isPlayable() && playEnabled) {
            if (casting) {
                castController.togglePlayPause();
            }
            if (device != null) {
                PlaySource playable = videoView.getPlaySource();
                if (playable != null) {
                    // For on-demand mode the raw position in milliseconds is also stored on the
                    // source.
                    if (playable.getPlayMode() == PlayMode.PLAYMODE_QUDIAN) {
                        playable.position = videoView.getCurrentPosition();
                    }
                    // Live sources are refused with a toast when the device does not set
                    // supportsLive. Nothing else changes in that case.
                    if (playable.getPlayMode() == PlayMode.PLAYMODE_LIVE && !device.supportsLive) {
                        com.jalvatia.v4.dialog.DialogFactory.makeToast(getResources().getString(R.string.device_does_not_support_live),
                                getAppContext());
                    } else {
                        // The start time is the position in whole seconds; for example, 125400 ms
                        // gives 125.
                        playable.startTime = videoView.getCurrentPosition() / 1000;
                        if (payload == null) {
                            payload = new DMCSession();
                            payload.playSource = playable;
                            payload.renderDevice = device;
                            payload.playInfo = videoView.getBoxPlay();
                        }
                        // casting is set before the controller is built, and local playback is
                        // paused so only the device plays.
                        casting = true;
                        castController = new DlnaPlayController(payload, appContext, controller.getMenuListener(), reload);
                        controller.lockControls();
                        videoView.pause();
                        castController.registerReceiver();
                        // we do not support multi-device casting now
                        DmcSessions.sessions.clear();
                        DmcSessions.sessions.put(payload.renderDevice.uuid, payload);
                    }
                }
            }
        }
    }

    public void playChannelVideo(VideoInfo channelInfo, AdItem video, int viewFrom, String channelData) {
        playChannelVideoFull(channelInfo, video, viewFrom, false, channelData);
    }

    public void playChannelVideoFull(VideoInfo channelInfo, AdItem video, int viewFrom, boolean cloudPlay, String channelData) {
        if (videoView != null) {
            videoView.playVideoInfo(channelInfo, video, String.valueOf(viewFrom), channelData);
            videoView.setCloudPlay(cloudPlay);
        }
        updatePlayback();
    }

    public void playLiveVideo(LiveInfo live, int viewFrom, String channelCategory) {
        if (videoView != null) {
            videoView.playLive(live, String.valueOf(viewFrom), channelCategory);
        }
        updatePlayback();
    }

    /**
     * The group's icon is rewritten by VideoUtils.resolveSwitch for the current vid. Only a result
     * of "1" enables play, and playEnabled then gates startCast, refreshPlayState and
     * stopPlayback.
     */
    public void updateVideoInfo(AdGroup group) {
        if (group != null) {
            group.icon = VideoUtils.resolveSwitch(appContext, group.icon, "" + videoView.getVideoInfo().getVid());
            playEnabled = "1".equals(group.icon);
            controller.setVideo(group, playEnabled);
        }
    }

    public void playFromChannelInfo(VideoItem item, VideoInfo channelInfo, AdItem video, int viewFrom) {
        if (videoView != null) {
            videoView.playVideoItem(item, channelInfo, video, String.valueOf(viewFrom));
            videoView.play();
        }
        updatePlayback();
    }

    public void setFullScreen(boolean isFullscreen) {
        isFullScreen = isFullscreen;
    }

    /**
     * The progress value is stored as a live channel id. Either the current live item takes it, or
     * a new live item of type 0 is played with view source 32. The video is then paused, and
     * refreshPlayState decides whether to start again.
     */
    public void seekTo(int progress) {
        if (progress >= 0) {
            LiveInfo live = getLiveVideo();
            if (live != null) {
                live.setChannelId(progress);
            } else {
                live = new LiveInfo();
                live.setChannelId(progress);
                live.setType(0);
                playLiveVideo(live, 32, null);
            }
            videoView.pause();
            refreshPlayState();
        }
    }


    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * True when a lower-numbered source exists below the current mode code, matching the fallbacks
     * selectPlayer can choose. Code 1 and unknown codes give false. onActivityResult uses this to
     * choose between showing an error and finishing.
     */
    protected boolean hasPreviousSource() {
        boolean hasPreSource = false;
        if (videoView != null) {
            int currentSource = videoView.currentPlayModeCode();

            switch (currentSource) {
                case 2:
                    hasPreSource = videoView.hasSource(1);
                    break;
                case 3:
                    hasPreSource = videoView.hasSource(2) || videoView.hasSource(1);
                    break;
                case 4:
                    hasPreSource = videoView.hasSource(3) || videoView.hasSource(2)
                            || videoView.hasSource(1);
                    break;
                default:
                    break;
            }
        }
        return hasPreSource;
    }

    public String getCastDeviceName() {
        // Returns the cast controller's uuid while casting, and null otherwise.
        return casting ? castController.getUuid() : null;
    }

    public boolean isVideoReady() {
        return videoView != null && videoView.isPlayable();
    }

    /**
     * Show play window according to current network status.
     *
     * @see NetworkUtil#isNetworkAvailable(Context) no network
     * @see NetworkUtil#isMobileNetwork(Context) mobile network
     */
    public void refreshPlayState() {
        // A vip-flagged item for a non-vip user shows the overlay. Otherwise nothing happens while
        // playEnabled is false, and while casting the cast controller is released instead of
        // starting locally.
        if (videoView != null && getActivity() != null) {
            PlaySource ps = videoView.getPlaySource();
            if (ps != null && ps.videoInfo != null && ps.videoInfo instanceof ChannelData
                    && "1".equals(((ChannelData) ps.videoInfo).getVipFlag())
                    && !LoginUtils.isVip(appContext)) {
                showOverlay();
            } else if (playEnabled) {
                AppLog.error("fragment play");
                if (casting) {
                    castController.release();
                } else {
                    // File and local sources start without any network check.
                    if (videoView.isFileSource() || videoView.isLocalFile()) {
                        AppLog.error("本地文件");
                        startPlayer();
                    } else {
                        Context context = getActivity().getApplicationContext();
                        // With no network, dialog 4100 appears only if nothing is playing yet, so
                        // running playback is not interrupted.
                        if (!NetworkUtil.isNetworkAvailable(context)) {
                            if (videoView.isVideoPlaying()) {
                                AppLog.error("已经播放起来，断网，不弹框");
                            } else {
                                showDialog(4100);
                            }
                        } else if (NetworkUtil.isMobileNetwork(context)) {
                            AppLog.error("移动网络");
                            // With wifi-only off, the user is asked through showNetworkDialog.
                            // With it on, the video is paused and the operator checks in
                            // checkPlayPermission decide.
                            boolean wifiOnly = DownloadConfig.getInstance(context).isWifiOnly();
                            if (!wifiOnly) {
                                showNetworkDialog();
                            } else {
                                if (videoView != null) {
                                    videoView.pause();
                                }
                                checkPlayPermission();
                            }
                        } else {
                            // Any other available network, such as wifi, starts playback directly.
                            startPlayer();
                        }
                    }
                }
            }

        }
    }

    /**
     * Only network sources are paused here; file and local playback keep running.
     */
    public void pausePlayer() {
        if (videoView != null) {
            if (!videoView.isFileSource() && !videoView.isLocalFile()) {
                videoView.pause();
            }
        }
    }

    /**
     * Starts only if not already playing. The start time passed is the stamp taken when the
     * fragment was constructed. A set item that has no player to start yet is played: its play
     * link is looked up and opened.
     */
    public void startPlayer() {
        // initDacTimers gets the construction-time stamp on every start.
        if (!videoView.isVideoPlaying()) {
            videoView.initDacTimers(startElapsed);
            if (!videoView.start()) {
                videoView.play();
            }
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Pauses the video, whatever the name says: the detail screens call it as they pause.
     */
    public void resumePlayback() {
        if (videoView != null && videoView != null) {
            videoView.pause();
        }
    }

    public void stopPlayback() {
        // Ignored while casting or when play is disabled. resetPlayer, by contrast, ignores
        // playEnabled.
        if (!casting && videoView != null && playEnabled) {
            videoView.stop(true);
        }
    }

    public void resetPlayer() {
        if (!casting && videoView != null) {
            // Pauses before stopping, whether or not play is enabled.
            videoView.pause();
            videoView.stop(true);
        }
    }

    public void stopPlayerTask() {
        videoView.cancelAdPlay();
    }

    public boolean isLoading() {
        // Loading means playback has started but video is not playing yet.
        return videoView != null && videoView.isPlaybackStarted() && !videoView.isVideoPlaying();
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isVideoPlaying();
    }

    /**
     * Returns the activity itself, which is null once the fragment is detached.
     */
    public Context getAppContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 9001 shows PLAY_ERROR when a lower source can still be tried; otherwise the
        // activity finishes with a toast.
        if (9001 == requestCode) {
            if (hasPreviousSource()) {
                showError(PlayErrorType.PLAY_ERROR);
            } else {
                finishActivity();
                com.jalvatia.v4.dialog.DialogFactory.makeToast("视频播放出错了", appContext);
            }
        } else if (10 == requestCode && -1 == resultCode) {
            this.controller.resetPanel();
        } else if (11 == requestCode) {
            if (LoginUtils.isVip(appContext)) {
                hideOverlay();
            }
        } else if (12 == requestCode) {
            if (LoginUtils.isVip(appContext)) {
                hideOverlay();
            } else if (UserPrefs.isLoggedIn(appContext)) {
                Intent vipIntent = new Intent(activity, VipActivity.class);
                startActivityForResult(vipIntent, 11);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both context fields are set here, before any view exists, because later methods depend
        // on appContext and activity.
        appContext = getActivity().getApplicationContext();
        activity = getActivity();

        // Registers this fragment with the dialog helper. onStart and onResume register it again,
        // and onStop and onDestroy release it.
        UnicomDialogs.setPlayer(this);

        // The DMC receiver starts only when DownloadConfig reports DMC as available.
        if (appContext != null && DownloadConfig.getInstance(appContext).isDmcAvailable()) {
            DMCUIReceiver.startDmc(appContext);
        }
    }

    public VideoPlayerController getController() {
        return controller;
    }

    public PlayInfo2 getVideoInfo() {
        return videoView.getBoxPlay();
    }

    public LiveInfo getLiveVideo() {
        return videoView.getLiveInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controller and videoView are bound before initPlayer, which needs them.
        // notifyCallback fires only after initPlayer, so the callback sees a configured player.
        super.onCreateView(inflater, container, savedInstanceState);

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        rootView = inflater.inflate(R.layout.video_player_fragment, container, false);

        controller = (VideoPlayerController) rootView.findViewById(R.id.video_player_controller);
        controller.setControllerListener(controllerListener);

        gestureView = (ControllerGeatureView) rootView.findViewById(R.id.video_player_geature);
        gestureView.setController(controller.getPlayerControl());

        videoView = (ChannelVideoView) rootView.findViewById(R.id.video_player);
        videoView.setPlayerController(controller);
        videoView.setProgressListener(new QualityChangeListener(this));

        playerContainer = (RelativeLayout) rootView.findViewById(R.id.video_player_container);
        logoView = (PlayerLogo) rootView.findViewById(R.id.player_logo);
        subtitleView = (SubtitleTextView) rootView.findViewById(R.id.player_subtitle_text_view);
        videoView.setSubtitleView(subtitleView);
        danmakuView = (DanmakuSurfaceView) rootView.findViewById(R.id.player_danmaku);
        danmakuShortCutView = (DanmuShortCutView) rootView.findViewById(R.id.player_danmu_shortcut_view);
        danmakuShortCutView.setPlayerController(controller);
        danmakuShortCutView.setListener(new ChannelChangeListener(this));
        initPlayer();
        notifyCallback();
        videoView.setStatusListener(new PlayerTimerListener(this));
        // Applies again a mode that setPlayMode stored before the view existed, using the same
        // display mode rules.
        if (playMode != VideoScaleMode.NONE) {
            controller.setScreenMode(playMode);
            if (controller.isFullScreen()) {
                videoView.setDisplayMode(2);
            } else if (controller.isHalfScreen()) {
                videoView.setDisplayMode(0);
            }
        }
        // Detaches the root from any earlier parent before it is returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        overlayView = rootView.findViewById(R.id.channel_player_overlay);
        overlayConfirmButton = rootView.findViewById(R.id.channel_player_confirm);
        overlayCancelButton = rootView.findViewById(R.id.channel_player_cancel);

        timedActions = new ArrayList<ChatMessage>();
        return rootView;
    }

    /**
     * Swaps the danmaku view's visibility and the button's background together, so the icon
     * follows the view's state.
     */
    private void toggleDanmakuView(View view) {
        if (danmakuView.isShown()) {
            view.setBackgroundResource(R.drawable.d_closed);
            danmakuView.setVisibility(View.GONE);
        } else {
            danmakuView.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.d_open);
        }
    }

    void addDanmaku(String word) {
        // Skipped while the danmaku view is hidden.
        if (danmakuView.isShown()) {
            DanmakuItem danmaku = DanmakuFactory.createDanmaku(1);
            danmaku.text = word;
            danmaku.padding = 5;
            danmaku.priority = 1;
            // Timed 100 ms after the parser timer's current time. Text size scales with display
            // density: at density 2.0 it is 25 × 1.8 = 45.
            danmaku.time = danmakuParser.getTimer().currentMillis + 100L;
            danmaku.textSize = 25f * (danmakuParser.getDisplayer().getDensity() - 0.2f);
            danmaku.textColor = -1;
            danmakuView.addDanmaku(danmaku);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An active cast is released before the timers are handled.
        if (castController != null) {
            releaseCast();
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
            if (historyTask != null) {
                // The pending history task is submitted once more on the background executor, with
                // useRetry set first.
                historyTask.useRetry = true;
                BackgroundExecutor.submit(historyTask);
            }
        }
        if (historyTimer != null) {
            historyTimer.cancel();
            historyTimer.purge();
            historyTimer = null;
            DeviceReporter.logDebug("jdoe onDestroy start another add play history");
            // A new PlayHistoryTask for videoView runs on the executor after the history timer
            // stops.
            BackgroundExecutor.submit(new PlayHistoryTask(this, videoView));
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        UnicomDialogs.releasePlayer(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the danmaku surface together with the view.
        if (danmakuView != null) {
            danmakuView.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        UnicomDialogs.setPlayer(this);

        // The null check keeps a single registration while the fragment keeps starting.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(this);

            IntentFilter filter =
                    new IntentFilter("android.intent.action.BATTERY_CHANGED");

            getActivity().registerReceiver(batteryReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (batteryReceiver != null) {
            getActivity().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }

        UnicomDialogs.releasePlayer(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message 1 is posted only when it is not already queued and the controller is not locked.
        if (!handler.hasMessages(1)
                && (controller == null || !controller.isLocked())) {
            handler.sendEmptyMessage(1);
        }
        // A stored video quality of 2 switches the view to channel 1 on every resume.
        if (2 == PrefsHelper.getVideoQuality(getActivity())) {
            videoView.selectChannel(1, false);
        }

        UnicomDialogs.setPlayer(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear message
        handler.removeMessages(1);
    }

    public void stopCasting() {
        // Toggles play/pause on the device before releasing the cast. refreshPlayState then sees
        // casting false and may start local playback.
        if (castController != null) {
            castController.togglePlayPause();
            releaseCast();
        }
        refreshPlayState();
    }

    /**
     * Stops listening to the device and clears casting together with the controller, so
     * getCastDeviceName and updatePlayback fall back to local playback.
     */
    public void releaseCast() {
        if (castController != null) {
            castController.unregisterReceiver();
            castController = null;
            casting = false;
        }
    }

    public void hideController() {
        controller.hideAll();
    }

    /**
     * Toasts only once per loss, and only for non-local video while appContext reports no network.
     */
    public void showNetworkError() {
        if (!networkWarningShown &&
                videoView != null && !videoView.isLocalFile()
                && appContext != null && !NetworkUtil.isNetworkAvailable(appContext)) {
            com.jalvatia.v4.dialog.DialogFactory.makeToast(appContext.getResources().getString(R.string.player_no_network_warning), appContext);
            networkWarningShown = true;
        }
    }

    /**
     * Marks the controller live again, and warns with a toast when the restored connection is
     * mobile and the source is not local.
     */
    public void onNetworkRestored() {
        if (controller != null) {
            controller.setLive(true);
        }
        if (videoView != null && !videoView.isLocalFile()
                && appContext != null && NetworkUtil.isMobileNetwork(appContext)) {
            com.jalvatia.v4.dialog.DialogFactory.makeToast(appContext.getResources().getString(R.string.player_mobile_network_warning), appContext);
        }
        // Clearing the flag lets the next outage toast again.
        networkWarningShown = false;
    }

    public void onNetworkLost() {

        // Marks the controller not live and clears the flag, so showNetworkError can toast for
        // this outage.
        if (controller != null) {
            controller.setLive(false);
        }
        networkWarningShown = false;
    }

    public void setRadioMode() {
        // Shortcut for setPlayMode with RAIDO, which puts videoView into radio mode.
        setPlayMode(VideoScaleMode.RAIDO);
    }
}
