/*
 * Bottom dialog with share buttons for one video or one live program. initViews maps each button
 * id to a share provider. A click looks up that provider, routes the share and then dismisses the
 * dialog. WeChat targets are filled from the media and shared to the timeline or to a chat by
 * mode; other logged-in targets go to the share activity; the rest start an OAuth 1.0 or 2.0 login
 * chosen by the provider's type. The constructor that ran decides whether video or live data is
 * shared.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.OAuth10Activity;
import com.zalnera.androidphone.ui.share.OAuth10Provider;
import com.zalnera.androidphone.ui.share.OAuth20Activity;
import com.zalnera.androidphone.ui.share.OAuth20Provider;
import com.zalnera.androidphone.ui.share.ShareActivity;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.codec.RenrenShare;
import com.jalvatia.tencent.TencentWeiboApi;
import com.jalvatia.v4.share.WeiboShare;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.LiveInfo;

import java.util.ArrayList;

/**
 * 分享对话框
 */
public class ShareDialog extends BottomDialog implements View.OnClickListener  {
	/**
	 * Maps each share button's view id to its provider; filled in initViews and read by shareTo.
	 */
	private SparseArray<ShareProvider> targets;
	private LayoutInflater inflater;
	/**
	 * Set on each click and read by the WeChat and share-activity paths, which also publish it to
	 * the share or OAuth activity through static fields.
	 */
	private ShareProvider selectedTarget;
	private ChannelData channel;
	private AdItem videoInfo;
	/**
	 * Set to true only when the media type is text, which makes the WeChat path send the intent's
	 * content string instead of a web page; nothing here sets it back to false.
	 */
	private boolean textShare = false;
	private String shareType;
	/**
	 * Media kind given to the constructor, compared against video, live and text when the WeChat
	 * content is filled.
	 */
	private String mediaType;
	
	private LiveInfo liveInfo;
	
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	Activity activity;
	@SuppressLint("HandlerLeak")
	private final Handler handler = new ShareMessageHandler(this);

	/**
	 * 视频分享框的构造函数
	 */
	public ShareDialog(Activity activity, String shareType, ChannelData channel, AdItem video) {
		// BottomDialog's one-argument constructor supplies the popup theme.
		super(activity);
		this.activity = activity;
		this.mediaType = shareType;
		this.channel = channel;
		this.videoInfo = video;
		// Only the video is set here, so liveInfo stays null and shareViaActivity takes its video
		// branch.
		initViews();
	}
	
	public ShareDialog(Activity activity, String shareType, ChannelData channel, LiveInfo liveInfo) {
		super(activity);
		this.activity = activity;
		this.mediaType = shareType;
		this.channel = channel;
		this.liveInfo = liveInfo;
		// Only liveInfo is set here, so videoInfo stays null and shareViaActivity sends the live
		// data.
		initViews();
		
	}

	/**
	 * 分享对实际响应
	 * 
	 * @param id
	 */
	private void shareTo(int id) {
		// Only the five buttons registered in initViews call this, so the lookup finds a provider.
		selectedTarget = targets.get(id);
		
		// The event is recorded before the network check, so attempts are counted even without a
		// connection.
		LoginUtils.recordUmengEvent(activity, "detail_share_to", selectedTarget.getContentId());
		
		// 判断网络网络
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			// Without a network the share stops here, after a failure toast.
			Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断分享类型
		if (shareType == null || !shareType.equals("image")) {
			// WeChat targets are checked first, so they never reach the login or share-activity
			// branches.
			if (selectedTarget instanceof WeixinShareHandler) {
				// 判断微信客户端是否支持分享
				if (((WeixinShareHandler) selectedTarget).getApiSupportLevel() == -1) {
					// A support level of -1 is treated as unsupported, and the user only sees a
					// toast.
					Toast.makeText(activity, activity.getString(R.string.share_weixin_unsupported), Toast.LENGTH_SHORT).show();
				} else {
					shareWeixin();
				}
				
			} else if (selectedTarget.isLoggedIn()) {
				// A provider that is already logged in goes straight to the share screen.
				shareViaActivity();
			} else {
				// 判断OAuth的协议类型
				if (selectedTarget.getType() == 1) {
					// Type 1 selects the OAuth 1.0 screen; the provider is passed through the
					// activity's static field rather than through the intent.
					OAuth10Activity.provider = (OAuth10Provider) selectedTarget;
					Intent i = new Intent(activity, OAuth10Activity.class);
					// Request code 0 marks an OAuth login result, while shareViaActivity uses 1.
					activity.startActivityForResult(i, 0);
				} else {
					// Any type other than 1 is cast to an OAuth 2.0 provider.
					OAuth20Activity.provider = (OAuth20Provider) selectedTarget;
					Intent i = new Intent(activity, OAuth20Activity.class);
					activity.startActivityForResult(i, 0);
				}
			}
		}

	}
	
	private void fillWeixinContent(WeixinShareHandler weixin) {
		// For video, both channel and video must be present, or the handler is left unfilled.
		if ("video".equals(mediaType)) {
			if (channel == null || videoInfo == null)
				return;
			String title = SyncStore.buildTitle(channel, videoInfo);
			String desc = "";
			// Title and subtitle get the same formatted string, with an empty description slot.
			weixin.subtitle = weixin.title = activity.getString(R.string.share_weixin_title, title, desc);
			weixin.usePrimaryUrl = true;
			// The channel's vid and the video's resolved time become the two URL fields, and video
			// shares use the primary one.
			weixin.secondaryUrl =  ""+ channel.getVid();
			weixin.primaryUrl = "" + videoInfo.resolveTime();
			weixin.thumbUrl = channel.getImageUrl();
		} else if ("live".equals(mediaType)) {
			if (liveInfo == null)
				return;
			String title = liveInfo.getTitle();
			if (!TextUtils.isEmpty(liveInfo.getSubtitle())) {
				// A non-empty subtitle is appended straight onto the title, with no separator.
				title += liveInfo.getSubtitle();
			}
			// Live shares use the secondary URL, which is built from the live id.
			weixin.usePrimaryUrl = false;
			weixin.secondaryUrl = "" + liveInfo.getId();
			weixin.thumbUrl = liveInfo.getImageUrl();
			weixin.subtitle = weixin.title = activity.getString(R.string.share_weixin_title, title, "");
		} else if (!"dlna".equals(mediaType) && "text".equals(mediaType)) {
			// Text mode only sets the flag, and the title and links stay unfilled.
			textShare = true;
		} 
	}
	
	final void dismissDialog() {
        // Package-visible, so the cancel handler can close the dialog.
        super.dismiss();
    }
	
	private void shareWeixin() {
		// 判断网络网络
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		
		WeixinShareHandler weixin = (WeixinShareHandler) selectedTarget;
		// Content is filled before the mode is checked, because filling may set textShare.
		fillWeixinContent(weixin);
		
		String content = "";
		// The text comes from the content extra of the intent that launched the host activity.
		if (textShare) {
			// 文字
			content = activity.getIntent().getStringExtra("content");
		}
		
		// Mode 1 uses the timeline calls and mode 2 the session calls; any other mode shares
		// nothing.
		if (weixin.getMode() == 1) {
			if (textShare) {
				// 文字
				weixin.shareTextToTimeline(content);
			} else {
				// 视频、直播
				weixin.shareWebpageToTimeline();
			}
		} else if (weixin.getMode() == 2) {
			if (textShare) {
				// 文字
				weixin.shareTextToSession(content);
			} else {
				weixin.shareWebpageToSession();
			}
		}
		
		
	}

	/**
	 * 初始化
	 */
	public void initViews() {
		inflater = LayoutInflater.from(getContext());
		Activity context = activity;
		// The layout must be set before findViewById can find the buttons below.
		setContentView(inflater.inflate(R.layout.share_dialog_view, null));

		findViewById(R.id.sina).setOnClickListener(this);
		findViewById(R.id.renren).setOnClickListener(this);
		findViewById(R.id.tencent).setOnClickListener(this);
		findViewById(R.id.wxFriend).setOnClickListener(this);
		findViewById(R.id.wxMoments).setOnClickListener(this);
		
		Button cancelButton = (Button) findViewById(R.id.cancel);
		// Cancel only dismisses; it has no entry in the provider map.
		cancelButton.setOnClickListener(new ShareDismissListener(this));
		
		// The keys are the view ids the buttons report in onClick, so getId selects the provider.
		targets = new SparseArray<ShareProvider>();
		targets.put(R.id.sina, new WeiboShare(context));
		targets.put(R.id.tencent, new TencentWeiboApi(context));
		targets.put(R.id.renren, new RenrenShare(context));
		// The two WeChat entries differ only in the mode argument, 1 or 2.
		targets.put(R.id.wxFriend, new WeixinShareHandler(context, 1));
		targets.put(R.id.wxMoments, new WeixinShareHandler(context, 2));
	}

	/**
	 * 对话框显示；
	 */
	public void showDialog() {
		super.show();
	}

	public void shareViaActivity() {
		// The chosen provider is handed over through ShareActivity's static field, not through the
		// intent.
		com.zalnera.androidphone.ui.share.ShareActivity.shareTarget = selectedTarget;
		Intent intent = new Intent();
		
		// A non-null video means the video constructor ran; otherwise the live info is sent under
		// the same video extra key.
		if (videoInfo != null) {
			intent.setAction("video");
			intent.putExtra("channel", channel);
			intent.putExtra("video", videoInfo);
		} else {
			intent.setAction("live");
			intent.putExtra("channel", channel);
			intent.putExtra("video", liveInfo);
		}
        intent.setClass(activity, com.zalnera.androidphone.ui.share.ShareActivity.class);
        // Request code 1 separates this result from the OAuth logins, which use 0.
        activity.startActivityForResult(intent, 1);
	}
	
	@Override
	public void onClick(View v) {
		// The dialog is dismissed after each share attempt, including when shareTo returns early.
		shareTo(v.getId());
		dismissDialog();
	}
	
}
