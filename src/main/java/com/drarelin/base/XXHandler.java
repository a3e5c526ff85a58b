/*
 * Runs on the thread that created it and turns each message from AndroidAdManager into a call on
 * the shared manager, picking the branch by matching msg.what against the MESSAGE_ codes. Each
 * payload in msg.obj is cast to the type its sender stored: BaseADInfo, a boxed Integer id, a
 * String, DownloadInfo or XXPurchaseInfo. The two push-data codes re-post themselves until the
 * native side is ready. Any exception in a branch is caught and discarded, so one bad message does
 * not stop later ones, and codes with no branch are ignored.
 */
package com.drarelin.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class XXHandler extends Handler {
	public void handleMessage(Message msg) {
		try {
			Log.d(AndroidAdManager.TAGNAME, "wei bo crash handle message ,message = " + msg.what);
			if (msg.what == AndroidAdManager.MESSAGE_START_AD) {
				if (msg.obj != null) {
					BaseADInfo info = (BaseADInfo) msg.obj;
					AndroidAdManager.getManager().openAd(info);
				}
			}
			
			else if (msg.what == AndroidAdManager.MESSAGE_CLOSE_AD) {
				// The cast unboxes the Integer the sender stored; a null obj would throw here, and
				// the catch below would swallow it.
				int adId = (Integer) msg.obj;
				Log.d(AndroidAdManager.TAGNAME, "handleMessage close ad adid=" + adId);
				AndroidAdManager.getManager().closeAd(adId);
			} 
			else if (msg.what == AndroidAdManager.MESSAGE_HIDE_AD) {
				Log.d(AndroidAdManager.TAGNAME, "handleMessage hide ad");
				AndroidAdManager.getManager().hideAd((Integer) msg.obj);
			} else if (msg.what == AndroidAdManager.MESSAGE_UNHIDE_AD) {
				Log.d(AndroidAdManager.TAGNAME, "handleMessage unhide ad");
				AndroidAdManager.getManager().unhideAd((Integer) msg.obj);
			} 
			
			else if (msg.what == AndroidAdManager.MESSAGE_INIT_FULL_AD) {
				if (msg.obj != null) {
					BaseADInfo info = (BaseADInfo) msg.obj;
					AndroidAdManager.getManager().InitFullAd(info);
				}
			} else if (msg.what == AndroidAdManager.MESSAGE_CLOSE_ACTIVITY) {
				AndroidAdManager.getManager().onBackKeyDown();
			} else if (AndroidAdManager.MESSAGE_DELAY_REPORT_GETUI_DATA == msg.what) {
				if (AndroidAdManager.getManager().mcocosInitFinished) {
					Log.d(AndroidAdManager.TAGNAME,"cocos 初始化完毕，发送sdata=" + msg.obj);
					String strtemp = (String) msg.obj;
					AndroidAdManager.getManager().GonativeGeTuiData(strtemp);
				} else {
					Message tvMessage = new Message();
					tvMessage.what = msg.what;
					tvMessage.obj = msg.obj;
					AndroidAdManager.getManager().m_handler.sendMessageDelayed(
							tvMessage, 1000);
				}
			} else if (msg.what == AndroidAdManager.MESSAGE_DELAY_REPORT_CLIENT_ID) {
				if (AndroidAdManager.getManager().mcocosInitFinished) {
					Log.d(AndroidAdManager.TAGNAME,"cocos 初始化完毕，发送cid=" + msg.obj);
					String strtemp = (String) msg.obj;
					AndroidAdManager.getManager().GonativeGeTuiGetCid(strtemp);
				} else {
					Message tvMessage = new Message();
					tvMessage.what = msg.what;
					tvMessage.obj = msg.obj;
					AndroidAdManager.getManager().m_handler.sendMessageDelayed(
							tvMessage, 2000);
				}
			} else if (msg.what == AndroidAdManager.MESSAGE_PLAY_VUNGLE_VEDIO) {
				AndroidAdManager.m_manager.play_VungleVideo();
			} else if (msg.what == AndroidAdManager.MESSAGE_SET_MMPAY_INFO) {
				
			} else if (msg.what == AndroidAdManager.MESSAGE_DOWN_URL_OPEN) {
				if (msg.obj != null) {
					DownloadInfo downInfo = (DownloadInfo) msg.obj;
					AndroidAdManager.m_manager.openUrl(downInfo.m_downUrl);
				}
			} else if (msg.what == AndroidAdManager.MESSAGE_DOWN_APPS) {
				if (msg.obj != null) {
					DownloadInfo downInfo = (DownloadInfo) msg.obj;
					// Uses m_appid, which Notify_downApps filled from its third argument.
					AndroidAdManager.m_manager.downApp(downInfo.m_appid);
				}
			}  else if (AndroidAdManager.MESSAGE_ALI_PLAY == msg.what) {
				if (msg.obj != null) {
					XXPurchaseInfo purchaseInfo = (XXPurchaseInfo) msg.obj;
					XXAndroidDevice.alipay(purchaseInfo);
				}
			} else if (msg.what == AndroidAdManager.MESSAGE_FIRST_SHOW_AD) {
				if (msg.obj != null) {
					BaseADInfo info = (BaseADInfo) msg.obj;
					AndroidAdManager.m_manager.reputAd(info);
				}
			} else if (msg.what == AndroidAdManager.MESSAGE_INIT_WALL_AD) {
				BaseADInfo tempinfo = (BaseADInfo) msg.obj;
				AndroidAdManager.getManager().InitWallInfo(tempinfo);
			} else if (msg.what == AndroidAdManager.MESSAGE_OPEN_URL) {
				String m_Url = (String) msg.obj;
				AndroidAdManager.m_manager.openUrl(m_Url);
			} else if (msg.what == AndroidAdManager.MESSAGE_DELAY_INIT) {
				AndroidAdManager.m_manager.initadLayer();
			} else if (msg.what == AndroidAdManager.MESSAGE_AD_SHOW_TIMEOUT) {
				BaseADInfo info = (BaseADInfo) msg.obj;
				if (info.m_ad_status == 0) {
					AndroidAdManager.getManager().AdShowFail(info, "timeout");
					Log.i(AndroidAdManager.TAGNAME, "广告超时到了，而且广告没有打开，所以通知关闭广告");
				} else {
					Log.i(AndroidAdManager.TAGNAME,
							"广告超时到了，但是广告已经打开成功了" + " type="
									+ info.m_ad_status);
				}
			}
			else if(msg.what == AndroidAdManager.MESSAGE_WEI_BO_LOGOUT)
			{
				XXAndroidDevice.weiboSSOlogOutImpl();
			}
			else if(msg.what == AndroidAdManager.MESSAGE_WEI_BO_GET_SCREEN_NAME)
			{
				XXAndroidDevice.getUserInfoImpl();
			}
			else if(msg.what == AndroidAdManager.MESSAGE_WEI_BO_INTERACTIVE_LIST)
			{
				XXAndroidDevice.getInterActiveFriendListImpl();
			}
		
		} catch (Exception e1) {
		}
	}
}
