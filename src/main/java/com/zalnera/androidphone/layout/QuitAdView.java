/*
 * Shows an exit advertisement and carries out the action behind it. Once XML inflation finishes,
 * the view inflates its own layout, finds its AdView and attaches a click listener to the ad
 * image. showAds takes the first material of the fetched ad, passes its link to handleAction and
 * then reports each click monitor URL. handleAction opens web pages, queues APK downloads or opens
 * a game screen depending on the link's prefix.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.ad.AdWebActivity;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.utils.AppHelper;

import java.net.URLDecoder;
import java.util.List;

/**
 * <p>
 * Title: <b>QuitAdView</b>
 * </p>
 * 
 * <p>
 * Description: 退出广告视图
 * </p>
 */
public class QuitAdView extends RelativeLayout {

	private Context context;
	private AdView adView;
	Toast toast;
	/**
	 * Set through setActivity; the game action is skipped while it is null.
	 */
	private Activity activity;

	public QuitAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private final OnClickListener clickListener = new QuitAdClickListener(this);

	/**
	 * 初始化布局
	 */
	private void inflateView() {
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.exit_ad_item, this);
		adView = (AdView) findViewById(R.id.quit_ad);
		adView.adImage.setOnClickListener(clickListener);
	}

	/**
	 * Any exception from showAdItems, including one from an ad with no materials, is logged here
	 * instead of reaching the caller.
	 */
	final void showAds() {
		try {
			showAdItems();
		} catch (Exception e) {
			AppLog.error("zhangsan:" + e);
		}
	}

	/**
	 * 处理广告动作并上报监测地址
	 */
	private void showAdItems() {
		com.jalvatia.v4.adrequest.AdItem item = this.adView.fetchAdResponse();
		if (item != null) {
			com.jalvatia.v4.adrequest.AdMaterial meterial = item.getMaterials().get(0);
			if (meterial != null) {
				String action = meterial.getLink();
				// A null or empty link means no action and no monitor reports.
				if (null != action && !action.equalsIgnoreCase("")) {
					handleAction(action);
					List<com.jalvatia.v4.adrequest.AdMonitor> monitorUrls = item.getMonitors();
					if (null != monitorUrls && monitorUrls.size() > 0) {
						for (com.jalvatia.v4.adrequest.AdMonitor monitorUrl : monitorUrls) {
							if ((monitorUrl != null) && (monitorUrl.click != null)) {
								AppLog.error(monitorUrl.click);
								// Placeholders in each click URL are replaced before it is sent
								// along with the ad's monitor base URL.
								String url = AppHelper.replaceMacPlaceholder(monitorUrl.click,getContext());
								MonitorUrlThread.sendMonitorUrls(context, url, item.getMonitorInfo().baseUrl,true);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 重新加载广告
	 */
	public void reloadAd() {
		try {
			if (adView != null) {
				adView.startAdTask();
			}
		} catch (Exception e) {
			AppLog.error(e + "");
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 处理被点击的广告
	 * 
	 * @param rawAction
	 *            动作
	 */
	public void handleAction(final String rawAction) {
		// The whole action is URL-decoded once, so escapes in the embedded link are expanded
		// before the prefixes are checked.
		final String action = URLDecoder.decode(rawAction);
		if (action.startsWith("http://") || action.startsWith("https://")) {
			openWebPage(action);
		} else if (action.startsWith("aphone://")) {
			String actionString = action.substring("aphone://".length());
			if (actionString != null) {
				String[] actionArray = actionString.split("/");
				if (actionArray != null) {
					String actionName = actionArray[0];
					// aphone://openweb/<url>
					if ("openweb".equals(actionName)) {
						StringBuffer url = new StringBuffer();
						for (int i = 1; i < actionArray.length - 1; i++) {
							url.append(actionArray[i]).append("/");
						}
						url.append(actionArray[actionArray.length - 1]);
						openWebPage(url.toString());
					} else if ("download".equals(actionName)) {
						String title = actionArray[1];
						String sid = actionArray[2];
						StringBuffer url = new StringBuffer();
						for (int i = 3; i < actionArray.length - 1; i++) {
							url.append(actionArray[i]).append("/");
						}
						url.append(actionArray[actionArray.length - 1]);
						downloadApk(title, sid, url.toString());
					}
					// Checked separately from the chain above; segment 2 is the id and segment 1
					// is not read.
					if ("game".equals(actionName)) {
						String cid = actionArray[2];
						if (!TextUtils.isEmpty(cid)&&activity!=null) {
							com.jalvatia.v4.game.GameCenter config = com.jalvatia.v4.game.GameCenter.getInstance(activity);
							config.setDownloadClient(DownloadClient.getInstance(activity));
							config.show(cid);
						}
					}
				}
			}
		} else if (action.startsWith("apad://")) {
		}
	}
	
	/**
	 * 下载APK文件
	 * 
	 * @param title 标题
	 */
	public void downloadApk(String title ,String appSid ,String url) {
		// Queues an APK download under this app's package name, with the hint built from the id,
		// so id S gives S.apk.
		DownloadClient client = DownloadClient.getInstance(getContext());

		DownloadInfo info = new DownloadInfo();
		info.appPackage = getContext().getPackageName();
		info.mimeType = "application/vnd.android.package-archive";
		info.appSid = appSid;
		info.appLink = url;
		info.channelType = "app";
		info.hint = info.appSid + ".apk";
		info.title = title;
		client.addTask(info,new QuitAdDownloadListener(this, client));
	}

	public void startTask(Activity activity) {
		// Loading runs on a new QuitAdLoadThread given this view and the activity.
		QuitAdLoadThread quitAdLoadThread = new QuitAdLoadThread(this, activity);
		quitAdLoadThread.start();
	}

	/**
	 * 打开网页
	 * 
	 * @param url
	 */
	public void openWebPage(final String url) {
		Intent intent = new Intent();
		intent.setClass(context, AdWebActivity.class);
		intent.putExtra("link", url);
		context.startActivity(intent);
	}

	/**
	 * Needs the layout to be inflated first; the ad task is started, autoStart cleared, and
	 * loading polled with the given activity.
	 */
	public void refreshAdView(Activity activity) {
		adView.startAdTask();
		adView.autoStart = false;
		adView.pollAdLoad(activity);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflateView();
	}

}
