/*
 * Ad banner layout configured from XML attributes, with an image, a countdown text, a close button
 * and a close area. Children are inflated in onFinishInflate, where click handlers are attached:
 * AdClickListener sends click monitors and opens the target, CloseClickListener hides the view.
 * CountdownHandler and AdLoadHandler update state such as adStarted, adLoaded and adReady, and
 * trackEvent reports start and end monitors. Ad links carry an encoded target after "ln=" that
 * selects either an in-app web page or a channel or live detail screen.
 */
package com.zalnera.androidphone.layout.sports;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.ad.AdWebActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.adrequest.AdCache;
import com.jalvatia.v4.adrequest.AdItem;
import com.jalvatia.v4.adrequest.AdMaterial;
import com.jalvatia.v4.adrequest.StatSendThread;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.net.URLDecoder;

public class AdView extends RelativeLayout {

	private int adState = 0;

	public ImageView adImage;
	/**
	 * Close control; its visibility comes from the showButton attribute.
	 */
	Button closeButton;
	/**
	 * Read from the styleable attributes; part of adTag outside FirstActivity and selects the
	 * AdCache path in AdClickListener.
	 */
	String adCode = "";
	private String styleKey = "";
	private boolean trackEnabled = true;
	private boolean showButton = false;
	private boolean showCloseArea = false;
	/**
	 * Wanted visibility once loading finishes; AdLoadHandler applies it, CloseClickListener clears
	 * it.
	 */
	boolean visible = false;
	private int layoutType = 0;
	boolean adLoaded = false;
	/**
	 * Set by CountdownHandler on its first tick so the start monitor is sent only once.
	 */
	boolean adStarted = false;
	private View closeArea;
	Context context;
	/**
	 * AdCache key: a fixed key inside FirstActivity, otherwise a key suffixed with adCode so each
	 * ad slot has its own entry.
	 */
	String adTag;
	/**
	 * Non-null only when the context is a FirstActivity; openAdTarget does nothing while it is
	 * null.
	 */
	FirstActivity activity;
	TextView countdownText;
	/**
	 * Receives countdown messages with what 20 from outside this class.
	 */
	public Handler timerHandler = new CountdownHandler(this);

	public boolean adReady = false;
	public boolean adEnabled = true;

	private final Handler loadHandler = new AdLoadHandler(this);

	private int defaultDuration = 3;
	private int countdownSeconds = defaultDuration;

	/**
	 * Attributes are read by index 0 to 6 of R.styleable.AdView; the boolean and int defaults
	 * apply when an attribute is absent. The TypedArray is recycled right after reading, so no
	 * value may be read from it later.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AdView);
		styleKey = a.getString(0);
		adCode = a.getString(1);
		trackEnabled = a.getBoolean(2, true);
		showButton = a.getBoolean(3, true);
		showCloseArea = a.getBoolean(4, true);
		visible = a.getBoolean(5, false);
		layoutType = a.getInt(6, 0);
		a.recycle();
		if (context instanceof FirstActivity) {
			adTag = "pptvAdfile";
		} else {
			adTag = "videoplayerAdfile" + adCode;
		}

	}

	private void reportUrl(String url) {
		new ReportThread(this, url).start();
	}

	/**
	 * Runs from onFinishInflate, after XML children exist; the views found here are null before
	 * that. layoutType 1 selects the alternate layout, any other value the default one.
	 */
	private void initViews() {
		if (context instanceof FirstActivity) {
			activity = (FirstActivity) context;
		}
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (layoutType == 1) {
			mInflater.inflate(R.layout.ad_layout_2, this);
		} else {
			mInflater.inflate(R.layout.ad_layout, this);
		}
		adImage = (ImageView) findViewById(R.id.ad_image);
		adImage.setClickable(true);
		adImage.setOnClickListener(new AdClickListener(this));
		countdownText = (TextView) findViewById(R.id.ad_countdown);
		closeButton = (Button) findViewById(R.id.ad_button);
		closeButton.setOnClickListener(new CloseClickListener(this));
		closeArea = findViewById(R.id.ad_close_layout);
		if (showButton) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
		if (showCloseArea)
			closeArea.setVisibility(View.VISIBLE);
		else
			closeArea.setVisibility(View.GONE);
	}

	public void openAdTarget() {
		try {
			if (activity != null) {
				AdItem adItem = null;
		
					// Inside FirstActivity the item comes from AdCache by adTag; otherwise from
					// the view's tag.
					if (context instanceof FirstActivity) {
						adItem = AdCache.getInstance(context).getAdItem(
								adTag);
					} else {
						adItem = (AdItem) this.getTag();
					}
			
				Intent intent = new Intent();
				if (adItem != null) {
					AdMaterial adMaterial = adItem.getMaterials().get(0);
					if (adMaterial != null) {
						String url = adMaterial.getLink();
						if (url != null
								&& !url.trim().equals("")
								&& url.contains("ln=")) {
						// Only the text between the first "ln=" and any second one is decoded.
						String deurl = URLDecoder.decode(url.split("ln=")[1]);
						if (deurl.contains("://")) {
							String ps[] = deurl.trim().split("://");
							if (ps != null) {
								if (ps[0].trim().equals("http") || ps[0].trim().equals("https")) {
									intent.setClass(context,
											AdWebActivity.class);
									intent.putExtra("link",
											url);
									// Request code 1 is passed so the hosting activity gets a
									// result callback for the started screen.
									activity.startActivityForResult(intent,
											1);
								} else if (ps[0].trim().equals("aphone")) {
									String pss[] = ps[1].trim().split("/");
									if (pss != null) {
										if (pss[0].trim().equals("channel")) {
											long channelId = NumberUtil
													.parseLong(pss[2]);
											intent.setClass(context,
													ChannelDetailActivity.class);
											intent.putExtra("detail",
													new VideoInfo(channelId));
											intent.putExtra("view_from", 12);
											activity.startActivityForResult(
													intent,
													1);
											// Navigation inside the app is reported on a
											// background ReportThread; web targets are not
											// reported here.
											reportUrl(url);
										} else if (pss[0].trim().equals("live")) {
											int channelId = NumberUtil
													.parseInt(pss[2]);
											intent.setClass(context,
													LiveDetailActivity.class);
											intent.putExtra("video",
													new LiveInfo(channelId));
											activity.startActivityForResult(
													intent,
													1);
											reportUrl(url);
										}
									}
								}
							}
						}
						}
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

	}

	/**
	 * Sends impression monitors for the tagged AdItem: event 1 sends the start URL and event 2 the
	 * end URL of the first monitor, each together with a DAC stat (act=0 or act=1). Nothing is
	 * sent when tracking is disabled, no tag is set, or the monitor list is empty, and other event
	 * numbers are ignored.
	 */
	public void trackEvent(int event) {
		AdItem adItem = null;

		Object adObj = this.getTag();
		if (adObj != null) {
			adItem = (AdItem) adObj;
		} else {
			return;
		}

		if (!trackEnabled || adItem == null || adItem.getMonitors() == null
				|| adItem.getMonitors().isEmpty() || adItem.getMonitors().get(0) == null)
			return;

		switch (event) {
		case 1:
			if (adItem.getMonitors().get(0).start != null) {
				// 有DAC上报,然后上报起始帧
				new StatSendThread(getContext(), adItem.getDacUrl(), "&act=0")
						.start();
				// The MAC placeholder in the monitor URL is replaced before sending; MonitorThread
				// splits the result on "|" into separate requests.
				String url = AppHelper
						.replaceMacPlaceholder(
								adItem.getMonitors()
										.get(0).start, context);
				new MonitorThread(url).start();
				AppLog.debug("发送start dac:" + url);
			}
			break;
		case 2:
			if (adItem.getMonitors().get(0).end != null) {
				// 有DAC上报,然后上报结束帧
				new StatSendThread(getContext(), adItem.getDacUrl(), "&act=1")
						.start();
				String url = AppHelper
						.replaceMacPlaceholder(
								adItem.getMonitors()
										.get(0).end, context);
				new MonitorThread(url).start();
				AppLog.debug("发送end dac:" + url);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the first monitor's click URLs through MonitorSender with the item's contentId; the
	 * caller must ensure the monitor list and click value are present.
	 */
	public void sendStartMonitor(AdItem adItem) {
		String url = AppHelper
				.replaceMacPlaceholder(
						adItem.getMonitors()
								.get(0).click, context);
		MonitorSender.sendMonitors(context, url, adItem.getExtraInfo().contentId, true);
	}

	/**
	 * Same link parsing as openAdTarget, but the item always comes from the view's tag and
	 * activities start from the plain Context without a result code, so it works in any host.
	 */
	public void openAdLinkFromTag() {
		try {
			Intent intent = new Intent();

			AdItem adItem = null;
			
			adItem = (AdItem) this.getTag();

			
			if (adItem != null) {
				AdMaterial adMaterial = adItem.getMaterials().get(0);
				if (adMaterial != null) {
					String url = adMaterial.getLink();
					if (url != null
							&& !url.trim().equals("")
							&& url.contains("ln=")) {
					String deurl = URLDecoder.decode(url.split("ln=")[1]);
					if (deurl.contains("://")) {
						String ps[] = deurl.trim().split("://");
						if (ps != null) {
							if (ps[0].trim().equals("http") || ps[0].trim().equals("https")) {
								intent.setClass(context, AdWebActivity.class);
								intent.putExtra("link",
										url);
								context.startActivity(intent);
							} else if (ps[0].trim().equals("aphone")) {
								String pss[] = ps[1].trim().split("/");
								if (pss != null) {
									if (pss[0].trim().equals("channel")) {
										long channelId = NumberUtil.parseLong(pss[2]);
										intent.setClass(context,
												ChannelDetailActivity.class);
										intent.putExtra("detail", new VideoInfo(
												channelId));
										intent.putExtra("view_from", 12);
										context.startActivity(intent);
										reportUrl(url);
									} else if (pss[0].trim().equals("live")) {
										int channelId = NumberUtil.parseInt(pss[2]);
										intent.setClass(context,
												LiveDetailActivity.class);
										intent.putExtra("video", new LiveInfo(
												channelId));
										context.startActivity(intent);
										reportUrl(url);
									}
								}
							}
						}
					}
					}
				}
			}

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * Inflation hook; initViews must run here because the view's own children are only available
	 * once XML inflation finishes.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

}
