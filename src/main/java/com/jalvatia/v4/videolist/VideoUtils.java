/*
 * Static helpers for the video list screens: page arithmetic, building launch intents for the
 * player, detail, login and VIP screens, mapping type codes to icons and names, formatting
 * durations, fetching video pages, deciding whether a channel is an episode list, and finding
 * subtitle files. Most methods stand alone and keep no state; the one shared state is the static
 * builder and formatter that formatDuration reuses on each call. A few helpers call each other:
 * paginate uses pageCount, isEpisodeList uses containsNumericId, getVideoType forwards to
 * isEpisodeList, findSubtitles drives the recursive collectSubtitleFiles, and showVipDialog
 * attaches the two click listener classes to its buttons.
 */
package com.jalvatia.v4.videolist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.VirtualDetailActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.AdPage;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.ChannelItem;
import com.jalvatia.v4.stream.ChannelItem2;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.stream.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoUtils {

    /**
     * Reused output buffer for timeFormatter; since Formatter appends to it, formatDuration must
     * empty it before each format.
     */
    private static StringBuilder timeBuilder = new StringBuilder();

    /**
     * Formats into timeBuilder using the default locale captured when the class loads.
     */
    private static Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

    /**
     * 根据总条目数offset_length,每页显示数目pageSize,一行数目lineSize,计算页数
     */
    public static int pageCount(int offset_length, int pageSize, int lineSize) {
        // Ceiling division of offset_length by pageSize * lineSize: 13 items at 2 * 3 = 6 per page
        // gives 13 / 6 = 2, plus 1 for the remainder, so 3 pages. A zero product throws
        // ArithmeticException.
        return (offset_length % (pageSize * lineSize) != 0) ? (offset_length / (pageSize * lineSize) + 1) : (offset_length / (pageSize * lineSize));
    }

    public static Intent attachVideoExtras(Intent intent, ChannelItem2 item, String ks) {
        // The same intent object is returned either way, so the call can be chained; a null intent
        // or item adds no extras.
        if (intent != null && item != null) {

            // Only the vid, parsed to long, goes into the channel info; the AdItem carries the
            // playback fields.
            VideoInfo channel = new VideoInfo();
            channel.setVid(NumberUtil.parseLong(item.getVid()));

            AdItem video = new AdItem();
            // Marked remote and cacheable, with timestamp, page type, name and link taken from the
            // list item; the page type is parsed from its string form.
            video.setRemote(true);
            video.setCacheable(true);
            video.setTimestamp(item.getTimestamp());
            video.pageType = NumberUtil.parseInt(item.getPageType());
            video.name = item.getName();
            video.link = item.getLink();

            // These two keys are the same ones openDetail puts, so both paths hand the player the
            // same pair of objects.
            intent.putExtra("videoPlayer_ChannelInfo", channel);
            intent.putExtra("videoPlayer_Video", video);
            intent.putExtra("ks", ks);
        }

        return intent;
    }

    /**
     * 根据接口返回类型id，获取图标
     */
    public static Drawable getTypeIcon(Context context, int type) {
        // Stays null for any type code without a case, such as 8, 17 to 19 or 21, so callers must
        // handle a missing icon.
        Drawable drawable = null;
        switch (type) {
            case 1:// 电影
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_movie_icon);
                break;
            case 2:// 电视剧
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_tv_icon);
                break;
            case 3:// 动漫
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_cartoon_icon);
                break;
            case 4:// 综艺
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_variety_icon);
                break;
            case 5:// 体育
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_sports_icon);
                break;
            case 6:// 热点
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_hot_icon);
                break;
            case 7:// 游戏
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_games_icon);
                break;
            case 9:// 娱乐
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_entertain_icon);
                break;
            case 10:// 音乐
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_music_icon);
                break;
            case 11:// 教育
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_education_icon);
                break;
            case 12:// 搞笑
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_funny_icon);
                break;
            case 13:// 军事
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_military_icon);
                break;
            case 14:// 母婴
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_childcare_icon);
                break;
            case 15: // 汽车
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_car_icon);
                break;
            case 16:// 资讯
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_news_icon);
                break;
            case 20:// VIP
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_vip_icon);
                break;
            case 22: // 时尚
                drawable = context.getResources().getDrawable(R.drawable.pp4_sv_indexz_v4_fashion_icon);
                break;
        }
        return drawable;
    }

    public static AdGroup findCategory(ChannelData channelData, int type) {
        // Scans every category without breaking, so when several share the type the last match is
        // returned; null when none match or the list is null or empty.
        AdGroup target = null;
        if (channelData != null && channelData.categories != null && !channelData.categories.isEmpty()) {
            for (AdGroup category : channelData.categories) {
                if (category != null && category.type == type) {
                    target = category;
                }
            }
        }
        return target;
    }

    /**
     * 格式化剧集播放时间
     */
    public static String formatDuration(int timeSecs) {
        // Splits seconds into hours, minutes and seconds: 3725 gives 1:02:05, while 125 has no
        // hours and gives 02:05 with a two-digit minute field.
        int seconds = timeSecs % 60;
        int minutes = (timeSecs / 60) % 60;
        int hours = timeSecs / 3600;
        // Clears output left from the previous call; without this the returned string would carry
        // earlier results in front.
        timeBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /** 同 formatDuration(int), 时长为long时用. */
    public static String formatDuration(long timeSecs) {
        // Narrowing cast, so values beyond the int range wrap before formatting.
        return formatDuration((int) timeSecs);
    }

    public static String getModeName(int dataMode, Context context) {
        // Mode values other than 1, 2 and 3 yield an empty string, not null.
        String name = "";
        if (dataMode == 1) {
            name = context.getString(R.string.channel_list_business);
        } else if (dataMode == 2) {
            name = context.getString(R.string.channel_list_cached);
        } else if (dataMode == 3) {
            name = context.getString(R.string.channel_list_fresh);
        }

        return name;
    }

    public static String resolveSwitch(Context context, String value, String cid) {
        // cldMode is the result; it starts as the passed value and can only change to "1".
        String cldMode = value;
        String channel = cid;

        try {
            // A value of "1" is returned as is, without reading any configuration.
            if (!"1".equals(cldMode)) {
                String def = "";
                String bc = AppConfig.getBlackChannels(context, def);

                String[] arrChl = null;
                if (!TextUtils.isEmpty(bc)) {
                    // split takes a regex, so the pipe is escaped; "12|34" gives ["12", "34"].
                    arrChl = bc.split("\\|");
                }

                if (arrChl != null && channel != null) {
                    int len = arrChl.length;
                    for (int i = 0; i < len; i++) {
                        // A listed channel keeps the original value even when the config flag is
                        // on: value "0", list "12|34", cid "34" returns "0".
                        if (channel.equals(arrChl[i])) {
                            return cldMode;
                        }
                    }
                }
                def = "0";
                String flag = AppConfig.getCldMode(context, def);
                // For an unlisted channel the config flag decides: flag "1" turns the result into
                // "1", anything else keeps the passed value.
                if ("1".equals(flag)) {
                    cldMode = "1";
                }
            }

        } catch (Exception e) {
        }

        // Any exception from the config reads is swallowed, and whatever cldMode held at that
        // point is returned.
        return cldMode;
    }

    public static String getCategoryName(String category) {
        String name = "";
        // The code is parsed from the string, and any value without a case gets the default name
        // 其他.
        switch (NumberUtil.parseInt(category)) {
            case 1:
                name = "电影";
                break;
            case 2:
                name = "电视剧";
                break;
            case 3:
                name = "动漫";
                break;
            case 4:
                name = "综艺";
                break;
            case 5:
                name = "体育";
                break;
            case 6:
                name = "热点";
                break;
            case 7:
                name = "游戏";
                break;
            case 75099:
                name = "VIP";
                break;
            case 75199:
                name = "音乐";
                break;
            case 75340:
                name = "搞笑";
                break;
            case 75374:
                name = "娱乐";
                break;
            case 210548:
                name = "纪录片";
                break;
            case 210602:
                name = "财经";
                break;
            default:
                name = "其他";
                break;
        }
        return name;
    }

    /**
     * 将原始数据分页
     */
    public static ArrayList<PageInfo> paginate(ArrayList<PositionedAdItem> items, int lines, int rows) {
        // Stays null for a null or empty list, so callers must check before iterating.
        ArrayList<PageInfo> pages = null;

        if (items != null && items.size() > 0) {
            pages = new ArrayList<PageInfo>();
            // lines and rows are passed as pageSize and lineSize; only their product matters, so
            // each page holds lines * rows items.
            int pageCount = VideoUtils.pageCount(items.size(), lines, rows);
            AppLog.error("pageCount:" + pageCount);
            int begin = 0;
            int end = 0;
            String beginId = "";
            String endId = "";
            for (int i = 0; i < pageCount; i++) {

                // begin and end are 1-based positions, hence the - 1 when indexing items. With 7
                // items and 2 * 3 per page, page 0 spans 1 to 6 and page 1 spans 7 to 12, clamped
                // to 7.
                begin = lines * rows * i + 1;
                end = lines * rows * (i + 1);
                if (end > items.size()) {
                    end = (items.size());
                }
                AppLog.error("begin:" + begin + "end:" + end);
                PageInfo pageInfo = new PageInfo();
                // A page with at least two items gets both ids.
                if (end > begin) {
                    AppLog.error("end>begin");
                    beginId = String.valueOf(items.get(begin - 1).getId());
                    endId = String.valueOf(items.get(end - 1).getId());

                    pageInfo.firstId = beginId;
                    pageInfo.lastId = endId;

                    pageInfo.pageIndex = i;

                } else {
                    // A one-item page, like the second page in the 7-item example, sets only
                    // firstId, so lastId stays null.
                    AppLog.error("end=begin");
                    beginId = String.valueOf(items.get(begin - 1).getId());
                    pageInfo.firstId = beginId;
                    pageInfo.pageIndex = i;
                }

                pages.add(pageInfo);
            }

        }

        return pages;
    }

    /**
     * 获得文件列表
     */
    private static List<File> collectSubtitleFiles(String filePath, List<File> list, int subLevel, int depth) {

        // Directories are descended while depth <= subLevel, and files are checked at any depth
        // reached. With subLevel 1 and a start depth of 0, files in the start directory, its
        // subdirectories and their subdirectories are collected.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);

            // Missing or unreadable paths are skipped with no error.
            if (file != null && file.exists() && file.canRead()) {
                if (file.isDirectory()) {
                    if (depth <= subLevel) {
                        File[] files = file.listFiles();

                        // listFiles returns null on an I/O error, which leaves this directory
                        // contributing nothing.
                        if (files != null) {
                            for (File f : files) {
                                String fileName = f.getPath();
                                collectSubtitleFiles(fileName, list, subLevel, depth + 1);
                            }
                        }
                    }
                } else {

                    // Lowercasing first makes the extension check case-insensitive, so NAME.SRT
                    // matches; the regex accepts only names ending in .txt, .ass or .srt.
                    String fileName = file.getName().toLowerCase();
                    if (fileName.matches("^.*\\.(txt|ass|srt)$")) {
                        list.add(file);
                    }
                }
            }
        }

        // Returns the same list it was given, with matches appended in the order they were
        // visited.
        return list;

    }

    /**
     * 前往登陆界面
     */
    public static void gotoLogin(Activity activity, String from, String message, int code) {
        // A null message falls back to the default string resource.
        Toast toast = Toast.makeText(activity, message == null ? activity.getString(R.string.portrait_login_5) : message, Toast.LENGTH_SHORT);
        toast.show();
        Intent i = new Intent(activity, LoginActivity.class);
        i.putExtra("FAST_PREF", true);
        // Only a nonzero request code below 65535 starts the login screen for a result; 0 or a
        // code of 65535 and above starts it without one.
        if (code != 0 && code < 65535) {
            activity.startActivityForResult(i, code);
        } else {
            activity.startActivity(i);
        }

    }

    /**
     * 打开剧集详情
     */
    public static void openDetail(Context context, ChannelItem clItem, Channel2 channel, AdItem videoItem, int viewFrom, VideoInfo videoInfo) {
        Intent intent = new Intent(context, VirtualDetailActivity.class);
        intent.putExtra("view_from", viewFrom);
        intent.putExtra("cl_item", clItem);
        intent.putExtra("channle", channel);

        intent.putExtra("videoPlayer_Video", videoItem);
        intent.putExtra("videoPlayer_ChannelInfo", videoInfo);

        try {
            // Any exception while starting, such as no matching activity, is swallowed, so the
            // caller gets no sign that nothing opened.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 显示VIP对话框
     */
    public static void showVipDialog(final Context context, String strResid) {

        // The dialog is shown before its content is replaced, because AlertDialog builds its own
        // layout when first shown; a view set earlier would be overwritten.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window window = dialog.getWindow();

        window.setContentView(R.layout.pp4_dialog_action_vip);

        final TextView tv_message = (TextView) window.findViewById(R.id.dialog_action_vip_base_message);

        // strResid is a String and is set as the message text itself.
        tv_message.setText(strResid);

        TextView bt_yes = (TextView) window.findViewById(R.id.dialog_action_vip_yes);

        // Yes opens the VIP screen and dismisses the dialog; no cancels it.
        bt_yes.setOnClickListener(new VipDialogClickListener(context, dialog));

        final TextView bt_no = (TextView) window.findViewById(R.id.dialog_action_buttom_no);

        bt_no.setOnClickListener(new CancelDialogClickListener(dialog));
    }

    public static void adjustGridHeight(GridView gridView, int numColumns, int factor) {
        // Without an adapter the grid keeps its current height.
        ListAdapter adapter = gridView.getAdapter();
        if (null == adapter) {
            return;
        }
        int totalHeight = 0;
        int count = adapter.getCount();
        int rows = 0;
        float density = gridView.getResources().getDisplayMetrics().density;
        // Each row is taken as 42dp, converted to pixels and truncated: at density 2 that is 84
        // px.
        totalHeight = (int) (42 * density);
        // Ceiling division of item count by columns, so numColumns must be nonzero; 7 items in 3
        // columns give 3 rows.
        if (count % numColumns == 0) {
            rows = count / numColumns;
        } else {
            rows = count / numColumns + 1;
        }
        // factor is added once as extra pixels: 3 rows at 84 px plus factor 10 gives 262.
        totalHeight = rows * totalHeight + factor;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Writes into the grid's existing params, which must already be set, and reapplies them so
        // the next layout pass uses the new height.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Appends to videoItems in pages of 200. It stops on an empty page, when the list size
     * reaches channelPage.version, or once ten pages are added. Items already in the list count
     * toward that total.
     */
    public static void fillVideos(ArrayList<AdItem> videoItems, Context context, int cid, String ks) {
        String device_type = "android";
        if (null != videoItems) {
            // A null ApiUrls.deviceType falls back to "android".
            device_type = null == ApiUrls.deviceType ? "android" : ApiUrls.deviceType.toString();
            int page = 1;
            int pageSize = 200;
            while (true) {

                // Page size, page number and cid go to the request as strings; the page number
                // starts at 1.
                AdPage channelPage = DataFacade.fetchInfoPage(context, ks, pageSize + "", page + "", device_type, cid + "");

                // Pages 1 to 10 can be appended; on page 11 the loop leaves before using the
                // response.
                if (page > 10) {
                    break;
                }

                ArrayList<AdItem> temp = null;
                if (channelPage != null) {
                    // Only what getItemsByType returns for cid is appended; a null result appends
                    // nothing.
                    temp = channelPage.getItemsByType(cid);

                    if (temp != null) {

                        videoItems.addAll(temp);

                    }
                }

                // Worked case: starting empty with version 450 and full pages, the size goes 200,
                // 400, 600 and the loop stops after page 3.
                if ((channelPage != null) && (temp != null) && (!temp.isEmpty()) && (videoItems.size() < channelPage.version)) {
                    page++;
                } else {
                    break;
                }
            }

            AppLog.error("fill videos->" + videoItems.size());
        }

    }

    public static void appendAd(ArrayList<AdItem> videos, CategoryIndex categoryIndex) {
        if (videos != null && videos.size() > 0) {

            // Treats the last item's title as an episode number; a title that is not a number, or
            // is "-1", adds nothing.
            String last = videos.get(videos.size() - 1).getTitle();
            int num = NumberUtil.parseIntOrDefault(last, -1);
            if (num != -1) {
                // Looks up the next number by name: last title "12" searches for "13" and, if
                // found, appends an item with that entry's vid and the title "13预告". categoryIndex
                // is only used past the number check but must be non-null then.
                AdInfo adInfo = categoryIndex.findByName("" + (num + 1));

                if (adInfo != null) {
                    AdItem ad = new AdItem();
                    ad.vid = NumberUtil.parseLong(adInfo.vid);
                    ad.title = (num + 1) + "预告";

                    videos.add(ad);
                }
            }
        }
    }

    public static boolean checkNetwork(Context context) {
        // When there is no network a short toast is shown before false is returned.
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            Toast.makeText(context, R.string.channel_error, Toast.LENGTH_SHORT).show();

        }
        return isNetworkAvailable;
    }

    public static boolean containsNumericId(ChannelData data) {

        boolean result = false;

        if (data != null && data.getVideos() != null) {
            // Only the first four videos, or fewer if the list is shorter, are checked.
            int len = 4;
            len = data.getVideos() != null && data.getVideos().size() <= len ? data.getVideos().size() : len;
            for (int i = 0; i < len; i++) {
                // Titles are tested in order: one of at most four characters that parses as an int
                // returns true, e.g. "12"; one that fails to parse, including a null or empty
                // title, moves on to the next.
                String vid = data.getVideos().get(i).getTitle();

                try {
                    if (vid.length() <= 4) {
                        Integer.parseInt(vid);

                        return true;
                    }

                } catch (Exception e) {
                    // not numeric, try the next one
                    continue;
                }
                // the first non-empty id that is longer than 4 ends the check
                break;
            }
        }

        // False for null data, a null video list, or when no checked title qualifies; e.g. "abc"
        // then "12345" returns false because the longer title ends the scan.
        return result;
    }

    public static boolean isMultiEpisode(String first, String last) {
        boolean result = false;

        try {
            // Both strings must parse as ints; a failure is logged and gives false.
            int firstNum = Integer.parseInt(first);

            int lastNum = Integer.parseInt(last);

            // True only when the last number exceeds both the first and 60: "1" and "80" give
            // true, "1" and "40" give false.
            if (lastNum > firstNum && lastNum > 60) {

                return true;
            }

        } catch (Exception e) {
            AppLog.error("第一集,最后一集比较时出错");
        }
        return result;
    }

    /** 剧集为1, 否则为0, 同 isEpisodeList. */
    public static int getVideoType(ChannelData data) {
        return isEpisodeList(data);
    }

    /**
     * 是否为剧集
     */
    public static int isEpisodeList(ChannelData data) {

        boolean result = false;
        // Null data or an empty video list returns 0 before any type check.
        if (data != null && data.getVideos() != null && data.getVideos().size() > 0) {

            // The series flag alone is enough for 1.
            if (data.isSeries()) {
                result = true;

            } else if (((data.getType().equals("2")) || (data.getType().equals("3")) || data.isEpisodic())) {
                // Type "2" or "3", or the episodic flag, still needs numeric titles among the
                // first videos to count as an episode list.
                if (containsNumericId(data)) {
                    result = true;
                }
            } else {
                result = false;
            }

        }
        return result ? 1 : 0;
    }

    public static List<File> findSubtitles(String path) {
        List<File> subtitles = new ArrayList<File>();
        List<File> result = null;
        try {

            File file = null;

            if (path.startsWith("file")) {
                Uri uri = Uri.parse(path);
                file = new File(uri.getPath());
            } else {
                file = new File(path);
            }
            int MAX_LEVEL = 1;
            // Scans the directory holding the video, collecting matching files from it, its
            // subfolders and their subfolders.
            result = VideoUtils.collectSubtitleFiles(file.getParentFile().getPath(), subtitles, MAX_LEVEL, 0);
        } catch (Exception e) {

        }

        // null, not an empty list, comes back when anything throws, such as for a null path or a
        // file with no parent directory.
        return result;
    }

    public static boolean isNumeric(String str) {
        try {
            // Any int in range counts, sign included: "-7" is true, "3000000000" overflows int and
            // is false, and null is false since parseInt throws NumberFormatException for it.
            int num = Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
