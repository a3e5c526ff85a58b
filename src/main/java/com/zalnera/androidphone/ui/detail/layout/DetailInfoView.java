/*
 * Detail-page panel for one program: it inflates its action layout, wires the share, comment and
 * download rows to click listeners, and shows and toggles whether the program is a favorite.
 * setProgramInfo must come first, because it stores the program, inflates the views and finds the
 * favorite icon and text that toggleFavorite later updates. Favorites are read and written through
 * FavoritesSyncManager, keyed by the program id as a string, and a new favorite also sends a
 * "like" through DetailInfoTask. Tag data and the callback are only stored here.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.sync.FavoritesSyncManager;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.views.BasePlaySelectView;
import com.zalnera.androidphone.ui.detail.views.DetailInfoDialog;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class DetailInfoView extends LinearLayout {
	DetailInfoDialog selectView;
	ChannelData programInfo;
	Context context;

	TreeMap<String, TreeSet<String>> selectionMap;
	List<String> tags;
	PositionedAdItem callback;

	private RelativeLayout shareLayout;
	private RelativeLayout commentLayout;
	private RelativeLayout downloadLayout;
	private ImageView favoriteIcon;
	private TextView favoriteText;

	public DetailInfoView(Context context) {
		super(context);
		this.context = context;
	}

	BasePlaySelectView playSelectView;

	/**
	 * Appends another copy of detail_infoview_new on each call, so it runs only from
	 * setProgramInfo. The context must be a ChannelDetailActivity, or the cast for the dialog
	 * throws.
	 */
	private void initViews() {
		addView(LayoutInflater.from(getContext()).inflate(R.layout.detail_infoview_new, this, false));
		selectView = new DetailInfoDialog((ChannelDetailActivity) context, programInfo);
		shareLayout = (RelativeLayout) findViewById(R.id.detail_operate_share);
		shareLayout.setOnClickListener(new DetailInfoDialogClickListener(this));
		commentLayout = (RelativeLayout) findViewById(R.id.detail_operate_comment);
		commentLayout.setOnClickListener(new DetailInfoClickListener(this));
		downloadLayout = (RelativeLayout) findViewById(R.id.detail_operate_download);
		downloadLayout.setOnClickListener(new DownloadClickListener(this));
	}

	/**
	 * True only when the program has at least one entry and every entry is non-null with a date
	 * key of exactly eight characters.
	 */
	final boolean hasValidDates(ChannelData programInfo) {
		if (programInfo == null || programInfo.getEntries() == null || programInfo.getEntries().size() <= 0)
			return false;

		Pattern pattern = Pattern.compile("\\d{8}");
		for (int i = 0; i < programInfo.getEntries().size(); i++) {
			AdItem adItem = programInfo.getEntries().get(i);
			if (adItem == null)
				return false;

			String dateKey = adItem.getDateKey();
			if (TextUtils.isEmpty(dateKey) || dateKey.length() != 8) {
				AppLog.error("nodate?->" + dateKey + "  title->" + adItem.getCode());
				return false;
			}
			// Since the length is already fixed at eight, a find of eight digits succeeds only
			// when every character is a digit, so a key like "1234567a" fails.
			if (!pattern.matcher(dateKey).find())
				return false;
		}
		return true;
	}

	/**
	 * Does nothing when logged out; the request URL carries the username, program id, the action
	 * "like", two empty fields, the token, the title and the category.
	 */
	private void submitLike() {

		if (UserPrefs.isLoggedIn(getContext())) {
			String url = ApiUrls.getAddActUrl(UserPrefs.getUsername(getContext()), String.valueOf(programInfo.getProgramId()), "like", "", "", UserPrefs.getToken(getContext()), programInfo.getTitle(), programInfo.getCategory());
			DetailInfoTask ps = new DetailInfoTask(this);
			ps.execute(new String[] { url });
		}
	}

	public void toggleFavorite() {
		// The event is recorded before any check, so the program must already be set.
		LoginUtils.recordUmengEvent(context, "detail_store", programInfo.getTitle());
		if (UserPrefs.isLoggedIn(context)) {
			if (programInfo != null) {
				try {
					FavoritesSyncManager fm = FavoritesSyncManager.getInstance(context);
					// A program not yet saved gets the collected icon and text, an event and a
					// like request. One already saved is removed and goes back to the uncollected
					// look.
					if (!fm.isFavorite("" + programInfo.getProgramId())) {
						fm.addFavorite(programInfo);
						Toast.makeText(context, "收藏成功!", Toast.LENGTH_SHORT).show();
						favoriteIcon.setImageResource(R.drawable.detail_collected);
						favoriteText.setText(getResources().getString(R.string.detail_has_favorite));
						AppLog.error("janedoe,进入了未收藏");

						LoginUtils.recordUmengEvent(context, "detail_store_success", VideoUtils.getCategoryName(programInfo.getType()));
						// 收藏成功
						submitLike();
					} else {
						fm.removeFavorite("" + programInfo.getProgramId());
						Toast.makeText(context, "取消收藏!", Toast.LENGTH_SHORT).show();
						favoriteIcon.setImageResource(R.drawable.detail_uncollected);
						favoriteText.setText(getResources().getString(R.string.detail_no_favorite));
						AppLog.error("janedoe,进入收藏");

						LoginUtils.recordUmengEvent(context, "detail_store_cancel", VideoUtils.getCategoryName(programInfo.getType()));
					}
				} catch (Exception err) {
					Toast.makeText(context, R.string.favorite_failed, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Logged-out users are sent to login instead, so the context must be an Activity.
			VideoUtils.gotoLogin((Activity) context, null, null, 10011);
		}
	}

	public void setProgramInfo(ChannelData programInfo) {
		this.programInfo = programInfo;
		initViews();
		favoriteIcon = (ImageView) findViewById(R.id.detail_favorite_icon);
		favoriteText = (TextView) findViewById(R.id.detail_favorite_text);
		boolean isFavorite = FavoritesSyncManager.getInstance(context.getApplicationContext())
				.isFavorite("" + programInfo.getProgramId());
		// Only the favorite case is applied; otherwise the icon and text keep what the inflated
		// layout sets.
		if (isFavorite) {
			favoriteIcon.setImageResource(R.drawable.detail_collected);
			favoriteText.setText(getResources().getString(R.string.detail_has_favorite));
		}
	}

	public void setCallback(PositionedAdItem positionedAdItem) {
		this.callback = positionedAdItem;
	}

	public void setTagData(List<String> tag,
			TreeMap<String, TreeSet<String>> selectionMap) {
		this.tags = tag;
		this.selectionMap = selectionMap;
	}

	/**
	 * Acts only when the flag is true and both download views exist: it greys the text, shows the
	 * disabled icon and stops the download row taking clicks. A false flag changes nothing.
	 */
	public void setActionEnabled(boolean enabled) {
		if (enabled && findViewById(R.id.detail_download_text) != null
				&& findViewById(R.id.detail_download_icon) != null) {
			((TextView) findViewById(R.id.detail_download_text)).setTextColor(getResources().getColor(R.color.grey_c2_port));
			((ImageView) findViewById(R.id.detail_download_icon)).setBackgroundResource(R.drawable.ic_detail_download_disable);
			downloadLayout.setClickable(false);
		}
	}

}
