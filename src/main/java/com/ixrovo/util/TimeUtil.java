package com.ixrovo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date of an item older than the feed's relative labels go.
 */
public class TimeUtil {

    /** atime (yyyy-MM-dd HH:mm:ss) as e.g. "28-May"; the text itself when it is no such time. */
    public static String formatDate(String atime) {
        try {
            return new SimpleDateFormat("dd-MMM", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(atime));
        } catch (ParseException | NullPointerException e) {
            return atime;
        }
    }
}
