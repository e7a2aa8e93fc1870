package com.ixrovo.web.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Article times: the server writes them as yyyy-MM-dd HH:mm:ss.
 */
public class TimeUtils {
    private static final SimpleDateFormat SERVER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /** The time in milliseconds. */
    public static long parseTime(String time) throws ParseException {
        synchronized (SERVER) {
            return SERVER.parse(time).getTime();
        }
    }

    /** The time as the article page shows it, e.g. "01 Jun 2024 08:30"; the text itself when it is no time. */
    public static String format(String time) {
        try {
            return new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(parseTime(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
