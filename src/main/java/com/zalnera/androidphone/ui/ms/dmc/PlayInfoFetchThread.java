/*
 * Background thread that fetches play info for one video id through DataFacade and stores it on
 * the controller's session. It reports the outcome by posting message 104 for failure or 105 for
 * success to the controller's handler after 100 ms. Success also needs a play url from the
 * controller's selectPlayUrl, which reads the play info stored here.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.text.TextUtils;

import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.PlayInfo2;

import java.util.UUID;

class PlayInfoFetchThread
  extends Thread
{
  final PlayUrlController controller;
  final long vid;
  
  PlayInfoFetchThread(PlayUrlController controller, long vid)
  {
    this.controller = controller;
    this.vid = vid;
  }
  
  @Override
  public void run()
  {
    PlayInfo2 result = DataFacade.getInstance(controller.context)
      .fetchPlayUrlAlt("" + vid, PlayInfo2.buildVariantName("phone.android", false, PlayUrlController.isPushEnabled(controller.context), false), 
      UUID.randomUUID().toString(), ApiUrls.deviceType.toString(), false, false, 
      AppHelper.getPPBoxVersion(controller.context));
    
    // This is stored before any check, so a null or rejected result still replaces the session's
    // earlier play info.
    controller.playState.playInfo = result;
    // Only a non-null result with an empty session and non-null info can succeed; videoType "3" or
    // "4" also needs its matching data, and any other type fails.
    if ((result != null) && (TextUtils.isEmpty(result.session)) && (result.info != null)) {
      if ("3".equals(result.info.videoType))
      {
        if (result.info.dataForType3 == null)
        {
          controller.handler.sendEmptyMessageDelayed(104, 100L);
          return;
        }
      }
      else if ("4".equals(result.info.videoType))
      {
        if (result.info.dataForType4 == null)
        {
          controller.handler.sendEmptyMessageDelayed(104, 100L);
          return;
        }
      }
      else
      {
        controller.handler.sendEmptyMessageDelayed(104, 100L);
        return;
      }
      String playUrl = controller.selectPlayUrl(controller.playState);
      controller.playState.playUrl = playUrl;
      controller.handler.sendEmptyMessageDelayed(105, 100L);
    }
    else
    {
      controller.handler.sendEmptyMessageDelayed(104, 100L);
    }
  }
}
