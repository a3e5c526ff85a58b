/*
 * Static helpers that format and parse dates and durations, each creating its own
 * SimpleDateFormat. All use the default time zone except formatMinutesSeconds, which uses GMT.
 * formatRelativeTime and isPastDay format a time as "yyyy-MM-dd HH:mm" and compare it with
 * currentTime through daysBetween. isWithinToday builds its range from getTodayMillis and
 * getTomorrowMillis, which derive from getTodayText and parseDateTime.
 */
package com.zalnera.android.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {
    /**
     * Returns date1 minus date2 in whole days, truncated toward zero; null or empty input gives 0.
     * Only the leading "yyyy-MM-dd" is parsed, so date-time strings also work, because
     * parse(String) ignores trailing text.
     */
    public static long daysBetween(String date1, String date2) {
        if ((date1 == null) || date1.equals("")) {
            return 0l;
        }
        if ((date2 == null) || date2.equals("")) {
            return 0l;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(date1);
            d2 = sdf.parse(date2);
        } catch (Exception e) {
        }
        // The divisor is 86,400,000 ms per day; 2020-03-03 minus 2020-03-01 gives 2.
        long days = (d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000);
        return days;
    }

    public static String currentTime() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String now = sdf.format(d);
        return now;
    }

    public static String formatDuration(double msecs) {
        // 3,725,000 ms gives 3725 s, which splits into h 1, m 2 and s 5.
        int seconds = (int) (msecs / 1000);
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / 3600;
        return String.format("", h, m, s);
    }

    public static String formatSignedDuration(double msecs, boolean signed) {
        String signal = "";
        // When signed, the sign is recorded and msecs made non-negative. Minutes are not wrapped
        // at 60, so 125,000 ms gives m 2 and s 5.
        if (signed) {
            if (msecs < 0) {
                msecs = -msecs;
                signal = "-";
            } else {
                signal = "+";
            }
        }

        int seconds = (int) (msecs / 1000);
        int s = seconds % 60;
        int m = (seconds / 60);

        return String.format("", signal, m, s);
    }

    /**
     * The timestamp is parsed as epoch millis. For today only the "HH:mm" after the last space is
     * kept, for yesterday that part with a prefix, and otherwise the full date-time.
     */
    public static String formatRelativeTime(final String time) {
        String ftime = formatTimestamp(time);
        // Now minus the given time, so a past timestamp gives a positive count.
        long days = daysBetween(currentTime(), ftime);
        String stime;
        if (days == 0) {
            String[] darr = ftime.split(" ");
            stime = darr[darr.length - 1];
        } else if (days == 1) {
            String[] darr = ftime.split(" ");
            stime = "" + darr[darr.length - 1];
        } else
            stime = ftime;
        return stime;
    }

    public static boolean isPastDay(long time) {
        String sftime = formatDateTime(time);
        long days = daysBetween(currentTime(), sftime);
        // True when the time's calendar date is at least one day before today.
        return days >= 1;
    }

    public static long getTodayMillis() {
        String datetext = getTodayText();
        if (!StringUtils2.isEmpty(datetext)) {
            try {
                return parseDateTime(datetext);
            } catch (Exception e) {
            }
        }
        // -1 means no result, either because getTodayText gave nothing or because parsing threw.
        return -1;
    }

    public static String formatDateTime(long millis) {
        Date currentTime = new Date(millis);
        SimpleDateFormat sftime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sftime.format(currentTime);
    }

    public static String formatTimestamp(final String timestamp) {
        long time = NumberUtil.parseLong(timestamp);
        Date currentTime = new Date(time);
        SimpleDateFormat sftime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sftime.format(currentTime);
    }

    public static long getTomorrowMillis() {
        long serverTime = getTodayMillis();
        long millis = -1;
        if (serverTime != -1) {
            // Adds 86,400,000 ms to the start of today; a -1 from getTodayMillis passes through
            // unchanged.
            millis = serverTime + (24 * 3600 * 1000);
        }
        return millis;
    }

    public static String formatDateTimeWithSeconds(long millis) {
        SimpleDateFormat sftime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sftime.format(millis);
    }

    public static Date parseDate(String date) {
        SimpleDateFormat sftime = new SimpleDateFormat("yyyy-MM-dd");
        return sftime.parse(date, new ParsePosition(0));
    }

    public static int parseDurationSeconds(final String duration) {
        int secs = 0;
        if (duration != null && !duration.equals("")) {
            String[] darray = duration.split(":");
            int len = darray.length;
            // The rightmost field is seconds, and each step left multiplies by another 60:
            // "1:02:03" gives 3 + 2×60 + 1×3600 = 3723. The running sum is truncated to int after
            // each step.
            for (int i = len - 1; i >= 0; --i) {
                secs = (int) (secs + NumberUtil.parseDouble(darray[i]) * Math.pow(60, len - 1 - i));
            }
        }

        return secs;
    }

    private static String getTodayText() {
        String currentDate = formatDateTimeWithSeconds(System.currentTimeMillis());
        if (!StringUtils2.isEmpty(currentDate)) {
            String[] arr = currentDate.split("");
            // Returns null unless the split yields exactly two parts and the first is non-empty.
            if (arr != null && arr.length == 2) {
                String date = arr[0];
                if (!StringUtils2.isEmpty(date)) {
                    return date + "";
                }
            }
        }
        return null;
    }

    public static String formatMinutesSeconds(long millis) {
        SimpleDateFormat sftime = new SimpleDateFormat("");
        // GMT keeps the zone offset out of the fields. The formatted text is expected to have
        // three colon-separated fields.
        sftime.setTimeZone(TimeZone.getTimeZone("GMT"));
        String[] currentTime = sftime.format(millis).split(":");

        StringBuilder sb = new StringBuilder();
        // Hours times 60 plus minutes gives total minutes, zero-padded below 10. The third field
        // is appended as seconds.
        int c = Integer.valueOf(currentTime[0]).intValue() * 60 + Integer.valueOf(currentTime[1]).intValue();
        String m = c < 10 ? "0" + c : "" + c;
        sb.append(m).append(":").append(currentTime[2]);
        return sb.toString();
    }

    public static long parseDateTime(String date) throws ParseException {
        SimpleDateFormat sftime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws ParseException when the text does not match "yyyy-MM-dd HH:mm:ss".
        Date d = sftime.parse(date);
        return d.getTime();
    }

    public static boolean isWithinToday(long time) {
        long todayMillis = getTodayMillis();
        long tomorrowMillis = getTomorrowMillis();
        // A half-open range from today to tomorrow. If both bounds are -1, no time satisfies it.
        return time >= todayMillis && time < tomorrowMillis;
    }

}
