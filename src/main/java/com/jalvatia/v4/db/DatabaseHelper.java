/*
 * Opens one shared SQLite database through a lazily built singleton and, from its lifecycle
 * callbacks, runs the create, migrate or drop step of each table owner named in onCreate. The
 * instance write and query methods catch and log every exception and return -1 or null instead of
 * throwing. After a successful write, notifyObservers looks up the weakly held observers filed
 * under the same table name string. So registerObserver only pays off when it is given exactly the
 * name that later writes pass in.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Single open helper for pptv.db. Every table owner hooks its create, upgrade and drop steps in
 * here. Writes made through update, delete and insert notify observers registered for that
 * table name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    /**
     * Maps a table name to the observers for it. Entries are WeakReferences, so registering does
     * not keep an observer alive. A cleared reference stays in its set until notifyObservers or
     * unregisterObserver purges it.
     */
    private HashMap<String, HashSet<WeakReference<ContentObserver>>> observers = new HashMap<String, HashSet<WeakReference<ContentObserver>>>();

    private DatabaseHelper(Context context) {
        // The fixed version 629 drives the framework: a file at a lower version triggers
        // onUpgrade, and one at a higher version triggers onDowngrade. Raising this number is what
        // makes a newly added upgrade step run.
        super(context, "pptv.db", null, 629);
    }

    /**
     * Synchronized so concurrent first calls build only one helper. Keeping the application
     * context means the singleton does not hold on to a shorter-lived context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Logs instead of throwing, so one failing statement does not abort the create or upgrade
     * sequence around it. For example, an ALTER TABLE ADD COLUMN on a column that already exists
     * is simply logged.
     */
    public static void execSilently(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
    }

    /**
     * Same as above, but binds the objects to the ? placeholders in order.
     */
    public static void execSilently(SQLiteDatabase db, String sql, Object[] objects) {
        try {
            db.execSQL(sql, objects);
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
    }

    /**
     * Calls dispatchChange(true) on each live observer for the table. Cleared references are
     * gathered first and removed after the loop, because removing them during the for-each would
     * throw ConcurrentModificationException. A table with no registration gets null from the map,
     * and nothing happens.
     */
    private void notifyObservers(String table) {
        try {
            HashSet<WeakReference<ContentObserver>> tableObservers = observers.get(table);
            if (tableObservers != null) {
                HashSet<WeakReference<ContentObserver>> releases = new HashSet<WeakReference<ContentObserver>>();
                for (WeakReference<ContentObserver> ob : tableObservers) {
                    if (ob.get() != null) {
                        ob.get().dispatchChange(true);
                    } else {
                        releases.add(ob);
                    }
                }
                for (WeakReference<ContentObserver> release : releases) {
                    tableObservers.remove(release);
                }
                releases.clear();
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Returns the affected row count, or -1 when opening the database or the update throws.
     * Observers fire only for a positive count. An update that changes 3 rows returns 3 and
     * notifies; one whose where clause matches nothing returns 0 and stays silent.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int result = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            result = db.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        if (result > 0) {
            notifyObservers(table);
        }
        return result;
    }

    /**
     * Same contract as update: -1 on exception, and observers are notified only when a row was
     * removed.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int result = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            result = db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        if (result > 0) {
            notifyObservers(table);
        }
        return result;
    }

    /**
     * Returns the new row id, or -1 both when SQLiteDatabase.insert reports failure and when an
     * exception is caught. In either case no observer is notified.
     */
    public long insert(String table, ContentValues values) {
        long result = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            result = db.insert(table, null, values);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        if (result != -1) {
            notifyObservers(table);
        }
        return result;
    }

    public Cursor query(String table, String[] columns, String selection,
                         String[] selectionArgs, String sortOrder) {
        // Fills in null groupBy and having, so no grouping is applied.
        return query(table, columns, selection,
                selectionArgs, null, null, sortOrder);
    }

    /**
     * Returns null if the query throws, so callers need a null check; the caller owns the returned
     * cursor and closes it. Going through getWritableDatabase also runs any pending onCreate or
     * onUpgrade on first access.
     */
    public Cursor query(String table, String[] columns, String selection,
                         String[] selectionArgs, String groupBy, String having,
                         String sortOrder) {
        Cursor result = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            result = db.query(table, columns, selection, selectionArgs,
                    groupBy, having, sortOrder);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        return result;
    }

    /**
     * Removes ob, matched by identity, from every table it was registered under, and purges
     * cleared references in the same pass. A single releases set is reused across tables and
     * cleared after each one. An observer that was never registered leaves everything unchanged.
     */
    public void unregisterObserver(ContentObserver ob) {
        try {
            HashSet<WeakReference<ContentObserver>> releases = new HashSet<WeakReference<ContentObserver>>();
            for (HashSet<WeakReference<ContentObserver>> tableObservers : observers.values()) {
                for (WeakReference<ContentObserver> observer : tableObservers) {
                    if (observer.get() != null) {
                        if (observer.get() == ob) {
                            releases.add(observer);
                        }
                    } else {
                        releases.add(observer);
                    }
                }
                for (WeakReference<ContentObserver> release : releases) {
                    tableObservers.remove(release);
                }
                releases.clear();
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * The table's set is created lazily on first registration. Each call wraps ob in a new
     * WeakReference, and WeakReference compares by identity. Registering the same observer twice
     * for a table therefore adds two entries, and it is dispatched twice per write.
     */
    public void registerObserver(String table, ContentObserver ob) {
        try {
            HashSet<WeakReference<ContentObserver>> tableObservers = observers.get(table);
            if (tableObservers == null) {
                tableObservers = new HashSet<WeakReference<ContentObserver>>();
                observers.put(table, tableObservers);
            }
            tableObservers.add(new WeakReference<ContentObserver>(ob));
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Runs when the database file has no version yet, calling each owner's create step in this
     * order. A new table owner must appear here and in both branches of onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        FailedRecordDao.create(db);
        ChannelStore.onCreate(db);
        RecentIdStore.onCreate(db);
        UuidStore.onCreate(db);
        PlayHistoryDao.onCreate(db);
        DownloadsDao.create(db);
        FavoriteDao.onCreate(db);
        WidgetTables.onCreate(db);
        LocalRecordStore.onCreate(db);
        SyncStore.onCreate(db);
        WayStatsStore.onCreate(db);
        ChannelManager.onCreate(db);
        SearchHistoryStore.onCreate(db);
        EntertainmentChannelDao.onCreate(db);
        LiveReserveStore.onCreate(db);
        PushMessageStore.onCreate(db);
        FilterHistoryDao.onCreate(db);
        UploadTaskStore.onCreate(db);
        VideoTimeStore.onCreate(db);
        CloudTipStore.onCreate(db);
    }

    /**
     * When oldVersion is lower, each owner migrates its tables in place and keeps its rows. The
     * else branch is reached only through onDowngrade: it drops every table and rebuilds them with
     * onCreate, losing all stored data. For example, opening a 620 file runs each upgrade with
     * (620, 629), while opening a 630 file recreates empty tables at 629.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            FailedRecordDao.upgrade(db, oldVersion, newVersion);
            ChannelStore.onUpgrade(db, oldVersion, newVersion);
            RecentIdStore.onUpgrade(db, oldVersion, newVersion);
            UuidStore.onUpgrade(db, oldVersion, newVersion);
            PlayHistoryDao.onUpgrade(db, oldVersion, newVersion);
            DownloadsDao.upgrade(db, oldVersion, newVersion);
            FavoriteDao.onUpgrade(db, oldVersion, newVersion);
            WidgetTables.onUpgrade(db, oldVersion, newVersion);
            LocalRecordStore.onUpgrade(db, oldVersion, newVersion);
            SyncStore.onUpgrade(db, oldVersion, newVersion);
            WayStatsStore.onUpgrade(db, oldVersion, newVersion);
            ChannelManager.onUpgrade(db, oldVersion, newVersion);
            SearchHistoryStore.onUpgrade(db, oldVersion, newVersion);
            EntertainmentChannelDao.onUpgrade(db, oldVersion, newVersion);
            LiveReserveStore.onUpgrade(db, oldVersion, newVersion);
            PushMessageStore.onUpgrade(db, oldVersion, newVersion);
            FilterHistoryDao.onUpgrade(db, oldVersion, newVersion);
            UploadTaskStore.onUpgrade(db, oldVersion, newVersion);
            VideoTimeStore.onUpgrade(db, oldVersion, newVersion);
            CloudTipStore.onUpgrade(db, oldVersion, newVersion);
        } else {
            FailedRecordDao.drop(db);
            ChannelStore.dropTable(db);
            RecentIdStore.dropTable(db);
            UuidStore.dropTable(db);
            PlayHistoryDao.dropTable(db);
            DownloadsDao.drop(db);
            FavoriteDao.dropTable(db);
            WidgetTables.dropTables(db);
            LocalRecordStore.dropTable(db);
            SyncStore.dropTable(db);
            WayStatsStore.dropTables(db);
            ChannelManager.dropTable(db);
            SearchHistoryStore.dropTable(db);
            EntertainmentChannelDao.dropTable(db);
            LiveReserveStore.dropTable(db);
            PushMessageStore.dropTable(db);
            FilterHistoryDao.dropTable(db);
            UploadTaskStore.dropTable(db);
            VideoTimeStore.dropTable(db);
            CloudTipStore.dropTable(db);
            // Recreates the just-dropped tables, empty, at the current schema.
            onCreate(db);
        }
    }

    /**
     * Reuses onUpgrade, where an oldVersion above newVersion takes the drop-and-recreate branch.
     * Without this override, SQLiteOpenHelper's default onDowngrade throws.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

}
