/*
 * Saves and reads play-history rows in one SQLite table whose name is given to the constructor,
 * mapping a HistoryRecord's VideoInfo, AdItem and playback fields to columns. saveRecord first
 * removes any earlier row for the same item through removeRecord, calls deleteOldest once getCount
 * has reached maxRecords, stamps the record with the current time and inserts it; readRecord does
 * the reverse mapping for every lookup that returns records. Rows are found by the
 * PlayHistoryDao.videoIdColumn column, the vid column or the PlayHistoryDao.videoUrlColumn column,
 * and getRecentRecords keeps only each vid's latest row. The package-private dbHelper and
 * maxRecords are not assigned in this class and must be set before any query or save.
 */
package com.jalvatia.v4.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;
import java.util.Date;

public class PlayHistoryStore {

	private String tableName = "HistoryRecord_Played";

	/**
	 * Cap checked by saveRecord; while it is 0, getCount() >= 0 always holds, so every save first
	 * runs deleteOldest.
	 */
	int maxRecords;
	DatabaseHelper dbHelper;


	/**
	 * Only sets the table name; dbHelper and maxRecords keep their defaults, null and 0, until
	 * assigned.
	 */
	public PlayHistoryStore(String name) {
		super();
		setTableName(name);
	}
	void createTable(SQLiteDatabase db) {
		// SQLite derives column affinity from the declared type names: "intger" gets INTEGER
		// affinity because it contains INT, "varchar" TEXT and "long" NUMERIC. The first column is
		// named by PlayHistoryDao.vidColumn, while saveRecord and getRecentRecords write "vid"
		// literally, so those names must stay equal. lastplayedinchannel is declared but no method
		// in this class writes or reads it.
		String sql = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (" + PlayHistoryDao.vidColumn + " intger"
				+ ",playCode varchar(256)" + ",title varchar(256)" + ",type varchar(2)" + ",catalog varchar(256)"
				+ ",director varchar(256)" + ",act varchar(50)" + ",year varchar(50)" + ",area varchar(50)"
				+ ",imgurl varchar(256)" + ",state intger" + ",note varchar(256)" + ",mark varchar(256)"
				+ ",hot varchar(25)" + ",pv intger" + ",bitrate  varchar(20)" + ",resolution varchar(256)"
				+ ",duration intger" + ",content varchar(256)" + ",width varchar(256)" + ",height varchar(256)"
				+ ",videotitle varchar" + ",videoplaycode varchar" + ",videofilelength long"
				+ ","+PlayHistoryDao.videoIdColumn+" long" + ",playposition long" + ",videourl varchar"
				+ ",modifytime long" + ",videoindex intger" + ",lastplayedinchannel intger" + ",isdownload intger)";

		try {
			DatabaseHelper.execSilently(db, sql);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}

	void dropTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSilently(db, "drop table IF EXISTS " + getTableName());
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * Looks rows up by PlayHistoryDao.videoIdColumn, which saveRecord fills from
	 * adItem.resolveTime(). Every match goes to the front of the list, so with several matches the
	 * one returned is the last row the cursor produced; null means no match or an error.
	 */
	public HistoryRecord getRecord(long key) {
		HistoryRecord record = null;
		ArrayList<HistoryRecord> list = new ArrayList<HistoryRecord>();
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			String sql = "select * from " + getTableName() + " where "+PlayHistoryDao.videoIdColumn+" =" + key;

			Cursor c = null;
			try {
				c = db.rawQuery(sql, null);

				while (c.moveToNext()) {
					record = new HistoryRecord();
					readRecord(c, record);
					list.add(0, record);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return list.size() > 0 ? list.get(0) : null;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * Replaces the stored row for this record and adds it as the newest. Errors raised before the
	 * insert, such as a null record or videoInfo, propagate through the throws clause, while a
	 * failed insert is only logged.
	 */
	public void saveRecord(HistoryRecord record) throws Exception {
		VideoInfo videoInfo = record.videoInfo;
		AdItem adItem = record.adItem;

		// Deleting first keeps one row per item, chosen by removeRecord's key order; without it
		// each save of the same item would add another row.
		removeRecord(record);

		// Example: maxRecords 100 with 100 rows left after removeRecord; deleteOldest drops the
		// oldest row (99) and the insert makes 100 again.
		if (getCount() >= maxRecords) {
			deleteOldest();
		}

		String sql = null;
		String[] args = null;

		String vid = Long.toString(videoInfo.getVid()); // 节目id
		String playCode = videoInfo.getAlias();// 节目的播放代码
		String title = videoInfo.getSubtitle(); // 节目名称
		String type = videoInfo.getType();// 节目类型
		String catalog = videoInfo.getCoverUrl();// 节目分类
		String director = videoInfo.getRemark();// 节目导演
		String act = videoInfo.getChannel();// 节目演员
		String year = videoInfo.getArea();// 节目上映时间
		String area = videoInfo.getDirector();// 节目所属地区
		String imgUrl = videoInfo.getActors();// 节目图片的URL
		String state = String.valueOf(videoInfo.getRank());
		String note = videoInfo.getSource();// 节目说明
		String mark = videoInfo.getScore() + "";// 节目评分
		String hot = videoInfo.getLanguage() + ""; // 节目热度
		String pv = videoInfo.getSize()+""; // 节目总播放次数
		String bitrate = videoInfo.getPlayCount()+"";// 比特流率
		String resolution = videoInfo.getDesc();
		String duration = String.valueOf(videoInfo.getWidth()); // 节目时长
		String content = videoInfo.getPublisher(); // 内容
		String width = videoInfo.getLongitude() + ""; // 视频的宽度
		String height = videoInfo.getLatitude() + ""; // 视频的高度

		String videoid = null;
		String videotitle = null;
		String videoplaycode = null;
		String videofilelength = null;

		// Without an adItem the videoid and videofilelength arguments stay null, while videotitle,
		// videoplaycode and videourl are replaced by "" below.
		if (adItem != null) {
			videotitle = adItem.getCode();
			videoplaycode = adItem.getCacheKey();
			videofilelength = Long.toString(adItem.getTimestamp());
			videoid = Long.toString(adItem.resolveTime());
		}

		String playposition = Long.toString(record.playPosition);

		if (videotitle == null)
			videotitle = "";

		if (videoplaycode == null)
			videoplaycode = "";
		AppLog.info(videotitle + ":" + playposition);
		String videourl = record.videoUrl;

		if (videourl == null)
			videourl = "";

		// The record itself gets the current time in milliseconds; this modifytime orders
		// getRecentRecords and selects the rows deleteOldest removes.
		record.setModifyTime(new Date().getTime());

		String modifytime = Long.toString(record.modifyTime);

		String videoindex = Integer.toString(record.videoIndex);

		String isdownload = record.download ? "1" : "0";

		// Thirty columns, thirty placeholders and the args array below are positional; a new
		// column must be added to all three at the same position.
		sql = "insert into " + getTableName()
				+ " ( vid, playCode, title, type, catalog, director, act, year, area, imgurl,"
				+ " state, note, mark, hot, pv, bitrate, resolution, duration, content, width, height,"
				+ PlayHistoryDao.videoIdColumn+", videotitle, videoplaycode,videofilelength, playposition, videourl,"
				+ "modifytime, videoindex, isdownload)" + " values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
				+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?,?,?,?,?)";

		args = new String[] { vid, playCode, title, type, catalog, director, act, year, area, imgUrl, state, note,
				mark, hot, pv, bitrate, resolution, duration, content, width, height, videoid, videotitle,
				videoplaycode, videofilelength, playposition, videourl, modifytime, videoindex, isdownload };

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			DatabaseHelper.execSilently(db, sql, args);

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * Reads by column name, so column order does not matter, and writes into the objects returned
	 * by getVideoInfo and getAdItem. Each column goes back through the setter paired with it here,
	 * e.g. imgurl, written from getActors(), returns through setActors.
	 */
	private void readRecord(Cursor c, HistoryRecord record) {
		VideoInfo videoInfo = record.getVideoInfo();
		videoInfo.setVid(c.getInt(c.getColumnIndex("vid")));// 节目id
		videoInfo.setPlayCode(c.getString(c.getColumnIndex("playCode")));// 节目的播放代码
		videoInfo.setSubtitle(c.getString(c.getColumnIndex("title")));// 节目名称
		videoInfo.setType(c.getString(c.getColumnIndex("type")));// 节目类型
		videoInfo.setCatalog(c.getString(c.getColumnIndex("catalog")));// 节目分类
		videoInfo.setDirector(c.getString(c.getColumnIndex("director")));// 节目导演
		videoInfo.setAct(c.getString(c.getColumnIndex("act")));// 节目演员
		videoInfo.setYear(c.getString(c.getColumnIndex("year")));// 节目上映时间
		videoInfo.setArea(c.getString(c.getColumnIndex("area")));// 节目所属地区
		videoInfo.setActors(c.getString(c.getColumnIndex("imgurl")));// 节目图片的URL
		// state is read as text and trimmed, so a NULL state would throw; rows from saveRecord
		// always hold the result of String.valueOf, which is never null.
		videoInfo.setState(NumberUtil.parseInt(c.getString(c.getColumnIndex("state")).trim()));
		videoInfo.setNote(c.getString(c.getColumnIndex("note")));// 节目说明
		videoInfo.setMark(c.getDouble(c.getColumnIndex("mark")));// 节目评分
		videoInfo.setHot(c.getString(c.getColumnIndex("hot"))); // 节目热度
		videoInfo.setPv(c.getInt(c.getColumnIndex("pv"))); // 节目总播放次数
		videoInfo.setBitrate(c.getInt(c.getColumnIndex("bitrate")));// 比特流率
		videoInfo.setResolution(c.getString(c.getColumnIndex("resolution")));
		videoInfo.setDuration(c.getInt(c.getColumnIndex("duration"))); // 节目时长
		videoInfo.setContent(c.getString(c.getColumnIndex("content"))); // 内容
		videoInfo.setWidth(c.getDouble(c.getColumnIndex("width"))); // 视频的宽度
		videoInfo.setHeight(c.getDouble(c.getColumnIndex("height"))); // 视频的高度

		AdItem adItem = record.getAdItem();
		// The videoid column, written from resolveTime() in saveRecord, comes back through
		// setTimeValue.
		adItem.setTimeValue(c.getLong(c.getColumnIndex(PlayHistoryDao.videoIdColumn)));
		adItem.setCode(c.getString(c.getColumnIndex("videotitle")));
		adItem.setCacheKey(c.getString(c.getColumnIndex("videoplaycode")));
		adItem.setTimestamp(c.getLong(c.getColumnIndex("videofilelength")));

		record.setPlayPosition(c.getLong(c.getColumnIndex("playposition")));
		record.setVideoUrl(c.getString(c.getColumnIndex("videourl")));
		record.setModifyTime(c.getLong(c.getColumnIndex("modifytime")));
		record.setVideoIndex(c.getInt(c.getColumnIndex("videoindex")));
		// Any isdownload above 0 means downloaded; saveRecord only stores 1 or 0.
		record.setDownload(c.getInt(c.getColumnIndex("isdownload")) > 0 ? true : false);
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Matches vid against the PlayHistoryDao.videoUrlColumn column and reads the first row. It
	 * never returns null: with no match or an error it returns a fresh HistoryRecord, so callers
	 * must inspect its fields to tell.
	 */
	public HistoryRecord getRecordByPlayCode(String vid) {
		HistoryRecord record = new HistoryRecord();

		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.query(getTableName(), null, PlayHistoryDao.videoUrlColumn + " = ?", new String[] { vid }, null, null,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				record = new HistoryRecord();
				readRecord(cursor, record);
				cursor.close();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return record;
	}

	/**
	 * Returns all rows whose vid column equals videoId, in reverse cursor order; the list is empty
	 * on no match or error.
	 */
	public ArrayList<HistoryRecord> getRecordsByVid(long videoId) {
		Cursor c = null;
		ArrayList<HistoryRecord> list = new ArrayList<HistoryRecord>();

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			String sql = "select * from " + getTableName() + " where "+PlayHistoryDao.vidColumn+" =" + videoId;
			try {
				c = db.rawQuery(sql, null);

				while (c.moveToNext()) {
					HistoryRecord record = new HistoryRecord();
					readRecord(c, record);
					list.add(0, record);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return list;

	}

	/**
	 * Deletes every row that shares the smallest modifytime, so ties remove several rows at once.
	 * It returns true whenever the query ran, including on an empty table where nothing is
	 * deleted.
	 */
	public boolean deleteOldest() {
		Cursor c = null;
		boolean ret = false;
		try {

			SQLiteDatabase db = dbHelper.getWritableDatabase();

			try {
				c = db.rawQuery("select * from " + getTableName() + " where modifytime= "
						+ "(Select  Min(modifytime) From  " + getTableName() + ")", null);
				while (c.moveToNext()) {
					Long key = c.getLong(c.getColumnIndex("modifytime"));
					// The first pass already deletes every row with that time, so later passes
					// over tied rows find nothing more to delete.
					DatabaseHelper.execSilently(db, "delete from " + getTableName() + " where modifytime = " + key);
				}
				ret = true;
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		return ret;
	}

	/**
	 * Picks one key in order: a nonzero resolveTime deletes by videoid, else a non-empty cache key
	 * deletes by videoplaycode, else every row of the vid goes. Example: an adItem with
	 * resolveTime 0 and cache key "" falls through to deleteByVid, clearing all rows stored under
	 * that vid.
	 */
	public boolean removeRecord(HistoryRecord record) {
		boolean status = false;
		VideoInfo videoInfo = record.videoInfo;
		AdItem adItem = record.adItem;

		if (adItem != null && adItem.resolveTime() != 0) {
			status = deleteById(adItem.resolveTime());
			return status;
		}

		if (adItem != null && adItem.getCacheKey() != null && adItem.getCacheKey().length() > 0) {
			status = deleteByVideoPlayCode(adItem.getCacheKey());
			return status;
		}

		status = deleteByVid(videoInfo.getVid());
		return status;
	}

	/**
	 * Projects only the vid column since only the row count is used; returns 0 on error.
	 */
	public int getCount() {
		Cursor c = null;

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			String[] cols = new String[] { PlayHistoryDao.vidColumn};

			try {
				c = db.query(getTableName(), cols, null, null, null, null, null);

				return c.getCount();
			} finally {
				if (c != null) {
					c.close();
				}
			}

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return 0;
	}

	/**
	 * true here and in the other delete methods means the statement ran without throwing, not that
	 * a row matched.
	 */
	public boolean deleteById(long key) {
		boolean ret = false;
		try {

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			DatabaseHelper.execSilently(db, "delete from " + getTableName() + " where "+PlayHistoryDao.videoIdColumn+" = " + key);
			ret = true;
		} catch (Exception e) {
			AppLog.errorWithThrowable(null != e ? e.toString() : "", e);
		}
		return ret;
	}

	/**
	 * Empty or null keys return false before any work. getWritableDatabase sits outside the try
	 * here and in deleteByVid and deleteByVideoPlayCode, so a failure to open the database is
	 * thrown to the caller instead of returned as false.
	 */
	public boolean deleteByPlayCode(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete(getTableName(), PlayHistoryDao.videoUrlColumn + " = ?", new String[] { key });
		} catch (Exception e) {
			AppLog.errorWithThrowable(null != e ? e.toString() : "", e);
			return false;
		}
		return true;
	}

	public boolean deleteByVid(long vid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			DatabaseHelper.execSilently(db, "delete from " + getTableName() + " where "+PlayHistoryDao.vidColumn+" = " + vid);
		} catch (Exception e) {
			AppLog.errorWithThrowable(null != e ? e.toString() : "", e);
			return false;
		}
		return true;
	}

	public boolean deleteByVideoPlayCode(String videoPlayCode) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			DatabaseHelper.execSilently(db, "delete from " + getTableName() + " where videoplaycode = ?",
					new String[] { videoPlayCode });
		} catch (Exception e) {
			AppLog.errorWithThrowable(null != e ? e.toString() : "", e);
			return false;
		}
		return true;
	}

	/**
	 * For each vid keeps only the rows whose modifytime equals that vid's maximum, newest first,
	 * at most 50, then drops rows with an empty title. Example: vid 7 with rows at 100 and 200
	 * yields only the 200 row; if 50 rows come back and 3 are untitled, 47 remain.
	 */
	public ArrayList<HistoryRecord> getRecentRecords() {
		Cursor c = null;
		ArrayList<HistoryRecord> list = new ArrayList<HistoryRecord>();

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "select * from " + getTableName() + " as a " + " where modifytime=( select max(modifytime)"
					+ " from " + getTableName() + " where a.vid=vid " + " ) " + " order by modifytime DESC limit 50";
			try {
				c = db.rawQuery(sql, null);
				while (c.moveToNext()) {
					HistoryRecord record = new HistoryRecord();
					readRecord(c, record);
					if(!TextUtils.isEmpty(record.getVideoInfo().getSubtitle())){
						list.add(record);
					}
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return list;
	}


	/** 某合集(vid)的全部记录, 同 getRecordsByVid. */
	public ArrayList<HistoryRecord> queryRecords(long channelId) {
		return getRecordsByVid(channelId);
	}

	/** 按分集id(videoid)取记录, 同 getRecord. */
	public HistoryRecord getRecordById(int id) {
		return getRecord(id);
	}

	/** 按播放地址(videourl)取记录, 同 getRecordByPlayCode. */
	public HistoryRecord getRecordByKey(String key) {
		return getRecordByPlayCode(key);
	}

	/** 最近的播放记录, 同 getRecentRecords. */
	public ArrayList<HistoryRecord> getAllRecords() {
		return getRecentRecords();
	}

	/** 删除本地文件的播放记录 (videourl为文件路径), 同 deleteByPlayCode. */
	public boolean deleteByPath(String path) {
		return deleteByPlayCode(path);
	}

	/** 保存一条记录, 同 saveRecord. */
	public void insert(HistoryRecord record) throws Exception {
		saveRecord(record);
	}

	/** 删除某合集(vid)的全部记录, 同 deleteByVid. */
	public boolean deleteRecord(long vid) {
		return deleteByVid(vid);
	}
}
