/*
 * Parses, compares and formats dates for display, mostly relative to the current time read at each
 * call. String input goes through SimpleDateFormat patterns in the default time zone. Several
 * methods print a parse failure and return false, 0 or null, while getDayDifferWithNow, getYear,
 * getMonth and getDay rethrow it as RuntimeException. convertToShowStr reduces the elapsed seconds
 * to the largest whole unit. QQFormatTime instead picks a chat-style label by testing the date
 * against today, yesterday, this week and this year.
 */
package com.zenreren.common.v522.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class TimeUtil {

    // Shared by convertToDate only: the full date-time pattern is used for strings with a colon,
    // the date-only pattern otherwise.
    private static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 比较日期
     *
     * @param date 日期 精确到分
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean compareDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Date-only input is rejected before parsing. Any text after the minutes, such as seconds,
        // is ignored by parse.
        if (!date.contains(" ")) {
            return false;
        }
        try {
            Date now = new Date();//当前时间
            Date target = sdf.parse(date);//目标时间
            // True only for a strictly later time. If now is 10:30:15 and the target minute is
            // 10:30, the target is already past and the result is false, as it is for unparsable
            // input.
            if (target.after(now)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将秒转换为 时:分
     *
     * @param second
     * @return
     */
    public static String getDurationTime(long second) {
        if (second < 0) {
            second = 0;
        }
        // Whole hours and the leftover minutes; seconds are dropped. Example: 3725 gives 1 and 2,
        // so "01:02". Negative input yields "00:00".
        long hours = second / (60 * 60);
        long minutes = (second - hours * 60 * 60) / 60;
        long seconds = (second - hours * 60 * 60 - minutes * 60);
        StringBuffer sb = new StringBuffer();

        sb.append(addZeroPrefix(hours)).append(":").append(addZeroPrefix(minutes));
        return sb.toString();
    }

    // Pads to at least two digits: 7 gives "07", while 125 stays "125", so durations of 100 hours
    // or more print three-digit hours.
    private static String addZeroPrefix(long val) {
        if (val < 10) {
            return "0" + val;
        }
        return "" + val;
    }

    /**
     * 获取剩余时间
     *
     * @param date
     * @return 剩余多少秒
     */
    @SuppressWarnings({"unused", "unused"})
    public static long getRemainingTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date now = new Date(); // 当前时间
            Date target = sdf.parse(date); // 目标时间
            // Both times are cut to whole seconds before subtracting, so a past target gives a
            // negative count. At 10:31:20, a target of 10:30 gives -80.
            long diff = target.getTime() / 1000 - now.getTime() / 1000;// 剩余时间
            return diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @SuppressWarnings({"unused", "unused"})
    public static String convertToShowStr(Object date) {
        // Strings go through convertToDate; one that does not parse gives null, as does any other
        // type, including null.
        if (date instanceof Date) {
            return convertDateToShowStr((Date) date);
        } else if (date instanceof String) {
            Date parsed = convertToDate((String) date);
            return parsed == null ? null : convertDateToShowStr(parsed);
        }
        return null;
    }

    public static Date convertToDate(String dateStr) {
        Date date = null;
        try {
            // Any colon selects the pattern with seconds, so a "yyyy-MM-dd HH:mm" string fails to
            // parse and null is returned. A null string throws at indexOf.
            if (dateStr.indexOf(":") == -1) {
                date = sdfDate.parse(dateStr);
            } else {
                date = sdfDateTime.parse(dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private static String convertDateToShowStr(Date date) {
        String showStr = "";
        Date now = new Date();
        // Elapsed seconds since date. Zero or negative, meaning a future date, shows "刚刚".
        long timediff = (now.getTime() - date.getTime()) / 1000;
        if (timediff <= 0) {
            showStr = "刚刚";
        } else {
            // Units are tried from largest down, using fixed 365-day years and 30-day months, and
            // each is floored. For example, 90000 seconds is 1 day and gives "1天前", 40 days gives
            // "1个月前", and 11 or more years gives "很久前".
            long year = timediff / (3600 * 24 * 365);
            if (year > 0) {
                showStr = year > 10 ? "很久前" : year + "年前";
            } else {
                long month = timediff / (3600 * 24 * 30);
                if (month > 0) {
                    showStr = month + "个月前";
                } else {
                    long day = timediff / (3600 * 24);
                    if (day > 0) {
                        showStr = day + "天前";
                    } else {
                        long hour = timediff / 3600;
                        if (hour > 0) {
                            showStr = hour + "小时前";
                        } else {
                            long min = timediff / 60;
                            if (min > 0) {
                                showStr = min + "分钟前";
                            } else if (timediff > 0) {
                                showStr = timediff + "秒前";
                            }
                        }
                    }
                }
            }
        }
        return showStr;
    }

    // True when the day part of dateStr lies between interval days ago and today, both ends
    // included. Days are compared as zero-padded "yyyy-MM-dd" strings, whose text order matches
    // calendar order. With interval 7, a date from seven days ago through today is accepted. A
    // future date gives false, and a negative interval puts the cutoff after today, so nothing
    // matches.
    public static boolean flagInHowDayDate(String dateStr, int interval) {
        if (dateStr.contains(" ")) {
            dateStr = dateStr.split(" ")[0];
        }
        interval = -interval;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, interval);
        String howDayDate = sdf.format(calendar.getTime());

        boolean flag = false;
        try {
            // Strict parsing is switched on only after today and the cutoff are formatted, so it
            // applies to the input alone. An impossible field such as month 13 throws and yields
            // false instead of rolling over.
            sdf.setLenient(false);
            String inputDate = sdf.format(sdf.parse(dateStr));
            if (nowDate.compareTo(inputDate) >= 0 && inputDate.compareTo(howDayDate) >= 0) {
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 仿照qq聊天 时间显示
     *
     * @param clt
     * @return
     */
    public static String QQFormatTime(long clt) {
        // A time later today gives a negative minute count and so also shows "刚刚". Every label
        // except the full date needs the date to be in the current year. When today is the first
        // day of a year, the previous day therefore falls to the full-date branch, not "昨天".
        Date date = new Date();
        date.setTime(clt);
        String timeText = null;

        if (isSameYear(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            if (isSameDay(date)) {
                int minute = minutesAgo(clt);
                if (minute < 60) {
                    if (minute <= 1) {
                        timeText = "刚刚";
                    } else {
                        timeText = minute + "分钟前";
                    }
                } else {
                    timeText = sdf.format(date);
                }
            } else if (isYesterday(date)) {
                timeText = "昨天 " + sdf.format(date);
            } else if (isSameWeek(date)) {
                String week = null;
                // Date.getDay gives 0 for Sunday through 6 for Saturday in the default time zone,
                // matching the labels below.
                if (date.getDay() == 1) {
                    week = "周一";
                }
                if (date.getDay() == 2) {
                    week = "周二";
                }
                if (date.getDay() == 3) {
                    week = "周三";
                }
                if (date.getDay() == 4) {
                    week = "周四";
                }
                if (date.getDay() == 5) {
                    week = "周五";
                }
                if (date.getDay() == 6) {
                    week = "周六";
                }
                if (date.getDay() == 0) {
                    week = "周日";
                }
                timeText = week + " " + sdf.format(date);
            } else {
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                timeText = sdf.format(date);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            timeText = sdf.format(date);
        }
        return timeText;
    }

    public static int minutesAgo(long clt) {
        long rightNow = System.currentTimeMillis();
        long diff = rightNow - clt;
        // Truncates toward zero: 119 seconds ago gives 1, and a time less than a minute ahead
        // gives 0.
        return (int) (diff / (1000 * 60));
    }

    @SuppressWarnings("deprecation")
    public static boolean isSameWeek(Date date) {
        boolean flag = false;
        // Week numbers are compared only inside the current year, because equal week numbers from
        // different years would otherwise match. WEEK_OF_YEAR follows the default locale's first
        // day of the week, so whether a Sunday counts as this week depends on locale.
        if (isSameYear(date)) {// 必须是同一年
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int dateWeek = c.get(Calendar.WEEK_OF_YEAR);// 输入时间的周数
            Date now = new Date();
            c.setTime(now);
            int nowWeek = c.get(Calendar.WEEK_OF_YEAR);// 当前时间的周数
            if (dateWeek == nowWeek)
                flag = true;
        }
        return flag;
    }

    public static boolean isYesterday(Date date) {
        // Moves the date forward one day and checks whether that lands on today, so any time on
        // the previous calendar day qualifies.
        Date nextDay = getNextDay(date, 1);
        return isSameDay(nextDay);
    }

    public static boolean isSameDay(Date date) {
        return isEquals(date, "yyyy-MM-dd");
    }

    public static boolean isSameMonth(Date date) {
        return isEquals(date, "yyyy-MM");
    }

    public static boolean isSameYear(Date date) {
        return isEquals(date, "yyyy");
    }

    /**
     * 根据规则判断日期是否相等。
     *
     * @param date   待验证日期
     * @param format 规则
     * @return boolean
     */
    private static boolean isEquals(Date date, String format) {
        // Both dates are formatted with one pattern in the default time zone and compared as text,
        // so "yyyy-MM" matches any day of the current month.
        Date nowDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String now = sdf.format(nowDate);
        String paramDate = sdf.format(date);
        return paramDate.equals(now);
    }

    /**
     * 获取 当前参数date日期 + interval 天之后得日期
     *
     * @param date     当前日期
     * @param interval 间隔日期
     * @return Date
     */
    public static Date getNextDay(Date date, int interval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across month and year ends, and a negative interval moves backward.
        calendar.add(Calendar.DATE, interval);
        return calendar.getTime();
    }

    /**
     * 与当前时间相比较：如果早于当前时间，返回true；否则返回false
     *
     * @param dateStr yyyy-MM-dd HH:mm
     * @return boolean
     */
    public static boolean isAfterTheTime(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(dateStr);
            Date now = new Date();
            // True once the parsed minute has passed. At exactly its first millisecond now equals
            // it and the result is false. Unparsable input also gives false.
            return now.after(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 计算时间差
     *
     * @param dateStr yyyy-MM-dd HH:mm
     * @return int
     */
    public static int getDayDifferWithNow(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(dateStr);
            Date now = new Date();
            long diff = now.getTime() - date.getTime();// 时间差
            Long dayMillis = 24 * 60 * 60 * 1000L;
            // Whole 24-hour blocks, not calendar days, truncated toward zero: 47 hours ago gives
            // 1, and 30 hours ahead gives -1.
            return (int) (diff / dayMillis);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    // getYear, getMonth and getDay parse leniently, so out-of-range fields roll over and trailing
    // text such as a time is ignored. A string that does not begin with a date throws.
    public static int getYear(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getMonth(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
            return calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getDay(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.DATE is the day of the month, 1 to 31.
            return calendar.get(Calendar.DATE);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

}
