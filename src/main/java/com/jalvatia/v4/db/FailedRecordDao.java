/*
 * Stores message strings in the Dac_Failed table, and insert skips a message that is already
 * stored. Reads and writes use raw SQL on the shared DatabaseHelper connection, so they bypass its
 * observer notifications. Every method catches and logs failures instead of throwing.
 */
package com.jalvatia.v4.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;

import java.util.ArrayList;

public class FailedRecordDao {
    private DatabaseHelper dbHelper;

    /**
     * Although the method is synchronized, each call builds a new DAO; all of them share the one
     * DatabaseHelper.
     */
    public static synchronized FailedRecordDao getInstance(Context context) {
        return new FailedRecordDao(context.getApplicationContext());
    }

    private FailedRecordDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static void create(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Has no steps, so upgrades leave this table and its rows as they are.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void drop(SQLiteDatabase db) {
        DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS Dac_Failed");
    }

    private static void createTable(SQLiteDatabase db) {
        try {
            // Because id is an integer primary key it aliases the rowid, so inserts that omit id
            // get one assigned.
            DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS Dac_Failed (id integer primary key, msg varchar)");
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Each row is inserted at index 0, which reverses the cursor's order: rows read as ids 1, 2, 3
     * come back as 3, 2, 1. If an error occurs mid-scan, the rows read so far are returned.
     */
    public ArrayList<FailedRecord> queryAll() {

        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        ArrayList<FailedRecord> records = new ArrayList<FailedRecord>();

        try {

            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("select * from Dac_Failed", null);
            while (cursor.moveToNext()) {
                Integer id = cursor.getInt(cursor.getColumnIndex("id"));
                String msg = cursor.getString(cursor.getColumnIndex("msg"));
                FailedRecord record = new FailedRecord(id, msg);
                records.add(0, record);
            }

        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;

    }

    /**
     * Returns without writing when findByMsg finds the same text. If findByMsg fails, it returns
     * null and the insert goes ahead. Since execSilently swallows SQL errors, this catch only sees
     * failures to open the database.
     */
    public void insert(String msg) {
        FailedRecord record = findByMsg(msg);
        if (record != null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            DatabaseHelper.execSilently(sqLiteDatabase, "insert into Dac_Failed (  msg )"
                    + " values ( ? ) ", new String[]{msg});
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }

    }

    /**
     * Returns true whenever the database opens, even when the delete fails inside execSilently or
     * no row has that id.
     */
    public boolean deleteById(int id) {

        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            DatabaseHelper.execSilently(sqLiteDatabase, "delete from Dac_Failed where id = " + id);
            return true;
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * When several rows share msg, the loop keeps the last one read. The method returns null when
     * nothing matches or on error. The inner finally closes the cursor before the outer catch
     * runs.
     */
    public FailedRecord findByMsg(String msg) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            FailedRecord reocrd = null;
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.rawQuery("select * from Dac_Failed where msg = ?", new String[]{msg});
                while (cursor.moveToNext()) {
                    Integer id = cursor.getInt(cursor.getColumnIndex("id"));
                    String msg_ = cursor.getString(cursor.getColumnIndex("msg"));
                    reocrd = new FailedRecord(id, msg_);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return reocrd;
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            return null;
        }
    }
}
