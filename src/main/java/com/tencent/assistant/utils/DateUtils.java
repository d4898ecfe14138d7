/*
 * Formats millisecond timestamps and measures how far a time lies from today. Formatting goes
 * through per-thread SimpleDateFormat instances held in ThreadLocal fields, so these static
 * methods can be called from any thread. isToday, isWithinWeek, isWithinDays and isOlderThanMonth
 * all rely on daysSinceToday, which counts days back from the local midnight given by
 * getTodayStartMillis. formatRelativeTime gives minute and hour text until a time is a full day
 * old, then switches to calendar dates.
 */
package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date related formatting and utility functions
 */
public class DateUtils {
    
    // SimpleDateFormat 不是线程安全的，每个线程各持有一份
    private static ThreadLocal<SimpleDateFormat> monthDayFormat = new MonthDayFormatLocal();
    private static ThreadLocal<SimpleDateFormat> yearMonthDayFormat = new YearMonthDayFormatLocal();
    private static ThreadLocal<SimpleDateFormat> compactDateFormat = new CompactDateFormatLocal();
    private static ThreadLocal<SimpleDateFormat> isoDateFormat = new IsoDateFormatLocal();
    private static ThreadLocal<SimpleDateFormat> shortDateFormat = new ShortDateFormatLocal();
    private static ThreadLocal<SimpleDateFormat> defaultDateFormat = new DefaultDateFormatLocal();
    private static ThreadLocal<SimpleDateFormat> timeFormat = new TimeFormatLocal();

    public static String formatNow() {
        return formatDate(System.currentTimeMillis());
    }
    
    /**
     * Uses the time pattern, not the date pattern that formatNow uses. Any exception yields an
     * empty string instead of being thrown.
     */
    public static String formatNowSafe() {
        String str = "";
        try {
            str = formatTime(System.currentTimeMillis());
        } catch (Exception e) {
        }
        return str;
    }
    
    /**
     * The parameter is a boxed Long, so null passes through as null while primitive longs are
     * autoboxed. The same holds for the other format methods.
     */
    public static String formatDate(Long time) {
        if (time == null) {
            return null;
        }
        return defaultDateFormat.get().format(time);
    }
    
    public static String formatTime(Long time) {
        if (time == null) {
            return null;
        }
        return timeFormat.get().format(time);
    }

    public static String formatIsoDate(Long time) {
        if (time == null) {
            return null;
        }
        return isoDateFormat.get().format(time);
    }
    
    public static String formatShortDate(Long time) {
        if (time == null) {
            return null;
        }
        return shortDateFormat.get().format(time);
    }
    
    /**
     * 格式化播放进度显示，法则如下： <br/>
     *  不足一分钟：秒数加单位 <br/>
     *  01:30 <br/>
     *  01:10:49
     */
    public static String formatDuration(long durationMilli) {
        // Milliseconds are truncated to whole seconds. 3,725,000 ms gives ds0 3725, hour 1, minute
        // 2 and sec 5, so "01:02:05". 90,500 ms gives "01:30". 45,000 ms gives "45" followed by a
        // unit string from resources.
        long ds0 = durationMilli / 1000;
        int hour = (int) ((ds0) / 3600f);
        int minute = (int) ((ds0 - hour*60*60) / 60f);
        int sec = (int) (ds0 - hour*60*60 - minute*60);
        if (hour > 0) 
            return String.format("%02d:%02d:%02d", hour, minute, sec);
        else if (minute > 0)
            return String.format("%02d:%02d", minute, sec);
        else 
            return sec + AstApp.h().getBaseContext().getResources().getString(2131361841);
    }
    
    public static boolean isToday(long time) {
        return daysSinceToday(time) == 0;
    }
    
    /**
     * Using 7 days as a week, which is different from calendar week system.
     */
    public static boolean isWithinWeek(long time) {
        // True while daysSinceToday is 0 to 6, which covers today and six earlier days.
        return daysSinceToday(time) < 7;
    }

    public static boolean isWithinDays(long time, int withinDays) {
        return daysSinceToday(time) < withinDays;
    }
    
    public static boolean isOlderThanMonth(long time) {
        // True from 31 days back onward, because 30 itself fails the strict comparison.
        return daysSinceToday(time) > 30;
    }
    
    /**
     * laterTime 在 beforeTime 之前所相差的天数（不足一天按一天算） <br/>
     * laterTime 晚于 beforeTime 时返回0
     */
    public static int daysBetween(long laterTime, long beforeTime) {
        // Equal times give 1, not 0. When laterTime is 36 h before beforeTime, delta is 1.5 and
        // the result is 2. A gap of exactly 24 h also gives 2.
        if (laterTime - beforeTime > 0) {
            return 0;
        } else {
            float delta = (beforeTime - laterTime) / (float)(24 * 60 * 60 * 1000);
            return (int) delta + 1;
        }
    }
    
    /**
     * 距离当前日期的天数 <br/>
     * 0: 今天 <br/>
     * 1: 昨天及不足一整天以前 <br/>
     * time 晚于今天零点时返回0
     */
    public static int daysSinceToday(long time) {
        long todayStart = getTodayStartMillis();
        // Any time after today's midnight, future times included, gives 0, while midnight itself
        // gives 1. 18:00 yesterday is 6 h before midnight, so 0.25 becomes 1. A time 36 h before
        // midnight gives 2.
        if (time - todayStart > 0) {
            return 0;
        } else {
            float delta = (todayStart - time) / (float)(24 * 60 * 60 * 1000);
            return (int) delta + 1;
        }
    }
    
    public static long getTodayStartMillis() {
        // The calendar starts at the current time in the default time zone, so zeroing the fields
        // yields local midnight.
        GregorianCalendar todayStart = new GregorianCalendar();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        Date startTime = todayStart.getTime(); 
        return startTime.getTime();
    }
    
    public static long daysAgoMillis(int days) {
        // The long literal keeps the multiplication in long arithmetic. 30 days is 2,592,000,000
        // ms, which would overflow int. Results before the epoch are clamped to 0.
        long retTime = System.currentTimeMillis() - days * (24 * 60 * 60 * 1000L);
        if(retTime < 0){
            return 0;
        }
        return retTime;
    }
    
    /**
     * 计算相对时间<br />
     * 刚刚 <br />
     * 20分钟前 <br />
     * 2小时前 <br />
     * 04月01日 <br />
     * 13年07月13日
     * 如果time传的是0，返回空字符串而不是显示成1970年1月1日
     */
	public static String formatRelativeTime(long time){
		// 0 is treated as "no time" so it never renders as an epoch date.
		if(time==0){
			return "";
		}
	    long now = System.currentTimeMillis();
	    long diff = now - time;
	    // A negative diff, meaning a future time, also lands here. Integer division truncates, so
	    // 150,000 ms gives "2分钟前".
	    if (diff < 1*60*1000) {
	        return "刚刚";
	    } else if (diff < 60*60*1000) {
	        return diff / (60*1000) + "分钟前";
	    } else if (diff < 24*60*60*1000) {
	        return diff / (60*60*1000) + "小时前";
	    } else {
	        Date nowDate = new Date(now);
	        Date thenDate = new Date(time);
	        // Compares calendar years in local time: the same year uses the month-day pattern, any
	        // other year uses the two-digit-year pattern.
	        if (nowDate.getYear() == thenDate.getYear()) {
	            return monthDayFormat.get().format(thenDate);
	        } else {
	            return yearMonthDayFormat.get().format(thenDate);
	        }
	    }
	}
}
