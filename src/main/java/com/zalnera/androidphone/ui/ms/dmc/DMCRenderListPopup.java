/*
 * Shows a popup listing the known render devices below a fixed first row that means no device.
 * Each select method stores a push action and a callback, then shows the popup, or runs the
 * callback at once when no devices are known. Clicking a device checks the user's access through
 * isPlaybackBlocked and then hands the device to the stored action; clicking the first row runs
 * the callback. A receiver registered at setup listens for device-change broadcasts and is
 * unregistered in dismiss.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.DMCPopupWindow;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.videolist.VideoUtils;

/**
 * 渲染进设备选择
 */
public class DMCRenderListPopup implements AdapterView.OnItemClickListener {

	Activity activity;

	private DMCPopupWindow popup;

	private ListView listView;

	DMCRenderListAdapter adapter;

	private RenderDevice selectedDevice;

	private DevicePushAction selectListener;

	private ActionCallback dismissCallback;
	private ServiceConnection serviceConnection;

	public DMCRenderListPopup(Activity _activity, View mAnchor) {
		this.activity = _activity;
		setupView(mAnchor);
	}

	private BroadcastReceiver receiver = new RemoteListReceiver(this);

	private void setupView(View mAnchor) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dmcpanel = inflater.inflate(R.layout.dmc_render_list, null);
		// The popup is 300 by 200 dp, converted to pixels for this display.
		popup = new DMCPopupWindow(activity, dmcpanel, mAnchor, DisplayUtil.dipToPx(activity, 300.0F), DisplayUtil.dipToPx(activity, 200.0F));
		listView = (ListView) dmcpanel.findViewById(R.id.dmc_render_list);
		View headerView = inflater.inflate(R.layout.dmc_render_list_item, null);
		TextView mTextView = (TextView) headerView.findViewById(R.id.player_ms_device_list_item_title_text);
		mTextView.setText(R.string.play_dmc_no_select);
		// The header takes list position 0, which shifts every device down by one in onItemClick.
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(this);
		// The adapter shares the receiver's static device list, not a copy, so it sees devices
		// added or removed by the broadcast receiver.
		adapter = new DMCRenderListAdapter(activity, DMCUIReceiver.renderDevices);
		listView.setAdapter(adapter);
		// A failed registration is ignored, and the list then gets no change notices.
		try {
			IntentFilter renderDevsCahngedFilter = new IntentFilter("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
			activity.registerReceiver(receiver, renderDevsCahngedFilter);
		} catch (Exception e) {
		}
	}

	/**
	 * Decides by the configured user type. Type 0 always blocks. Type 2 blocks and opens login
	 * when signed out. Type 3 additionally requires an enabled record parsed from the stored VIP
	 * data. Other types pass. Each blocking case shows its own login or VIP prompt first.
	 */
	public static boolean isPlaybackBlocked(Activity activity) {
		int devFlag = DownloadConfig.getInstance(activity).getUserType();
		switch (devFlag) {
		case 0:
			// user type 0 always blocks
			return true;
		case 2: {
			if (!UserPrefs.isLoggedIn(activity)) {
				VideoUtils.gotoLogin(activity, null, activity.getString(R.string.msg_mustlogin), 0);
				return true;
			}
			break;
		}
		case 3: {
			if (!UserPrefs.isLoggedIn(activity)) {
				VideoUtils.gotoLogin(activity, null, activity.getString(R.string.msg_mustlogin_pay), 0);
				return true;
			}
			AdDetail userInfo = PassportClient.parseUserInfo(activity, UserPrefs.getVip(activity));
			if (userInfo == null || !userInfo.enabled) {
				VideoUtils.showVipDialog(activity, activity.getString(R.string.msg_mustvip_pay));
				return true;
			}
			break;
		}
		}
		return false;
	}

	/**
	 * Unregistering a receiver that is not registered throws, so the exception is swallowed and
	 * repeated dismiss calls do not fail.
	 */
	public void dismiss() {
		popup.dismiss();
		try {
			activity.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		if (serviceConnection != null) {
			activity.unbindService(serviceConnection);
		}
	}

	/**
	 * An empty device list skips the popup and runs the callback at once. Otherwise, the action
	 * built here replaces any earlier one until a device is clicked; the two other select methods
	 * follow the same pattern.
	 */
	public void selectDownloadItem(final DownloadInfo downloadInfo, final int nextIndex, final ActionCallback callback) {
		this.dismissCallback = callback;
		if (adapter.isEmpty()) {
			if (callback != null) {
				callback.run();
			}
			return;
		}
		selectListener = new DownloadPushAction(this, downloadInfo, nextIndex);
		popup.show();
	}

	public void selectByRemote(final LiveInfo liveInfo, final ActionCallback callback) {
		this.dismissCallback = callback;
		if (adapter.isEmpty()) {
			if (callback != null) {
				callback.run();
			}
			return;
		}
		selectListener = new LivePushAction(this, liveInfo);
		popup.show();
	}

	public void selectByUuid(final String uuid, final int selectQt, final ActionCallback callback) {
		this.dismissCallback = callback;
		if (adapter.isEmpty()) {
			if (callback != null) {
				callback.run();
			}
			return;
		}
		selectListener = new LocalPushAction(this, uuid, selectQt);
		popup.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (popup != null) {
			popup.dismiss();
		}
		if (adapter != null) {
			if (position == 0) {
				if (dismissCallback != null) {
					dismissCallback.run();
				}
				return;
			}
			if (isPlaybackBlocked(activity)) {
				return;
			}
			selectedDevice = (RenderDevice) adapter.getItem(position - 1);
			if (selectedDevice != null && selectListener != null) {
				selectListener.onDeviceSelected(selectedDevice);
			}
		}
	}
}
