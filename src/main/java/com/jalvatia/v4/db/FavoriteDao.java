/*
 * Stores favourited videos in the favorite table and reads them back a page at a time, newest
 * first. The static create, upgrade and drop hooks work on the database passed in during schema
 * setup. Instance methods go through the DatabaseHelper captured when the object is built.
 * getInstance builds a new object on every call, and each one holds nothing but that helper.
 */
package com.jalvatia.v4.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.FavoriteVideo;

import java.util.ArrayList;

public class FavoriteDao {
    private DatabaseHelper dbHelper;

    private FavoriteDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized, yet it returns a fresh FavoriteDao each time, built from the application
     * context rather than the caller's.
     */
    public static synchronized FavoriteDao getInstance(Context context) {
        return new FavoriteDao(context.getApplicationContext());
    }

    /**
     * 创建Favorite表
     */
    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * 升级操作
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
    }

    /**
     * Any exception that escapes execSilently is caught and only logged.
     */
    public static void dropTable(SQLiteDatabase db) {
        try {
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS favorite");
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
    }

    /**
     * 创建Favorite表
     */
    private static void createTable(SQLiteDatabase db) {
        // Every column but id is declared varchar, isClicked included, so queryFavorites parses it
        // back into a number. SQLite does not enforce the declared lengths.
        try {
            DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS favorite"
                    + " (id integer primary key autoincrement, videoName varchar(30), videoPicUrl varchar(100), videoActor varchar("
                    + "100), videoMark varchar(20), videoLength varchar(20"
                    + "),videoId  varchar(20), isClicked varchar(10)" + ")");
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
    }

    /**
     * 查询收藏的Video
     */
    public ArrayList<FavoriteVideo> queryFavorites(Integer from, Integer count) {
        ArrayList<FavoriteVideo> lists = new ArrayList<FavoriteVideo>();
        Cursor cursor = null;
        try {
            // from is the zero-based offset and count the page size, bound into LIMIT ?,?.
            // Example: from 20 and count 10 return the 21st to 30th newest rows. A null argument
            // or a failed query is caught, and the list comes back with whatever rows were read,
            // possibly none.
            cursor = dbHelper.getWritableDatabase().rawQuery("select * from favorite order by id desc limit ?,?", new String[] { from.toString(), count.toString() });
            while (cursor.moveToNext()) {
                Integer id = cursor.getInt(cursor.getColumnIndex("id"));
                String videoName = cursor.getString(cursor.getColumnIndex("videoName"));
                String videoPicUrl = cursor.getString(cursor.getColumnIndex("videoPicUrl"));
                String videoActor = cursor.getString(cursor.getColumnIndex("videoActor"));
                String videoMark = cursor.getString(cursor.getColumnIndex("videoMark"));
                String videoLength = cursor.getString(cursor.getColumnIndex("videoLength"));
                String videoId = cursor.getString(cursor.getColumnIndex("videoId"));
                String isClickedStr = cursor.getString(cursor.getColumnIndex("isClicked"));

                // A stored "1" gives true and "0" gives false; only a parsed value above zero
                // counts as clicked.
                boolean isClicked = NumberUtil.parseInt(isClickedStr) > 0;
                FavoriteVideo video = new FavoriteVideo(id, videoName, videoPicUrl, videoActor, videoMark, videoLength, videoId, isClicked);
                lists.add(video);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            // The cursor is closed on both the normal and the failing path.
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                    AppLog.errorWithThrowable(e.toString(), e);
                }
        }
        return lists;
    }

    /**
     * 移除一个收藏的Video
     */
    public void removeFavorite(String videoId) {
        // Deletes every row with this videoId, so duplicate favourites of one video go together;
        // the id is bound as an argument.
        try {
            DatabaseHelper.execSilently(dbHelper.getWritableDatabase(), "delete from favorite where videoId=?", new Object[] { videoId });
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }

    }


    /** 私密播放的视频取消收藏时删除本地收藏, 同 removeFavorite. */
    public void bindPrivatePlayRemoveFav(String videoId) {
        removeFavorite(videoId);
    }
}
