/*
 * Turns one stored message timestamp into display labels, reading the current clock afresh on each
 * call. getTime gives a short label. getDetailTime gives a longer one in which every branch ends
 * with a period-of-day word and the clock time. Both compare whole local days through localDay.
 * Both read the hour from the first two characters of the jmui_time_format_hours output, so that
 * pattern has to begin with a two-digit hour or parseInt throws.
 */
package androidapp.jellal.nuanxingnew.chatting.utils;

import android.content.Context;

import androidapp.jellal.nuanxingnew.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the labels shown for a message timestamp. Weekday, month and year come from the
 * deprecated Date getters, and whole days from localDay; both use the default time zone.
 */
public class TimeFormat {

    /**
     * Used for every string resource and format pattern; each call looks them up again.
     */
    private Context mContext;
    /**
     * Milliseconds since the epoch, fixed for the object's lifetime; only the current time changes
     * between calls.
     */
    private long mTimeStamp;

    public TimeFormat(Context mContext, long mTimeStamp) {
        super();
        this.mContext = mContext;
        this.mTimeStamp = mTimeStamp;
        SimpleDateFormat s = new SimpleDateFormat(mContext.getString(R.string.jmui_time_format_accuracy), Locale.CHINA);
        s.format(mTimeStamp);
    }

    /**
     * Today: the period of day plus the hour string. Yesterday: the yesterday label. A weekday
     * name if the message is from this week (Sunday first) and the current weekday is later than
     * the message's. The same year: month and day. Otherwise: the full accuracy format.
     */
    public String getTime() {
        String result = "";
        long time = System.currentTimeMillis();
        Date currentTime = new Date(time);
        Date date = new Date(mTimeStamp);

        SimpleDateFormat f = new SimpleDateFormat(mContext.getString(R.string.jmui_time_format_hours), Locale.CHINA);// 时分
        SimpleDateFormat s = new SimpleDateFormat(mContext.getString(R.string.jmui_time_format_accuracy), Locale.CHINA);
        // The hours pattern is applied to the stored timestamp, so this is the message's clock
        // time, not the current one.
        String hour = f.format(mTimeStamp);
        int start = 0;
        int end = 2;
        // E.g. an hour string starting with "09" gives 9, which lands in the morning branch.
        int hourday = Integer.parseInt(hour.substring(start, end));
        int currentDay = localDay(time);
        int otherDay = localDay(mTimeStamp);
        // Today and yesterday are decided by whole local days, e.g. the 15th against the 14th of
        // the same month gives 1, and against the 15th of an earlier month more than 1.
        if ((currentDay - otherDay) == 0) { // 今天
            // Bounds are exclusive: 5:59 is before dawn, 6:00 is morning, 12:00 is afternoon and
            // 18:00 is night.
            if (hourday < 6) {// 凌晨
                result = mContext.getString(R.string.jmui_before_dawn) + " " + hour;
            } else if (hourday < 12) {// 上午
                result = mContext.getString(R.string.jmui_morning) + " " + hour;
            } else if (hourday < 18) {// 下午
                result = mContext.getString(R.string.jmui_afternoon) + " " + hour;
            } else {// 晚上
                result = mContext.getString(R.string.jmui_night) + " " + hour;
            }
        } else if ((currentDay - otherDay) == 1) {// 昨天
            result = mContext.getString(R.string.jmui_yesterday);
        } else if (currentDay - otherDay < 7 && currentTime.getDay() - date.getDay() > 0) {// 一周内
            // Day 0 has no case of its own and is handled by default, which gives Sunday.
            switch (date.getDay()) {
                case 1:
                    result = mContext.getString(R.string.jmui_monday);
                    break;
                case 2:
                    result = mContext.getString(R.string.jmui_tuesday);
                    break;
                case 3:
                    result = mContext.getString(R.string.jmui_wednesday);
                    break;
                case 4:
                    result = mContext.getString(R.string.jmui_thursday);
                    break;
                case 5:
                    result = mContext.getString(R.string.jmui_friday);
                    break;
                case 6:
                    result = mContext.getString(R.string.jmui_saturday);
                    break;
                default:
                    result = mContext.getString(R.string.jmui_sunday);
                    break;
            }
        } else {
            // getYear counts from 1900 on both sides, so only equality matters. getMonth is
            // zero-based, hence the plus one: March 5 becomes 3, the month label, 5, then the day
            // label.
            if (currentTime.getYear() == date.getYear()) {// 今年
                result = (date.getMonth() + 1) + mContext.getString(R.string.jmui_month) + date.getDate() + mContext.getString(R.string.jmui_day);
            } else {// 其他年
                // Reached for a date in another calendar year that no earlier branch caught.
                result = s.format(mTimeStamp);
            }
        }

        return result;
    }

    /**
     * Like getTime but with no weekday branch. Today gives the period word and hour with no space
     * between them. Yesterday puts the yesterday label and a space in front. The same year puts
     * month, day and a space in front. Other years put the year-month-day pattern and a space in
     * front.
     */
    public String getDetailTime() {
        String result = "";
        long time = System.currentTimeMillis();
        Date currentTime = new Date(time);
        Date date = new Date(mTimeStamp);
        SimpleDateFormat f = new SimpleDateFormat(mContext.getString(R.string.jmui_time_format_hours), Locale.CHINA);
        String hour = f.format(mTimeStamp);
        // Formatted up front but used only in the other-year branch.
        SimpleDateFormat simple = new SimpleDateFormat(mContext.getString(R.string.jmui_time_format_year_month_day), Locale.CHINA);
        String ymd = simple.format(mTimeStamp);
        int start = 0;
        int end = 2;
        int hourday = Integer.parseInt(hour.substring(start, end));
        int currentDay = localDay(time);
        int otherDay = localDay(mTimeStamp);
        if ((currentDay - otherDay) == 0) { // 今天
            if (hourday < 6) {// 凌晨
                result = mContext.getString(R.string.jmui_before_dawn) + hour;
            } else if (hourday < 12) {// 上午
                result = mContext.getString(R.string.jmui_morning) + hour;
            } else if (hourday < 18) {// 下午
                result = mContext.getString(R.string.jmui_afternoon) + hour;
            } else {// 晚上
                result = mContext.getString(R.string.jmui_night) + hour;
            }
        } else if ((currentDay - otherDay) == 1) {// 昨天
            if (hourday < 6) {// 凌晨
                result = mContext.getString(R.string.jmui_yesterday) + " " + mContext.getString(R.string.jmui_before_dawn) + hour;
            } else if (hourday < 12) {// 上午
                result = mContext.getString(R.string.jmui_yesterday) + " " + mContext.getString(R.string.jmui_morning) + hour;
            } else if (hourday < 18) {// 下午
                result = mContext.getString(R.string.jmui_yesterday) + " " + mContext.getString(R.string.jmui_afternoon) + hour;
            } else {// 晚上
                result = mContext.getString(R.string.jmui_yesterday) + " " + mContext.getString(R.string.jmui_night) + hour;
            }

        } else {
            // Any older date in this year, including two to six days ago, gets month and day, e.g.
            // 3, month label, 5, day label, a space, then the period word and hour.
            if (currentTime.getYear() == date.getYear()) {// 今年
                if (hourday < 6) {// 凌晨
                    result = (date.getMonth() + 1) + mContext.getString(R.string.jmui_month) + date.getDate() + mContext.getString(R.string.jmui_day)
                            + " " + mContext.getString(R.string.jmui_before_dawn) + hour;
                } else if (hourday < 12) {// 上午
                    result = (date.getMonth() + 1) + mContext.getString(R.string.jmui_month) + date.getDate() + mContext.getString(R.string.jmui_day)
                            + " " + mContext.getString(R.string.jmui_morning) + hour;
                } else if (hourday < 18) {// 下午
                    result = (date.getMonth() + 1) + mContext.getString(R.string.jmui_month) + date.getDate() + mContext.getString(R.string.jmui_day)
                            + " " + mContext.getString(R.string.jmui_afternoon) + hour;
                } else {// 晚上
                    result = (date.getMonth() + 1) + mContext.getString(R.string.jmui_month) + date.getDate() + mContext.getString(R.string.jmui_day)
                            + " " + mContext.getString(R.string.jmui_night) + hour;
                }
            } else {// 其他年
                if (hourday < 6) {// 凌晨
                    result = ymd + " " + mContext.getString(R.string.jmui_before_dawn) + hour;
                } else if (hourday < 12) {// 上午
                    result = ymd + " " + mContext.getString(R.string.jmui_morning) + hour;
                } else if (hourday < 18) {// 下午
                    result = ymd + " " + mContext.getString(R.string.jmui_afternoon) + hour;
                } else {// 晚上
                    result = ymd + " " + mContext.getString(R.string.jmui_night) + hour;
                }
            }
        }
        return result;
    }

    /**
     * Days since the epoch in the default time zone.
     */
    private static int localDay(long millis) {
        // The zone offset is taken at that instant, so daylight saving is followed. It is added
        // before dividing by the 86,400,000 ms in a day. E.g. 23:30 local on one day and 00:30 on
        // the next give days that differ by 1, though they are an hour apart.
        return (int) ((millis + TimeZone.getDefault().getOffset(millis)) / (24 * 60 * 60 * 1000L));
    }
}
