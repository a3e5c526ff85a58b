/*
 * Builds the settings screen: toggles for skip mode, get3gNoImage, the DMC switch and push
 * notifications, internal and external download-storage rows showing their capacity, a
 * download-quality entry and an about link. onCreate first commits SETTINGS_NOTIFICATION as true
 * in the default shared preferences, then wires every row through initAll. Each row hands its
 * change to a listener class built with this activity. onActivityResult handles request codes 0,
 * 100 and 1011, updating the storage directory, the quality label or the storage toggles.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.StorageUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.provider.DownloadUtils;
import com.zalnera.androidphone.utils.StoragePathUtil;

public final  class SettingsActivity extends BaseActivity {
	private SharedPreferences prefs;
	private View notifyRow;
	private View pushRow;
	/**
	 * Kept as fields because onActivityResult flips both storage toggles when request 1011 returns
	 * OK.
	 */
	ToggleButton internalToggle;
	ToggleButton externalToggle;
	ToggleButton pushToggle;
	private View bgRow;
	ToggleButton bgToggle;
	/**
	 * The internal path resolved in initStoragePaths; it is null when the stored path is
	 * "internal", and it is written to DownloadConfig on request 1011.
	 */
	private String downloadPath;

	private View internalStorageRow;

	private View externalStorageRow;

	private TextView qualityText;

	private TextView playbackSummary;

	static void notifyToggleChanged(SettingsActivity activity, boolean checked) {
		activity.onToggleChanged(checked);
	}

	void onToggleChanged(boolean checked) {
	}

	private void initAll() {
		initNotifyToggle();
		initReserved();
		initAutoDownloadToggle();
		initWifiToggle();
		initPlaybackOptions();
		initStoragePaths();
		initQualityEntry();

		findViewById(R.id.about_us_lay).setOnClickListener(new AboutUsClickListener(this));
	}

	private void initNotifyToggle() {

		notifyRow = findViewById(R.id.settings_notification);
		boolean skipMode = com.jalvatia.v4.prefs.PrefsHelper.isSkip(this);
		final ToggleButton skipToggle = (ToggleButton) findViewById(R.id.skip_button);
		skipToggle.setChecked(skipMode);
		notifyRow.setOnClickListener(new ToggleSettingClickListener(this, skipToggle));
	}

	private void initReserved() {
	}

	private void initAutoDownloadToggle() {

		final ToggleButton autoDownloadToggle = (ToggleButton) findViewById(R.id.auto_download_toggle);
		autoDownloadToggle.setChecked(AppConfig.get3gNoImage(this));

		findViewById(R.id.settings_auto_download).setOnClickListener(
				new ToggleOptionClickListener(this, autoDownloadToggle));
	}

	private void initWifiToggle() {
		final ToggleButton toggle = (ToggleButton) findViewById(R.id.wifi_button);
		final DownloadConfig config = DownloadConfig.getInstance(this);
		toggle.setChecked(config.isDmcEnabled());

		findViewById(R.id.settings_dmc).setOnClickListener(
				new DlnaToggleClickListener(this, config, toggle));
	}

	private void initPlaybackOptions() {
		pushRow = findViewById(R.id.settings_notify_novel_updates);
		bgRow = findViewById(R.id.settings_notify_push_background);
		final DownloadConfig config = DownloadConfig.getInstance(this);
		final boolean pushEnabled = config.isAutoDownload();
		// When auto-download is off, both push rows are hidden, and pushToggle, bgToggle and
		// playbackSummary stay null.
		if (pushEnabled) {
			pushToggle = (ToggleButton) findViewById(R.id.novel_updates_toggle);
			playbackSummary = (TextView) findViewById(R.id.playback_summary);
			bgToggle = (ToggleButton) findViewById(R.id.background_push_toggle);
			boolean pushOn = com.jalvatia.v4.prefs.PrefsHelper.isPushReceived(this);
			onToggleChanged(pushOn);
			pushToggle.setChecked(pushOn);
			boolean bgPushOn = com.jalvatia.v4.prefs.PrefsHelper.isPushReceivedInBackground(this);
			bgToggle.setChecked(bgPushOn);

			// Listeners are attached only after setChecked, so loading the saved state does not
			// fire them.
			pushToggle
					.setOnCheckedChangeListener(new PushToggleListener(this));
			bgToggle.setOnCheckedChangeListener(new BgToggleListener(this));

			pushRow.setOnClickListener(new ToggleRowClickListener(this));
			bgRow.setOnClickListener(new ToggleClickListener(this));

		} else {
			pushRow.setVisibility(View.GONE);
			bgRow.setVisibility(View.GONE);
		}
	}

	private void initStoragePaths() {
		final TextView internalDetail = (TextView) findViewById(R.id.internal_storage_detail);
		final TextView externalDetail = (TextView) findViewById(R.id.internal_storage_detail2);

		// The stored path decides the two candidates. Null gives internal DOWNLOAD_DIR and no
		// external path. "internal" gives no internal path and external DOWNLOAD_DIR. Any other
		// value becomes the internal path, with DOWNLOAD_DIR as external.
		String oldStoragePath = StoragePathUtil.getStoragePath(this);
		String externalPath = StorageUtils.DOWNLOAD_DIR;
		String internalPath = null;
		if (oldStoragePath != null) {
			internalPath = oldStoragePath;
			if ("internal".equals(oldStoragePath)) {
				internalPath = null;
			}
		} else {
			internalPath = externalPath;
			externalPath = null;
		}

		internalStorageRow = findViewById(R.id.settings_storage_internal);
		externalStorageRow = findViewById(R.id.settings_storage_external);
		final DownloadConfig config = DownloadConfig.getInstance(this);
		internalToggle = (ToggleButton) findViewById(R.id.internal_storage_toggle);
		externalToggle = (ToggleButton) findViewById(R.id.internal_storage_toggle2);

		String dir = config.getStorageDirectory();

		// Internal is checked only when the configured directory equals internalPath; any other
		// value, including a null internalPath, checks external.
		if ((dir).equals(internalPath)) {
			internalToggle.setChecked(true);
			externalToggle.setChecked(false);
		} else {
			internalToggle.setChecked(false);
			externalToggle.setChecked(true);
		}

		// A storage row is hidden when its path is null or ensureDirectory returns false.
		if (internalPath != null && DownloadUtils.ensureDirectory(internalPath)) {
			long total = DownloadUtils.getTotalBytes(this, internalPath);
			long available = DownloadUtils.getAvailableBytes(this, internalPath);
			internalDetail.setText("总量: "
					+ Formatter.formatFileSize(this, total) + "    可用: "
					+ Formatter.formatFileSize(this, available));
		} else {
			internalStorageRow.setVisibility(View.GONE);
		}

		if (externalPath != null && DownloadUtils.ensureDirectory(externalPath)) {
			long total = DownloadUtils.getTotalBytes(this, externalPath);
			long available = DownloadUtils.getAvailableBytes(this, externalPath);
			externalDetail.setText("总量: "
					+ Formatter.formatFileSize(this, total) + "    可用: "
					+ Formatter.formatFileSize(this, available));
		} else {
			externalStorageRow.setVisibility(View.GONE);
		}
		downloadPath = internalPath;
		internalStorageRow
				.setOnClickListener(new UninstallNoticeClickListener(this));

		String finalExternalPath = externalPath;
		externalStorageRow
				.setOnClickListener(new QualityClickListener(this, finalExternalPath));
	}

	private void initQualityEntry() {
		View qualityRow = findViewById(R.id.settings_video_download_quality);
		qualityText = (TextView) findViewById(R.id.settings_video_download_quality_detail);
		refreshQualityText();
		qualityRow.setOnClickListener(new QualityScreenClickListener(this));
	}

	private void refreshQualityText() {
		int quality = com.jalvatia.v4.prefs.PrefsHelper.getVideoDownloadQuality(this);
		// Codes 1 to 4 map to HIGH, MEDIUM, NORMAL and LOW; any other code, such as 0, leaves the
		// text as it was.
		switch (quality) {
			case 1:
				qualityText.setText(R.string.settings_download_quality_HIGH);
				break;
			case 2:
				qualityText.setText(R.string.settings_download_quality_MEDIUM);
				break;
			case 3:
				qualityText.setText(R.string.settings_download_quality_NORMAL);
				break;
			case 4:
				qualityText.setText(R.string.settings_download_quality_LOW);
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 with OK stores the returned "path" extra as the download directory, so data
		// must be non-null in that case.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			final String dir = data.getStringExtra("path");
			DownloadConfig.getInstance(this).setStorageDirectory(dir);
		} else if (requestCode == 100) {
			refreshQualityText(); // 返回，有可能修改了画质
		} else if (requestCode == 1011
				&& resultCode == RESULT_OK) {
			// Request 1011 with OK selects the internal row and stores downloadPath as the
			// directory.
			internalToggle.setChecked(true);
			externalToggle.setChecked(false);
			DownloadConfig.getInstance(this).setStorageDirectory(downloadPath);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_new);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("SETTINGS_NOTIFICATION", true);
		// commit writes synchronously, so the flag is saved before the rows are built.
		editor.commit();

		initAll();
	}

}
