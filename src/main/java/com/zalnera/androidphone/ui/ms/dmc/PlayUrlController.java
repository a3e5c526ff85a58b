/*
 * Resolves the url that a render device should play for the session's PlaySource and reports it to
 * a PlayUrlResultListener. play chooses a route by play mode: file-like sources get a url at once,
 * live and channel sources fetch play info on PlayInfoFetchThread, and remote programs go through
 * VirtualPlayInfoThread and AdItem. Every outcome ends as message 104 or 105 on handler, whose
 * notify methods update the shared DMCSession and call the listener. playWithQuality switches the
 * ft later and reuses the fetched play info unless the program is remote.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.TripleDesCrypto;
import com.zalnera.androidphone.ui.ms.DMCSession;
import com.zalnera.androidphone.ui.ms.DMSUrlBuilder;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.playback.MiniPlayInfo;
import com.jalvatia.v4.playback.ParseListener;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.StreamItem;

import java.util.Random;

public class PlayUrlController
{
  public Context context = null;
  /**
   * Handler's no-argument constructor binds it to the Looper of the thread that builds this
   * controller, so worker threads post here and listener calls run on that thread.
   */
  final Handler handler = new PlayUrlHandler(this);
  private PlayUrlResultListener listener = null;
  /**
   * Shared with the worker threads and the handler, which write its playInfo, playUrl, ft and
   * urlReady.
   */
  public DMCSession playState = null;
  ParseListener callback = new PlayUrlErrorCallback(this);
  
  public PlayUrlController(Context context, DMCSession playState)
  {
    this.context = context;
    this.playState = playState;
  }
  
  // Encodes the play parameters into a pptv:// url using a random key index
  private String buildPlayUrl(long vid, int ft, String id)
  {
    // nextInt(10) gives 0 to 9, so k runs from 1 to 10; k is passed to TripleDesCrypto.encrypt and
    // appended unencrypted as key=k. For example, vid 42, ft 1 and type "3" encrypt
    // a=42&f=1&g=0&h=1&s=…&vt=3.
    int k = new Random().nextInt(10) + 1;
    String url = "a=" + vid + "&f=" + ft + "&g=0&h=1&s=" + 
      DMCDeviceTypeMap.lookupTypeCode("ANDROIDPHONE") + "&vt=" + id;
    AppLog.debug(url);
    
    String code = "";
    try
    {
      code = TripleDesCrypto.encrypt(url, k);
    }
    catch (Exception e)
    {
      // An encryption failure yields an empty url instead of an exception.
      AppLog.errorWithThrowable(e.toString(), e);
      return "";
    }
    return "pptv://code=" + code + "&key=" + k;
  }
  
  /**
   * Returns true only for a logged-in user whose VIP string parses to a non-null, enabled
   * AdDetail; PlayInfoFetchThread folds this result into the variant name.
   */
  static boolean isPushEnabled(Context context)
  {
    if (UserPrefs.isLoggedIn(context))
    {
      String vip = UserPrefs.getVip(context);
      AdDetail adDetail = PassportClient.parseUserInfo(context, vip);
      if ((adDetail != null) && (adDetail.enabled)) {
        return true;
      }
    }
    return false;
  }
  
  private void startVirtualPlayInfo(AdItem playInfo)
  {
    fetchVirtualPlayInfo(playInfo, 2);
  }
  
  private void fetchVirtualPlayInfo(AdItem playInfo, int playType)
  {
    new VirtualPlayInfoThread(this, playInfo, playType).start();
  }
  
  /**
   * Called on VirtualPlayInfoThread. A missing item or a missing item url fails at once, and a
   * parseable item's url is resolved through buildUrl. An empty url with content type 0 retries
   * once with hd true and the item's ft as playType, and fails if it is still empty. Any other
   * url, even an empty one with a nonzero content type, is stored and reported as success.
   */
  public void loadVirtualPlayInfo(AdItem playInfo, int playType, boolean hd)
  {
    MiniPlayInfo item = playInfo.selectItem(this.context, playType, DataFacade.getChannelId(), "aphone", "play", this.callback, hd);
    if ((item == null) || (TextUtils.isEmpty(item.getPlayUrl())))
    {
      this.handler.sendEmptyMessageDelayed(104, 100L);
    }
    else
    {
      String playUrl = item.getPlayUrl();
      if (item.mayParse) {
        playUrl = playInfo.buildUrl(this.context, DataFacade.getChannelId(), "aphone", item.getPlayUrl(), this.callback, NumberUtil.parseInt(item.getFt()), item.getContentType());
      }
      if ((TextUtils.isEmpty(playUrl)) && (item.getContentType() == 0)) {
        if (hd) {
          this.handler.sendEmptyMessageDelayed(104, 100L);
        } else {
          loadVirtualPlayInfo(playInfo, NumberUtil.parseInt(item.getFt()), true);
        }
      } else {
        this.playState.playUrl = playUrl;
        this.handler.sendEmptyMessageDelayed(105, 100L);
      }
    }
  }
  
  private void fetchLivePlayInfo(long vid)
  {
    new PlayInfoFetchThread(this, vid).start();
  }
  
  /**
   * Only channel and live modes yield a url. The first ft found in the preference list wins: with
   * streams for 0 and 3 only, 2 and 1 miss and 0 is used; with no stream at all, -1 goes to
   * buildQualityUrl.
   */
  String selectPlayUrl(DMCSession playState)
  {
    String url = "";
    if ((playState.playSource.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) || 
      (playState.playSource.getPlayMode() == PlayMode.PLAYMODE_LIVE))
    {
      StreamItem streamItem = null;
      // Preferred ft order, the first available one is used
      Integer[] preference = { Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(0), Integer.valueOf(3) };
      for (Integer q : preference)
      {
        streamItem = playState.playInfo.findItem(q.intValue());
        if (streamItem != null) {
          break;
        }
      }
      url = buildQualityUrl(playState, streamItem == null ? -1 : streamItem.id);
    }
    return url;
  }
  
  final void notifyPlaySuccess()
  {
    playState.urlReady = true;
    if (this.listener != null) {
      this.listener.onPlayUrlResult(playState, 0);
    }
  }
  
  /**
   * Clears playUrl so a failed attempt leaves no earlier url behind, then reports -1.
   */
  final void notifyPlayFailed()
  {
    playState.playUrl = "";
    if (this.listener != null) {
      this.listener.onPlayUrlResult(playState, -1);
    }
  }
  
  public void setPlayUrlListener(PlayUrlResultListener listener)
  {
    this.listener = listener;
  }
  
  /**
   * Records quality as ft and clears urlReady first. In channel mode with a selected device it
   * encodes the vid, or the program's resolveTime when a program is set; with an unselected device
   * it sets playInfo's type and asks it for an http url. Live mode encodes the live id only for a
   * selected device. Every other case returns "" and leaves playUrl untouched.
   */
  private String buildQualityUrl(DMCSession playState, int quality)
  {
    String url = "";
    playState.ft = quality;
    playState.urlReady = false;
    PlaySource playItem = playState.playSource;
    if (playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL)
    {
      if (playState.renderDevice.selected)
      {
        if (playItem.programInfo == null) {
          playState.playUrl = buildPlayUrl(playItem.videoInfo.getVid(), quality, playState.playInfo.info.videoType);
        } else {
          playState.playUrl = buildPlayUrl(playItem.programInfo.resolveTime(), quality, playState.playInfo.info.videoType);
        }
        url = playState.playUrl;
      }
      else
      {
        playState.playInfo.type = "dlnapptv";
        playState.playUrl = playState.playInfo.getHttpUrl(quality, true);
        url = playState.playUrl;
      }
    }
    else if ((playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE) && 
      (playState.renderDevice.selected))
    {
      playState.playUrl = buildPlayUrl(playItem.liveInfo.getId(), quality, playState.playInfo.info.videoType);
      url = playState.playUrl;
    }
    return url;
  }
  
  /**
   * When there is no remote program, including no program at all, the url is rebuilt at once from
   * the stored playInfo and 105 is posted whatever it holds. A remote program reruns the virtual
   * route with quality as playType, and the answer arrives later.
   */
  public void playWithQuality(int quality)
  {
    if ((this.playState == null) || (this.playState.playSource == null) || 
      (this.playState.playSource.programInfo == null) || (!this.playState.playSource.programInfo.isRemote())) {
      this.playState.playUrl = buildQualityUrl(this.playState, quality);
      this.handler.sendEmptyMessageDelayed(105, 100L);
    } else {
      fetchVirtualPlayInfo(this.playState.playSource.programInfo, quality);
    }
    this.playState.ft = quality;
  }
  
  public void play(AdItem playInfo)
  {
    if ((this.playState.playSource.getPlayMode() == PlayMode.PLAYMODE_FILE) || 
      (this.playState.playSource.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) || 
      (this.playState.playSource.getPlayMode() == PlayMode.PLAYMODE_QUDIAN))
    {
      // File-like modes skip fetching: QUDIAN uses fileUri as it is, while FILE and DOWNLOADINFO
      // go through DMSUrlBuilder with true and false, and then 105 is posted.
      String url = "";
      if (this.playState.playSource.getPlayMode() == PlayMode.PLAYMODE_QUDIAN) {
        url = this.playState.playSource.fileUri;
      } else if (this.playState.playSource.getPlayMode() == PlayMode.PLAYMODE_FILE) {
        url = DMSUrlBuilder.buildFileUrl(this.context, this.playState.playSource.fileUri, true);
      } else if (this.playState.playSource.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
        url = DMSUrlBuilder.buildFileUrl(this.context, this.playState.playSource.fileUri, false);
      }
      this.playState.playUrl = url;
      this.handler.sendEmptyMessageDelayed(105, 100L);
    }
    else
    {
      // Reset before fetching so that nothing from an earlier item survives; modes other than live
      // and channel stop after this reset and post no message.
      this.playState.playInfo = null;
      this.playState.ft = -1;
      this.playState.urlReady = false;
      if (this.playState.playSource.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
        fetchLivePlayInfo(this.playState.playSource.liveInfo.getId());
      } else if (this.playState.playSource.getPlayMode() == PlayMode.PLAYMODE_CHANNEL)
      {
        if (playInfo == null) {
          playInfo = this.playState.playSource.programInfo;
        } else {
          this.playState.playSource.programInfo = playInfo;
        }
        if (playInfo != null)
        {
          if (!playInfo.isRemote()) {
            fetchLivePlayInfo(playInfo.resolveTime());
          } else {
            startVirtualPlayInfo(playInfo);
          }
        }
        else {
          fetchLivePlayInfo(this.playState.playSource.videoInfo.getVid());
        }
      }
    }
  }
}
