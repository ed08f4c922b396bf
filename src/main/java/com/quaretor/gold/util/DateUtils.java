/*
 * Turns Unix timestamps and durations into display strings and checks phone numbers against a
 * fixed pattern. Most formatters take seconds and multiply by 1000 for Date, while getDateToToday
 * and getHours take milliseconds and divide by 1000, so passing the wrong unit shifts results a
 * thousandfold. The SimpleDateFormat methods use the device's default locale and time zone.
 * getStreamTime instead derives hours and minutes arithmetically from epoch seconds, which gives
 * UTC clock time. Each method works only from its argument or the current clock, so the methods
 * can be called in any order.
 */
package com.quaretor.gold.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DateUtils {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    public static String getDateToStringLong(String milSecond) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Long.parseLong throws NumberFormatException for null or non-numeric text, so the
        // argument must be decimal epoch seconds; for example, "0" gives 1970-01-01 00:00 in a UTC
        // zone.
        long long_ms = Long.parseLong(milSecond);
        Date date = new Date(long_ms * 1000);   // *1000 是精确到秒的
        String mTime = formatter.format(date);
        return mTime; //将时间戳转为时间
    }

    public static String getDateHoursToString(long milSecond) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date date = new Date(milSecond * 1000);   // *1000 是精确到秒的
        String mTime = formatter.format(date);
        return mTime; //将时间戳转为时间
    }

    public static String getDateLongToString(long milSecond) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date date = new Date(milSecond * 1000);   // *1000 是精确到秒的
        String mTime = formatter.format(date);
        return mTime; //将时间戳转为时间
    }

    /**
     * The *1000 turns getTimeSeconds' seconds back into milliseconds.
     */
    public static String getDateStreamTime() {
        // Passing through whole seconds drops the milliseconds, so the 14-digit stamp without
        // separators is precise only to the second.
        long seconds = DateUtils.getTimeSeconds();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(seconds * 1000);   // *1000 是精确到秒的
        String mTime = formatter.format(date);
        return mTime; //将时间戳转为时间
    }

    public static String getDateToToday(Long s) {
        // 毫秒转为秒
        s = s / 1000;
        long day = s / 24 / 60 / 60;
        long hour = (s - day * 24 * 60 * 60) / 3600;
        long minutes = (s - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
        long second = (s - day * 24 * 60 * 60 - hour * 60 * 60 - minutes * 60);

        String str_hour;

        String str_minutes;
        String str_second;

        if (hour < 10) {
            str_hour = "0" + hour;
        } else {
            str_hour = hour + "";
        }
        if (minutes < 10) {
            str_minutes = "0" + minutes;
        } else {
            str_minutes = minutes + "";
        }
        if (second < 10) {
            str_second = "0" + second;
        } else {
            str_second = second + "";
        }


        // From one day on, days fold into an unpadded hour count: 90,061,000 ms is 1 day, 1 h, 1
        // min and 1 s and returns "25:01:01".
        if (day >= 1) {
            hour = day * 24 + hour;
            return hour + ":" + str_minutes + ":" + str_second;
        } else {
            return str_hour + ":" + str_minutes + ":" + str_second;
        }

    }

    /**
     * Takes seconds, not milliseconds, and returns only the minutes and seconds left after whole
     * hours; for example, 3725 s is 1 h 2 min 5 s and yields "02:05".
     */
    public static String setDateTime(Long s) {
        long day = s / 24 / 60 / 60;
        long hour = (s - day * 24 * 60 * 60) / 3600;
        long minutes = (s - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
        long second = (s - day * 24 * 60 * 60 - hour * 60 * 60 - minutes * 60);

        String str_day;
        String str_hour;
        String str_minutes;
        String str_second;

        if (day > 10) {
            str_day = day + "";
        } else {
            str_day = day + "";
        }
        if (hour >= 10) {
            str_hour = hour + "";
        } else {
            str_hour = hour + "";
        }
        if (minutes < 10) {
            str_minutes = "0" + minutes;
        } else {
            str_minutes = minutes + "";
        }
        if (second < 10) {
            str_second = "0" + second;
        } else {
            str_second = second + "";
        }
        return str_minutes + ":" + str_second;
    }

    public static String getStreamTime() {
        // Hours and minutes come from epoch seconds modulo whole days, so the result is UTC time
        // of day whatever the device zone; for example, s = 90,061 gives "01:01".
        long s = DateUtils.getTimeSeconds();
        long day = s / 24 / 60 / 60;
        long hour = (s - day * 24 * 60 * 60) / 3600;
        long minutes = (s - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
        long second = (s - day * 24 * 60 * 60 - hour * 60 * 60 - minutes * 60);

        String str_day;
        String str_hour;
        String str_minutes;
        String str_second;

        if (day > 10) {
            str_day = day + "";
        } else {
            str_day = day + "";
        }
        if (hour >= 10) {
            str_hour = hour + "";
        } else {
            str_hour = "0" + hour;
        }
        if (minutes < 10) {
            str_minutes = "0" + minutes;
        } else {
            str_minutes = minutes + "";
        }
        if (second >= 10) {
            str_second = second + "";
        } else {
            str_second = second + "";
        }

        return str_hour + ":" + str_minutes;
    }

    public static long getTimeSeconds() {
        // Integer division truncates, so 1,999 ms past a whole second still counts as that second.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 验证手机号码
     *
     * @param phone
     */
    public static boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        // Accepts exactly 11 characters, a listed three-character prefix followed by 8 digits,
        // because matches() needs the whole string to fit; "13812345678" passes and "12012345678"
        // fails, and a null phone makes matcher throw NullPointerException.
        String regEx = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[57]))\\d{8}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static String getHours(long time) {
        // Takes milliseconds but returns only the minutes within the hour and the seconds:
        // 3,725,000 ms is 1 h 2 min 5 s and gives "02:05".
        time = time / 1000;
        long hours = time / 60 / 60;
        long minutes = (time - hours * 60 * 60) / 60;
        long second = time - hours * 60 * 60 - 60 * minutes;
        String str_hour;
        String str_minutes;
        String str_second;
        if (hours < 10) {
            str_hour = "0" + hours;

        } else if (hours == 10) {
            str_hour = hours + "";
        } else {
            str_hour = hours + "";
        }

        if (minutes < 10) {
            str_minutes = "0" + minutes;
        } else {
            str_minutes = "" + minutes;
        }

        if (second < 10) {
            str_second = "0" + second;
        } else {
            str_second = "" + second;
        }

        return str_minutes + ":" + str_second;
    }
}
