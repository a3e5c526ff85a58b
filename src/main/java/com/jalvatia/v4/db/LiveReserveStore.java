/*
 * Keeps a SQLite table of live-show reservations, one row per vid and start time, holding at most
 * 30 rows. The static onCreate, onUpgrade and dropTable work on a database handed in from outside,
 * while the instance methods open the shared DatabaseHelper themselves. addReserve replaces any
 * row with the same key, evicts the least recently updated row when the table is full, then
 * inserts. Successful calls to addReserve, deleteReserve, removeReserve, updateReserve and
 * markAllRead then call EntertainmentChannelDao.refreshLiveReserve. Database errors are logged and
 * become fallback values such as 0, -1, false or a shorter list rather than exceptions, and the
 * alarm-named methods only adapt arguments and forward to the core methods.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.commonclass.CommonItem;
import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.stream.LiveReserve;

import java.util.ArrayList;

public class LiveReserveStore {
	
	/**
	 * Column names shared by the CREATE statement, the upgrade steps and every query; changing one
	 * here changes all the SQL but not tables that already exist.
	 */
	private static String vidColumn = "vid";
	private static String titleColumn = "title";
	private static String startTimeColumn = "start_time";
	private static String endTimeColumn = "end_time";
	private static String isReadColumn = "is_read";
	private static String updateTimeColumn = "update_time";
	private static String iconUrlColumn = "icon_url";
	private static String cidColumn = "cid";
	
    /**
     * Obtained through the application context in the constructor; context itself is kept for
     * refreshLiveReserve and for the getInstance calls in updateReserve and markAllRead.
     */
    private final DatabaseHelper dbHelper;
    private final Context context;

	public LiveReserveStore(Context context) {
		super();
		this.context = context;
		this.dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}
	
	/**
	 * Steps fall through in version order. Example: oldVersion 621 skips the create, adds icon_url
	 * (621 < 622), moves to 622, then adds cid (622 < 623); a database below 620 runs all three
	 * steps.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion < 620){
			createTable(db);
			// Moving oldVersion forward lets the later steps run in the same call.
			oldVersion = 620;
		}
		if(oldVersion < 622){
			String sql = "ALTER TABLE live_reserve ADD COLUMN "+iconUrlColumn+" TEXT";
			DatabaseHelper.execSilently(db, sql);
			
			oldVersion = 622;
		}
		
		if(oldVersion < 623){
			final String sql = "ALTER TABLE live_reserve ADD COLUMN "+cidColumn+" TEXT";
			DatabaseHelper.execSilently(db, sql);
		}
	}
	
	public static void dropTable(SQLiteDatabase db) {
		try {
			final String sql = "DROP TABLE IF EXISTS live_reserve";
			DatabaseHelper.execSilently(db, sql);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
	private static void createTable(SQLiteDatabase db) {
		final String sql = "CREATE TABLE IF NOT EXISTS live_reserve(" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				vidColumn + " TEXT, " + 
				titleColumn + " TEXT, " + 
				updateTimeColumn + " INTEGER, " +
				isReadColumn + " INTEGER, " + 
				startTimeColumn + " TEXT, " +
				endTimeColumn + " TEXT, " +
				iconUrlColumn + " TEXT, " +
				cidColumn + " TEXT" + 
				");";

		try {
			DatabaseHelper.execSilently(db, sql);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
    /**
     * Counts by reading every row of the table; 0 is returned both for an empty table and on any
     * error.
     */
    public int getCount() {
        Cursor c = null;

        try {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();

            try {
                c = db.query("live_reserve", null, null, null, null, null, null);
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
     * Returns the number of rows removed, 0 when nothing matched or the delete failed; the refresh
     * only runs when the delete did not throw.
     */
    public int deleteReserve(String vid, String startTime) {
    	int result = 0;
    	try {
    		SQLiteDatabase db = dbHelper.getWritableDatabase();
			result = db.delete("live_reserve", vidColumn+"=? AND "+startTimeColumn+"=?", new String[]{vid,startTime});
			EntertainmentChannelDao.refreshLiveReserve(context);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return result;
	}
    
    /**
     * Acts as an upsert on the vid plus startTime key and returns the new row id, or -1 on
     * failure. Example: with 30 rows and a new key, removeOldest drops one row (29) and the insert
     * brings it back to 30; if the key was already stored, the first delete leaves 29 rows and
     * nothing else is evicted.
     */
    public long addReserve(String vid, String title, String startTime, String endTime,long updateTime,int isRead, String iconUrl, String cid) {
    	
    	long result = -1;

    	try {
    		
    		SQLiteDatabase db = dbHelper.getWritableDatabase();
    		
    		// Removing the earlier row for the same key before counting means a re-added
    		// reservation is not stored twice by this method and does not push another row out.
    		db.delete("live_reserve", vidColumn+"=? AND "+startTimeColumn+"=?", new String[]{vid,startTime});
    		
    		// getCount returns 0 on error, in which case no row is evicted.
    		if (getCount() >= 30) {
    			removeOldest();
    		}
    		
			ContentValues values = new ContentValues();
			values.put(vidColumn, vid);
			values.put(titleColumn, title);
			values.put(startTimeColumn, startTime);
			values.put(endTimeColumn, endTime);
			values.put(updateTimeColumn, updateTime);
			values.put(isReadColumn, isRead);
			values.put(iconUrlColumn, iconUrl);
			values.put(cidColumn, cid);
			// SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails without
			// throwing.
			result = db.insert("live_reserve", null, values);
			EntertainmentChannelDao.refreshLiveReserve(context);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
    	return result;
	}
    
    /**
     * Only LiveReserve items are removed; any other CommonItem, and null, fall through with no
     * effect and no refresh.
     */
    public void removeReserve(CommonItem item) {
    	if(item instanceof LiveReserve){
    		LiveReserve liveReserve = (LiveReserve)item;
    		try {
    			SQLiteDatabase db = dbHelper.getWritableDatabase();
    			db.delete("live_reserve", vidColumn+"=? AND "+startTimeColumn+"=?",new String[]{liveReserve.getVid(),liveReserve.getStartTime()});
    			EntertainmentChannelDao.refreshLiveReserve(context);
    		} catch (Exception e) {
    			AppLog.error(e+"");
    		}
    	}
    }
    
    /**
     * Changes only update_time and is_read on rows matching vid and startTime; other columns keep
     * their values and a missing key updates nothing. A larger update_time moves the row away from
     * removeOldest.
     */
    public void updateReserve(String vid, String startTime, long updateTime, int isRead) {
		try {
			ContentValues values = new ContentValues();
			values.put(updateTimeColumn, updateTime);
			values.put(isReadColumn, isRead);
			DatabaseHelper.getInstance(context).update("live_reserve", values, vidColumn+"=? AND "+startTimeColumn+"=?", new String[]{vid,startTime});
			EntertainmentChannelDao.refreshLiveReserve(context);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
    
    /**
     * Deletes the reservation with the smallest update_time, taken as the last element of the
     * newest-first list, and returns true. It does not refresh; addReserve refreshes after its
     * insert.
     */
    public boolean removeOldest() {
    	boolean result = false;
        ArrayList<LiveReserve> notify = new ArrayList<LiveReserve>();
        try {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            notify = getReservesByUpdateTime();
            // On an empty table, or when getReservesByUpdateTime failed and returned an empty
            // list, get(-1) throws IndexOutOfBoundsException, which is caught and reported as
            // false.
            LiveReserve oldest = notify.get(notify.size()-1);
            db.delete("live_reserve", vidColumn+"=? AND "+startTimeColumn+"=?", new String[]{oldest.getVid(),oldest.getStartTime()});
            result = true;
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            result = false;
        }
        
        return result;
    }
    
    public boolean hasReserve(String vid, String startTime) {
    	boolean result = false;
    	
    	// A null or empty vid returns false without touching the database.
    	if(TextUtils.isEmpty(vid))
    		return result;
    	
    	Cursor cursor = null;
    	try {
    		SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.query("live_reserve", null, vidColumn+"=? AND "+startTimeColumn+"=?", new String[]{vid,startTime}, null, null, null);
			int count = cursor.getCount();
			if(count > 0){
				result = true;
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
    	
    	return result;
	}
    
    /**
     * Returns the _id of the first row matching vid and startTime, or -1 when none matches or the
     * query fails.
     */
    public int getReserveId(String vid, String startTime) {
    	Cursor cursor = null;
    	try {
    		SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.query("live_reserve", null, vidColumn+"=? AND "+startTimeColumn+"=?", new String[]{vid,startTime}, null, null, null);
			if(cursor != null && cursor.moveToFirst()){
				// With a null projection the columns come back in table order, and createTable
				// declares _id first, so index 0 is the row id.
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if(cursor != null){
				try {
					cursor.close();
				} catch (Exception e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}
		}
    	return -1;
	}
    
    /**
     * Returns every reservation in ascending start_time order: the query sorts descending and each
     * row is inserted at the front of the list. start_time is TEXT, so values compare as strings;
     * numeric strings of equal length keep numeric order. update_time and is_read are not copied
     * into the objects.
     */
    public ArrayList<LiveReserve> getReservesByStartTime(){
    	ArrayList<LiveReserve> reserves = new ArrayList<LiveReserve>();
        Cursor c = null;
        try {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.query("live_reserve", null, null, null, null, null, startTimeColumn+" DESC");
            
            // getColumnIndexOrThrow throws for a missing column, and the catch then returns the
            // list empty; an error inside the loop returns the rows read so far.
            final int vidIndex = c.getColumnIndexOrThrow(vidColumn);
    	    final int titleIndex = c.getColumnIndexOrThrow(titleColumn);
    	    final int startTimeColumnIndex = c.getColumnIndexOrThrow(startTimeColumn);
    	    final int endTimeColumnIndex = c.getColumnIndexOrThrow(endTimeColumn);
    	    final int iconUrlColumnIndex = c.getColumnIndexOrThrow(iconUrlColumn);
    	    final int cidColumnIndex = c.getColumnIndexOrThrow(cidColumn);
    	    
    	    while(c.moveToNext()){
    	        final LiveReserve reserve = new LiveReserve();
    	        reserve.setVid(c.getString(vidIndex));
    	        reserve.setTitle(c.getString(titleIndex));
    	        reserve.setStartTime(c.getString(startTimeColumnIndex));
    	        reserve.setEndTime(c.getString(endTimeColumnIndex));
    	        reserve.setIconUrl(c.getString(iconUrlColumnIndex));
    	        reserve.setCid(c.getString(cidColumnIndex));
    	        reserves.add(0, reserve);
    	    }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
        	if(c != null){
        		try {
					c.close();
				} catch (Exception e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
        	}
        }
        
        return reserves;
    }
    
    /**
     * Same mapping as getReservesByStartTime but keeps the query's order, newest update_time
     * first, which removeOldest relies on when it takes the last element.
     */
    public ArrayList<LiveReserve> getReservesByUpdateTime(){
    	ArrayList<LiveReserve> reserves = new ArrayList<LiveReserve>();
        Cursor c = null;
        try {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.query("live_reserve", null, null, null, null, null, updateTimeColumn+" DESC");
            
            final int vidIndex = c.getColumnIndexOrThrow(vidColumn);
    	    final int titleIndex = c.getColumnIndexOrThrow(titleColumn);
    	    final int startTimeColumnIndex = c.getColumnIndexOrThrow(startTimeColumn);
    	    final int endTimeColumnIndex = c.getColumnIndexOrThrow(endTimeColumn);
    	    final int iconUrlColumnIndex = c.getColumnIndexOrThrow(iconUrlColumn);
    	    final int cidColumnIndex = c.getColumnIndexOrThrow(cidColumn);
    	    
    	    while(c.moveToNext()){
    	        final LiveReserve reserve = new LiveReserve();
    	        reserve.setVid(c.getString(vidIndex));
    	        reserve.setTitle(c.getString(titleIndex));
    	        reserve.setStartTime(c.getString(startTimeColumnIndex));
    	        reserve.setEndTime(c.getString(endTimeColumnIndex));
    	        reserve.setIconUrl(c.getString(iconUrlColumnIndex));
    	        reserve.setCid(c.getString(cidColumnIndex));
    	        reserves.add(reserve);
    	    }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
        	if(c != null){
        		try {
					c.close();
				} catch (Exception e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
        	}
        }
        
        return reserves;
    }
    
    /**
     * Sets is_read to 1 on every row regardless of key; unlike the other writers it catches
     * Throwable, so Error subclasses are logged as well.
     */
    public void markAllRead(){
    	try {
			ContentValues values = new ContentValues();
			values.put(isReadColumn, 1);
			DatabaseHelper.getInstance(context).update("live_reserve", values, null, null);
			EntertainmentChannelDao.refreshLiveReserve(context);
		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
    }
	

    /** 预订提醒, 同 addReserve. */
    public long addAlarm(String vid, String title, String startTime, String endTime, long updateTime, int isRead,
            String iconUrl, String cid) {
        return addReserve(vid, title, startTime, endTime, updateTime, isRead, iconUrl, cid);
    }

    /** 预订提醒, 开始和结束时间为毫秒数. */
    public long addAlarm(String vid, String title, long startTime, long endTime, long updateTime, int isRead,
            String iconUrl, String cid) {
        // The millisecond values are stored as decimal strings, e.g. startTime 1500 becomes
        // "1500"; deleteAlarmByTime and findAlarmIdByTime convert the same way, so lookups by long
        // match rows added here.
        return addReserve(vid, title, String.valueOf(startTime), String.valueOf(endTime), updateTime, isRead, iconUrl,
                cid);
    }

    /** 同 addReserve. */
    public long addReservation(String vid, String title, String startTime, String endTime, long updateTime,
            int isRead, String iconUrl, String cid) {
        return addReserve(vid, title, startTime, endTime, updateTime, isRead, iconUrl, cid);
    }

    /** 删除预订, 返回删除的行数. */
    public int deleteAlarmByTime(String vid, long startTime) {
        return deleteReserve(vid, String.valueOf(startTime));
    }

    /** 预订的id, 没有时为-1. */
    public int findAlarmIdByTime(String vid, long startTime) {
        return getReserveId(vid, String.valueOf(startTime));
    }

    public int findAlarmId(String vid, String startTime) {
        return getReserveId(vid, startTime);
    }

    public int getAlarmId(String vid, String startTime) {
        return getReserveId(vid, startTime);
    }

    /** 预订的状态 (is_read, 预订时为1), 没有预订时为-1. */
    public int getAlarmStatus(String vid, String startTime) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Selects only is_read, so column 0 is that value; -1 below stands for no matching row
            // or a failed query.
            cursor = db.query("live_reserve", new String[] { isReadColumn }, vidColumn + "=? AND " + startTimeColumn
                    + "=?", new String[] { vid, startTime }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    public int getStatus(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    /** 同 updateReserve. */
    public void updateAlarmState(String vid, String startTime, long updateTime, int isRead) {
        updateReserve(vid, startTime, updateTime, isRead);
    }

    /** 删除一条预订, 同 removeReserve. */
    public void deleteAlarm(LiveReserve reserve) {
        // A null reserve reaches removeReserve, whose instanceof check turns it into a no-op.
        removeReserve(reserve);
    }
}
