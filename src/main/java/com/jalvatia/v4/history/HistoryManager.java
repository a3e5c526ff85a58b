/*
 * Builds a channel's episode list annotated with play history, and wraps the local play-history
 * table. buildHistory matches entries by their resolveTime value against two sources: the
 * logged-in user's recent synced record for the channel from SyncStore, and the channel's local
 * records from PlayHistoryDao. Each entry gets a 1-based position and a fresh ItemState. Matched
 * entries are marked clicked with a resume time, and in a non-empty list exactly one entry is
 * marked shown. The instance methods read, insert and delete local records through the DAO
 * singleton obtained from the stored Context.
 */
package com.jalvatia.v4.history;

import android.content.Context;
import android.text.TextUtils;

import com.jalvatia.v4.api.DebugLog;
import com.jalvatia.v4.db.PlayHistoryDao;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.ItemState;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryManager
{
	private static final String TAG = "HistoryDataService";
	private Context context;

	public HistoryManager(Context context)
	{
		try
		{
			this.context = context;
		} catch (Exception ex)
		{
			DebugLog.logError(TAG, ex.getMessage());
		}
	}

	private ArrayList<HistoryRecord> queryRecords(long channelId)
	{
		return PlayHistoryDao.getInstance(context).getTable().queryRecords(channelId);
	}

	public static ArrayList<PositionedAdItem> loadHistory(Context context,
			ChannelData chdata)
	{
		return buildHistory(context, chdata).getItems();
	}

	public static HistoryResult buildHistory(Context context,
			ChannelData chdata)
	{

		// Stays null when the user is logged out or the username is empty; the sync lookup uses
		// the channel id as a string key.
		ChannelHistoryRecord his_rd = null;

		// 已登录时取该频道最近一次的同步记录
		if (UserPrefs.isLoggedIn(context))
		{
			String username = UserPrefs.getUsername(context);
			if (!TextUtils.isEmpty(username))
			{
				SyncStore syncStore = SyncStore.getInstance(context);
				his_rd = syncStore.getRecentRecord(username,
						"" + chdata.getChannelId());
			}
		}

		ArrayList<AdItem> chitems = chdata.getEntries();
		HistoryManager service = new HistoryManager(context);
		ArrayList<HistoryRecord> hisitems = service.queryRecords(chdata
				.getChannelId());

		ArrayList<PositionedAdItem> nitems = new ArrayList<PositionedAdItem>();
		// A later record with the same resolveTime key replaces an earlier one.
		HashMap<Long, HistoryRecord> hisdict = new HashMap<Long, HistoryRecord>();
		for (HistoryRecord rd : hisitems)
		{
			hisdict.put(rd.adItem.resolveTime(), rd);
		}

		// Positions are 1-based, so the first entry gets index 1.
		int index = 1;
		PositionedAdItem item;
		HistoryRecord rd;
		PositionedAdItem newest = null;
		HistoryRecord latest = null;
		for (AdItem entity : chitems)
		{
			item = new PositionedAdItem(entity, index);
			ItemState state = new ItemState();
			item.setState(state);

			// A synced match takes priority over local records. Its position is multiplied by
			// 1000, so 90 becomes a last time of 90000, and if several entries match, the last one
			// becomes newest.
			if (his_rd != null
					&& his_rd.subId.equals("" + entity.resolveTime()))
			{
				state.setClicked(true);
				state.setLastTime(his_rd.position * 1000L);
				// 优先将返回的数据标为最新项
				newest = item;
			} else
			{
				rd = hisdict.get(item.resolveTime());

				if (rd != null)
				{
					// Local records pick the newest entry only when there is no synced record at
					// all, even one that matches no entry, and ties keep the earlier entry.
					// Example: timestamps 5 on entry 2 and 9 on entry 4 make entry 4 newest.
					if (his_rd == null)
					{
						if (latest == null
								|| latest.getTimestamp() < rd.getTimestamp())
						{
							newest = item;
							latest = rd;
						}
					}
					state.setClicked(true);
					state.setLastTime(rd.shownTime);
				}
			}

			nitems.add(item);
			index++;
		}

		// With no newest entry the first entry is shown instead; an empty list marks nothing and
		// passes a null newest.
		if (newest != null)
		{
			newest.getState().setShown(true);
		} else if (nitems.size() > 0)
		{
			nitems.get(0).getState().setShown(true);
		}
		return service.createResult(nitems, newest);
	}

	public HistoryResult createResult(ArrayList<PositionedAdItem> items,
			PositionedAdItem shown)
	{
		return new HistoryResult(this, items, shown);
	}

	/** 带播放记录的分集列表, 同 loadHistory. */
	public static ArrayList<PositionedAdItem> applyHistory(Context context,
			ChannelData chdata)
	{
		return loadHistory(context, chdata);
	}

	public HistoryRecord findById(Integer id)
	{
		return getRecordById(id);
	}

	public HistoryRecord findByKey(String key)
	{
		return getRecordByKey(key);
	}

	public HistoryRecord getRecordById(Integer id)
	{
		// Unboxes id, so a null id throws NullPointerException.
		return PlayHistoryDao.getInstance(context).getTable().getRecordById(id.intValue());
	}

	public HistoryRecord getRecordByKey(String key)
	{
		return PlayHistoryDao.getInstance(context).getTable().getRecordByKey(key);
	}

	public ArrayList<HistoryRecord> getAllRecords()
	{
		return PlayHistoryDao.getInstance(context).getTable().getAllRecords();
	}

	public void addRecord(VideoInfo channelInfo, AdItem item,
			long timeInMiniSeconds, String itemKey, int tabId, boolean isEncrypt)
			throws Exception
	{
		PlayHistoryDao.getInstance(context).getTable().insert(
				new HistoryRecord(channelInfo, item, timeInMiniSeconds,
						itemKey, tabId, isEncrypt));
	}

	public boolean removeRecord(HistoryRecord record)
	{
		// Deletes by the vid of the record's VideoInfo, not by record id; a null record or
		// VideoInfo returns false without touching the table.
		if (record == null || record.getVideoInfo() == null)
		{
			return false;
		} else
		{
			return PlayHistoryDao.getInstance(context).getTable().deleteRecord(record.getVideoInfo().getVid());
		}
	}
}
