package com.ixrovo.web.util;

import java.text.ParseException;

/**
 * Whether an article time can be shown.
 */
public class TimeChecker {

    /** The time itself when it is one as the server writes it (yyyy-MM-dd HH:mm:ss), else null. */
    public static String normalize(String time) {
        if (time == null) {
            return null;
        }
        try {
            TimeUtils.parseTime(time);
            return time;
        } catch (ParseException e) {
            return null;
        }
    }
}
