/*
 * Shows up to four quality choices for the current session as radio buttons inherited from
 * QualitySwitchView, all sharing one click listener. Each refresh picks the visible radios from
 * the session's quality list or, for a remote data source, from the items that source loads. It
 * then checks the radio matching the session's current quality and hides the panel.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.layout.QualitySwitchView;
import com.zalnera.androidphone.ui.ms.DMCSession;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.playback.MiniPlayInfo;

import java.util.List;

public class DMCControllerBaseQualitySwitchView extends QualitySwitchView {

	QualitySelectListener listener = null;

	DMCSession session;

	private final View.OnClickListener clickListener = new QualitySwitchClickListener(this);

	/**
	 * Slots 0 to 3 map to the first through fourth radio, and qualities must hold at least four
	 * entries. Without a qualities list, each remote item's ft value plus one picks the slot, so
	 * "2" gives 3 and shows the third radio; non-numeric or out-of-range values are ignored. With
	 * no session, every radio is hidden and the first is checked.
	 */
	private void updateButtons() {
		boolean fd = false;
		boolean ld = false;
		boolean md = false;
		boolean ud = false;
		if (session != null && session.qualities != null) {
			fd = session.qualities.get(0) != null;
			ld = session.qualities.get(1) != null;
			md = session.qualities.get(2) != null;
			ud = session.qualities.get(3) != null;

		} else if (session != null && session.playInfo != null && session.playInfo.dataSource != null && session.playInfo.dataSource.isRemote()) {
			List<MiniPlayInfo> info = session.playInfo.dataSource.loadItems(context, DataFacade.getChannelId(), null);
			if (info != null) {
				for (MiniPlayInfo miniPlayInfo : info) {
					try {
						int type = Integer.parseInt(miniPlayInfo.getFt()) + 1;

						switch (type) {
						case 4:
							ud = true;
							break;
						case 3:
							md = true;
							break;
						case 2:
							ld = true;
							break;
						case 1:
							fd = true;
							break;
						default:
							break;
						}
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		int currentQuality = 1;

		if (session != null) {
			currentQuality = session.currentQuality + 1;
		}

		fourthRadio.setVisibility(ud ? View.VISIBLE : View.GONE);
		fourthRadio.setChecked(currentQuality == 4);
		thirdRadio.setVisibility(md ? View.VISIBLE : View.GONE);
		thirdRadio.setChecked(currentQuality == 3);
		secondRadio.setVisibility(ld ? View.VISIBLE : View.GONE);
		secondRadio.setChecked(currentQuality == 2);
		firstRadio.setVisibility(fd ? View.VISIBLE : View.GONE);
		firstRadio.setChecked(currentQuality == 1);
	}

	@Override
	protected void setupOptions() {
		firstRadio.setOnClickListener(clickListener);
		secondRadio.setOnClickListener(clickListener);
		thirdRadio.setOnClickListener(clickListener);
		fourthRadio.setOnClickListener(clickListener);
	}

	public void refreshState() {
		updateButtons();
		hide();
	}

	public DMCControllerBaseQualitySwitchView(final Context context, final ViewGroup qualityPanelView) {
		super(context, qualityPanelView);
	}
}
