/*
 * Caches feed data in the app's SQLite database: it builds and migrates the cache tables, and
 * saves and reads recommended navs with their videos, types, tips, messages and channel programs.
 * Static methods take a passed-in SQLiteDatabase and suit the helper's create and upgrade
 * callbacks. Instance methods get the database from the shared DatabaseHelper. Each reader logs
 * any exception and returns the list built so far, so callers get an empty or short list rather
 * than an error. Readers that attach children, such as navs with videos or types with programs,
 * run one extra query per parent row and drop parents that end up with no children.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.ContentItem;
import com.jalvatia.v4.stream.PlaySettings;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.ProgramItem;
import com.jalvatia.v4.stream.TipDetail;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static members need only a database handle, so they can run during schema creation and upgrade
 * before any instance exists; instance members need the constructor to have stored the helper.
 */
public class ChannelManager {

    /**
     * Application context from the constructor, used only by updateChannelDisplay to look up the
     * DatabaseHelper again.
     */
    private Context context;
    /**
     * Shared helper that every instance reader and writer asks for a writable database.
     */
    private DatabaseHelper dbHelper;

    /**
     * Returns the number of rows update reported, or -1 when the update threw. The long is stored
     * into a TEXT column, so 0 is kept as text and read back later through NumberUtil.parseLong in
     * getRecommendNavs.
     */
    public static int updateLastTime(SQLiteDatabase db, long lastTime) {
        int rows = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("lasttime", lastTime);
            // applies to every row of the table
            rows = db.update("cache_recommend_nav", values, null, null);
        } catch (Exception e) {
            // Failure is only logged, and rows keeps its initial -1, which tells the caller
            // nothing was written.
            AppLog.errorWithThrowable(e.toString(), e);
        }
        return rows;
    }

    /**
     * Used as the user level in cache rows and reached through the getUserKey, getUserLevel and
     * getCoolLevel aliases, all of which give the same string.
     */
    public static final String getWayCool(Context c) {
        WayInfo w = WayStatsStore.getInstance(c).getWayGet();
        // String concatenation turns the field into text, so an isCool of 1 gives "1"; with no
        // stored way info the fallback is "0".
        return w != null ? "" + w.isCool : "0";
    }

    /**
     * Reads the cached videos of one nav for one platform and user level. A null nav id is matched
     * as "", so it only finds rows saved with an empty navid. Called once per nav by
     * getRecommendNavs.
     */
    private ArrayList<VideoInfo> queryRecommendVideos(String id, String platform, String userLevel) {
        ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
        Cursor cur = null;
        try {
            // The writable handle is also used for reads, here and in the other readers; the
            // helper gives back one handle for both.
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            cur = db.query("cache_recommend_list", null, "navid=? AND " + "platform" + "=? AND " + "user_level"
                    + "=?", new String[] { (id == null ? "" : id), platform, userLevel }, null, null, null);

            // getColumnIndexOrThrow throws if a column is absent, for example on a table that
            // missed an upgrade step; the catch then returns whatever list was built, which is
            // empty at this point.
            int videoid = cur.getColumnIndexOrThrow("vid");
            int title = cur.getColumnIndexOrThrow("title");
            int imgurl = cur.getColumnIndexOrThrow("imgurl");

            int sloturl = cur.getColumnIndexOrThrow("sloturl");
            int pv = cur.getColumnIndexOrThrow("pv");
            int recType = cur.getColumnIndexOrThrow("recType");
            int recTypeInfo = cur.getColumnIndexOrThrow("recTypeInfo");

            int subtitle = cur.getColumnIndexOrThrow("subtitle");
            int flagurl = cur.getColumnIndexOrThrow("flagurl");
            int vtype = cur.getColumnIndexOrThrow("vtype");

            int recid = cur.getColumnIndexOrThrow("recid");
            int recIcon = cur.getColumnIndexOrThrow("recIcon");

            while (cur.moveToNext()) {
                VideoInfo info = new VideoInfo();
                // Ids, pv and recType are stored as TEXT, as saveRecommends writes them with "" +
                // value, so they are parsed back to int here.
                info.setVid(NumberUtil.parseInt(cur.getString(videoid)));
                info.setTitle(cur.getString(title));
                info.setImgUrl(cur.getString(imgurl));
                info.setSlotUrl(cur.getString(sloturl));
                info.setPv(NumberUtil.parseInt(cur.getString(pv)));
                info.setRecType(NumberUtil.parseInt(cur.getString(recType)));
                info.setRecTypeInfo(cur.getString(recTypeInfo));

                info.setSubtitle(cur.getString(subtitle));
                info.setFlagUrl(cur.getString(flagurl));
                info.setVtype(cur.getString(vtype));

                // recId and recIcon are public fields on VideoInfo rather than setters;
                // saveRecommends reads the same fields when writing.
                info.recId = cur.getString(recid);
                info.recIcon = cur.getString(recIcon);
                list.add(info);
            }
        } catch (Exception e) {
            // Rows already added before a failure stay in the returned list, so a mid-loop error
            // gives a partial result, not an empty one.
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            // The cursor is closed in finally on both success and failure; a failing close is only
            // logged so the list is still returned.
            try {
                if (null != cur) {
                    cur.close();
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
        return list;
    }

    /**
     * Stores the application context, not the passed-in one, so this manager does not keep an
     * activity alive; the helper is fetched once and reused by every instance method.
     */
    public ChannelManager(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Builds the full current schema; tables already present are left as they are, since every
     * statement uses CREATE TABLE IF NOT EXISTS.
     */
    public static void createTables(SQLiteDatabase db) {
        createAllTables(db);
    }

    /**
     * Each block runs for every schema step crossed, so an upgrade from 614 runs the 615, 616, 618
     * and 621 blocks in that order. Anything older than 612 has its tables dropped and rebuilt by
     * createAllTables, and none of the later blocks.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Schemas older than 612 are not migrated; dropping and recreating gives the full current
        // column set in one step, at the cost of all cached data.
        if (oldVersion < 612) {
            dropTables(db);
            createAllTables(db);
        } else {
            // A database at 612 lacks cache_tip_api, which later code reads and writes.
            if (oldVersion < 613) {
                createTipTable(db);
            }

            // Only the rows of cache_image are removed; the table and its columns stay.
            if (oldVersion < 614) {
                clearImages(db);
            }

            if (oldVersion < 615) {
                // From here on, each block adds the columns that createAllTables already declares
                // for fresh installs, so both paths end with the same columns.
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_cover_list ADD COLUMN " + "platform" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_cover_list ADD COLUMN " + "user_level" + " TEXT");

                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_nav ADD COLUMN " + "platform" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_nav ADD COLUMN " + "user_level"
                        + " TEXT");

                DatabaseHelper
                        .execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "platform" + " TEXT");

                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "user_level"
                        + " TEXT");

            }

            if (oldVersion < 616) {
                // recType and recTypeInfo land on cover list and types here, while
                // cache_recommend_list only gets them in the 618 block.
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_cover_list ADD COLUMN " + "recType" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_cover_list ADD COLUMN " + "recTypeInfo" + " TEXT");

                DatabaseHelper.execSilently(db, "ALTER TABLE cache_types ADD COLUMN " + "recType" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_types ADD COLUMN " + "recTypeInfo" + " TEXT");

            }

            if (oldVersion < 618) {

                // lasttime is added as TEXT, which is why updateLastTime and saveRecommends store
                // it as text and readers parse it.
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_nav ADD COLUMN " + "clickid" + " TEXT");
                DatabaseHelper
                        .execSilently(db, "ALTER TABLE cache_recommend_nav ADD COLUMN " + "clickname" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_nav ADD COLUMN " + "imgtype" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_nav ADD COLUMN " + "lasttime" + " TEXT");

                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "recType" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "recTypeInfo"
                        + " TEXT");

            }
            if (oldVersion < 621) {
                // The 621 block adds the columns that queryRecommendVideos and getChannelInfos
                // look up with getColumnIndexOrThrow; without them those readers would return
                // empty lists.
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_cover_list ADD COLUMN " + "recid" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_cover_list ADD COLUMN " + "recIcon" + " TEXT");
                DatabaseHelper
                        .execSilently(db, "ALTER TABLE cache_recommend_nav ADD COLUMN " + "clicktype" + " TEXT");
                DatabaseHelper
                        .execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "recid" + " TEXT");
                DatabaseHelper
                        .execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "recIcon" + " TEXT");

                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "subtitle" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "flagurl" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_recommend_list ADD COLUMN " + "vtype" + " TEXT");

                // imgtype and editable are declared INTEGER here, matching createAllTables, unlike
                // most columns, which are TEXT.
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_types ADD COLUMN imgtype INTEGER");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_types ADD COLUMN editable INTEGER");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_types ADD COLUMN lasttime TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_types ADD COLUMN " + "user_level" + " TEXT");
                DatabaseHelper.execSilently(db, "ALTER TABLE cache_types ADD COLUMN " + "platform" + " TEXT");

                // cache_channels is first created at this step, so a database coming from 612 to
                // 620 gets it here rather than from createAllTables.
                createChannelsTable(db);
                // Runs after lasttime exists and sets it to 0 on every cache_recommend_nav row,
                // the same value a fresh install starts from.
                updateLastTime(db, 0);
            }
        }
    }

    /**
     * Drops the same thirteen tables that createAllTables creates, so the two together rebuild the
     * schema.
     */
    public static void dropTables(SQLiteDatabase db) {
        try {
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_cover_list");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_recommend_nav");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_recommend_list");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_hot_keywords");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_image");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_types");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_mtbu_msg");

            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_dimension");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_dimension_tag");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_multitags");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_treelefts");

            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_channels");
            DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS cache_tip_api");
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
    }

    /**
     * Used by the 614 upgrade step; a failure is logged and the upgrade goes on with the next
     * block.
     */
    private static void clearImages(SQLiteDatabase db) {
        try {
            db.delete("cache_image", null, null);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Column names here, including the doubled underscores, must match the keys saveTip writes and
     * getTips reads, or those calls fail at run time.
     */
    private static void createTipTable(SQLiteDatabase db) {
        try {
            DatabaseHelper.execSilently(db,
                    "CREATE TABLE IF NOT EXISTS cache_tip_api ("
                            + "_id integer primary key autoincrement, user_name_request TEXT,"
                            + "tip_num TEXT,"
                            + "flag TEXT, message TEXT,"
                            + "id TEXT, tip__type TEXT, title TEXT, pic__path TEXT,"
                            + "url TEXT,description TEXT, "
                            + "username TEXT,"
                            + "expire__time TEXT, is__deleted TEXT, create__time TEXT, update__time TEXT,"
                            + "extern TEXT,"
                            + "tip__manage__id TEXT,"
                            + "tip_is_read TEXT" + ");");
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
    }

    /**
     * The eleven statements share one try block, so one that throws skips the rest of them;
     * createTipTable and createChannelsTable sit after the catch and run either way.
     */
    private static void createAllTables(SQLiteDatabase db) {
        try {
            DatabaseHelper.execSilently(
                    db,
                    "CREATE TABLE IF NOT EXISTS cache_cover_list ("
                            + "_id integer primary key autoincrement, nav_id TEXT,"
                            + "vid TEXT, title TEXT,"
                            + "note TEXT, cover_imgurl TEXT, "
                            + "vtype TEXT, vt TEXT, "
                            + "platform TEXT, user_level TEXT,"
                            + "recType TEXT, "
                            + "recTypeInfo TEXT, recid TEXT, recIcon TEXT " + ");");
            DatabaseHelper.execSilently(
                    db,
                    "CREATE TABLE IF NOT EXISTS cache_recommend_nav ("
                            + "_id integer primary key autoincrement, navid TEXT,"
                            + "name TEXT, image TEXT, "
                            + "platform TEXT, user_level TEXT, clickid TEXT, clickname TEXT, imgtype TEXT, lasttime TEXT, clicktype TEXT "
                            + ");");
            DatabaseHelper.execSilently(
                    db,
                    "CREATE TABLE IF NOT EXISTS cache_recommend_list ("
                            + "_id integer primary key autoincrement, navid TEXT,"
                            + "vid TEXT, title TEXT, imgurl TEXT, "
                            + "sloturl TEXT, pv TEXT, "
                            + "platform TEXT, user_level TEXT, recType TEXT, recTypeInfo TEXT, subtitle TEXT, flagurl TEXT, vtype TEXT, recid TEXT, recIcon TEXT "
                            + ");");
            DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS cache_hot_keywords ("
                    + "_id integer primary key autoincrement, keyword TEXT," + "count TEXT, type TEXT " + ");");
            DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS cache_image ("
                    + "_id integer primary key autoincrement, url TEXT, data TEXT, " + "time INTEGER"
                    + ");");
            DatabaseHelper.execSilently(
                    db,
                    "CREATE TABLE IF NOT EXISTS cache_types ("
                            + "_id integer primary key autoincrement, tid TEXT, "
                            + "name TEXT, image TEXT, "
                            + "recType TEXT, recTypeInfo TEXT, "
                            + "imgtype INTEGER, editable INTEGER, " + "platform TEXT, user_level TEXT,"
                            + "lasttime TEXT" + ");");
            DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS cache_mtbu_msg ("
                    + "_id integer primary key autoincrement, type TEXT, " + "content TEXT  " + ");");

            DatabaseHelper.execSilently(
                    db,
                    "CREATE TABLE IF NOT EXISTS cache_dimension ("
                            + "_id integer primary key autoincrement, type TEXT, " + "id TEXT,"
                            + " title TEXT, default_tag TEXT, " + "can_tag_delete TEXT  " + ");");

            DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS cache_dimension_tag ("
                    + "_id integer primary key autoincrement, type TEXT, " + "father TEXT, id TEXT,"
                    + " title TEXT, param TEXT  " + ");");

            DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS cache_multitags ("
                    + "_id integer primary key autoincrement, type TEXT, " + "dimension TEXT,"
                    + " title TEXT  " + ");");

            DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS cache_treelefts ("
                    + "_id integer primary key autoincrement, type TEXT, " + "tlid TEXT, name TEXT,"
                    + " father_tlid TEXT  " + ");");

        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        // Tip and channel tables are built by the same helpers that the 613 and 621 upgrade steps
        // call, which keeps fresh and upgraded schemas alike.
        createTipTable(db);
        createChannelsTable(db);

    }

    /**
     * Rows here are keyed by tid and cid; getChannels reads them per tid and updateChannelDisplay
     * changes display for one tid and cid pair.
     */
    private static void createChannelsTable(SQLiteDatabase db) {
        try {
            DatabaseHelper.execSilently(
                    db,
                    "CREATE TABLE IF NOT EXISTS cache_channels ("
                            + "_id integer primary key autoincrement," + " tid TEXT," + " cid TEXT," + " title TEXT,"
                            + " img TEXT, type INTEGER, tInfo TEXT," + " platform TEXT, user_level TEXT,"
                            + "clickType TEXT, display INTEGER, editable INTEGER, rec_id TEXT " + ");");

        } catch (Exception e) {
            AppLog.error(e.toString());
        }

    }


    /**
     * Returns one Playlist2 per distinct tid in cache_types, in _id order, with the numeric id
     * parsed from the stored text.
     */
    public ArrayList<Playlist2> getTypes() {
        ArrayList<Playlist2> list = new ArrayList<Playlist2>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Grouping by tid collapses duplicate tid rows into one result each, so the same tid
            // saved twice shows up once.
            cur = db.query("cache_types", null, null, null, "tid", null, "_id");

            int id = cur.getColumnIndexOrThrow("tid");
            int name = cur.getColumnIndexOrThrow("name");
            int image = cur.getColumnIndexOrThrow("image");
            int recType = cur.getColumnIndexOrThrow("recType");
            int recTypeInfo = cur.getColumnIndexOrThrow("recTypeInfo");

            while (cur.moveToNext()) {
                Playlist2 info = new Playlist2();
                info.setId(NumberUtil.parseInt(cur.getString(id)));
                info.setName(cur.getString(name));
                info.setImage(cur.getString(image));

                // recType and recTypeInfo are copied as raw strings into public fields, unlike the
                // id, which is parsed.
                info.recType = cur.getString(recType);
                info.recTypeInfo = cur.getString(recTypeInfo);
                list.add(info);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            try {
                if (null != cur) {
                    cur.close();
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
        return list;
    }

    /**
     * Returns the cached tips for one user name; a null name is matched as "", the same key
     * saveTip uses for a null hint.
     */
    public ArrayList<PlaySettings> getTips(String userName) {
        ArrayList<PlaySettings> list = new ArrayList<PlaySettings>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            cur = db.query("cache_tip_api", null, "user_name_request=?", new String[] { userName == null ? ""
                    : userName }, null, null, null);

            int number = cur.getColumnIndexOrThrow("tip_num");
            int title = cur.getColumnIndexOrThrow("title");
            int url = cur.getColumnIndexOrThrow("url");
            int tip_is_read = cur.getColumnIndexOrThrow("tip_is_read");
            int id = cur.getColumnIndexOrThrow("id");
            int flag = cur.getColumnIndexOrThrow("flag");

            while (cur.moveToNext()) {
                PlaySettings info = new PlaySettings();
                // The hint is set from the argument, not from the stored column; with a null
                // argument it stays null even though rows were matched with "".
                info.setHint(userName);
                // Column to field mapping is the reverse of saveTip: tip_num to position,
                // tip_is_read to mode, flag to limit, each parsed from text.
                info.setPosition(NumberUtil.parseInt(cur.getString(number)));
                info.setMode(NumberUtil.parseInt(cur.getString(tip_is_read)));
                info.setLimit(NumberUtil.parseInt(cur.getString(flag)));

                TipDetail item = info.getTip();
                item.setTitle(cur.getString(title));
                item.setUrl(cur.getString(url));
                item.setId(cur.getString(id));

                list.add(info);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            try {
                if (null != cur) {
                    cur.close();
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
        return list;
    }

    /**
     * Returns the cached navs for one platform and user level, each filled with its videos, and
     * leaves out any nav with no videos.
     */
    public ArrayList<ChannelInfo> getRecommendNavs(String platform, String userLevel) {
        ArrayList<ChannelInfo> list = new ArrayList<ChannelInfo>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Only rows written with this platform and user level match, so a cache saved for
            // another level gives an empty result.
            cur = db.query("cache_recommend_nav", null, "platform" + "=? AND user_level" + "=?", new String[] {
                    platform, userLevel }, null, null, null);

            int navid = cur.getColumnIndexOrThrow("navid");
            int name = cur.getColumnIndexOrThrow("name");
            int clickid = cur.getColumnIndexOrThrow("clickid");
            int clickname = cur.getColumnIndexOrThrow("clickname");
            int imgtype = cur.getColumnIndexOrThrow("imgtype");
            int lasttime = cur.getColumnIndexOrThrow("lasttime");
            int clicktype = cur.getColumnIndexOrThrow("clicktype");

            while (cur.moveToNext()) {
                ChannelInfo nav = new ChannelInfo();
                nav.setId(NumberUtil.parseInt(cur.getString(navid)));
                nav.setName(cur.getString(name));
                nav.setClickId(cur.getString(clickid));
                nav.setClickName(cur.getString(clickname));
                nav.setImgType(NumberUtil.parseInt(cur.getString(imgtype)));

                // lasttime is TEXT, written by saveRecommends as the save time in milliseconds or
                // set to 0 by updateLastTime.
                nav.setLastTime(NumberUtil.parseLong(cur.getString(lasttime)));
                nav.setClickType(cur.getString(clicktype));
                list.add(nav);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            try {
                if (null != cur) {
                    cur.close();
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }

        // The cursor is closed before these per-nav queries start. The id goes back to text with
        // "" + id, so a stored navid of "12" is looked up as "12" in cache_recommend_list.
        for (ChannelInfo nav : list) {
            String navId = "" + nav.getId();
            nav.videos = queryRecommendVideos(navId, platform, userLevel);
        }

        // only navs that have videos are returned
        ArrayList<ChannelInfo> withVideos = new ArrayList<ChannelInfo>();
        // The filter runs after all video queries, so a nav whose video query failed is dropped
        // just like one with no videos.
        for (ChannelInfo nav : list) {
            if (nav.videos == null || nav.videos.isEmpty()) {
                continue;
            }
            withVideos.add(nav);
        }

        return withVideos;
    }

    /**
     * Keeps at most one tip row per user name: the old rows are deleted, then one row is inserted.
     * Synchronized on this instance, so two saves through the same manager do not interleave their
     * delete and insert.
     */
    public synchronized void saveTip(PlaySettings item) {
        // only tips with flag 0 are cached
        if (item != null && item.getLimit() == 0) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Delete and insert are not in a transaction; if the insert fails after the
                // delete, the user is left with no cached tip.
                db.delete("cache_tip_api", "user_name_request=?",
                        new String[] { item.getHint() == null ? "" : item.getHint() });

                ContentValues values = new ContentValues();
                // A null hint is stored as "", matching the delete above and getTips.
                values.put("user_name_request", item.getHint() == null ? "" : item.getHint());
                // position, limit and mode are ints stored as text, and getTips parses them back.
                values.put("tip_num", "" + item.getPosition());

                values.put("flag", "" + item.getLimit());
                values.put("message", item.getLabel());

                // The detail fields come from the TipDetail returned by getTip, and are written
                // into the same columns that createTipTable declares.
                TipDetail c = item.getTip();

                values.put("id", c.getId());
                values.put("tip__type", c.getTipType());
                values.put("title", c.getTitle());
                values.put("pic__path", c.getPicPath());
                values.put("url", c.getUrl());
                values.put("description", c.getDescription());
                values.put("username", c.getUserName());
                values.put("expire__time", c.getExpireTime());
                values.put("is__deleted", c.getIsDeleted());
                values.put("create__time", c.getCreateTime());
                values.put("update__time", c.getUpdateTime());
                values.put("extern", c.getExtern());
                values.put("tip__manage__id", c.getTipManageId());

                values.put("tip_is_read", "" + item.getMode());

                db.insert("cache_tip_api", null, values);
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
    }


    /**
     * Sets the display value on every cache_channels row matching both tid and cid; with no match
     * nothing changes. Errors are logged and not passed on.
     */
    public void updateChannelDisplay(String tid, String cid, int display) {
        try {
            ContentValues values = new ContentValues();
            values.put("display", display);

            String where = "tid=? AND cid=?";
            String[] where_args = new String[] { tid, cid };
            // The write goes through the DatabaseHelper instance for the stored context rather
            // than through a database handle as elsewhere.
            DatabaseHelper db = DatabaseHelper.getInstance(context);
            db.update("cache_channels", values, where, where_args);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Replaces the whole cache_types table with the given list. A null or empty list returns at
     * once and leaves the old rows in place, so an empty reply from the caller does not clear the
     * cache.
     */
    public synchronized void saveTypes(ArrayList<Playlist2> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // delete all
            db.delete("cache_types", null, null);

            // Only tid, name, image, recType and recTypeInfo are written; imgtype, editable,
            // lasttime, platform and user_level stay null on these rows. There is no transaction,
            // so a failure part way leaves only the rows inserted so far.
            for (Playlist2 nav : list) {
                ContentValues values = new ContentValues();
                values.put("tid", "" + nav.getId());
                values.put("name", nav.getName());
                values.put("image", nav.getImage());
                values.put("recType", nav.recType);
                values.put("recTypeInfo", nav.recTypeInfo);
                db.insert("cache_types", null, values);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Replaces the cached recommend navs and, for each nav with a video list, that nav's videos,
     * tagging every row with the given platform and user level. A null or empty list leaves the
     * cache as it is.
     */
    public void saveRecommends(ArrayList<ChannelInfo> navList, String platform, String userLevel) {
        if (navList == null || navList.isEmpty()) {
            return;
        }
        AppLog.error("------recommend insert begin");
        // One timestamp is taken before the loop, so every nav row from one save carries the same
        // lasttime.
        long lastTime = System.currentTimeMillis();

        // Locks on the class rather than the instance, so saves from different ChannelManager
        // objects run one at a time.
        synchronized (ChannelManager.class) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // All deletes and inserts share one transaction; if anything throws,
                // setTransactionSuccessful is never reached and endTransaction rolls back, leaving
                // the previous cache whole.
                db.beginTransaction();
                // 1. delete
                db.delete("cache_recommend_nav", null, null);
                for (ChannelInfo nav : navList) {
                    if (null == nav) {
                        continue;
                    }
                    // The caller's nav objects are changed too: each gets the same lasttime that
                    // is written to its row.
                    nav.setLastTime(lastTime);
                    ContentValues values = new ContentValues();
                    values.put("navid", "" + nav.getId());
                    values.put("name", nav.getName());
                    values.put("platform", platform);
                    values.put("user_level", userLevel);

                    values.put("clickid", nav.getClickId());
                    values.put("clickname", nav.getClickName());
                    values.put("imgtype", "" + nav.getImgType());
                    values.put("lasttime", "" + lastTime);
                    values.put("clicktype", nav.getClickType());
                    db.insert("cache_recommend_nav", null, values);

                    // A nav with a null video list keeps its nav row and any earlier video rows.
                    // An empty list still deletes the old videos for that id and inserts none.
                    List<VideoInfo> videos = nav.videos;
                    if (null == videos) {
                        continue;
                    }
                    // The delete matches navid only, so videos of that nav cached for any platform
                    // or user level are replaced.
                    db.delete("cache_recommend_list", "navid=? ", new String[] { "" + nav.getId() });
                    for (VideoInfo video : videos) {
                        if (null == video) {
                            continue;
                        }
                        ContentValues values_video = new ContentValues();
                        values_video.put("navid", "" + nav.getId());
                        values_video.put("vid", "" + video.getVid());
                        values_video.put("title", video.getTitle());
                        values_video.put("imgurl", video.getImgUrl());
                        values_video.put("sloturl", video.getSlotUrl());
                        values_video.put("pv", "" + video.getPv());
                        values_video.put("platform", platform);
                        values_video.put("user_level", userLevel);
                        values_video.put("recType", "" + video.getRecType());
                        values_video.put("recTypeInfo", video.getRecTypeInfo());

                        values_video.put("subtitle", video.getSubtitle());
                        values_video.put("flagurl", video.getFlagUrl());
                        values_video.put("vtype", video.getVtype());

                        values_video.put("recid", video.recId);
                        values_video.put("recIcon", video.recIcon);

                        db.insert("cache_recommend_list", null, values_video);

                    }
                }
                // Marks the transaction to be committed; everything before it must succeed for the
                // writes to be kept.
                db.setTransactionSuccessful();
                AppLog.error("------recommend insert ok");
            } catch (Exception e) {
                AppLog.error("------recommend insert got exception->" + e);
            } finally {
                // db stays null if getWritableDatabase threw, so endTransaction is only called
                // once a transaction may have begun; its own failure is ignored.
                if (null != db) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                    }
                }
                AppLog.error("------recommend insert end");
            }
        }
    }

    /**
     * Reads every cache_mtbu_msg row in table order; the local names name and imgurl hold the type
     * and content column indexes.
     */
    public ArrayList<ContentItem> getMtbuMessages() {
        ArrayList<ContentItem> list = new ArrayList<ContentItem>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            cur = db.query("cache_mtbu_msg", null, null, null, null, null, null);

            int name = cur.getColumnIndexOrThrow("type");
            int imgurl = cur.getColumnIndexOrThrow("content");

            while (cur.moveToNext()) {
                ContentItem item = new ContentItem();
                // type is TEXT, written by saveMtbuMessages as "" + type, so it is parsed back to
                // an int.
                item.type = NumberUtil.parseInt(cur.getString(name));
                item.content = cur.getString(imgurl);

                list.add(item);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            try {
                if (null != cur) {
                    cur.close();
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
        return list;
    }

    /**
     * Returns the programs cached under one tid; a null tid is matched as "". getChannelInfos
     * calls this once for each type row.
     */
    public ArrayList<ProgramItem> getChannels(String tid) {
        ArrayList<ProgramItem> list = new ArrayList<ProgramItem>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            cur = db.query("cache_channels", null, "tid=? ", new String[] { tid == null ? "" : tid }, null, null,
                    null);

            int cid = cur.getColumnIndexOrThrow("cid");
            int title = cur.getColumnIndexOrThrow("title");
            int img = cur.getColumnIndexOrThrow("img");
            int type = cur.getColumnIndexOrThrow("type");
            int tInfo = cur.getColumnIndexOrThrow("tInfo");

            int clickType = cur.getColumnIndexOrThrow("clickType");
            int display = cur.getColumnIndexOrThrow("display");
            int editable = cur.getColumnIndexOrThrow("editable");

            int rec_id = cur.getColumnIndexOrThrow("rec_id");
            while (cur.moveToNext()) {
                ProgramItem nav = new ProgramItem();
                nav.setCid(cur.getString(cid));
                nav.setTitle(cur.getString(title));
                nav.setImg(cur.getString(img));

                // type, display and editable are declared INTEGER in cache_channels but are read
                // as strings and parsed, the same way as the TEXT columns.
                nav.setType(NumberUtil.parseInt(cur.getString(type)));
                nav.setTypeInfo(cur.getString(tInfo));

                nav.setClickType(cur.getString(clickType));
                nav.setDisplay(NumberUtil.parseInt(cur.getString(display)));
                nav.setEditable(NumberUtil.parseInt(cur.getString(editable)));

                nav.setRecId(cur.getString(rec_id));
                list.add(nav);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            try {
                if (null != cur) {
                    cur.close();
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
        return list;
    }

    /**
     * Replaces all cached messages; a null or empty list returns early and keeps the old rows.
     * Without a transaction, a failure mid-loop leaves only some rows.
     */
    public void saveMtbuMessages(ArrayList<ContentItem> messages) {
        if (null == messages || messages.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // delete all
            db.delete("cache_mtbu_msg", null, null);

            for (ContentItem nav : messages) {
                ContentValues values = new ContentValues();
                values.put("type", "" + nav.type);
                values.put("content", nav.content);

                db.insert("cache_mtbu_msg", null, values);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    // returns the last channel whose url matches
    public ChannelInfo getChannelByUrl(String url) {
        ChannelInfo channel = null;
        // Each call rebuilds the whole channel list, including one getChannels query per type, and
        // then scans it.
        ArrayList<ChannelInfo> list = getChannelInfos();
        if (!list.isEmpty()) {
            for (ChannelInfo item : list) {
                // url is the receiver of equals, so a null url throws NullPointerException once
                // the list has any entry; with an empty list the method returns null without
                // comparing.
                if (url.equals(item.getUrl())) {
                    channel = item;
                }
            }
        }
        return channel;
    }

    /**
     * Builds ChannelInfo objects from cache_types rows with their programs attached, and returns
     * only those that have at least one program.
     */
    public ArrayList<ChannelInfo> getChannelInfos() {
        ArrayList<ChannelInfo> list = new ArrayList<ChannelInfo>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Unlike getTypes, this query has no grouping or order, so duplicate tid rows give
            // duplicate channels.
            cur = db.query("cache_types", null, null, null, null, null, null);

            int id = cur.getColumnIndexOrThrow("tid");
            int name = cur.getColumnIndexOrThrow("name");
            int imgtype = cur.getColumnIndexOrThrow("imgtype");
            int editable = cur.getColumnIndexOrThrow("editable");
            while (cur.moveToNext()) {
                ChannelInfo info = new ChannelInfo();
                // The tid is kept in the url field, which is why getChannelByUrl matches on it and
                // the loop below reads it back as the tid.
                info.setUrl(cur.getString(id));
                info.setName(cur.getString(name));
                info.setImgType(NumberUtil.parseInt(cur.getString(imgtype)));
                info.setEditable(NumberUtil.parseInt(cur.getString(editable)));
                list.add(info);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            try {
                if (null != cur) {
                    cur.close();
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }

        // Runs after the cursor is closed; each getChannels call opens and closes its own cursor.
        for (ChannelInfo channel : list) {
            String tid = channel.getUrl();
             ArrayList<ProgramItem> programs = getChannels(tid);
             channel.programs = programs;
        }

        // only channels that have programs are returned
        ArrayList<ChannelInfo> withPrograms = new ArrayList<ChannelInfo>();
        // A channel whose getChannels query failed gets an empty list, so it is dropped here just
        // like one with no programs.
        for (ChannelInfo nav : list) {
            if (nav.programs == null || nav.programs.isEmpty()){
                continue;
            }
            withPrograms.add(nav);
        }

        return withPrograms;
    }


    /** 建表, 同 createTables. */
    public static void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /** 删表, 同 dropTables. */
    public static void dropTable(SQLiteDatabase db) {
        dropTables(db);
    }

    /** 用户等级 (来自way接口的isCool), 同 getWayCool. */
    public static String getUserKey(Context c) {
        return getWayCool(c);
    }

    /**
     * Same value as getWayCool: "0" with no stored way info, otherwise isCool as text.
     */
    public static String getUserLevel(Context c) {
        return getWayCool(c);
    }

    /**
     * Also returns the getWayCool string, like getUserKey and getUserLevel.
     */
    public static String getCoolLevel(Context c) {
        return getWayCool(c);
    }

    /** 分类列表, 同 getTypes. */
    public ArrayList<Playlist2> getChannelList() {
        // Gives the deduplicated, _id ordered list from getTypes.
        return getTypes();
    }

    /** 保存分类列表, 同 saveTypes. */
    public void saveChannels(ArrayList<Playlist2> list) {
        // A null or empty list returns without clearing cache_types, as in saveTypes.
        saveTypes(list);
    }

    /** 保存推荐频道及其视频, 同 saveRecommends. */
    public void saveChannels(ArrayList<ChannelInfo> channels, String platform, String userLevel) {
        // Runs inside the class-wide lock and single transaction of saveRecommends.
        saveRecommends(channels, platform, userLevel);
    }

    /** 推荐频道及其视频, 同 getRecommendNavs. */
    public ArrayList<ChannelInfo> loadChannels(String platform, String userLevel) {
        // Navs with no cached videos for this platform and level are left out.
        return getRecommendNavs(platform, userLevel);
    }

    /** 同 getMtbuMessages. */
    public ArrayList<ContentItem> getNoteList() {
        return getMtbuMessages();
    }

    /** 同 updateChannelDisplay. */
    public void updateProgram(String tid, String cid, int display) {
        // Changes display on the cache_channels rows with this tid and cid.
        updateChannelDisplay(tid, cid, display);
    }

    /** 同 saveTip. */
    public void addChannel(PlaySettings item) {
        // Passes straight to saveTip, which keeps one row per user name.
        saveTip(item);
    }

    /** 同 getChannels. */
    public ArrayList<ProgramItem> getProgramItems(String tid) {
        // A null tid is looked up as "".
        return getChannels(tid);
    }

    /** 同 getChannelByUrl. */
    public ChannelInfo getChannel(String url) {
        // Returns null when no channel's tid equals the given string.
        return getChannelByUrl(url);
    }

    /** 同 saveMtbuMessages. */
    public void saveNotes(ArrayList<ContentItem> notes) {
        // A null or empty list keeps the cached messages.
        saveMtbuMessages(notes);
    }
}
