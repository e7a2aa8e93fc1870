package com.lanlevio.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * How long ago something was posted, as the lists show it: minutes, hours or days, and the date
 * after three days.
 */
public class TimeUtils {

    /**
     * minute and hour are the time passed; time is the moment itself in epoch seconds, shown as a
     * date when more than three days have passed.
     */
    public static String formatTime(long minute, long hour, String time) {
        if (hour < 1) {
            if (minute >= 0 && minute < 1) {
                return "Just now";
            }
            return Math.abs(minute) + "m ";
        } else if (hour < 24) {
            return hour + "h ";
        } else if (hour < 96) {
            return hour / 24 + "d ";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(time) * 1000));
    }
}
