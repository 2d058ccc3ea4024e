/*
 * Formats and derives date strings in the device's default time zone. Outputs include Chinese
 * weekday labels, yyyy-MM-dd strings, day-of-month and month labels, and arrays of days from the
 * 1st of a month up to a given day. Offsets are computed two ways: the AfterDay methods set a
 * day-of-month past the month's end and let the lenient Calendar roll it over, while
 * getDaysForOrder and getToDayBefore subtract whole 24-hour spans in milliseconds. Each call
 * creates its own SimpleDateFormat, so no formatter instance is shared.
 */
package com.brimetia.jhsports.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/** 将毫秒值格式化为“MM/dd 星期?” */
	public static String getDateWithWeek(long time) {
		Calendar c = Calendar.getInstance();
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		String str = sdf.format(date);
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the switch appends the matching
		// weekday after a space. For example, a Monday on 3 March gives "03/03 星期一".
		int number = c.get(Calendar.DAY_OF_WEEK);
		switch (number) {
		case 1:
			str += " 星期日";
			break;
		case 2:
			str += " 星期一";
			break;
		case 3:
			str += " 星期二";
			break;
		case 4:
			str += " 星期三";
			break;
		case 5:
			str += " 星期四";
			break;
		case 6:
			str += " 星期五";
			break;
		case 7:
			str += " 星期六";
			break;
		}
		return str;
	}

	/** 将毫秒值格式化为“星期?” */
	public static String getWeek(long time) {
		Calendar c = Calendar.getInstance();
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		String str = sdf.format(date);
		c.setTime(date);
		int number = c.get(Calendar.DAY_OF_WEEK);
		// Each case assigns rather than appends, so only the weekday name is returned, for example
		// "星期三" for a Wednesday.
		switch (number) {
		case 1:
			str = "星期日";
			break;
		case 2:
			str = "星期一";
			break;
		case 3:
			str = "星期二";
			break;
		case 4:
			str = "星期三";
			break;
		case 5:
			str = "星期四";
			break;
		case 6:
			str = "星期五";
			break;
		case 7:
			str = "星期六";
			break;
		}
		return str;
	}

	/** 将天数间隔转换为“MM/dd 星期?” */
	public static String getDateWithWeekAfterDay(int day) {
		String date = "";
		// Zero and any negative offset both map to today; negative values are not applied.
		if (day <= 0) {
			date = getDateWithWeek(System.currentTimeMillis());
		} else {
			Calendar c = Calendar.getInstance();
			Date today = new Date(System.currentTimeMillis());
			c.setTime(today);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int todayDate = c.get(Calendar.DAY_OF_MONTH);
			// A day-of-month past the month's end rolls into later months because Calendar is
			// lenient by default. For example, on 30 January an offset of 3 sets day 33, which
			// becomes 2 February. The current time of day is kept.
			c.set(year, month, todayDate + day);
			date = getDateWithWeek(c.getTimeInMillis());

		}
		return date;
	}

	/** 将天数间隔转换为星期? */
	public static String getAddDay(int day) {
		String date = "";
		// Uses the same offset rules as getDateWithWeekAfterDay but returns only the weekday name.
		if (day <= 0) {
			date = getWeek(System.currentTimeMillis());
		} else {
			Calendar c = Calendar.getInstance();
			Date today = new Date(System.currentTimeMillis());
			c.setTime(today);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int todayDate = c.get(Calendar.DAY_OF_MONTH);
			c.set(year, month, todayDate + day);
			date = getWeek(c.getTimeInMillis());

		}
		return date;
	}

	/** 将天数间隔格式化为“yyyy-MM-dd */
	public static String getDateWithYearAfterDay(int day) {
		String date = "";
		// Uses the same offset rules, with the result formatted as yyyy-MM-dd.
		if (day <= 0) {
			date = getDateWithYear(System.currentTimeMillis());
		} else {
			Calendar c = Calendar.getInstance();
			Date today = new Date(System.currentTimeMillis());
			c.setTime(today);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int todayDate = c.get(Calendar.DAY_OF_MONTH);
			c.set(year, month, todayDate + day);
			date = getDateWithYear(c.getTimeInMillis());
		}
		return date;
	}

	/** 将毫秒值转化为月份:?月 */
	public static String getmonth(long time) {
		SimpleDateFormat dateformat = new SimpleDateFormat("MM");
		String MM = dateformat.format(new Date(time));
		// parseInt drops the leading zero, so "03" becomes "3月".
		return Integer.parseInt(MM) + "月";
	}

	/** 将毫秒值格式化为“yyyy-MM-dd” */
	public static String getDateWithYear(long time) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		return dateformat.format(new Date(time));
	}

	/** 将毫秒值所在月份1日至该日的日期转为升序的“yyyy-MM-dd”数组 */
	public static String[] getDaysForOrder(long time) {
		SimpleDateFormat dateformat = new SimpleDateFormat("dd");
		String DD = dateformat.format(new Date(time));
		// The day-of-month sets the array size: for the 5th there are five entries. The loop fills
		// newest first (i = 0 is the given day), and reversal turns the result into ascending
		// order from the 1st to the 5th.
		int size = Integer.parseInt(DD);
		String days[] = new String[size];
		for (int i = 0; i < size; i++) {
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
			days[i] = dayFormat.format(new Date(time - (long) i * 24 * 60 * 60 * 1000));
		}
		return DateUtil.reversal(days);
	}

	/** 按毫秒值所在日期的天数，生成从今天往前的“?日”升序数组 */
	public static String[] getDays(long time) {
		SimpleDateFormat dateformat = new SimpleDateFormat("dd");
		String DD = dateformat.format(new Date(time));
		int size = Integer.parseInt(DD);
		String days[] = new String[size];
		for (int i = 0; i < size; i++) {
			// Only the size comes from time. The labels are counted back from the current moment,
			// so with time on the 4th the result is the day labels for today-3 through today, in
			// ascending order.
			days[i] = getToDayBefore(i);
		}
		days = DateUtil.reversal(days);
		return days;
	}

	/** 将数组元素转为相应顺序的数组元素,如 3 2 1 转化为1 2 3 */
	public static String[] reversal(String[] newArray) {
		// Swaps in place and returns the same array. The middle element of an odd-length array
		// stays put, and an empty array is returned unchanged.
		for (int i = 0; i < newArray.length / 2; i++) {
			String temp = newArray[i];
			newArray[i] = newArray[newArray.length - 1 - i];
			newArray[newArray.length - i - 1] = temp;
		}
		return newArray;
	}

	/** 将给定时间转换为日期:?日 */
	public static String getDay(long time) {
		SimpleDateFormat dateformat = new SimpleDateFormat("dd");
		String dd = dateformat.format(new Date(time));
		// parseInt strips the leading zero, so "07" gives "7日".
		int day = Integer.parseInt(dd);
		return day + "日";
	}

	/** 将当前时间转换为“yyyy-MM-dd” */
	public static String getDay() {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		// Setting the date to its own value leaves it unchanged, so the result is today's date.
		today.setDate(today.getDate());
		return dateformat.format(today);
	}

	/** 将昨天的时间转换为“yyyy-MM-dd” */
	public static String yesterDay() {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		// Date.setDate below 1 rolls back into the previous month, so on the 1st this gives the
		// last day of the previous month.
		today.setDate(today.getDate() - 1);
		return dateformat.format(today);
	}

	/** 将前29天的时间转换为“yyyy-MM-dd”，加今天刚好是30天 */
	public static String monthDay() {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		// For example, on the 3rd the call sets day 3 - 29 = -26, which rolls back into the
		// previous month and lands 29 days earlier.
		today.setDate(today.getDate() - 29);
		return dateformat.format(today);
	}

	/** 将前6天的时间转换为“yyyy-MM-dd”,加今天刚好是7天 */
	public static String weekDay() {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		today.setDate(today.getDate() - 6);
		return dateformat.format(today);
	}

	/** 将N天之前的时间转换为日期:?日,如10/10减去4天得到10/6 */
	public static String getToDayBefore(int index) {
		long mm = System.currentTimeMillis();
		// Subtracts whole 24-hour spans from now and returns only the day-of-month label; index 4
		// on the 10th gives "6日".
		return getDay(mm - (long) index * 24 * 60 * 60 * 1000);
	}

	/*** 将当前时间转换为HH:mm:ss */
	public static String getDateForNow() {
		// 获取当前时间并且设置时间格式。
		Date date = new Date();
		// HH is the 24-hour clock, so 3 p.m. prints as 15.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		return dateFormat.format(date);
	}

	/** 将时间转换为星期? */
	public static String getWeekDay(String pTime) {
		String Week = "星期";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			// If parsing fails, the trace is printed and c keeps the current time, so the weekday
			// of today is returned.
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			// Sunday appends 天 here, while getDateWithWeek and getWeek use 日.
			Week += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}
}
