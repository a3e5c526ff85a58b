package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.Episode;

/**
 * push广告提示存储.
 */
public class CloudTipStore {
	
	/** The context. */
	private final Context context;
	
	/** The db helper. */
	private final DatabaseHelper dbHelper;
	
	/**
	 * Instantiates a new cloud tip store.
	 *
	 * @param context the context
	 */
	public CloudTipStore(Context context) {
		this.context = context;
		this.dbHelper = DatabaseHelper.getInstance(context
				.getApplicationContext());
	}
	
	/**
	 * Gets a new instance of CloudTipStore.
	 *
	 * @param context the context
	 * @return new instance of CloudTipStore
	 */
	public synchronized static CloudTipStore getInstance(Context context) {
		return new CloudTipStore(context);
	}
	
	/**
	 * On create.
	 *
	 * @param db the db
	 */
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * On upgrade: creates the table or adds the tip columns.
	 *
	 * @param oldVersion the old version
	 * @param newVersion the new version
	 * @param db the db
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps run in ascending version order, so a database several versions behind passes
		// through each one. createTable already makes every column that the 629 step adds.
		if (oldVersion < 628) {
			createTable(db);
			oldVersion = 628;
		}
		// Adds the tip columns with the same types createTable gives them.
		if(oldVersion < 629) {
			DatabaseHelper.execSilently(db,
					"ALTER TABLE " + TABLE_CLOUD_TIP_RESERVE + " ADD COLUMN " + columnMsg + " TEXT");
			DatabaseHelper.execSilently(db,
					"ALTER TABLE " + TABLE_CLOUD_TIP_RESERVE + " ADD COLUMN " + columnType + " INTEGER");
			DatabaseHelper.execSilently(db,
					"ALTER TABLE " + TABLE_CLOUD_TIP_RESERVE + " ADD COLUMN " + columnLink + " TEXT");
			DatabaseHelper.execSilently(db,
					"ALTER TABLE " + TABLE_CLOUD_TIP_RESERVE + " ADD COLUMN " + columnTimes + " TEXT");
			DatabaseHelper.execSilently(db,
					"ALTER TABLE " + TABLE_CLOUD_TIP_RESERVE + " ADD COLUMN " + columnShowImg + " TEXT");
			DatabaseHelper.execSilently(db,
					"ALTER TABLE " + TABLE_CLOUD_TIP_RESERVE + " ADD COLUMN " + columnShow + " INTEGER");
			DatabaseHelper.execSilently(db,
					"ALTER TABLE " + TABLE_CLOUD_TIP_RESERVE + " ADD COLUMN " + columnImg + " TEXT");
			DatabaseHelper.execSilently(db,
					"ALTER TABLE " + TABLE_CLOUD_TIP_RESERVE + " ADD COLUMN " + columnIcon + " TEXT");
		}
	}
	
	/**
	 * Checks if is date valid.
	 *
	 * @param dateNum the date num
	 * @return true, if is date valid
	 */
	private boolean isDateValid(String dateNum) {
		// True only when dateNum is non-empty, parses, and DateUtils3.isToday accepts it. Any
		// parse failure counts as not today.
		boolean res = false;
		if (!TextUtils.isEmpty(dateNum)) {
			try {
				long date = NumberUtil.parseLong(dateNum);
				res = DateUtils3.isToday(date);
			} catch (Exception e) {
				AppLog.error(e + "");
			}
		}
		return res;
	}
	
	/**
	 * Drop table.
	 *
	 * @param db the db
	 */
	public static void dropTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS "
					+ TABLE_CLOUD_TIP_RESERVE);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
	/** The table cloud tip reserve. */
	private static final String TABLE_CLOUD_TIP_RESERVE = "cloud_tip_reserve";
	
	/** The column act id. */
	private static String columnActId = "cloud_tip_actid";
	
	/** The column msg. */
	private static String columnMsg = "msg";
	
	/** The column type. */
	private static String columnType = "ctype";
	
	/** The column link. */
	private static String columnLink = "clink";
	
	/** The column times. */
	private static String columnTimes = "times";
	
	/** The column show img. */
	private static String columnShowImg = "showimg";
	
	/** The column show. */
	private static String columnShow = "show";
	
	/** The column img. */
	private static String columnImg = "img";
	
	/** The column icon. */
	private static String columnIcon = "icon";
	
	/** The column dlna viewed. */
	private static String columnDlnaViewed = "dlna_tip_isview";
	
	/** The column date. */
	private static String columnDate = "cloud_tip_date";

	/**
	 * Creates the table.
	 *
	 * @param db the db
	 */
	private static void createTable(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(TABLE_CLOUD_TIP_RESERVE);
		sb.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append(columnActId).append(" TEXT, ");
		sb.append(columnMsg).append(" TEXT, ");
		sb.append(columnType).append(" INTEGER, ");
		sb.append(columnLink).append(" TEXT, ");
		sb.append(columnTimes).append(" TEXT, ");
		sb.append(columnShowImg).append(" TEXT, ");
		sb.append(columnShow).append(" INTEGER, ");
		sb.append(columnImg).append(" TEXT, ");
		sb.append(columnIcon).append(" TEXT, ");
		sb.append(columnDate).append(" TEXT, ");
		sb.append(columnDlnaViewed).append(" TEXT);");
		String sql = sb.toString();
		try {
			DatabaseHelper.execSilently(db, sql);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
	/**
	 * Adds the tip.
	 *
	 * @param tip the tip
	 * @return the long
	 */
	public long addTip(Episode tip) {
		// Returns -1 for a null tip, for an act id whose stored row is dated today, and on any
		// database error.
		if (tip == null) {
			return -1;
		}
		long rowId = -1;
		Cursor cursor = null;
		try {
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				// Episode fields go into columns by a fixed pairing that getUnshownTip reads back:
				// duration in ctype, cover in times, subtitle in showimg, date in img, remark in
				// icon. Change both together.
				values.put(columnActId, tip.getNumber() + "");
				values.put(columnMsg, tip.getTitle());
				values.put(columnType, tip.getDuration());
				values.put(columnLink, tip.getUrl());
				values.put(columnTimes, tip.getCover());
				values.put(columnShowImg, tip.getSubtitle());
				// Every added or replaced row starts unshown.
				values.put(columnShow, 0);
				values.put(columnImg, tip.getDate());
				values.put(columnIcon, tip.getRemark());
				values.put(columnDate, System.currentTimeMillis() + "");
				cursor = db.query(TABLE_CLOUD_TIP_RESERVE, null, columnActId + "=?",
						new String[] { tip.getNumber() + "" }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					String showDate = cursor.getString(cursor
							.getColumnIndexOrThrow(columnDate));
					// The stored date is the millisecond time of the last add or show-state
					// change, so each act id is accepted at most once per day.
					if (isDateValid(showDate)) {
						return -1;
					}
					// An older row is replaced rather than updated, so show resets to 0 and the
					// date to now.
					db.delete(TABLE_CLOUD_TIP_RESERVE, columnActId + "=?",
							new String[] { tip.getNumber() + "" });
					rowId = db.insert(TABLE_CLOUD_TIP_RESERVE, null, values);
					return rowId;
				}
				rowId = db.insert(TABLE_CLOUD_TIP_RESERVE, null, values);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			rowId = -1;
		}
		return rowId;
	}
	
	/**
	 * Gets the unshown tip.
	 *
	 * @return the unshown tip
	 */
	public Episode getUnshownTip() {
		Cursor cursor = null;
		try {
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				cursor = db.query(TABLE_CLOUD_TIP_RESERVE, null, columnShow + "=?",
						new String[] { "0" }, null, null, null);
				// Only the first unshown row is returned. It stays unshown until updateShowState
				// changes it. Returns null when none is left or on error.
				if (cursor != null && cursor.moveToFirst()) {
					Episode tip = new Episode();
					tip.setNumber(NumberUtil.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(columnActId))));
					tip.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(columnMsg)));
					tip.setDuration(NumberUtil.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(columnType))));
					tip.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(columnLink)));
					tip.setRemark(cursor.getString(cursor.getColumnIndexOrThrow(columnIcon)));
					tip.setDate(cursor.getString(cursor.getColumnIndexOrThrow(columnImg)));
					tip.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow(columnShowImg)));
					tip.setCover(cursor.getString(cursor.getColumnIndexOrThrow(columnTimes)));
					return tip;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}
	
	/**
	 * Update show state.
	 *
	 * @param actId the act id
	 * @param isShow the is show
	 */
	public void updateShowState(String actId, int isShow) {
		try {
			ContentValues values = new ContentValues();
			values.put(columnShow, isShow);
			// Refreshing the date here also makes addTip reject the same act id for the rest of
			// the day.
			values.put(columnDate, System.currentTimeMillis() + "");
			String whereClause = columnActId + "=?";
			String[] whereArgs = new String[] { actId };
			DatabaseHelper.getInstance(context).update(TABLE_CLOUD_TIP_RESERVE, values, whereClause, whereArgs);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
	
	/**
	 * Delete unshown tips.
	 */
	public void deleteUnshownTips() {
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			// Shown rows are kept, so their dates still block same-day re-adds.
			db.delete(TABLE_CLOUD_TIP_RESERVE, columnShow + "=?", new String[] {"0"});
		} catch (Exception e) {
			AppLog.error(e + "");
		}
	}
	
	/**
	 * Clear tips.
	 */
	public void clearTips() {
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			DatabaseHelper.execSilently(db, "delete from " + TABLE_CLOUD_TIP_RESERVE);
		}  catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
