/*
 * Shows a dialog of platform buttons and routes the chosen platform down one of several paths.
 * Each button id maps to a ShareProvider in targets; onTargetSelected stores the pick in
 * currentTarget, which the image listener and its callbacks read later. Image shares load a
 * picture and post it through ShareManager. WeChat targets send directly, logged-in providers open
 * ShareActivity through a static field, and the rest first run an OAuth screen chosen by provider
 * type. Those screens report back in onActivityResult, and a "platform" extra can make the choice
 * without any tap.
 */
package com.zalnera.androidphone.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.codec.RenrenShare;
import com.jalvatia.v4.share.WeiboShare;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.tencent.TencentWeiboApi;

import java.util.ArrayList;

public class ShareDialogActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Reset in onCreate to hold only the newest instance of this dialog.
	 */
	public static ArrayList<Activity> activityStack = new ArrayList<Activity>();
	/**
	 * The provider picked last. ShareImageLoadListener reads it after the image loads, so it must
	 * be set before shareWithImage runs.
	 */
	ShareProvider currentTarget;
	private SparseArray<ShareProvider> targets;
	private String shareType;

	/**
	 * Built on the main thread; upload callbacks post code 0 or 1 here, and the code picks which
	 * of two toasts to show.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new ShareResultHandler(this);
	/**
	 * Set only by fillShareParams for the "text" action; once true it stays true for this
	 * instance.
	 */
	private boolean isTextShare = false;

	// Fills the WeChat message from the intent's action and extras.
	private void fillShareParams(WeixinShareHandler wx) {

		String type = getIntent().getAction();
		// Both extras are needed. finish() does not stop the caller, which still sends after this
		// returns.
		if ("video".equals(type)) {
			VideoInfo channel = (VideoInfo) getIntent().getSerializableExtra(
					"channel");
			AdItem video = (AdItem) getIntent().getSerializableExtra("video");

			if (channel != null && video != null) {
				String content = SyncStore.buildShareTitle(channel, video);
				wx.title = wx.subtitle = getString(R.string.share_content, content, "");
				wx.usePrimaryUrl = true;
				// Both URL fields are turned into strings by appending "", so a vid of 42 becomes
				// "42".
				wx.secondaryUrl = channel.getVid() + "";
				wx.primaryUrl = video.resolveTime() + "";
				wx.thumbUrl = channel.getActors();
			} else {
				finish();
			}
		} else if ("live".equals(type)) {
			LiveInfo liveInfo = (LiveInfo) getIntent().getSerializableExtra(
					"video");
			if (liveInfo == null) {
				finish();
			} else {
				String content = liveInfo.getName();
				if (!TextUtils.isEmpty(liveInfo.getSuffix())) {
					content = content + liveInfo.getSuffix();
				}
				wx.usePrimaryUrl = false;
				wx.secondaryUrl = liveInfo.getId() + "";
				wx.thumbUrl = liveInfo.getThumbUrl();
				wx.title = wx.subtitle = getString(R.string.share_content, content, "");

			}
		} else if ("dlna".equals(type)) {
			String content = getIntent().getStringExtra("content");
			PlaySource playItem = (PlaySource) getIntent().getSerializableExtra(
					"playItem");
			if (playItem != null) {
				if (playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
					wx.usePrimaryUrl = true;
					wx.secondaryUrl = playItem.videoInfo.getVid() + "";
					wx.primaryUrl = playItem.videoInfo.getVid() + "";
					wx.thumbUrl = playItem.videoInfo.getActors();
				} else if (playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
					wx.usePrimaryUrl = true;
					wx.secondaryUrl = playItem.liveInfo.getId() + "";
					wx.primaryUrl = playItem.liveInfo.getId() + "";
					wx.thumbUrl = playItem.liveInfo.getThumbUrl();
				}
			}
			content = getString(R.string.publish_share_dlna_content, content);
			wx.title = wx.subtitle = content;
		} else if ("text".equals(type)) {
			isTextShare = true;
		} else {
			finish();
		}
	}

	/**
	 * Same WeChat send as shareDirect, but with the text passed in. Mode 1 calls the timeline
	 * methods and mode 2 the session methods; any other mode sends nothing. The webpage variants
	 * depend on the fields fillShareParams has just set.
	 */
	private void shareWithMessage(String content) {
		if (!NetworkUtil.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_notavailable_error,
					Toast.LENGTH_SHORT).show();
		} else {
			WeixinShareHandler wx = (WeixinShareHandler) currentTarget;
			fillShareParams(wx);
			if (wx.getMode() == 1) {
				if (isTextShare) {
					wx.shareTextToTimeline(content);
				} else {
					wx.shareWebpageToTimeline();
				}
			} else if (wx.getMode() == 2) {
				if (isTextShare) {
					wx.shareTextToSession(content);
				} else {
					wx.shareWebpageToSession();
				}
			}
		}
	}

	/**
	 * Central dispatch for a platform pick, used by button clicks and by the "platform" extra.
	 * Order matters: share_type "image" is tested before the WeChat check, so a WeChat button with
	 * an image share still goes to shareWithImage. Otherwise WeChat needs an API support level
	 * other than -1. Other providers go to the editor if logged in, or else to an OAuth screen
	 * opened with request code 0.
	 */
	private void onTargetSelected(int id) {
		currentTarget = targets.get(id);
		// The analytics event is recorded before the network check, so it fires even when offline.
		LoginUtils.recordUmengEvent(this, "detail_share_to", currentTarget.getContentId());
		if (!NetworkUtil.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_notavailable_error,
					Toast.LENGTH_SHORT).show();
		} else if (shareType != null && shareType.equals("image")) {
			shareWithImage(id);
		} else if (currentTarget instanceof WeixinShareHandler) {
			if (((WeixinShareHandler) currentTarget).getApiSupportLevel() == -1) {
				Toast.makeText(this, getString(R.string.weixin_support_level_toast),
						Toast.LENGTH_SHORT).show();
			} else {
				shareDirect();
			}
		} else if (currentTarget.isLoggedIn()) {
			openShareEditor();
		} else {
			// Type 1 selects the OAuth 1.0 screen; any other type is cast to OAuth20Provider. The
			// provider is handed over through a static field.
			if (currentTarget.getType() == 1) {
				OAuth10Activity.provider = (OAuth10Provider) currentTarget;
				startActivityForResult(
						new Intent(this, OAuth10Activity.class), 0);
			} else {
				OAuth20Activity.provider = (OAuth20Provider) currentTarget;
				startActivityForResult(
						new Intent(this, OAuth20Activity.class), 0);
			}
		}
	}

	/**
	 * Reuses this activity's own intent, extras included, retargeted at ShareActivity, and hands
	 * over the provider through ShareActivity's static field. Request code 1 lets onActivityResult
	 * close this dialog on RESULT_OK.
	 */
	private void openShareEditor() {
		ShareActivity.shareTarget = currentTarget;
		Intent intent = getIntent();
		intent.setClass(this, ShareActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * Sends to WeChat using the intent's "content" extra as text, or "" for non-text shares, which
	 * use only the webpage fields. fillShareParams must run first because it sets isTextShare and
	 * the message fields.
	 */
	private void shareDirect() {
		if (!NetworkUtil.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_notavailable_error,
					Toast.LENGTH_SHORT).show();
		} else {
			WeixinShareHandler wx = (WeixinShareHandler) currentTarget;
			fillShareParams(wx);
			String content = "";
			if (isTextShare) {
				content = getIntent().getStringExtra("content");
			}
			if (wx.getMode() == 1) {
				if (isTextShare) {
					wx.shareTextToTimeline(content);
				} else {
					wx.shareWebpageToTimeline();
				}
			} else if (wx.getMode() == 2) {
				if (isTextShare) {
					wx.shareTextToSession(content);
				} else {
					wx.shareWebpageToSession();
				}
			}
		}
	}

	/**
	 * Parses the JSON "content" extra into a ShareContent; a null parse returns without closing
	 * the dialog. WeChat buttons send text plus URL as a message, so "Watch " and "u" give "Watch
	 * u". Other platforms load shareImageURL asynchronously, and the listener posts the share.
	 * finish runs right after the load is requested, so the listener works with a finishing
	 * activity and its handler.
	 */
	public void shareWithImage(int targetId) {
		String json = getIntent().getStringExtra("content");
		ShareManager manager = ShareManager.getInstance();
		ShareContent shareInfo = manager.parseShareContent(json);
		if (shareInfo == null) {
			return;
		}

		if (targetId == R.id.sharesdk_button_weixin_friend) {
			String content = shareInfo.shareText + shareInfo.shareURL;
			shareWithMessage(content);
		} else if (targetId == R.id.sharesdk_button_weixin_timeline) {
			String content = shareInfo.shareText + shareInfo.shareURL;
			shareWithMessage(content);
		} else {
			ImageLoader.getInstance().loadImage(shareInfo.shareImageURL,
					new ShareImageLoadListener(this, targetId, shareInfo));
		}
		finish();
	}

	/**
	 * Request 0 is the OAuth screen, and success moves on to the editor. Request 1 is the editor,
	 * and success is passed up as RESULT_OK. Any other outcome, such as a cancelled login, passes
	 * its code up and closes the dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 0) && (resultCode == RESULT_OK)) {
			openShareEditor();
		} else if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			setResult(RESULT_OK);
			finish();
		} else {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		onTargetSelected(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_dialog_activity);
		activityStack.clear();
		activityStack.add(this);

		// A share_type of "image" switches onTargetSelected to the image path.
		shareType = getIntent().getStringExtra("share_type");

		this.findViewById(R.id.sharesdk_button_sina).setOnClickListener(this);
		this.findViewById(R.id.sharesdk_button_renren)
				.setOnClickListener(this);
		this.findViewById(R.id.sharesdk_button_tencent).setOnClickListener(
				this);
		this.findViewById(R.id.sharesdk_button_weixin_friend)
				.setOnClickListener(this);
		this.findViewById(R.id.sharesdk_button_weixin_timeline)
				.setOnClickListener(this);
		((Button) this.findViewById(R.id.share_dialog_cancel))
				.setOnClickListener(new CancelClickListener(this));

		// Keys are the button view ids, so a click finds its provider straight from v.getId().
		// Both WeChat entries use the same class, told apart by mode 1 or 2.
		targets = new SparseArray<ShareProvider>();
		targets.put(R.id.sharesdk_button_sina, new WeiboShare(this));
		targets.put(R.id.sharesdk_button_tencent, new TencentWeiboApi(this));
		targets.put(R.id.sharesdk_button_renren, new RenrenShare(this));
		targets.put(R.id.sharesdk_button_weixin_friend, new WeixinShareHandler(
				this, 1));
		targets.put(R.id.sharesdk_button_weixin_timeline,
				new WeixinShareHandler(this, 2));

		// A "platform" extra picks the target with no tap; for example, "tx_weibo" selects the
		// Tencent button. An unknown value closes the dialog, and no extra leaves the buttons
		// waiting for a click.
		String shareTarget = getIntent().getStringExtra("platform");
		if (shareTarget != null) {
			if ("sina".equals(shareTarget)) {
				onTargetSelected(R.id.sharesdk_button_sina);
			} else if ("renren".equals(shareTarget)) {
				onTargetSelected(R.id.sharesdk_button_renren);
			} else if ("tx_weibo".equals(shareTarget)) {
				onTargetSelected(R.id.sharesdk_button_tencent);
			} else if ("wx_friend".equals(shareTarget)) {
				onTargetSelected(R.id.sharesdk_button_weixin_friend);
			} else if ("wx_timeline".equals(shareTarget)) {
				onTargetSelected(R.id.sharesdk_button_weixin_timeline);
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
