/*
 * Static date helpers built on SimpleDateFormat and Calendar in the default time zone and locale.
 * Each call makes its own formatter and calendar, so the only shared state is the weekday table.
 * Pattern errors are logged through AppLog and give null. Timestamp day checks number days by
 * adding the zone's raw offset and dividing by milliseconds per day. formatSmartTime and
 * formatRelativeDate combine those checks with week and year tests to pick a display form.
 */
package com.zalnera.android.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

// / <summary>
// / 通过本类完成一些常用的日期比较和处理
// / </summary>
public class DateUtils3 {
	
	/**
	 * Indexed directly by Calendar.DAY_OF_WEEK, which runs 1 (Sunday) to 7 (Saturday), so the
	 * array is sized eight.
	 */
	private static final String[] WEEKDAY_NAMES = {"", "", "", "", "", "", "", ""};

	// / 对当前日期偏移offset天得到一个新的日期, 并按pattern格式化.
	// / <param name="offset">偏移量(可负数)</param>
	// / <param name="pattern">日期格式</param>
	public static String formatOffsetDate(int offset, String pattern) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Calendar is lenient, so an out-of-range day rolls over: day 30 of a 31-day month plus 5
		// lands on day 4 of the next month.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) + offset);
		DateFormat df;
		// An invalid pattern makes the SimpleDateFormat constructor throw; that is logged and null
		// returned.
		try {
			df = new SimpleDateFormat(pattern);
		} catch (Exception ex) {
			AppLog.errorWithThrowable(ex.toString(), ex);
			return null;
		}
		return df.format(cal.getTime());
	}
	
	public static String formatSmartTime(long time){
		Calendar now = GregorianCalendar.getInstance();
		// Current year and week are read before setTime below moves the calendar to the given
		// time; after that, now holds the target's fields.
		int year =now.get(Calendar.YEAR);
		int week=now.get(Calendar.WEEK_OF_YEAR);
		String reValue="";
		now.setTime(new Date(time));
		try{
			// A time later than now takes the same branch as today, whatever its date.
			if(isToday(time) || time>System.currentTimeMillis()){
				reValue= String.format("", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
			}else if(isYesterday(time)){
				reValue="";
			}else if(week==now.get(Calendar.WEEK_OF_YEAR) && System.currentTimeMillis()-time<7L*24*60*60*1000){
				int dayOfWeek=now.get(Calendar.DAY_OF_WEEK);
				if(dayOfWeek==Calendar.SUNDAY){
					reValue="";
				}else{
					reValue=""+WEEKDAY_NAMES[dayOfWeek];
				}
			}else if(week-1==now.get(Calendar.WEEK_OF_YEAR) && System.currentTimeMillis()-time<14L*24*60*60*1000){
				int dayOfWeek=now.get(Calendar.DAY_OF_WEEK);
				if(dayOfWeek==Calendar.SUNDAY){
					// Calendar.MONTH is zero-based, hence the +1; field 5 is Calendar.DATE, the
					// day of the month.
					reValue= String.format("", now.get(Calendar.MONTH)+1, now.get(5));
				}else{
					reValue=""+WEEKDAY_NAMES[now.get(Calendar.DAY_OF_WEEK)];
				}
			}else if(year==now.get(Calendar.YEAR)){
				reValue= String.format("",now.get(Calendar.MONTH)+1,now.get(5));
			}else{
				reValue= String.format("",now.get(Calendar.YEAR),now.get(Calendar.MONTH)+1,now.get(5));
			}
		}catch(Exception e){}
		return reValue;
	}

	public static String getWeekday(String date) {
		Date d = parseDate(date, "yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
		return weekFormat.format(calendar.getTime());
	}

	/**
	 * 将一种日期格式转换为另一种日期格式
	 * 
	 * @param strDate
	 *            需要转换的日期
	 * @param oldPattern
	 *            strDate原始的格式
	 * @param newPattern
	 *            需要将strDate转为的格式
	 * @return 转换后的日期字符串, 格式无效时返回null
	 */
	public static String convertDateFormat(String strDate, String oldPattern,
			String newPattern) {
		DateFormat sdf1;
		DateFormat sdf2;
		Date date;
		String strNewDate = "";
		try {
			// sdf1 holds newPattern and sdf2 oldPattern: sdf2 parses the input and sdf1 formats
			// the result.
			sdf1 = new SimpleDateFormat(newPattern);
			sdf2 = new SimpleDateFormat(oldPattern);

		} catch (Exception ex) {
			AppLog.errorWithThrowable(ex.toString(), ex);
			return null;
		}
		try {
			date = sdf2.parse(strDate);
			strNewDate = sdf1.format(date);
		} catch (ParseException pe) {
			// On a parse failure the method returns its empty initial value, not null.
			System.err
					.println("This method should work for all date/time strings you find in our data.");
		}

		return strNewDate;

	}

	/**
	 * 自定义的格式化日期
	 * 
	 * @param d 需要格式化的日期
	 * @param pattern 日期格式
	 * @return 格式化后的字符串, 格式无效时返回null
	 */
	public static String formatDate(Date d, String pattern) {
		DateFormat df;
		try {
			df = new SimpleDateFormat(pattern);

		} catch (Exception ex) {
			AppLog.errorWithThrowable(ex.toString(), ex);
			return null;
		}
		return df.format(d);
	}

	/**
	 * 按指定格式解析日期
	 * 
	 * @param input 日期字符串
	 * @param pattern 日期格式
	 * @return 解析得到的日期, 失败时返回null
	 */
	public static Date parseDate(String input, String pattern) {
		DateFormat df;
		try {
			df = new SimpleDateFormat(pattern);

		} catch (Exception ex) {
			AppLog.errorWithThrowable(ex.toString(), ex);
			return null;
		}
		Date date = null;
		try {
			date = df.parse(input);
		} catch (ParseException pe) {
			AppLog.errorWithThrowable(pe.toString(), pe);
		}
		return date;
	}


	// / 得到指定日期t偏移offset_type天后的日期
	// / <param name="t">对应日期</param>
	public static Date addDays(Date t, int offset_type) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(t);
		// Same lenient rollover as formatOffsetDate; t itself is left unchanged.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) + offset_type);
		return cal.getTime();
	}

	/** Whether a span (a programme from start to end) is over: its end, or else its start, has passed. */
	public static boolean isExpired(Date start, Date end) {
		// A null end falls back to start; with both null the span is not expired.
		Date last = end != null ? end : start;
		return last != null && last.getTime() < System.currentTimeMillis();
	}

	// / 判断两个时间戳在本地时区下是否是同一天
	public static boolean isSameDay(long time1, long time2) {
		// getRawOffset leaves out daylight saving. With an 8-hour offset (28,800,000 ms), a time
		// of 57,600,000 ms becomes 86,400,000 and lands on day 1.
		long offset = TimeZone.getDefault().getRawOffset();
		long day1 = (time1 + offset) / (1000 * 60 * 60) / 24;
		long day2 = (time2 + offset) / (1000 * 60 * 60) / 24;
		return day1 == day2;
	}

	public static boolean isSameDay(Date t1, Date t2) {
		// Compares yyyy-MM-dd text, which, unlike the long overload, follows daylight saving.
		return formatDate(t1, "yyyy-MM-dd").equals(formatDate(t2, "yyyy-MM-dd"));
	}

	public static long daysBetween(String strDate1, String strDate2) {
		long lReturn = 0;
		// Null or empty input gives 0, as do equal dates and parse failures.
		if (strDate1 == null || strDate1.equals("") || strDate2 == null
				|| strDate2.equals(""))
			return lReturn;

		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date1 = myFmt.parse(strDate1);
			Date date2 = myFmt.parse(strDate2);
			// 毫秒数之差
			long diff = date1.getTime() - date2.getTime();

			// The result is date1 minus date2 in whole days, truncated: date1 five days after
			// date2 gives 5, the reverse -5.
			long nd = 1000 * 24 * 60 * 60;// 每天毫秒数

			// 计算差多少天
			long day = diff / nd;

			lReturn = day;
		} catch (Exception e) {
			lReturn = 0;
		}

		return lReturn;
	}

	public static String toWeekdayLabel(String date) {
		String weekdayLabel = "";
		weekdayLabel = getWeekday(date);
		// Only the exact strings 1 to 7 are replaced; any other value is returned unchanged.
		if ("1".equals(weekdayLabel)) {
			weekdayLabel = "";
		} else if ("2".equals(weekdayLabel)) {
			weekdayLabel = "";
		} else if ("3".equals(weekdayLabel)) {
			weekdayLabel = "";
		} else if ("4".equals(weekdayLabel)) {
			weekdayLabel = "";
		} else if ("5".equals(weekdayLabel)) {
			weekdayLabel = "";
		} else if ("6".equals(weekdayLabel)) {
			weekdayLabel = "";
		} else if ("7".equals(weekdayLabel)) {
			weekdayLabel = "";
		}
		return weekdayLabel;
	}

	// / 判断指定时间是否是今天
	public static boolean isToday(long time) {
		return isSameDay(time, System.currentTimeMillis());
	}

	public static boolean isSameWeek(Date t1, Date t2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(t1);
		c2.setTime(t2);

		// Within one year week numbers are compared directly; across adjacent years the earlier
		// date must be in December (MONTH 11), where Calendar can already count days as week 1 of
		// the next year.
		int yearDiff = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
		if (yearDiff == 0) {
			return c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR) ;
		} else if (1 == yearDiff) {
			return 11 == c2.get(Calendar.MONTH) ? c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR) : false;
		} else if (-1 == yearDiff) {
			return 11 == c1.get(Calendar.MONTH) ? c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR) : false;
		}
		return false;
	}

	// / 判断指定时间是否是昨天
	public static boolean isYesterday(long time) {
		long offset = TimeZone.getDefault().getRawOffset();
		long day = (time + offset) / (1000 * 60 * 60) / 24;
		
		// Today's day number minus the given one must be exactly 1, with the raw-offset numbering
		// of isSameDay.
		return (System.currentTimeMillis() + offset) / (1000 * 60 * 60) / 24 - day== 1;
	}

	// / 判断指定时间是否是明天
	public static boolean isTomorrow(long time) {
		long offset = TimeZone.getDefault().getRawOffset();
		long day = (time + offset) / (1000 * 60 * 60) / 24;
		
		return  (System.currentTimeMillis() + offset) / (1000 * 60 * 60) / 24 - day== -1;
	}

	public static String formatRelativeDate(long time) {
		// v is the given day minus today: negative for the past, 0 today, positive in the future.
		long v = daysBetween(
				formatDate(new Date(time), "yyyy-MM-dd"),
				formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
		
		if (v < -6) {
			// 六天以前
			return formatDate(new Date(time), "");
		} else if (v >= -6 && v < -1) {
			// 两天前到六天前
			Boolean isInWeek = isSameWeek(new Date(time), new Date(System.currentTimeMillis()));
			String weekday = toWeekdayLabel(formatDate(new Date(time), "yyyy-MM-dd"));
			if (!isInWeek) {
				// Outside the current week, the label loses its first two characters and gets a
				// prefix.
				return  "" + weekday.substring(2);
			}
			return weekday;
		} else if (v == -1) {
			return "";
		} else if (v == 0) {
			return formatDate(new Date(time), "");
		} else {
			return formatDate(new Date(time), "");
		}
	}
}
