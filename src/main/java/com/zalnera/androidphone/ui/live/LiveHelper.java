package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.LiveItem;

import java.util.ArrayList;

/**
 * Live list helpers: the paging footer of LiveActivity's list, and the program filters and
 * play path that the live lists and the home templates share.
 */
public class LiveHelper {
	private final LiveActivity activity;
	private View footerView;

	LiveHelper(LiveActivity activity) {
		this.activity = activity;
	}

	void init() {
		TextView footer = new TextView(activity);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setText("正在加载...");
		footerView = footer;
	}

	View getFooterView() {
		if (footerView == null) {
			init();
		}
		return footerView;
	}

	/** Shows the loading text while the next page loads. */
	void showLoading() {
		setFooterText("正在加载...");
	}

	/** Shows text such as the item count under the list. */
	void setFooterText(String text) {
		((TextView) getFooterView()).setText(text);
	}

	/** The one footer the list adds and removes, so removal finds the view it added. */
	View createFooterView() {
		return getFooterView();
	}

	/** Programs that can be shown: titled, with at least one channel to play. */
	public static ArrayList<Program> filterPrograms(Context context, ArrayList<Program> programs) {
		if (programs == null) {
			return null;
		}
		ArrayList<Program> result = new ArrayList<Program>();
		for (Program p : programs) {
			if (p != null && p.title != null && p.getItems() != null && !p.getItems().isEmpty()) {
				result.add(p);
			}
		}
		return result;
	}

	/** Brings each program's live status up to now. */
	public static ArrayList<Program> refinePrograms(Context context, ArrayList<Program> programs) {
		if (programs != null) {
			for (Program p : programs) {
				p.updateStatus();
			}
		}
		return programs;
	}

	public static String getCategoryId(String liveType) {
		return liveType == null ? "" : liveType;
	}

	/** Opens the live detail of the program's first channel. */
	static void playProgram(LiveActivity activity, Program program, LiveReserveStore dao, String liveType) {
		ProgramItem item = program == null ? null : program.getFirstItem();
		if (item == null) {
			return;
		}
		LiveInfo video = new LiveInfo();
		video.setId(NumberUtil.parseInt(item.channelId));
		video.setTitle(program.title);
		Intent intent = new Intent(activity, LiveDetailActivity.class);
		intent.putExtra("video", video);
		intent.putExtra("view_from", 32);
		intent.putExtra("cid", getCategoryId(liveType));
		activity.startActivity(intent);
	}

	/** The live channels to recommend: the programs on now, one item per channel. */
	public static ArrayList<LiveItem> loadLiveChannels(Context context) {
		ArrayList<Program> programs = filterPrograms(context, DataFacade.getInstance(context).fetchPrograms());
		if (programs == null) {
			return null;
		}
		ArrayList<LiveItem> channels = new ArrayList<LiveItem>();
		for (Program p : programs) {
			ProgramItem item = p.getFirstItem();
			LiveItem live = new LiveItem();
			live.channelId = item.channelId;
			live.vid = item.channelId;
			live.liveId = NumberUtil.parseLong(item.channelId);
			live.title = p.title;
			live.date = p.date;
			live.startTime = p.startTime;
			live.endTime = p.endTime;
			channels.add(live);
		}
		return channels;
	}
}
